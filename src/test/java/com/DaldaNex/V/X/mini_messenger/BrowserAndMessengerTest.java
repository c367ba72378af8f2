/*
 * Checks that Internal_Browser loads the address under either extra key and lets "pi_login" win.
 * It also checks that MainActivity counts its starts and keeps isRunning true only while it
 * exists, and that MiniService is declared and stopped by pin_activity when the lock flag is set.
 * Both activities set a single web view as their content, which shownPage reads back.
 */
package com.DaldaNex.V.X.mini_messenger;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserAndMessengerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static String shownPage(Activity activity) {
        // android.R.id.content holds the view passed to setContentView, here the web view.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    private String browse(Intent intent) {
        return shownPage(Robolectric.buildActivity(Internal_Browser.class, intent).setup().get());
    }

    @Test
    public void browserShowsTheAddressUnderEitherKey() {
        Intent intent = new Intent(app, Internal_Browser.class).putExtra("urlString", "https://b.example/");
        assertEquals("https://b.example/", browse(intent));
        // putExtra adds "pi_login" to the same intent that still holds "urlString", which shows
        // that "pi_login" wins.
        assertEquals("https://a.example/", browse(intent.putExtra("pi_login", "https://a.example/")));
    }

    @Test
    public void messengerCountsStartsAndIsRunningWhileItExists() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MainActivity.isRunning);
        assertTrue(shownPage(first.get()).startsWith("https://m.facebook.com/"));
        // Destroying the activity clears isRunning.
        first.pause().stop().destroy();
        assertFalse(MainActivity.isRunning);
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Two creations give 2 because this test's preferences start empty.
        assertEquals(2, app.getSharedPreferences("prefrenc_per_start", Context.MODE_PRIVATE).getInt("numri_per_start", 0));
    }

    @Test
    public void miniServiceIsRegisteredAndStoppedWhenAsked() throws Exception {
        // getServiceInfo throws NameNotFoundException when the service is not declared, which
        // fails the test.
        app.getPackageManager().getServiceInfo(new ComponentName(app, MiniService.class), 0);
        app.getSharedPreferences("PinKontrolla", Context.MODE_PRIVATE).edit().putInt("not_k", 1).commit();
        // pin_activity stops the service while starting, because "not_k" is 1.
        Robolectric.buildActivity(pin_activity.class).setup();
        assertEquals(MiniService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
