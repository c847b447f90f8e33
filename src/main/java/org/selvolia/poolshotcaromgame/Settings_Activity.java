/*
 * Loads the stored settings into the screen's fields in onCreate and lets the user switch the
 * projector location to see that location's own values. Everything is written back only when every
 * number field parses. The margin fields are built in code in MARGIN_KEYS order, so
 * editTextMargins[i] always pairs with MARGIN_KEYS[i]. Global values use fixed keys, while
 * per-location values go through key() or the CUSHIONS_MARKS_STYLE_ prefix, and only the location
 * selected at save time is written.
 */
package org.selvolia.poolshotcaromgame;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Shows and saves the settings that MainActivity reads from APP_PREFERENCES_SETTINGS: the
 * limits, the table type, the white display, the rotation, and the projector location with its
 * cushions marks and margins.
 */
public class Settings_Activity extends AppCompatActivity {

    /**
     * The tests open this same file name; a different string here would save to a separate store
     * from the one the scoreboard reads.
     */
    String APP_PREFERENCES_SETTINGS = "APP_PREFERENCES_SETTINGS";
    /**
     * Opened in onCreate; every read and the save go through it.
     */
    SharedPreferences preferencesSettings;

    /**
     * Margin keys of location #1. Locations #2 to #4 add _2, _3 or _4; each holds a whole number
     * of pixels as a String.
     */
    static final String[] MARGIN_KEYS = {"TOP_MARGIN", "BOTTOM_MARGIN", "LEFT_MARGIN", "RIGHT_MARGIN",
            "LONG_CUSHIONS_MARKS_TOP_MARGIN", "LONG_CUSHIONS_MARKS_BOTTOM_MARGIN",
            "LONG_CUSHIONS_MARKS_LEFT_MARGIN", "LONG_CUSHIONS_MARKS_RIGHT_MARGIN",
            "SHORT_CUSHIONS_MARKS_TOP_MARGIN", "SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN",
            "SHORT_CUSHIONS_MARKS_LEFT_MARGIN", "SHORT_CUSHIONS_MARKS_RIGHT_MARGIN"};

    EditText editTextScoreMax;
    EditText editTextNbShotsMax;
    Spinner spinnerTableType;
    CheckBox checkBoxDisplayWhite;
    CheckBox checkBoxLayoutRotation;
    Spinner spinnerProjectorLocation;
    Spinner spinnerCushionsMarksStyle;
    CheckBox checkBoxDisplayCushionsMarks;
    CheckBox checkBoxEnableMarksMarginsAdjustment;
    /**
     * One field per margin key, created by onCreate in the same order as the keys.
     */
    EditText[] editTextMargins = new EditText[MARGIN_KEYS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        preferencesSettings = getSharedPreferences(APP_PREFERENCES_SETTINGS, MODE_PRIVATE);

        editTextScoreMax = findViewById(R.id.editTextScoreMax);
        editTextNbShotsMax = findViewById(R.id.editTextNbShotsMax);
        spinnerTableType = findViewById(R.id.spinnerTableType);
        checkBoxDisplayWhite = findViewById(R.id.checkBoxDisplayWhite);
        checkBoxLayoutRotation = findViewById(R.id.checkBoxLayoutRotation);
        spinnerProjectorLocation = findViewById(R.id.spinnerProjectorLocation);
        spinnerCushionsMarksStyle = findViewById(R.id.spinnerCushionsMarksStyle);
        checkBoxDisplayCushionsMarks = findViewById(R.id.checkBoxDisplayCushionsMarks);
        checkBoxEnableMarksMarginsAdjustment = findViewById(R.id.checkBoxEnableMarksMarginsAdjustment);

        // A label and a field per margin, named after its key
        LinearLayout linearLayoutMargins = findViewById(R.id.linearLayoutMargins);
        // The margin fields are built in code, so each key in MARGIN_KEYS gets a field. The
        // signed-number input allows negative pixel offsets but can still leave a field empty,
        // which saveSettings rejects.
        for (int i = 0; i < MARGIN_KEYS.length; i++) {
            TextView label = new TextView(this);
            label.setText(marginName(i));
            linearLayoutMargins.addView(label);
            editTextMargins[i] = new EditText(this);
            editTextMargins[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            linearLayoutMargins.addView(editTextMargins[i]);
        }

        editTextScoreMax.setText(String.valueOf(preferencesSettings.getInt("SCORE_MAX", 101)));
        editTextNbShotsMax.setText(String.valueOf(preferencesSettings.getInt("NBSHOTS_MAX", 50)));
        // TABLE_TYPE is stored 1-based while spinner positions start at 0, so the default type 1
        // selects the first item; saveSettings adds the 1 back.
        spinnerTableType.setSelection(preferencesSettings.getInt("TABLE_TYPE", 1) - 1);
        checkBoxDisplayWhite.setChecked(preferencesSettings.getBoolean("DISPLAY_WHITE", false));
        checkBoxLayoutRotation.setChecked(preferencesSettings.getBoolean("LAYOUT_ROTATION", false));

        String projectorLocationActive = preferencesSettings.getString("PROJECTOR_LOCATION_ACTIVE", "Table #1");
        // A stored name absent from the projector_locations array gives -1 + 1 = 0, which Math.max
        // raises to location 1; a name at index 1 gives location 2.
        int location = Math.max(1, indexOf(R.array.projector_locations, projectorLocationActive) + 1);
        spinnerProjectorLocation.setSelection(location - 1);
        // Fills the per-location fields for the starting location directly instead of relying on
        // the listener set below.
        showLocation(location);

        // Switching the location shows that location's stored values
        spinnerProjectorLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions are 0-based and locations 1-based. The fields are overwritten from
                // storage, so edits not yet saved for the previous location are replaced.
                showLocation(position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button buttonSaveSettings = findViewById(R.id.buttonSaveSettings);
        buttonSaveSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a parse failure saveSettings has already shown its toast, and the screen
                // stays open for correction.
                if (saveSettings()) {
                    finish();
                }
            }
        });
    }

    // Location #1's keys have no suffix, except the marks style
    private String key(String name, int location) {
        // For example key("TOP_MARGIN", 1) is "TOP_MARGIN" and key("TOP_MARGIN", 3) is
        // "TOP_MARGIN_3"; the marks style builds its key by hand with the suffix always present.
        return location == 1 ? name : name + "_" + location;
    }

    private String marginName(int i) {
        // Keeps the first letter, lowercases the rest and turns underscores into spaces, so
        // LONG_CUSHIONS_MARKS_TOP_MARGIN becomes "Long cushions marks top margin". The same text
        // labels the field and names it in error messages.
        return MARGIN_KEYS[i].charAt(0) + MARGIN_KEYS[i].substring(1).toLowerCase().replace('_', ' ');
    }

    /**
     * A linear search with equals that returns -1 when the value is not an item; both callers
     * clamp that result to a valid position.
     */
    private int indexOf(int arrayId, String value) {
        String[] items = getResources().getStringArray(arrayId);
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private void showLocation(int location) {
        // The style key carries the suffix even for location 1 and holds the spinner's item text;
        // a text not found in cushions_marks_styles falls back to the first item.
        String style = preferencesSettings.getString("CUSHIONS_MARKS_STYLE_" + location, "1");
        spinnerCushionsMarksStyle.setSelection(Math.max(0, indexOf(R.array.cushions_marks_styles, style)));
        checkBoxDisplayCushionsMarks.setChecked(preferencesSettings.getBoolean(key("DISPLAY_CUSHIONS_MARKS", location), true));
        checkBoxEnableMarksMarginsAdjustment.setChecked(preferencesSettings.getBoolean(key("ENABLE_MARKS_MARGINS_ADJUSTMENT", location), true));
        for (int i = 0; i < MARGIN_KEYS.length; i++) {
            // Margins are read as Strings, defaulting to "0", because saveSettings stores them
            // with putString.
            editTextMargins[i].setText(preferencesSettings.getString(key(MARGIN_KEYS[i], location), "0"));
        }
    }

    /**
     * Stores every value, or none when a field that must hold a whole number does not; the
     * message names that field.
     */
    private boolean saveSettings() {
        // Both limits are parsed before the check, so two bad fields give two messages, whereas
        // the margin loop stops at the first bad one.
        Integer scoreMax = wholeNumber(editTextScoreMax, "Target score");
        Integer nbShotsMax = wholeNumber(editTextNbShotsMax, "Maximum number of shots");
        if (scoreMax == null || nbShotsMax == null) {
            return false;
        }
        // All values are parsed before the editor is created, so any failure returns without
        // writing anything.
        Integer[] margins = new Integer[MARGIN_KEYS.length];
        for (int i = 0; i < MARGIN_KEYS.length; i++) {
            margins[i] = wholeNumber(editTextMargins[i], marginName(i));
            if (margins[i] == null) {
                return false;
            }
        }

        // Only this location's keys are written; the values stored for the other locations stay as
        // they were.
        int location = spinnerProjectorLocation.getSelectedItemPosition() + 1;
        SharedPreferences.Editor editor = preferencesSettings.edit();
        editor.putInt("SCORE_MAX", scoreMax);
        editor.putInt("NBSHOTS_MAX", nbShotsMax);
        editor.putInt("TABLE_TYPE", spinnerTableType.getSelectedItemPosition() + 1);
        editor.putBoolean("DISPLAY_WHITE", checkBoxDisplayWhite.isChecked());
        editor.putBoolean("LAYOUT_ROTATION", checkBoxLayoutRotation.isChecked());
        // The location and the marks style are stored as the items' display text, which onCreate
        // and showLocation look up again with indexOf.
        editor.putString("PROJECTOR_LOCATION_ACTIVE", spinnerProjectorLocation.getSelectedItem().toString());
        editor.putString("CUSHIONS_MARKS_STYLE_" + location, spinnerCushionsMarksStyle.getSelectedItem().toString());
        editor.putBoolean(key("DISPLAY_CUSHIONS_MARKS", location), checkBoxDisplayCushionsMarks.isChecked());
        editor.putBoolean(key("ENABLE_MARKS_MARGINS_ADJUSTMENT", location), checkBoxEnableMarksMarginsAdjustment.isChecked());
        for (int i = 0; i < MARGIN_KEYS.length; i++) {
            // Kept as Strings to match the getString reads; SharedPreferences throws
            // ClassCastException when getString meets a stored int.
            editor.putString(key(MARGIN_KEYS[i], location), String.valueOf(margins[i]));
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
        return true;
    }

    private Integer wholeNumber(EditText field, String name) {
        try {
            // Spaces at either end are trimmed. Empty text, decimals and values outside the int
            // range throw NumberFormatException, which gives a toast and null.
            return Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            My_Functions.message(this, name + " must be a whole number");
            return null;
        }
    }
}
