/*
 * Seeds projector settings in the preferences, starts the scoreboard and checks the images,
 * visibility, margins and rotation that MainActivity applies from them.
 */
package org.selvolia.poolshotcaromgame;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The projector display. */
public class ProjectorTest extends AppTest {

    static ViewGroup.MarginLayoutParams margins(View view) {
        // Throws ClassCastException if the view's layout parameters carry no margins.
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    @Test
    public void aWhiteTableShowsTheMarksAndMarginsOfTheActiveLocation() {
        // The per-location keys end in _2 to match the active location.
        prefs().edit().putInt("TABLE_TYPE", 3).putBoolean("DISPLAY_WHITE", true)
                .putString("PROJECTOR_LOCATION_ACTIVE", "Location #2").putString("CUSHIONS_MARKS_STYLE_2", "3")
                .putString("TOP_MARGIN_2", "12").putString("LEFT_MARGIN_2", "7")
                .putString("LONG_CUSHIONS_MARKS_TOP_MARGIN_2", "4").putString("SHORT_CUSHIONS_MARKS_LEFT_MARGIN_2", "9").apply();
        start();

        // Although "Location #2" was stored, the active location reads back as "Table #2" after
        // start.
        assertEquals("Table #2", prefs().getString("PROJECTOR_LOCATION_ACTIVE", null));
        assertEquals(R.drawable.poolshotcaromsnookerwhitetable, image(view(R.id.imageview_table)));
        for (int id : new int[]{R.id.imageview_cushions_mask, R.id.imageview_long_cushions_marks, R.id.imageview_short_cushions_marks}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        assertEquals(R.drawable.long_cushions_marks_3, image(view(R.id.imageview_long_cushions_marks)));
        assertEquals(R.drawable.short_cushions_marks_3, image(view(R.id.imageview_short_cushions_marks)));
        // The table margins of 12 and 7 go to the table, the mask and the front layout alike. The
        // marks take their own values instead: 4 on the long marks' top and 9 on the short marks'
        // left.
        for (int id : new int[]{R.id.imageview_table, R.id.imageview_cushions_mask, R.id.frontLinearLayout}) {
            assertEquals(12, margins(view(id)).topMargin);
            assertEquals(7, margins(view(id)).leftMargin);
        }
        assertEquals(4, margins(view(R.id.imageview_long_cushions_marks)).topMargin);
        assertEquals(9, margins(view(R.id.imageview_short_cushions_marks)).leftMargin);
    }

    @Test
    public void layoutRotationTurnsTheTableButtonsDialogsAndScores() {
        prefs().edit().putBoolean("LAYOUT_ROTATION", true).apply();
        start();
        assertEquals(180f, view(R.id.imageview_table).getRotation(), 0);
        assertEquals(180f, view(R.id.frontLinearLayout).getRotation(), 0);

        // The dialog's content is turned through one of its parents, which is why rotationAbove
        // searches upward.
        assertEquals(180f, rotationAbove(openRules().findViewById(R.id.textViewVersion)), 0);
        dialog().dismiss();
        click(SCORE[1]);
        assertEquals(180f, rotationAbove(dialog().findViewById(R.id.textViewLog)), 0);

        longClick(SCORE[1]);
        assertEquals(180f, next(main, ScoresActivity.class).findViewById(R.id.mainLinearLayout).getRotation(), 0);
    }

    /** The rotation of the first view at or above this one that is turned. */
    static float rotationAbove(View view) {
        // Climbs until a view has a rotation or the parent is not a View, which is the top of the
        // hierarchy, so an unturned tree returns 0.
        while (view.getRotation() == 0 && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view.getRotation();
    }
}
