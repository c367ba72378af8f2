/*
 * Runs a full-screen numeric keypad that creates a four-digit PIN or changes the stored one,
 * saving it under "ruje_pinin" in the "pini_rujt" preferences. onCreate picks background and
 * accent colors from a stored theme index, chooses white or black text through isDarkColor, has
 * initViews label and tint the keypad, and sets the mode from the launching intent. Each key tap
 * goes to on_digit_click, which steps through the flow using the mode, stepFirst and clearOnInput
 * fields it shares with the clear button's handlers. In change mode a correct old PIN switches the
 * screen to create mode; a matching confirmation saves, finishes and later strips the views
 * through releaseViews.
 */
package com.DaldaNex.V.X.mini_messenger;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class pin_activity extends AppCompatActivity {

    /**
     * Stored PIN, or null when "ruje_pinin" has no value; it is set again on a successful save so
     * that onStop and onDestroy stop resetting "k_pin".
     */
    private String savedPin;
    /**
     * Scratch copy of the field text used by the clear button to drop the last character.
     */
    private String tempPin;
    /**
     * Holds the first four-digit entry: in create mode the PIN to be confirmed, in change mode the
     * guess compared with savedPin.
     */
    private String firstPin;
    private String confirmPin;
    /**
     * Preferences that hold the PIN itself; prefsEditor writes to the same file.
     */
    private SharedPreferences savedPrefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Editor for the "PinKontrolla" preferences, where onStop and onDestroy write "k_pin".
     */
    private SharedPreferences.Editor pinPrefsEditor;
    private LinearLayout fingerLockLayout;
    private TextView hintButton;
    private TextView clearButton;
    private EditText passwordDisplay;
    private TextView fingerprintView;
    /**
     * Background color string for the keypad, chosen by the theme index in onCreate and parsed
     * again in initViews.
     */
    private String colorHex;
    private int textColor;
    private int accentColor;
    /**
     * While true, the next digit first wipes the field, so leftover text from an earlier step
     * never gets a digit appended to it.
     */
    private Boolean clearOnInput = true;
    /**
     * 1 means create a new PIN; any other value (2 from "change_pin", or 0 when the intent carries
     * neither extra) runs the old-PIN check first.
     */
    private int mode;
    /**
     * In create mode, true while the first entry is awaited and false while the confirmation is
     * awaited.
     */
    private Boolean stepFirst = true;
    /**
     * Running count of keypad TextViews numbered by initViews; it is never reset, so numbering
     * relies on initViews running once.
     */
    private int childCounter = 0;


    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The editor is created once here and reused by on_digit_click when the confirmed PIN is
        // committed.
        savedPrefs = getSharedPreferences("pini_rujt", MODE_PRIVATE);
        prefsEditor = savedPrefs.edit();

        pinPrefsEditor = getSharedPreferences("PinKontrolla", MODE_PRIVATE).edit();
        // The default passed here is savedPin itself, which is still null at this point, so a
        // missing key leaves savedPin null.
        savedPin = savedPrefs.getString("ruje_pinin", savedPin);

        SharedPreferences getColor = getSharedPreferences("maj_men_ngjyrat", MODE_PRIVATE);
        // Theme index 0 to 8 selects a fixed background/accent pair, and 9 reads custom colors;
        // the default of 0 gives the first pair.
        int numriColor = getColor.getInt("maj_men_dialog_numri", 0);
        switch (numriColor) {
            case 0:
                colorHex = "#006acc";
                // Masking with 0xFFFFFF drops the alpha byte and "%06X" prints six hex digits,
                // which parseColor reads as fully opaque; for example "#0056a6" parses to
                // 0xFF0056A6, masks to 0x0056A6, formats to "#0056A6" and parses back to
                // 0xFF0056A6.
                accentColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#0056a6"))));
                break;
            case 1:
                colorHex = "#3498db";
                accentColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#1D6EA5"))));
                break;
            case 2:
                colorHex = "#9b59b6";
                accentColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#713B87"))));
                break;
            case 3:
                colorHex = "#16a085";
                accentColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#0D5E4D"))));
                break;
            case 4:
                colorHex = "#f1c40f";
                accentColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#C19C0B"))));
                break;
            case 5:
                colorHex = "#d35400";
                accentColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#853500"))));
                break;
            case 6:
                colorHex = "#34495e";
                accentColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#19232E"))));
                break;
            case 7:
                colorHex = "#F44336";
                accentColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#B8150A"))));
                break;
            case 8:
                colorHex = "#000000";
                accentColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#000000"))));
                break;
            case 9:
                // Custom theme: both the background string and the accent int come from the
                // "ngjyrat" preferences, and the accent is used as stored, without the opaque
                // round trip of the fixed cases.
                colorHex = this.getSharedPreferences("ngjyrat", MODE_PRIVATE).getString("ngjyra_costum", null);
                accentColor = this.getSharedPreferences("ngjyrat", MODE_PRIVATE).getInt("status_bar_ngjyra", 0x000000);
                break;
        }

        // The layout must be inflated before initViews, whose findViewById calls would otherwise
        // find nothing.
        setContentView(R.layout.lock_layout);

        // isDarkColor is true for backgrounds with weighted brightness at most 153, so those get
        // white text and the rest get black. textColor must be set before initViews,
        // which paints every label with it.
        if (isDarkColor(Color.parseColor(colorHex))) {
            // Example: "#006acc" weighs 0.299*0 + 0.587*106 + 0.114*204 = 85.5, at most 153, so it
            // gets white text; "#f1c40f" weighs about 188.8 and gets black text.
            textColor = Color.WHITE;
        } else {
            textColor = Color.BLACK;
        }

        initViews();

        // If both extras are present "enable_pin" wins; with neither, mode stays 0 and behaves
        // like change mode.
        Intent i = getIntent();
        if (i != null) {
            if (i.hasExtra("enable_pin")) {
                mode = 1;
            } else if (i.hasExtra("change_pin")) {
                mode = 2;
            }
        }

        fingerprintView = (TextView) findViewById(R.id.finger_print);
        hintButton = (TextView) findViewById(R.id.hint_btn);
        // Multiplying by black zeroes the icon's own colors and the add term paints it in the
        // opaque accent. Index 1 is the top compound drawable, which initViews has just set, so
        // this must follow initViews.
        LightingColorFilter cf = new LightingColorFilter(
                Color.BLACK, Color.parseColor(String.format("#%06X", (0xFFFFFF & accentColor))));
        fingerprintView.getCompoundDrawables()[1].setColorFilter(cf);
        // The fingerprint label is styled but kept out of the layout entirely.
        fingerprintView.setVisibility(View.GONE);

        hintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explanation dialog opens only after the 300 ms pulse ends, from the
                // animation listener.
                YoYo.with(Techniques.Pulse).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The animation can end after the activity has started finishing, and a
                        // dialog must not be attached to a window that is going away.
                        if (!isFinishing()) {
                            AlertDialog.Builder PinProtector = new AlertDialog.Builder(pin_activity.this)
                                    .setTitle(getString(R.string.pin_protector)).setMessage(getString(R.string.pin_protector_message)).setCancelable(true)
                                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            System.gc();
                                        }
                                    });
                            AlertDialog alert = PinProtector.create();
                            alert.show();
                            // The button colors are set after show() because AlertDialog creates
                            // its buttons only then.
                            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(accentColor);
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(accentColor);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).duration(300).playOn(hintButton);
            }
        });
        passwordDisplay = (EditText) findViewById(R.id.pass_word_display);
        // With no key listener the soft keyboard cannot edit the field, so it changes only through
        // the keypad handlers below.
        passwordDisplay.setKeyListener(null);
        clearButton = (TextView) findViewById(R.id.clear_button);
        final GradientDrawable shapeDrawable = (GradientDrawable) clearButton.getBackground();
        // A 3 dp ring in the text color, converted to pixels for the current screen density.
        shapeDrawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()), textColor);

        final int clearButtonSize = (int) getResources().getDimension(R.dimen.kollce_ke_clear_btn);

        ViewGroup.LayoutParams lp = clearButton.getLayoutParams();
        lp.height = clearButtonSize;
        lp.width = clearButtonSize;
        clearButton.setLayoutParams(lp);

        // A long press wipes the whole entry; in create mode it also restarts at the first entry.
        clearButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                YoYo.with(Techniques.SlideInDown).duration(500).playOn(passwordDisplay);
                if (mode == 1) {
                    passwordDisplay.setText("");
                    stepFirst = true;
                    clearOnInput = true;
                    passwordDisplay.setHint(getString(R.string.pin_code_step_create));
                } else {
                    passwordDisplay.setText("");
                    passwordDisplay.setHint(getString(R.string.pin_code_step_change));
                }
                // Returning false leaves the press unconsumed, so the click handler below can also
                // run on release and then sees an empty field.
                return false;
            }
        });
        // A tap works as backspace: it removes the last character, and on an already empty field
        // it resets the step.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(Techniques.Pulse).duration(300).playOn(clearButton);
                if (mode == 1) {
                    if (passwordDisplay.getText().length() != 0) {
                        tempPin = passwordDisplay.getText().toString();
                        // Example: "482" becomes "48". The length check above keeps substring from
                        // being called on an empty string.
                        tempPin = tempPin.substring(0, tempPin.length() - 1);
                        passwordDisplay.setText(tempPin);
                    } else {
                        passwordDisplay.setText("");
                        // Backing past the start of the confirmation step sends create mode back
                        // to the first entry.
                        stepFirst = true;
                        clearOnInput = true;
                        if (passwordDisplay.length() != 4) {
                            passwordDisplay.setHint(getString(R.string.pin_code_step_create));
                        }

                    }
                } else {
                    if (passwordDisplay.getText().length() != 0) {
                        tempPin = passwordDisplay.getText().toString();
                        tempPin = tempPin.substring(0, tempPin.length() - 1);
                        passwordDisplay.setText(tempPin);
                    } else {
                        passwordDisplay.setText("");
                        if (passwordDisplay.length() != 4) {
                            passwordDisplay.setHint(getString(R.string.pin_code_step_change));
                        }

                    }
                }
            }
        });

        if (mode == 1) {
            passwordDisplay.setHint(getString(R.string.pin_code_step_create));
        } else {
            passwordDisplay.setHint(getString(R.string.pin_code_step_change));
        }
        // setStatusBarColor and setNavigationBarColor exist from Lollipop, and the system-bar flag
        // is needed for the window to draw those bar colors.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            Window p = this.getWindow();
            p.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar gets the alpha-stripped accent, while the navigation bar gets
            // accentColor as it is, which matters only for a custom accent with partial alpha.
            p.setStatusBarColor(Color.parseColor(String.format("#%06X", (0xFFFFFF & accentColor))));
            p.setNavigationBarColor(accentColor);
        }
    }

    /**
     * Inverts the weighted brightness (0 to 255) to a 0 to 1 darkness and calls 0.4 or more dark,
     * which is the same as brightness at most 153.
     */
    private boolean isDarkColor(int color) {
        return (1 - ((0.299 * Color.red(color)) + (0.587 * Color.green(color)) + (0.114 * Color.blue(color))) / 255) >= 0.4;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // HONEYCOMB_MR2 is API 13, so this runs on API 14 and later.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            // When "not_k" is 1, MiniService is stopped every time this screen resumes.
            SharedPreferences Pin = this.getSharedPreferences("PinKontrolla", MODE_PRIVATE);
            int serviceStopFlag = Pin.getInt("not_k", 0);
            if (serviceStopFlag == 1) {
                Intent boot_mini = new Intent(pin_activity.this, MiniService.class);
                stopService(boot_mini);
            }
        }
    }

    /**
     * Handles a tap on a keypad key: the key's own text is appended, taps are ignored once four
     * characters are shown, and the fourth character triggers the step check.
     */
    public void on_digit_click(View v) {
        YoYo.with(Techniques.ZoomIn).duration(100).playOn(v);
        TextView clickedView = (TextView) v;
        // This is the same field as passwordDisplay; both names are used below.
        EditText passwordField = (EditText) findViewById(R.id.pass_word_display);
        if (mode == 1) {
            if (passwordField.length() != 4) {
                // The first digit of a step wipes any leftover text before appending.
                if (clearOnInput) {
                    passwordField.setText("");
                    clearOnInput = false;
                }
                passwordField.append(clickedView.getText().toString());
                if (passwordField.length() == 4) {
                    // First entry done: keep it, switch the hint to the confirmation prompt and
                    // empty the field. clearOnInput stays false, so the next digit appends
                    // straight away.
                    if (stepFirst) {
                        firstPin = passwordField.getText().toString();
                        passwordField.setHint(getString(R.string.pin_code_step_enable_confirm));
                        passwordField.setText("");
                        YoYo.with(Techniques.Landing).duration(300).playOn(passwordField);
                        stepFirst = false;
                    } else {
                        confirmPin = passwordField.getText().toString();
                        // Both values are four-character strings here, so equals compares them
                        // exactly.
                        if (firstPin.equals(confirmPin)) {
                            prefsEditor.putString("ruje_pinin", confirmPin);
                            // commit writes synchronously, so the PIN is on disk before finish()
                            // runs; setting savedPin next keeps onStop and onDestroy from
                            // resetting "k_pin".
                            prefsEditor.commit();
                            savedPin = confirmPin;
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.dil_anim);
                            // releaseViews runs one second later on the main thread, once the
                            // finish transition has started.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    releaseViews();
                                    System.gc();
                                }
                            }, 1000);
                        } else {
                            // Mismatch: shake the keypad and restart create mode at the first
                            // entry.
                            YoYo.with(Techniques.Shake).duration(500).playOn(fingerLockLayout);
                            passwordField.setText("");
                            stepFirst = true;
                            clearOnInput = true;
                            passwordField.setHint(getString(R.string.pin_code_step_create));
                        }


                    }
                }
            }
        } else {
            // Change flow: the first four digits are checked against the stored PIN. With no PIN
            // stored, savedPin is null, equals is false and every guess is rejected.
            if (passwordField.length() != 4) {
                if (clearOnInput) {
                    passwordField.setText("");
                    clearOnInput = false;
                }
                passwordField.append(clickedView.getText().toString());
                if (passwordField.length() == 4) {
                    if (stepFirst) {
                        firstPin = passwordField.getText().toString();
                        if (firstPin.equals(savedPin)) {
                            // Correct old PIN: the screen switches to create mode so the next two
                            // entries set and confirm the new PIN.
                            mode = 1;
                            passwordDisplay.setText("");
                            stepFirst = true;
                            clearOnInput = true;
                            if (passwordDisplay.length() != 4) {
                                passwordDisplay.setHint(getString(R.string.pin_code_step_create));
                            }

                        } else {
                            // Wrong old PIN: shake and empty the field; clearOnInput stays false,
                            // so the next digit starts a new guess.
                            YoYo.with(Techniques.Shake).duration(500).playOn(fingerLockLayout);
                            passwordField.setText("");
                        }


                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No PIN was ever saved or confirmed, so "k_pin" is set back to 0. onStop does the same,
        // so leaving the screen at any point before a successful save records 0.
        if (savedPin == null) {
            pinPrefsEditor.putInt("k_pin", 0);
            pinPrefsEditor.commit();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (savedPin == null) {
            pinPrefsEditor.putInt("k_pin", 0);
            pinPrefsEditor.commit();
        }
    }

    private void initViews() {
        // Integer resources used as text sizes in scaled pixels: one for keys and labels, one for
        // the PIN field.
        int keySize = getResources().getInteger(R.integer.pin_number_size);
        int pinFieldSize = getResources().getInteger(R.integer.pin_number_input_size);
        fingerLockLayout = (LinearLayout) findViewById(R.id.finger_lock);
        TextView enterCodeTV = (TextView) findViewById(R.id.edit_text);
        enterCodeTV.setTextSize(keySize);
        EditText passCodeET = (EditText) findViewById(R.id.pass_word_display);
        TextView fingerLockTV = (TextView) findViewById(R.id.finger_print);

        final int iconSize = (int) getResources().getDimension(R.dimen.pin_lock_icon);
        final ImageView iconView = (ImageView) findViewById(R.id.ikona_foto);


        // The logo is forced to a square of the pin_lock_icon dimension and centered in its
        // parent.
        LinearLayout.LayoutParams imgLogoParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        imgLogoParams.gravity = Gravity.CENTER;
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setLayoutParams(imgLogoParams);

        // Picasso loads the icon asynchronously; the ring is drawn only on success, and on error
        // the image stays empty.
        Picasso.with(getApplicationContext()).load(R.drawable.splash_icon).into(iconView, new Callback() {
            @Override
            public void onSuccess() {
                YoYo.with(Techniques.FadeIn).duration(300).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // The shape background is added at the start of the fade so the ring fades
                        // in with the icon.
                        iconView.setBackgroundResource(R.drawable.pin_ok_shape);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The cast relies on pin_ok_shape being a GradientDrawable; the 3 dp
                        // stroke uses the same text color as the clear button ring.
                        final GradientDrawable shapeDrawable = (GradientDrawable) iconView.getBackground();
                        shapeDrawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                                getResources().getDisplayMetrics()), textColor);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).playOn(iconView);
            }

            @Override
            public void onError() {
            }
        });
        passCodeET.setHintTextColor(textColor);
        passCodeET.setTextColor(textColor);
        passCodeET.setTextSize(pinFieldSize);

        // Walks the keypad tree three levels deep: direct TextViews are tinted, and rows of
        // LinearLayouts get padding, numbering and tint.
        for (int n = 0; n < fingerLockLayout.getChildCount(); n++) {
            View childView = fingerLockLayout.getChildAt(n);
            if (childView instanceof TextView) {
                ((TextView) childView).setTextColor(textColor);
            } else if (childView instanceof LinearLayout) {
                for (int k = 0; k < ((LinearLayout) childView).getChildCount(); k++) {
                    LinearLayout innerChildLayout = (LinearLayout) childView;
                    View innerChildView = innerChildLayout.getChildAt(k);
                    if (innerChildView instanceof LinearLayout) {
                        // The integer resource is treated as dp and multiplied by the screen
                        // density, e.g. 8 at density 2.0 gives 16 px of padding.
                        int px = (int) (getResources().getInteger(R.integer.largesa_lineare_lay) *
                                getResources().getDisplayMetrics().density);
                        innerChildView.setPadding(px, px, px, px);
                        for (int m = 0; m < ((LinearLayout) innerChildView).getChildCount(); m++) {
                            LinearLayout innerInnerChildLayout = (LinearLayout) innerChildView;
                            View textView = innerInnerChildLayout.getChildAt(m);
                            if (textView instanceof TextView) {
                                // TextViews are numbered in traversal order: the first nine get 1
                                // to 9, the tenth gets "?", the eleventh gets "0", and any later
                                // ones keep their own text but still get size and color.
                                childCounter++;
                                if (childCounter <= 9) {
                                    ((TextView) textView).setText(String.valueOf(childCounter));
                                } else if (childCounter == 10) {
                                    ((TextView) textView).setText("?");
                                } else if (childCounter == 11) {
                                    ((TextView) textView).setText(String.valueOf(0));
                                }
                                ((TextView) textView).setTextSize(keySize);
                                ((TextView) textView).setTextColor(textColor);
                            } else if (textView instanceof FrameLayout) {
                                // A TextView wrapped in a FrameLayout gets the multiplication sign
                                // as its label; this local shadows the clearButton field.
                                for (int z = 0; z < ((FrameLayout) textView).getChildCount(); z++) {
                                    FrameLayout innerFrameLayout = (FrameLayout) textView;
                                    View innerTextView = innerFrameLayout.getChildAt(z);
                                    if (innerTextView instanceof TextView) {
                                        TextView clearButton = ((TextView) innerTextView);
                                        clearButton.setText("\u00D7");
                                        clearButton.setTextSize(keySize);
                                        clearButton.setTextColor(textColor);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The background is painted after the loop, with the same color that decided textColor.
        fingerLockLayout.setBackgroundColor(Color.parseColor(colorHex));

        try {
            // createFromAsset throws a RuntimeException when the font asset cannot be loaded, and
            // the label then falls back to the default typeface.
            enterCodeTV.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Segan-Light.ttf"));
        } catch (RuntimeException e) {
            enterCodeTV.setTypeface(Typeface.DEFAULT);
        }
        // This sets the top compound drawable that onCreate later tints with the accent through
        // getCompoundDrawables()[1].
        fingerLockTV.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_fingerprint, 0, 0);
        fingerLockTV.setText(this.getString(R.string.pin_code_fingerprint_text));
        fingerLockTV.setTextColor(textColor);

        final Drawable fingerPrintIcon;
        // The theme-aware getDrawable overload exists only from Lollipop; older versions use the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            fingerPrintIcon = getResources().getDrawable(R.drawable.ic_fingerprint, getTheme());
        } else {
            fingerPrintIcon = getResources().getDrawable(R.drawable.ic_fingerprint);
        }
        // Using textColor as both multiply and add terms pushes each channel toward the text
        // color.
        final LightingColorFilter lColorFilter = new LightingColorFilter(textColor, textColor);
        fingerPrintIcon.setColorFilter(lColorFilter);


    }

    /**
     * Strips the keypad after a successful save: clears the logo image, removes click listeners
     * and drawing caches from TextViews up to two levels down, then hides and empties the
     * container.
     */
    private void releaseViews() {

        ImageView imageView = (ImageView) findViewById(R.id.ikona_foto);
        imageView.setImageResource(0);

        for (int n = 0; n < fingerLockLayout.getChildCount(); n++) {
            View childView = fingerLockLayout.getChildAt(n);
            if (childView instanceof TextView) {
                TextView text = (TextView) childView;
                text.setOnClickListener(null);
                text.destroyDrawingCache();
            } else if (childView instanceof LinearLayout) {
                for (int k = 0; k < ((LinearLayout) childView).getChildCount(); k++) {
                    LinearLayout innerChildLayout = (LinearLayout) childView;
                    View innerChildView = innerChildLayout.getChildAt(k);
                    if (innerChildView instanceof LinearLayout) {
                        for (int m = 0; m < ((LinearLayout) innerChildView).getChildCount(); m++) {
                            LinearLayout innerInnerChildLayout = (LinearLayout) innerChildView;
                            View textView = innerInnerChildLayout.getChildAt(m);
                            // Only plain TextViews are reached here; the clear button inside its
                            // FrameLayout goes when removeAllViews drops the whole tree.
                            if (textView instanceof TextView) {
                                TextView text = (TextView) textView;
                                text.setOnClickListener(null);
                                text.destroyDrawingCache();
                            }
                        }
                    }
                }
            }
        }

        fingerLockLayout.setVisibility(View.GONE);
        fingerLockLayout.removeAllViews();
        fingerLockLayout.clearFocus();
        fingerLockLayout.setOnTouchListener(null);
    }


    /**
     * Back never finishes this screen; the success path in on_digit_click is the one place in this
     * class that calls finish().
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }
}
