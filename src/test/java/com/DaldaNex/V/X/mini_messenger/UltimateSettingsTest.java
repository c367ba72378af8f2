/*
 * Drives the settings screen by clicking rows of the ListView at the content root, and items of
 * the dialogs those rows open. It then checks shared preferences, toasts, started intents and the
 * PIN screen's background. Row 0 opens a theme list, whose item 9 brings a second dialog with an
 * EditText for a hex colour. Rows 1 and 2 are expected to start pin_activity. Each test starts
 * from a fresh activity built by open.
 */
package com.DaldaNex.V.X.mini_messenger;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UltimateSettingsTest {
    private Ultimate_Settings a;

    @Before
    public void open() {
        a = Robolectric.buildActivity(Ultimate_Settings.class).setup().get();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * performItemClick needs a row view, so the adapter builds one; the row index is also passed
     * as the item id.
     */
    private static void click(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void row(int row) {
        // Assumes the settings ListView is the first child of android.R.id.content.
        click((ListView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0), row);
    }

    private void pickTheme(int which) {
        row(0);
        click(dialog().getListView(), which);
    }

    private void pickCustom(String hex) {
        pickTheme(9);
        AlertDialog d = dialog();
        ((EditText) PinActivityTest.find(d.getWindow().getDecorView(), v -> v instanceof EditText)).setText(hex);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work that the positive click posted to the main looper, so it happens before the
        // caller checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int theme() {
        return prefs("maj_men_ngjyrat").getInt("maj_men_dialog_numri", -1);
    }

    private static int pinBackground() {
        // A new PIN activity is built on each call, so it reads whatever colour is saved at that
        // moment.
        pin_activity p = Robolectric.buildActivity(pin_activity.class).setup().get();
        return ((ColorDrawable) p.findViewById(R.id.finger_lock).getBackground()).getColor();
    }

    private Intent clickRow(int r) {
        row(r);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(pin_activity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void u1PickThemeColoursPinScreen() {
        pickTheme(3);
        assertEquals(3, theme());
        assertEquals(0xFF16A085, pinBackground());
        // The spaces around the hex string are expected to be trimmed before saving. The status
        // bar value is expected with full alpha, 0xFF102030.
        pickCustom(" #102030 ");
        assertEquals(9, theme());
        assertEquals("#102030", prefs("ngjyrat").getString("ngjyra_costum", null));
        assertEquals(0xFF102030, prefs("ngjyrat").getInt("status_bar_ngjyra", 0));
        assertEquals(0xFF102030, pinBackground());
    }

    @Test
    public void invalidCustomColourStoresNothing() {
        // A five-digit hex, one with a non-hex letter, and empty input each give one toast, three
        // in all. The theme stays at the -1 default passed to getInt.
        for (String hex : new String[] {"#10203", "#10203G", ""}) pickCustom(hex);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(a.getString(R.string.ultimate_invalid_color), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, theme());
        assertFalse(prefs("ngjyrat").contains("ngjyra_costum"));
        assertFalse(prefs("ngjyrat").contains("status_bar_ngjyra"));
    }

    @Test
    public void u2EnablePinSetsKPinAndStartsCreate() {
        // Row 1 is expected to set k_pin to 1 and open the PIN screen with enable_pin.
        Intent i = clickRow(1);
        assertEquals(1, prefs("PinKontrolla").getInt("k_pin", 0));
        assertTrue(i.hasExtra("enable_pin"));
    }

    @Test
    public void u3ChangePinStartsChange() {
        Intent i = clickRow(2);
        assertTrue(i.hasExtra("change_pin"));
        assertFalse(i.hasExtra("enable_pin"));
    }
}
