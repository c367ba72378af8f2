/*
 * Drives the PIN screen under Robolectric by tapping its on-screen keys, then checks the field's
 * text and hint, the saved PIN and the k_pin flag in shared preferences. Each test first calls
 * open, which sets the fields a and field; the helpers key, type and assertField read those
 * fields, so open must run before them. Keys are found by walking the finger_lock view tree for a
 * non-editable TextView whose text equals the label. clearAnimations runs before each test so
 * animations left by an earlier test cannot stall this one.
 */
package com.DaldaNex.V.X.mini_messenger;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Predicate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinActivityTest {
    /**
     * The hints the field is expected to show: CREATE when a new PIN is asked for, CHANGE when the
     * saved PIN must be entered first, AGAIN for the confirming entry.
     */
    private static final String CREATE = "Enter a new PIN", CHANGE = "Enter your PIN",
            AGAIN = "Enter the PIN again";
    private pin_activity a;
    private EditText field;

    @Before
    public void clearAnimations() {
        // nineoldandroids keeps running animations in static lists that outlive a test's looper;
        // left there, they keep the next test's animations (the "?" pulse) from ever ending.
        ValueAnimator.clearAllAnimations();
    }

    /**
     * Sets the given extra to true, or sets no extra when extra is null. setup() then takes the
     * activity through create, start and resume. The controller is returned so a test can later
     * pause, stop or destroy the same activity.
     */
    private ActivityController<pin_activity> open(String extra) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), pin_activity.class);
        if (extra != null) i.putExtra(extra, true);
        ActivityController<pin_activity> c = Robolectric.buildActivity(pin_activity.class, i).setup();
        a = c.get();
        field = a.findViewById(R.id.pass_word_display);
        return c;
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Depth-first, pre-order search that returns the first view passing p, the root included, or
     * null. A view that is not a ViewGroup only tests itself, because the loop condition fails at
     * once. It is package-private so UltimateSettingsTest can reuse it on a dialog's decor view.
     */
    static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * EditText extends TextView, so it is excluded to keep the PIN field from matching when its
     * text equals a label. A label with no matching view gives null, and type then throws a
     * NullPointerException.
     */
    private TextView key(String label) {
        return (TextView) find(a.findViewById(R.id.finger_lock), v -> v instanceof TextView
                && !(v instanceof EditText) && ((TextView) v).getText().toString().equals(label));
    }

    private void type(String keys) {
        for (char c : keys.toCharArray()) key(String.valueOf(c)).performClick();
    }

    private void assertField(String text, String hint) {
        assertEquals(text, field.getText().toString());
        assertEquals(hint, field.getHint().toString());
    }

    @Test
    public void p1CreateSavesOnMatchAndStartsOverOnMismatch() {
        // Four digits move the hint from CREATE to AGAIN. A mismatched second entry (1234, then
        // 1235) goes back to CREATE without saving. Only the matching 5678 pair writes the PIN and
        // finishes the activity.
        open("enable_pin");
        assertField("", CREATE);
        type("1234");
        assertField("", AGAIN);
        type("1235");
        assertField("", CREATE);
        type("5678");
        assertField("", AGAIN);
        // Nothing is stored after only the first 5678 entry.
        assertNull(prefs("pini_rujt").getString("ruje_pinin", null));
        type("5678");
        assertEquals("5678", prefs("pini_rujt").getString("ruje_pinin", null));
        assertTrue(a.isFinishing());
    }

    @Test
    public void p2ChangeChecksSavedPinFirst() {
        prefs("pini_rujt").edit().putString("ruje_pinin", "4321").commit();
        // Runs once with change_pin and once with no extra; with a PIN saved, both are expected to
        // ask for it first. A wrong 1111 keeps the CHANGE hint, the right 4321 moves on to CREATE,
        // and after one new entry the activity is still open.
        for (String extra : new String[] {"change_pin", null}) {
            open(extra);
            assertField("", CHANGE);
            type("1111");
            assertField("", CHANGE);
            type("4321");
            assertField("", CREATE);
            type("5678");
            assertField("", AGAIN);
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void p3ClearKeyDeletesGoesBackAndLongPressEmpties() {
        open("enable_pin");
        TextView clear = a.findViewById(R.id.clear_button);
        // Clear removes the last digit, so 12 becomes 1. Typing 567 then completes 1567. Clear on
        // an empty field at the AGAIN step goes back to CREATE. A long press empties the partly
        // typed 15 and also goes back to CREATE.
        type("12");
        clear.performClick();
        assertField("1", CREATE);
        type("567");
        assertField("", AGAIN);
        clear.performClick();
        assertField("", CREATE);
        type("1567");
        assertField("", AGAIN);
        type("15");
        clear.performLongClick();
        assertField("", CREATE);
        type("1567");
        assertField("", AGAIN);
        assertFalse(a.isFinishing());
    }

    @Test
    public void p4HintKeyShowsHelpAfterPulse() {
        open(null);
        key("?").performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // The help dialog is expected only once the ? key's pulse animation ends, so the main
        // looper is idled for 400 ms first. This is where leftover animations cleared by
        // clearAnimations would otherwise keep the pulse running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.pin_protector_message),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertField("", CHANGE);
    }

    @Test
    public void p5LeavingWithoutSavedPinResetsKPin() {
        // k_pin in PinKontrolla is expected to fall to 0 when the create screen stops or is
        // destroyed with no PIN saved. Once a PIN is stored, it is expected to stay 1 even after
        // the full change_pin lifecycle.
        SharedPreferences lock = prefs("PinKontrolla");
        lock.edit().putInt("k_pin", 1).commit();
        ActivityController<pin_activity> c = open("enable_pin");
        c.pause().stop();
        assertEquals(0, lock.getInt("k_pin", -1));
        // Set back to 1 so that destroy is checked on its own, apart from stop.
        lock.edit().putInt("k_pin", 1).commit();
        c.destroy();
        assertEquals(0, lock.getInt("k_pin", -1));

        prefs("pini_rujt").edit().putString("ruje_pinin", "4321").commit();
        lock.edit().putInt("k_pin", 1).commit();
        open("change_pin").pause().stop().destroy();
        assertEquals(1, lock.getInt("k_pin", -1));
    }

    @Test
    public void themeColoursBackgroundAndLabels() {
        // Theme 4 is expected to give a 0xFFF1C40F background with black key labels. Theme 9 takes
        // its background from the custom hex string in ngjyrat and turns labels and field text
        // white.
        prefs("maj_men_ngjyrat").edit().putInt("maj_men_dialog_numri", 4).commit();
        open(null);
        assertEquals(0xFFF1C40F, ((ColorDrawable) a.findViewById(R.id.finger_lock).getBackground()).getColor());
        assertEquals(0xFF000000, key("1").getCurrentTextColor());

        prefs("maj_men_ngjyrat").edit().putInt("maj_men_dialog_numri", 9).commit();
        // The stored status bar value has no alpha. The expected 0xFF0A0B0C shows that full alpha
        // is added before the colour reaches the window.
        prefs("ngjyrat").edit().putString("ngjyra_costum", "#102030").putInt("status_bar_ngjyra", 0x0A0B0C).commit();
        open(null);
        assertEquals(0xFF102030, ((ColorDrawable) a.findViewById(R.id.finger_lock).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, key("0").getCurrentTextColor());
        assertEquals(0xFFFFFFFF, field.getCurrentTextColor());
        assertEquals(0xFF0A0B0C, a.getWindow().getStatusBarColor());
    }
}
