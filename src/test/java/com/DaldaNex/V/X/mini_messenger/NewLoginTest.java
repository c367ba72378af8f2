/*
 * Exercises newLogin under Robolectric: its menu rows and theme colours, the image slider and its
 * fallbacks, store links that prefer the store app, and the toolbar actions. It also covers back
 * going home, the follow dialog's steps and limits, and the timing of its ad rotation. Tests write
 * SharedPreferences before start because the screen reads them while starting. idle then advances
 * the paused main looper to run animations and timers. Several tests read the activity's
 * package-visible fields, such as toolbar, the slide fields, likeDialog and likeDialogView,
 * directly.
 */
package com.DaldaNex.V.X.mini_messenger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewLoginTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** An animation left running by an earlier test would hold up this test's: its looper starts empty. */
    @Before
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static newLogin start() {
        return Robolectric.buildActivity(newLogin.class).setup().get();
    }

    /** Taps a menu row and lets its 300 ms animation end; gives the screen it started. */
    private static Intent tapRow(newLogin activity, int position) {
        ListView list = activity.findViewById(R.id.transformers);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        // 400 ms lets the 300 ms row animation finish before the started screen is read.
        idle(400);
        // Returns null when the row started nothing, as the second messenger tap shows.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String browserAddress(Intent intent, String key) {
        assertEquals(Internal_Browser.class.getName(), intent.getComponent().getClassName());
        // Search passes its address under "urlString" and the other actions under "pi_login", so
        // callers name the key.
        return intent.getStringExtra(key);
    }

    private static int titleColor(Activity activity) {
        return AboutTest.first(activity.findViewById(R.id.toolbar), TextView.class).getCurrentTextColor();
    }

    @Test
    public void homeScreenOpensInTheStoredThemeWithTheMenuRows() {
        newLogin activity = start();
        ListView list = activity.findViewById(R.id.transformers);
        String[] rows = app.getResources().getStringArray(R.array.login_items);
        // The adapter must hold 13 rows; the loop then checks each one against R.array.login_items
        // in order.
        assertEquals(13, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], list.getAdapter().getItem(i));
        }
        // With no theme stored, index 0 applies.
        assertEquals(Color.parseColor("#006acc"), ((ColorDrawable) list.getBackground()).getColor());
        assertEquals(Color.WHITE, titleColor(activity));
    }

    @Test
    public void themeSwitchSetsColoursAndTextContrast() {
        // Preset 4 shows black title text.
        prefs("maj_men_ngjyrat").edit().putInt("maj_men_dialog_numri", 4).commit();
        newLogin light = start();
        assertEquals(Color.BLACK, titleColor(light));
        assertEquals(Color.parseColor("#f1c40f"), ((ColorDrawable) light.toolbar.getBackground()).getColor());
        assertEquals(Color.parseColor("#C19C0B"), light.getWindow().getStatusBarColor());

        prefs("maj_men_ngjyrat").edit().putInt("maj_men_dialog_numri", 9).commit();
        // The status colour is stored with partial alpha, but the status bar is expected at full
        // alpha: 0x80101010 becomes 0xFF101010.
        prefs("ngjyrat").edit().putString("ngjyra_costum", "#202020").putInt("status_bar_ngjyra", 0x80101010).commit();
        newLogin custom = start();
        assertEquals(Color.WHITE, titleColor(custom));
        assertEquals(Color.parseColor("#202020"), ((ColorDrawable) custom.toolbar.getBackground()).getColor());
        assertEquals(0xFF101010, custom.getWindow().getStatusBarColor());
    }

    private void storeSlides(int count) {
        SharedPreferences.Editor hosti = prefs("Hosti").edit();
        // The first slide's keys have no suffix, and slides 2 to 5 end in "_2" to "_5". A count
        // above 5 runs off this array.
        String[] suffix = {"", "_2", "_3", "_4", "_5"};
        for (int i = 0; i < count; i++) {
            // Each image is a local drawable address with a distinct query, so no network is
            // needed and every slide's values differ.
            hosti.putString("links_pref" + suffix[i], "android.resource://com.DaldaNex.V.X.mini_messenger/drawable/splash_icon?" + i)
                    .putString("emri_pref" + suffix[i], "Slide " + i)
                    .putString("mins_tap" + suffix[i], "https://tap.example/" + i);
        }
        hosti.commit();
    }

    @Test
    public void slideTapOpensThatSlidesLink() {
        storeSlides(5);
        newLogin activity = start();
        SliderLayout slider = activity.findViewById(R.id.slider);
        assertEquals("Slide 0", slider.getCurrentSlider().getDescription());
        // Past the fifth slide the pager starts over at the first: the sixth move shows slide 1.
        for (int i = 0; i < 6; i++) {
            slider.moveNextPosition(false);
        }
        // Lets the pager settle on its new page.
        idle(100);
        assertEquals("Slide 1", slider.getCurrentSlider().getDescription());
        // onSliderClick is called directly rather than through a touch.
        activity.onSliderClick(slider.getCurrentSlider());
        assertEquals("https://tap.example/1", browserAddress(shadowOf(activity).getNextStartedActivity(), "pi_login"));
    }

    @Test
    public void slidesFallBackToDefaultsWhenAnImageIsMissing() {
        // With the fifth slide's keys left out, newLogin ignores the stored slides, and its fields
        // hold the defaults instead of "Slide 0" and the rest.
        storeSlides(4);
        newLogin activity = start();
        assertEquals(app.getString(R.string.app_name), activity.slideTitle1);
        assertEquals("https://www.facebook.com/examplepage/", activity.tapUrl2);
        assertTrue(activity.slideImage3.startsWith("https://cdn.pixabay.com/"));
        // A null slider still starts the browser, with the default link.
        activity.onSliderClick(null);
        assertEquals("https://www.facebook.com/examplepage/", browserAddress(shadowOf(activity).getNextStartedActivity(), "pi_login"));
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        newLogin activity = start();
        // Each row from 1 to 12 starts one screen, and tapRow pops it, so each assertion sees only
        // its own row's intent.
        assertEquals("https://m.facebook.com/profile.php", browserAddress(tapRow(activity, 1), "pi_login"));
        assertEquals("https://m.facebook.com/settings/", browserAddress(tapRow(activity, 2), "pi_login"));
        assertEquals(Ultimate_Settings.class.getName(), tapRow(activity, 3).getComponent().getClassName());
        assertEquals("market://details?id=", tapRow(activity, 4).getDataString());
        assertEquals("https://m.facebook.com/examplepage", browserAddress(tapRow(activity, 5), "pi_login"));
        for (int row : new int[]{6, 7}) {
            // Rows 6 and 7 both send a chooser that wraps the same store link as text.
            Intent share = tapRow(activity, row).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("http://play.google.com/store/apps/details?id=com.DaldaNex.V.X.mini_messenger",
                    share.getStringExtra(Intent.EXTRA_TEXT));
        }
        assertEquals("market://search?q=pub:Example+Developer", tapRow(activity, 8).getDataString());
        assertEquals("market://details?id=com.DaldaNex.V.X.mini_messenger", tapRow(activity, 9).getDataString());
        Intent mail = tapRow(activity, 10).getParcelableExtra(Intent.EXTRA_INTENT);
        // The support address is the scheme-specific part of the mail intent's data.
        assertEquals("support@developer.example", mail.getData().getSchemeSpecificPart());
        assertEquals(about.class.getName(), tapRow(activity, 11).getComponent().getClassName());
        assertTrue(tapRow(activity, 12).hasCategory(Intent.CATEGORY_HOME));
        // Going home from row 12 does not finish newLogin.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void messengerRowStartsOneMainActivity() {
        // Row 0 starts MainActivity while no instance is running.
        Intent started = tapRow(start(), 0);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Building MainActivity from that intent sets isRunning, as a real start would.
        ActivityController<MainActivity> messenger = Robolectric.buildActivity(MainActivity.class, started).setup();
        newLogin again = start();
        // While MainActivity is alive, row 0 starts nothing and newLogin finishes itself.
        assertNull(tapRow(again, 0));
        assertTrue(again.isFinishing());
        // Destroying the messenger sets the static isRunning back to false, so the tests after
        // this one start clean.
        messenger.pause().stop().destroy();
    }

    @Test
    public void storeLinksOpenTheStoreAppElseTheWebStore() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        newLogin activity = start();
        String web = "http://play.google.com/store/apps/details?id=com.example.app";
        String webSearch = "http://play.google.com/store/search?q=pub:Example+Developer";
        // Only web addresses are registered, so openMarket and row 8 fall back to the web store.
        AboutTest.resolve(web, null);
        AboutTest.resolve(webSearch, null);
        activity.openMarket("com.example.app");
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(webSearch, tapRow(activity, 8).getDataString());
        // Once the store address resolves, openMarket prefers it.
        AboutTest.resolve("market://details?id=com.example.app", null);
        activity.openMarket("com.example.app");
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void toolbarSearchAndLikeOpenTheBrowserWithTintedIcons() {
        newLogin activity = start();
        // Lets posted work run before the options menu items are clicked.
        idle(100);
        shadowOf(activity).clickMenuItem(R.id.search_item);
        assertEquals("https://www.google.com/", browserAddress(shadowOf(activity).getNextStartedActivity(), "urlString"));
        shadowOf(activity).clickMenuItem(R.id.like_item);
        assertEquals("https://m.facebook.com/examplepage", browserAddress(shadowOf(activity).getNextStartedActivity(), "pi_login"));
        // Under the default theme the search icon's filter adds white.
        LightingColorFilter tint = (LightingColorFilter) activity.toolbar.getMenu().findItem(R.id.search_item).getIcon().getColorFilter();
        assertEquals(Color.WHITE, tint.getColorAdd());
    }

    @Test
    public void backGoesHomeWithoutFinishing() {
        newLogin activity = start();
        // Back starts the home screen and leaves newLogin running.
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }

    /** Moves the last follow dialog more than a second into the past. */
    private void dialogShownLongAgo() {
        // 1001 ms is just past the one-second limit between dialogs.
        prefs("like_follow_dialog").edit().putLong("like_follow_dialog_numri", System.currentTimeMillis() - 1001).commit();
    }

    private static WebView dialogPage(newLogin activity) {
        return activity.likeDialogView.findViewById(R.id.like_dialog_webveiw);
    }

    /** The page loads; the dialog then shows and the given button is tapped. */
    private static void answerDialog(newLogin activity, int button) {
        WebView page = dialogPage(activity);
        // The dialog shows only after its page reports finished, so the test calls onPageFinished
        // itself.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertTrue(activity.likeDialog.isShowing());
        activity.likeDialogView.findViewById(button).performClick();
        // Lets the dismissal run before isShowing is checked.
        idle(100);
        assertFalse(activity.likeDialog.isShowing());
    }

    @Test
    public void followDialogStepsThroughLikeFollowSubscribe() {
        // A start count of 1 makes newLogin build the follow dialog while starting.
        prefs("prefrenc_per_start").edit().putInt("numri_per_start", 1).commit();
        newLogin activity = start();
        assertEquals("https://www.facebook.com/examplepage/", shadowOf(dialogPage(activity)).getLastLoadedUrl());
        // Close starts nothing and leaves the step counter at 0.
        answerDialog(activity, R.id.close_btn);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, prefs("like_dialog_pref_next").getInt("like_dialog_pref_next_numri", 0));

        // Back-dating the last dialog lets the next start build it again.
        dialogShownLongAgo();
        activity = start();
        // At step 0 the button opens the page in Internal_Browser and moves the counter to 1.
        answerDialog(activity, R.id.rate_btn);
        assertEquals("https://www.facebook.com/examplepage/", browserAddress(shadowOf(activity).getNextStartedActivity(), "pi_login"));
        assertEquals(1, prefs("like_dialog_pref_next").getInt("like_dialog_pref_next_numri", 0));

        dialogShownLongAgo();
        activity = start();
        // Step 1 loads another page, and its button sends an app-style profile link through a
        // plain intent, moving the counter to 2.
        assertEquals("https://www.instagram.com/examplepage/", shadowOf(dialogPage(activity)).getLastLoadedUrl());
        answerDialog(activity, R.id.rate_btn);
        assertEquals("http://instagram.com/_u/examplepage", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(2, prefs("like_dialog_pref_next").getInt("like_dialog_pref_next_numri", 0));
    }

    @Test
    public void followDialogShowsOfflinePageAndAtMostOnceASecond() {
        prefs("prefrenc_per_start").edit().putInt("numri_per_start", 1).commit();
        newLogin activity = start();
        View first = activity.likeDialogView;
        WebView page = dialogPage(activity);
        // On a load error the dialog's web view is given local data that holds the offline
        // message.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastLoadData().data.contains(app.getString(R.string.internet_offline_message)));
        // Within a second, showLikeDialog keeps the existing view instead of building a new one.
        activity.showLikeDialog();
        assertSame(first, activity.likeDialogView);
        dialogShownLongAgo();
        activity.showLikeDialog();
        // Once more than a second has passed, a fresh view replaces it.
        assertFalse(first == activity.likeDialogView);
    }

    @Test
    public void followDialogOnlyOnFirstStartWhenOnline() {
        // A count other than 1 builds no dialog, as shown here with 2.
        prefs("prefrenc_per_start").edit().putInt("numri_per_start", 2).commit();
        assertNull(start().likeDialogView);
        prefs("prefrenc_per_start").edit().putInt("numri_per_start", 1).commit();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // Wi-Fi and mobile are both reported disconnected, after which even a first start
            // builds no dialog.
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertNull(start().likeDialogView);
    }

    private int shownAd() {
        // -1 means no ad has been recorded yet.
        return prefs("login_rekllama_pref").getInt("login_rekllama_pref_numri", -1);
    }

    /** Moves the last rotation more than 50 s into the past. */
    private void lastRotationLongAgo() {
        // 50001 ms is just past the 50-second minimum between rotations.
        prefs("login_sahati_ads").edit().putLong("login_sahati_ads_numri", System.currentTimeMillis() - 50001).commit();
    }

    @Test
    public void adsAlternateAtMostEvery50SecondsAndStopWhenPaused() {
        prefs("temporary_shared_pref").edit().putInt("ka_hy_useri_pref_numri", 3).commit();
        ActivityController<newLogin> controller = Robolectric.buildActivity(newLogin.class).setup();
        // Nothing shows in the first 8 s, and by 10 s ad 1 is up.
        idle(8000);
        assertEquals(-1, shownAd());
        idle(2000);
        assertEquals(1, shownAd());
        // Another 10 s stays within 50 s of that rotation, so nothing changes.
        idle(10000);
        assertEquals(1, shownAd());
        // Back-dating the last rotation lets the next check move the ad from 1 to 0.
        lastRotationLongAgo();
        idle(10000);
        assertEquals(0, shownAd());
        // While the screen is paused no rotation happens, even past the limit.
        controller.pause();
        lastRotationLongAgo();
        idle(60000);
        assertEquals(0, shownAd());
        // Resuming rotates at once, because the last rotation is back-dated.
        controller.resume();
        assertEquals(1, shownAd());
        // After destroy the timer no longer runs.
        controller.pause().stop().destroy();
        lastRotationLongAgo();
        idle(60000);
        assertEquals(1, shownAd());
    }

    @Test
    public void adsWaitForTheScreenWhenItLeavesWithinTheFirst10Seconds() {
        prefs("temporary_shared_pref").edit().putInt("ka_hy_useri_pref_numri", 3).commit();
        ActivityController<newLogin> controller = Robolectric.buildActivity(newLogin.class).setup();
        // Leaving within the first 10 s holds the first ad back, even 20 s later.
        controller.pause().stop();
        idle(20000);
        assertEquals(-1, shownAd());
        // The first ad shows as soon as the screen returns.
        controller.restart().resume();
        assertEquals(1, shownAd());
        // Neither a second screen's whole life nor destroying the first, with the last rotation
        // back-dated, brings another rotation.
        Robolectric.buildActivity(newLogin.class).setup().pause().stop().destroy();
        lastRotationLongAgo();
        controller.pause().stop().destroy();
        idle(20000);
        assertEquals(1, shownAd());
    }
}
