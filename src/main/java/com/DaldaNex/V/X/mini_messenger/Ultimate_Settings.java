/*
 * Lets the user pick a colour theme, turn on the PIN lock or change the PIN from a plain list, and
 * stores the choices in SharedPreferences for other screens to read. A row tap goes through the
 * click switch. The theme row opens a single-choice dialog whose item 9 leads on to a hex-colour
 * dialog, and the PIN rows start pin_activity with a boolean extra that tells it which job to do.
 * The theme index lives in "maj_men_ngjyrat" and the custom colour in "ngjyrat", so the colour is
 * written before index 9 is stored. Every write uses commit, which finishes on disk before the
 * call returns.
 */
package com.DaldaNex.V.X.mini_messenger;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Settings screen started from newLogin's menu row 3. Row 0 picks the colour theme, row 1 enables
 * the PIN lock and row 2 changes the PIN. Rows follow the order of R.array.settings_items.
 */
public class Ultimate_Settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is built in code rather than from a layout, using the platform's one-line row
        // whose text view is android.R.id.text1. Row positions map one to one onto the strings of
        // R.array.settings_items.
        ListView settingsList = new ListView(this);
        settingsList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                android.R.id.text1, getResources().getStringArray(R.array.settings_items)));
        setContentView(settingsList);

        settingsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("CommitPrefEdits")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past 2 match no case and do nothing, so a row added to the array needs
                // its own case here.
                switch (position) {
                    case 0:
                        showThemeDialog();
                        break;
                    case 1:
                        // The flag is committed before pin_activity starts, so it is already on
                        // disk when that screen opens.
                        getSharedPreferences("PinKontrolla", MODE_PRIVATE).edit()
                                .putInt("k_pin", 1).commit();
                        Intent enablePin = new Intent(Ultimate_Settings.this, pin_activity.class);
                        // The extra tells pin_activity which job to do. Row 2 sends "change_pin"
                        // instead and writes no flag.
                        enablePin.putExtra("enable_pin", true);
                        startActivity(enablePin);
                        break;
                    case 2:
                        Intent changePin = new Intent(Ultimate_Settings.this, pin_activity.class);
                        changePin.putExtra("change_pin", true);
                        startActivity(changePin);
                        break;
                }
            }
        });
    }

    /**
     * Indices follow the switch of newLogin, about and pin_activity: 0 to 8 are presets, 9 is the
     * custom colour, which is stored only through showCustomColorDialog.
     */
    private void showThemeDialog() {
        // With nothing stored the index is 0, the first preset, and the dialog shows that item as
        // checked.
        int themeIndex = getSharedPreferences("maj_men_ngjyrat", MODE_PRIVATE)
                .getInt("maj_men_dialog_numri", 0);
        new AlertDialog.Builder(this)
                .setTitle(getResources().getStringArray(R.array.settings_items)[0])
                .setSingleChoiceItems(R.array.theme_items, themeIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list dialog closes before the colour dialog opens, so only one
                        // dialog is on screen at a time.
                        dialog.dismiss();
                        // Choosing 9 stores nothing yet; the index is saved only if the custom
                        // colour then parses.
                        if (which == 9) {
                            showCustomColorDialog();
                        } else {
                            saveTheme(which);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * A colour that Color.parseColor refuses is not stored, since every screen parses it in
     * onCreate. Theme 9 is stored only after a valid colour.
     */
    private void showCustomColorDialog() {
        final EditText colorInput = new EditText(this);
        colorInput.setHint(getString(R.string.ultimate_custom_color_hint));
        colorInput.setSingleLine(true);
        // The field starts with the last stored hex, or is empty when none has been saved.
        colorInput.setText(getSharedPreferences("ngjyrat", MODE_PRIVATE).getString("ngjyra_costum", ""));
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.ultimate_custom_color_title))
                .setView(colorInput)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @SuppressLint("CommitPrefEdits")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming lets " #202020 " pass. Color.parseColor accepts "#RRGGBB",
                        // "#AARRGGBB" and a few colour names, and throws IllegalArgumentException
                        // for anything else, which the catch turns into a toast.
                        String customHex = colorInput.getText().toString().trim();
                        int customColor;
                        try {
                            // An empty string would throw StringIndexOutOfBoundsException instead.
                            if (customHex.isEmpty()) {
                                throw new IllegalArgumentException();
                            }
                            // Example: "#202020" parses to 0xFF202020; with only six digits given,
                            // the alpha is filled in as opaque.
                            customColor = Color.parseColor(customHex);
                        } catch (IllegalArgumentException e) {
                            Toast.makeText(getApplicationContext(), getString(R.string.ultimate_invalid_color),
                                    Toast.LENGTH_SHORT).show();
                            // Returning here leaves both the stored colour and the theme index
                            // unchanged, and the dialog still closes as it does on any button
                            // press.
                            return;
                        }
                        // The text and its parsed int go into one commit, so whenever they are
                        // written from here "ngjyra_costum" and "status_bar_ngjyra" describe the
                        // same colour.
                        getSharedPreferences("ngjyrat", MODE_PRIVATE).edit()
                                .putString("ngjyra_costum", customHex)
                                .putInt("status_bar_ngjyra", customColor)
                                .commit();
                        // Index 9 is written only after the colour above, so a screen that reads 9
                        // also finds a colour.
                        saveTheme(9);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Only the index is stored; the preset colours themselves are not kept in preferences here.
     */
    @SuppressLint("CommitPrefEdits")
    private void saveTheme(int themeIndex) {
        getSharedPreferences("maj_men_ngjyrat", MODE_PRIVATE).edit()
                .putInt("maj_men_dialog_numri", themeIndex).commit();
    }
}
