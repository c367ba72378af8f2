/*
 * Drives the about screen under Robolectric and checks its version text, rows and tinted buttons,
 * the dialogs and notes its rows show, and where its buttons and links lead. It also covers how
 * the screen closes, that it stops MiniService under the PIN lock, its preset and custom themes,
 * and the app-or-web choice for links. Each test builds a fresh activity through start or theme
 * and drives it with clicks. idle then advances the paused main looper so animations and posted
 * work finish. Preferences are written before the build because the screen reads them while
 * starting, and NewLoginTest reuses first and resolve.
 */
package com.DaldaNex.V.X.mini_messenger;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static final String ID = "details?id=com.DaldaNex.V.X.mini_messenger";
    /**
     * WEB and MARKET end in the same ID, so the share text and the rate link are checked against
     * one package query in two schemes.
     */
    private static final String WEB = "http://play.google.com/store/apps/" + ID, MARKET = "market://" + ID;
    private static final String YT = "https://www.youtube.com/c/SampleChannel", YT_APP = "com.google.android.youtube";
    private final Application app = RuntimeEnvironment.getApplication();

    /** An animation left running by an earlier test would hold up this test's: its looper starts empty. */
    @Before
    public void clearAnimations() {
        ValueAnimator.clearAllAnimations();
    }

    private SharedPreferences.Editor prefs(String name) {
        // Callers must commit the editor; nothing is written until they do.
        return app.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task posted for that span, so
        // timed animations and delays end without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static about start() {
        // setup takes the activity through create, start and resume, so onCreate has read the
        // preferences before the test looks.
        return Robolectric.buildActivity(about.class).setup().get();
    }

    private about theme(int n) {
        // The index is stored and committed before start, because the theme is applied while the
        // screen is built.
        prefs("maj_men_ngjyrat").putInt("maj_men_dialog_numri", n).commit();
        return start();
    }

    static <T extends View> T first(View v, Class<T> type) {
        // The match uses type::isInstance, so a subclass of type also counts.
        return type.cast(PinActivityTest.find(v, type::isInstance));
    }

    /** Taps a row past its 300 ms animation; gives the latest dialog. */
    private static AlertDialog tapRow(about a, int position) {
        ListView list = a.findViewById(R.id.transformers);
        // performItemClick needs the row view, its position and an id; the position doubles as the
        // id here.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // 1000 ms is well past the row's 300 ms animation, so the row's action has run by the time
        // the dialog is read.
        idle(1000);
        // For rows that show no dialog this still returns whatever dialog was shown last, so
        // callers ignore the result there.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The newest notification over the button bar. */
    private static String note(about a) {
        ViewGroup bar = a.findViewById(R.id.button_laout);
        // The last child of the button bar is taken as the newest note, so notes are expected to
        // be added at the end.
        return ((TextView) bar.getChildAt(bar.getChildCount() - 1)).getText().toString();
    }

    /** Row 3 or 4: its dialog's web view, showing its asset page. */
    private static WebView web(about a, int row) {
        WebView web = first(tapRow(a, row).getWindow().getDecorView(), WebView.class);
        // Row 3 holds the change log and row 4 the licences; any other row would be checked
        // against the licence page.
        String page = row == 3 ? "change_log.html" : "open_source_licenses.html";
        assertEquals("file:///android_asset/" + page, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    private static Intent click(about a, View v) {
        v.performClick();
        idle(100);
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // or null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent tap(about a, int id) {
        return click(a, a.findViewById(id));
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT.
        Intent i = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, i.getAction());
        return i;
    }

    private static void assertBrowser(String url, Intent i) {
        assertEquals(Internal_Browser.class.getName(), i.getComponent().getClassName());
        // about passes the address under "pi_login", the key Internal_Browser reads first.
        assertEquals(url, i.getStringExtra("pi_login"));
    }

    /**
     * Checks the status bar, the toolbar background and title, the version text and the four
     * buttons. Each button's top drawable must carry a LightingColorFilter whose added colour
     * equals the text colour.
     */
    private static void assertColors(about a, int background, int statusBar, int text) {
        assertEquals(statusBar, a.getWindow().getStatusBarColor());
        View toolbar = a.findViewById(R.id.toolbar);
        assertEquals(background, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(text, first(toolbar, TextView.class).getCurrentTextColor());
        assertEquals(text, ((TextView) a.findViewById(R.id.version_number_txt)).getCurrentTextColor());
        for (int id : new int[]{R.id.youtube_sub, R.id.facebook_like, R.id.share_press, R.id.rate_us}) {
            TextView b = a.findViewById(id);
            assertEquals(text, b.getCurrentTextColor());
            // Index 1 of getCompoundDrawables is the top drawable.
            assertEquals(text, ((LightingColorFilter) b.getCompoundDrawables()[1].getColorFilter()).getColorAdd());
        }
    }

    /** An app (of pkg, if given) answers the link. */
    static void resolve(String uri, String pkg) {
        // Registering a ResolveInfo for this exact intent makes the package manager report an app
        // for it. With checkActivities(true), only intents registered this way can start.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(pkg);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(i, new ResolveInfo());
    }

    @Test
    public void a1ShowsVersionRowsAndTintedButtons() {
        about a = start();
        assertEquals("Version 1.0.2", ((TextView) a.findViewById(R.id.version_number_txt)).getText().toString());
        ListView list = a.findViewById(R.id.transformers);
        String[] rows = a.getResources().getStringArray(R.array.about_items);
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(rows[i], row.getText().toString());
            assertEquals(Color.WHITE, row.getCurrentTextColor());
        }
        // With no theme stored the screen uses the index-0 preset, whose colours are these.
        assertColors(a, 0xFF006ACC, 0xFF0056A6, Color.WHITE);
    }

    @Test
    public void a2IconTapShowsTheIntroPage() throws Exception {
        about a = start();
        a.findViewById(R.id.ikona_view).performClick();
        ImageView icon = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class);
        ViewGroup page = (ViewGroup) icon.getParent(); // title, icon, text
        assertEquals(a.getString(R.string.app_name), ((TextView) page.getChildAt(0)).getText().toString());
        assertEquals(a.getString(R.string.info_app), ((TextView) page.getChildAt(2)).getText().toString());
        assertEquals(0xFF0056A6, ((ColorDrawable) page.getBackground()).getColor());
        // Picasso decodes off the main thread.
        for (int i = 0; i < 300 && icon.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void a3RowsRunTheirActions() {
        about a = start();
        // Row 0 shows a note instead of a dialog, so the returned dialog is ignored.
        tapRow(a, 0);
        assertEquals(a.getString(R.string.gold_finger_slogan), note(a));
        tapRow(a, 1);
        Intent mail = chosen(shadowOf(a).getNextStartedActivity());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(a.getString(R.string.feedback_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        AlertDialog help = tapRow(a, 2);
        // The negative button starts nothing and closes the help dialog.
        assertNull(click(a, help.getButton(BUTTON_NEGATIVE)));
        assertFalse(help.isShowing());
        web(a, 3);
        web(a, 4);
        tapRow(a, 5);
        assertEquals(a.getString(R.string.thanks_text_message), note(a));
    }

    @Test
    public void a4ButtonsOpenYoutubeFacebookShareAndRate() {
        about a = start();
        Intent yt = tap(a, R.id.youtube_sub);
        // Package and data are joined into one string so that a single assertion shows both on
        // failure.
        assertEquals(YT_APP + " " + YT, yt.getPackage() + " " + yt.getData());
        assertBrowser("https://www.facebook.com/samplepage/", tap(a, R.id.facebook_like));
        assertEquals(WEB, chosen(tap(a, R.id.share_press)).getStringExtra(Intent.EXTRA_TEXT));
        // Without checkActivities(true) any intent may start, so the store scheme is used
        // directly.
        assertEquals(MARKET, tap(a, R.id.rate_us).getDataString());
    }

    @Test
    public void a5UpAndBackCloseWithTheTransition() {
        about up = start();
        // The toolbar's first ImageButton is clicked as the up button.
        first(up.findViewById(R.id.toolbar), ImageButton.class).performClick();
        about back = start();
        back.onBackPressed();
        // Up and back must both finish the screen with the same enter and exit animations.
        for (about a : new about[]{up, back}) {
            assertTrue(a.isFinishing());
            assertEquals(R.anim.fade_in, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.dil_anim, shadowOf(a).getPendingTransitionExitAnimationResourceId());
        }
    }

    @Test
    public void a6PinLockStopsMiniServiceOnCreateAndOnResume() {
        prefs("PinKontrolla").putInt("not_k", 1).commit();
        // setup resumes once and pause().resume() resumes again, so onCreate and two onResume
        // calls each stop the service.
        Robolectric.buildActivity(about.class).setup().pause().resume();
        for (int i = 0; i < 3; i++) { // create, resume, resume again
            assertEquals(MiniService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        }
        // A fourth stop would mean some other step stops it too.
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void themeIsAPresetOrTheCustomColour() {
        // Preset 4 switches the text to black.
        assertColors(theme(4), 0xFFF1C40F, 0xFFC19C0B, Color.BLACK);
        // The custom status colour is stored with a partial alpha. The status bar is expected at
        // full alpha, while the navigation bar keeps the stored value unchanged.
        prefs("ngjyrat").putString("ngjyra_costum", "#202020").putInt("status_bar_ngjyra", 0x80336699).commit();
        about custom = theme(9);
        assertColors(custom, 0xFF202020, 0xFF336699, Color.WHITE);
        assertEquals(0x80336699, custom.getWindow().getNavigationBarColor());
    }

    @Test
    public void rateOpensStoreAppElseWebStore() {
        shadowOf(app).checkActivities(true);
        about a = start();
        // With only the web address registered, rate falls back to the web store; once the market
        // address is registered as well, it wins.
        resolve(WEB, null);
        assertEquals(WEB, tap(a, R.id.rate_us).getDataString());
        resolve(MARKET, null);
        assertEquals(MARKET, tap(a, R.id.rate_us).getDataString());
    }

    @Test
    public void youtubeAppElseInternalBrowser() {
        shadowOf(app).checkActivities(true);
        about a = start();
        // Before the video app is registered, help's positive button opens the address in
        // Internal_Browser; afterwards the intent goes to that app's package.
        assertBrowser(YT, click(a, tapRow(a, 2).getButton(BUTTON_POSITIVE)));
        resolve(YT, YT_APP);
        assertEquals(YT_APP, click(a, tapRow(a, 2).getButton(BUTTON_POSITIVE)).getPackage());
    }

    @Test
    public void onlyLinksOutsideTheAssetPageLeave() {
        about a = start();
        for (int row = 3; row <= 4; row++) {
            WebView web = web(a, row);
            WebViewClient client = shadowOf(web).getWebViewClient();
            // The loaded page plus a fragment stays in the web view and starts nothing. Any other
            // address returns true and is handed off as ACTION_VIEW.
            assertFalse(client.shouldOverrideUrlLoading(web, shadowOf(web).getLastLoadedUrl() + "#top"));
            assertNull(shadowOf(a).getNextStartedActivity());
            assertTrue(client.shouldOverrideUrlLoading(web, YT));
            Intent out = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " " + YT, out.getAction() + " " + out.getData());
        }
    }
}
