/*
 * Opens the settings screen from the rules dialog, edits its fields and spinners, saves, and
 * checks both the stored preferences and what the scoreboard shows on return. The projector
 * location spinner picks which set of location-keyed values the fields show and save. Position 0
 * uses keys with no suffix, position 1 writes keys ending in _2, and position 2 reads keys ending
 * in _3. Saving checks the fields before writing anything, so one bad margin blocks the whole
 * save.
 */
package org.selvolia.poolshotcaromgame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings screen, and its settings taking effect on the scoreboard. */
public class SettingsTest extends AppTest {

    Settings_Activity settings;

    void openSettings() {
        openRules().findViewById(R.id.buttonSettings).performClick();
        // The settings screen is launched from the scoreboard activity, so next(...) is given
        // main.
        settings = next(main, Settings_Activity.class);
    }

    <T extends View> T field(int id) {
        return settings.findViewById(id);
    }

    /** Margin fields in the order of Settings_Activity.MARGIN_KEYS: top margin first. */
    EditText margin(int index) {
        // Margin fields sit at the odd children of the layout: index 0 is child 1 and index 1 is
        // child 3, skipping the even children between them.
        return (EditText) ((LinearLayout) field(R.id.linearLayoutMargins)).getChildAt(2 * index + 1);
    }

    void select(int spinner, int position) {
        ((Spinner) field(spinner)).setSelection(position);
        // Lets the selection listener run, since changing the location reloads the fields.
        idle();
    }

    @Test
    public void savedSettingsTakeEffectOnTheScoreboard() {
        start();
        openSettings();
        ((EditText) field(R.id.editTextScoreMax)).setText("51");
        select(R.id.spinnerTableType, 2);
        ((CheckBox) field(R.id.checkBoxDisplayWhite)).setChecked(true);
        ((CheckBox) field(R.id.checkBoxLayoutRotation)).setChecked(true);
        select(R.id.spinnerProjectorLocation, 1);
        // Position 3 is stored as "4", one more than the position, and selects the
        // long_cushions_marks_4 image.
        select(R.id.spinnerCushionsMarksStyle, 3);
        margin(0).setText("20");
        field(R.id.buttonSaveSettings).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("20", prefs().getString("TOP_MARGIN_2", null));
        assertEquals("4", prefs().getString("CUSHIONS_MARKS_STYLE_2", null));
        returnToScoreboard();

        assertEquals(R.drawable.poolshotcaromsnookerwhitetable, image(view(R.id.imageview_table)));
        assertEquals(View.VISIBLE, view(R.id.imageview_long_cushions_marks).getVisibility());
        assertEquals(R.drawable.long_cushions_marks_4, image(view(R.id.imageview_long_cushions_marks)));
        assertEquals(20, ((ViewGroup.MarginLayoutParams) view(R.id.imageview_table).getLayoutParams()).topMargin);
        // The layout-rotation box turns the front layout by 180 degrees.
        assertEquals(180f, view(R.id.frontLinearLayout).getRotation(), 0);
        // The new maximum applies only to a new game, so the score reads 51 after a restart.
        openRules().findViewById(R.id.buttonRestartGame).performClick();
        assertEquals(51, score(1));
    }

    @Test
    public void switchingTheLocationShowsItsValuesAndANonNumberIsRefused() {
        // Seeds the unsuffixed location and location _3 with different margins, so switching the
        // spinner has a visible effect.
        prefs().edit().putString("TOP_MARGIN", "5").putString("TOP_MARGIN_3", "30")
                .putBoolean("DISPLAY_CUSHIONS_MARKS_3", false).apply();
        start();
        openSettings();
        assertEquals("5", margin(0).getText().toString());
        select(R.id.spinnerProjectorLocation, 2);
        assertEquals("30", margin(0).getText().toString());
        assertFalse(((CheckBox) field(R.id.checkBoxDisplayCushionsMarks)).isChecked());

        margin(1).setText("");
        ((EditText) field(R.id.editTextScoreMax)).setText("77");
        field(R.id.buttonSaveSettings).performClick();
        // The empty second margin is named in the toast as the bottom margin. Nothing is written,
        // not even the valid score maximum, and the screen stays open.
        assertEquals("Bottom margin must be a whole number", toast());
        assertFalse(settings.isFinishing());
        assertFalse(prefs().contains("SCORE_MAX"));
    }
}
