/*
 * Each test writes names, scores and settings into the preferences before start(), then plays
 * shots through the views and checks scores, labels, backgrounds and stored values. The expected
 * numbers trace the counting rules. A shot is refused when it would leave one, two or less than
 * zero, a foul adds ten, and a scratch changes what the hits are worth.
 */
package org.selvolia.poolshotcaromgame;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules and branches that the scoreboard rests on. */
public class GameRulesTest extends AppTest {

    void players(String... names) {
        for (int i = 0; i < names.length; i++) {
            // One apply per name; each writes only its own PLAYER_n key, so keys for later players
            // keep earlier values.
            prefs().edit().putString("PLAYER_" + (i + 1), names[i]).apply();
        }
    }

    @Test
    public void validCountsDownToExactlyZeroAndRefusesOneTwoOrBelowZero() {
        players("Ann", "Bob", "Cid", "Dan");
        prefs().edit().putInt("SCORE_PLAYER_1", 5).putInt("SCORE_PLAYER_2", 6).putInt("SCORE_PLAYER_3", 4)
                .putInt("SCORE_PLAYER_4", 20).apply();
        start();
        // Ann's 5 - (2 + 3) = 0 is accepted.
        shot(1, 2, 3);
        assertEquals(0, score(1));
        // Bob's 6 - 5 = 1 is refused, yet the shot is counted and logged with its 5 points.
        shot(2, 2, 3);
        assertEquals(6, score(2));
        assertEquals("Shot #1", text(SHOT[2]));
        assertTrue(prefs().getString("STORY_PLAYER_2", "").endsWith("= 5\n"));
        // Cid's 4 - 5 = -1 is refused as well.
        shot(3, 2, 3);
        assertEquals(4, score(3));
        // A one-point hit with a scratch takes Dan from 20 to 30.
        shot(4, 1, SCRATCH);
        assertEquals(30, score(4));
    }

    @Test
    public void scratchWithTwoHitsCountsTheirValueLessTen() {
        players("Ann");
        start();
        click(SHOT[1]);
        click(panel(1));
        click(panel(2));
        click(panel(SCRATCH));
        // Hits 1 + 2 = 3, less ten, show -7, and subtracting that takes Ann from 101 to 108.
        assertEquals("-7", text(R.id.buttonScore));
        assertEquals(R.drawable.cueballpocketed, image(view(R.id.imageButtonCueBall)));
        click(R.id.imageButtonValid);
        assertEquals(108, score(1));
    }

    @Test
    public void potsAndScratchesAreIgnoredOnTheBilliardsTables() {
        prefs().edit().putInt("TABLE_TYPE", 4).apply();
        players("Ann");
        start();
        click(SHOT[1]);
        click(panel(1));
        click(panel(2));
        // On table type 4 only the two taps count, 1 + 2 = 3; the long-press, the red ball and the
        // scratch change nothing, and the cue ball stays hidden.
        longClick(panel(3));
        click(R.id.imageButtonRedBall);
        click(panel(SCRATCH));
        assertEquals("3", text(R.id.buttonScore));
        assertEquals(View.INVISIBLE, view(R.id.imageButtonCueBall).getVisibility());
    }

    @Test
    public void theTurnSkipsBlankNamesAndPlayersAtZeroAndStaysWithALonePlayer() {
        players("Ann", "", "Cid", "Dan");
        // Bob's blank name and Cid's zero score both leave them out of the turn order.
        prefs().edit().putInt("SCORE_PLAYER_3", 0).apply();
        start();
        shot(1, 2, 3);
        assertEquals("Dan", text(R.id.textViewPlayer));

        prefs().edit().putString("PLAYER_1", "").putString("PLAYER_4", "").apply();
        players("Ann");
        // The activity is destroyed before start() so a fresh one reads the edited names; only Ann
        // and Cid, who is at zero, keep a name.
        controller.pause().stop().destroy();
        start();
        shot(1, 2, 3);
        assertEquals("Ann", text(R.id.textViewPlayer));
        assertEquals("Shot #3", text(SHOT[1]));
        assertEquals(View.VISIBLE, view(R.id.linearLayoutScoring).getVisibility());
    }

    @Test
    public void tiesShareARankAndPlayersAtZeroRankByFewestShots() {
        players("Ann", "Bob", "Cid", "Dan");
        // Ann and Bob tie at 40. Cid and Dan both finished at zero, Dan in 7 shots and Cid in 9,
        // so Dan ranks ahead.
        prefs().edit().putInt("SCORE_PLAYER_1", 40).putInt("SHOT_PLAYER_1", 4).putInt("SCORE_PLAYER_2", 40).putInt("SHOT_PLAYER_2", 5)
                .putInt("SCORE_PLAYER_3", 0).putInt("SHOT_PLAYER_3", 9).putInt("SCORE_PLAYER_4", 0).putInt("SHOT_PLAYER_4", 7).apply();
        start();
        assertEquals(R.drawable.custom_btn_lightblue, background(view(SCORE[3])));
        assertEquals(R.drawable.custom_btn_lightblue, background(view(SCORE[4])));
        assertEquals(R.drawable.custom_btn_yellow, background(view(SCORE[1])));
        assertEquals(R.drawable.custom_btn_yellow, background(view(SCORE[2])));
        // Among players at zero, the fewest shots get light blue and the next get light green.
        assertEquals(R.drawable.custom_btn_lightblue, background(view(NAME[4])));
        assertEquals(R.drawable.custom_btn_lightgreen, background(view(NAME[3])));
        assertEquals(R.drawable.custom_btn_verylightgrey, background(view(NAME[1])));
    }

    @Test
    public void undoingAFoulTakesItsTenBackAndAShotInProgressIsNotUndone() {
        players("Ann");
        start();
        click(SHOT[1]);
        // The foul adds ten, taking Ann from 101 to 111.
        click(R.id.imageButtonFailed);
        assertEquals(111, score(1));
        // A panel tap leaves a shot in progress, and while it is open Clear last shot refuses.
        click(panel(1));
        click(SCORE[1]);
        AlertDialog log = dialog();
        log.findViewById(R.id.buttonClearLastShot).performClick();
        assertEquals("No shot to clear", toast());
        assertEquals(111, score(1));

        log.dismiss();
        // After the long-press on the Score button and a new Shot tap, Clear last shot removes the
        // foul: 111 goes back to 101 and the shot count to 0.
        longClick(R.id.buttonScore);
        click(SHOT[1]);
        click(SCORE[1]);
        dialog().findViewById(R.id.buttonClearLastShot).performClick();
        assertEquals(101, score(1));
        assertEquals("Shot #0", text(SHOT[1]));
    }

    @Test
    public void theTableCannotChangeOnceTheGameHasStarted() {
        players("Ann");
        start();
        shot(1, 1, 2);
        // A long-press on the table area is refused once a shot has been played, and TABLE_ID
        // keeps 0.
        longClick(R.id.frontLinearLayout);
        assertEquals("You can change the table type only when the game has not started.", toast());
        assertEquals(R.drawable.poolshotcaromtable, image(view(R.id.imageview_table)));
        assertEquals(0, prefs().getInt("TABLE_ID", -1));
    }

    @Test
    public void theMarksFollowTheLocationsDisplaySettingsAndTableSevenUsesStyleFive() {
        // The stored style 2 is not what shows, since the long marks image is style 5. With
        // DISPLAY_CUSHIONS_MARKS off, the marks stay hidden while the mask shows.
        prefs().edit().putInt("TABLE_TYPE", 4).putBoolean("DISPLAY_WHITE", true).putString("CUSHIONS_MARKS_STYLE_1", "2")
                .putBoolean("DISPLAY_CUSHIONS_MARKS", false).apply();
        start();
        assertEquals(View.VISIBLE, view(R.id.imageview_cushions_mask).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.imageview_long_cushions_marks).getVisibility());
        assertEquals(R.drawable.long_cushions_marks_5, image(view(R.id.imageview_long_cushions_marks)));

        // Marks on with margin adjustment off hides the mask and the short marks once the
        // scoreboard resumes.
        prefs().edit().putBoolean("DISPLAY_CUSHIONS_MARKS", true).putBoolean("ENABLE_MARKS_MARGINS_ADJUSTMENT", false).apply();
        returnToScoreboard();
        assertEquals(View.INVISIBLE, view(R.id.imageview_cushions_mask).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.imageview_short_cushions_marks).getVisibility());
    }
}
