/*
 * Drives the scoreboard activity through the helpers inherited from AppTest, seeding or reading
 * shared preferences to check what the screen shows and what it saves. Each test begins with
 * start(), then taps names, shot buttons, table panels and score buttons in the order a game
 * would, and asserts on views, preferences, toasts and dialogs. In a fresh game scores start at
 * 101. A validated shot subtracts its points and a foul adds ten. Tests that reopen the app tear
 * the activity down through controller first, so the second start() can rely only on what was
 * stored.
 */
package org.selvolia.poolshotcaromgame;

import android.Manifest;
import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scoreboard. */
public class ScoreboardTest extends AppTest {

    @Test
    public void startShowsFullScreenScoreboardWithSavedGameRankedAndAsksForStorage() {
        // Seeds a saved two-player game before start(), so the scoreboard must load names, shot
        // counts and scores from preferences rather than begin fresh.
        prefs().edit().putString("PLAYER_1", "Ann").putInt("SHOT_PLAYER_1", 3).putInt("SCORE_PLAYER_1", 50)
                .putString("PLAYER_2", "Bob").putInt("SHOT_PLAYER_2", 2).putInt("SCORE_PLAYER_2", 70).apply();
        start();

        // Full-screen is checked as a bit test on the window flags, since other flags may be set
        // alongside it.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Besides the fixed controls, this checks a third name slot and the fourth shot and score
        // slots, seats with no saved player, so all seats are laid out even when only two are
        // seeded.
        for (int id : new int[]{R.id.buttonTitle, R.id.buttonScore, R.id.imageButtonValid, R.id.imageButtonFailed, R.id.imageview_table,
                NAME[3], SHOT[4], SCORE[4]}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        assertEquals(R.drawable.poolshotcaromtable, image(view(R.id.imageview_table)));
        assertEquals("Ann", text(NAME[1]));
        assertEquals("Shot #3", text(SHOT[1]));
        assertEquals(50, score(1));
        // Ann's 50 is lower than Bob's 70 and gets lightblue, the colour for the lowest score;
        // Bob, second, gets lightgreen.
        assertEquals(R.drawable.custom_btn_lightblue, background(view(SCORE[1])));
        assertEquals(R.drawable.custom_btn_lightgreen, background(view(SCORE[2])));
        // The storage request is made during start() itself, before any backup is tried.
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(view(R.id.buttonTitle).isFocused());
    }

    @Test
    public void namesAreStoredOnDoneAndABlankedNameRefreshesTheSavedGame() {
        start();
        name(1, "Ann");
        name(2, "Bob");
        assertEquals("Ann", prefs().getString("PLAYER_1", null));
        assertEquals("Bob", prefs().getString("PLAYER_2", null));

        ((TextView) view(NAME[2])).setText(" ");
        // A blank name is written back trimmed to an empty string as soon as the text changes,
        // with no done action needed.
        assertEquals("", prefs().getString("PLAYER_2", null));
    }

    @Test
    public void aShotIsScoredLoggedSavedAndTheTurnHandedOn() {
        start();
        name(1, "Ann");
        name(2, "Bob");
        // Tapping a player's shot button opens the scoring panel for that player.
        click(SHOT[1]);
        assertEquals(View.VISIBLE, view(R.id.linearLayoutScoring1).getVisibility());
        assertEquals("Ann", text(R.id.textViewPlayer));

        // Running total after each tap: the first panel gives 0 and the third panel 4; then a long
        // press on panel 2 and the red ball bring it to 7. The log keeps that order as Hit-1 Hit-3
        // Pot-2 Pot-1.
        click(panel(1));
        assertEquals("0", text(R.id.buttonScore));
        click(panel(3));
        assertEquals("4", text(R.id.buttonScore));
        longClick(panel(2));
        click(R.id.imageButtonRedBall);
        assertEquals("7", text(R.id.buttonScore));
        assertEquals(R.drawable.redballpocketed, image(view(R.id.imageButtonRedBall)));
        // Validating subtracts the shot, 101 - 7 = 94, and the turn passes to the next named
        // player.
        click(R.id.imageButtonValid);

        assertEquals(94, score(1));
        assertEquals("Shot #1", text(SHOT[1]));
        assertEquals(94, prefs().getInt("SCORE_PLAYER_1", 0));
        assertEquals("Shot #1 : Hit-1 Hit-3 Pot-2 Pot-1  = 7\n", prefs().getString("STORY_PLAYER_1", null));
        assertEquals("Bob", text(R.id.textViewPlayer));
        assertEquals("Shot #1", text(SHOT[2]));
    }

    @Test
    public void aFoulAddsTenIsLoggedAndHandsTheTurnOn() {
        start();
        name(1, "Ann");
        name(2, "Bob");
        click(SHOT[1]);
        click(panel(5));
        click(R.id.imageButtonFailed);

        // A foul raises the score by ten, 101 + 10 = 111, while the log line writes it as -10; the
        // panel-5 hit before it adds nothing.
        assertEquals(111, score(1));
        assertEquals("Shot #1", text(SHOT[1]));
        click(SCORE[1]);
        assertTrue(logText().contains("Shot #1 : Hit-5 Foul  = -10"));
        assertEquals("Bob", text(R.id.textViewPlayer));
    }

    @Test
    public void aSecondTapDropsTheShotAndALongPressOnScoreRestartsIt() {
        start();
        name(1, "Ann");
        click(SHOT[1]);
        click(panel(1));
        click(panel(3));
        // A long press on the running total clears the shot in progress but keeps the same player
        // selected, so later taps count again from 0.
        longClick(R.id.buttonScore);
        assertEquals("0", text(R.id.buttonScore));
        assertEquals("Ann", text(R.id.textViewPlayer));
        click(panel(5));
        click(panel(2));
        assertEquals("7", text(R.id.buttonScore));

        // A second tap on the same player's shot button drops the shot: the panel hides, no shot
        // is counted and the score stays 101.
        click(SHOT[1]);
        assertEquals(View.INVISIBLE, view(R.id.linearLayoutScoring).getVisibility());
        assertEquals("", text(R.id.textViewPlayer));
        assertEquals("Shot #0", text(SHOT[1]));
        assertEquals(101, score(1));
    }

    @Test
    public void aPlayerAtTheShotLimitCannotBeSelected() {
        // With the limit at 1, one completed shot is enough for player 1 to refuse a new one.
        prefs().edit().putInt("NBSHOTS_MAX", 1).apply();
        start();
        name(1, "Ann");
        shot(1, 2, 3);
        click(SHOT[1]);

        assertEquals("Player 1 - Maximum number of shots reached", toast());
        assertEquals(View.INVISIBLE, view(R.id.linearLayoutScoring).getVisibility());
        assertEquals("Shot #1", text(SHOT[1]));
    }

    @Test
    public void scoresAreColouredByRankLowestRemainingFirst() {
        start();
        name(1, "Ann");
        name(2, "Bob");
        name(3, "Cid");
        shot(1, 2, 3);
        shot(2, 1, 2);
        shot(3, 3, 5);

        // Lightblue marks the lowest score, lightgreen the next and yellow the third. Player 1 at
        // 101 - 5 = 96 ranks above player 2 at 101 - 3 = 98, so player 3 must rank lowest. Seat 4
        // has no player and stays very light grey.
        assertEquals(R.drawable.custom_btn_lightgreen, background(view(SCORE[1])));
        assertEquals(R.drawable.custom_btn_yellow, background(view(SCORE[2])));
        assertEquals(R.drawable.custom_btn_lightblue, background(view(SCORE[3])));
        assertEquals(R.drawable.custom_btn_verylightgrey, background(view(SCORE[4])));
    }

    @Test
    public void aTapOnAScoreOpensTheLogAndClearLastShotUndoesIt() {
        start();
        name(1, "Ann");
        name(2, "Bob");
        shot(1, 2, 3);
        shot(2, 1, 2);
        click(SCORE[1]);

        AlertDialog log = dialog();
        assertEquals("Player #1 Shots", ((TextView) log.findViewById(R.id.textViewTitle)).getText().toString());
        // The header is built from the saved state: 1 shot of the default limit 50, 96 left of
        // 101, and an average of (101 - 96) / 1 = 5.0 points per shot.
        assertEquals("Player : Ann\nShots : 1 / 50\nScore : 96 / 101\nAverage : 5.0\n\nShot #1 : Hit-2 Hit-3  = 5\n", logText());

        // Clearing restores the score, shot count and story, both on screen and in preferences.
        log.findViewById(R.id.buttonClearLastShot).performClick();
        assertEquals(101, score(1));
        assertEquals("Shot #0", text(SHOT[1]));
        assertFalse(logText().contains("Shot #1"));
        assertEquals(101, prefs().getInt("SCORE_PLAYER_1", 0));
        assertEquals(0, prefs().getInt("SHOT_PLAYER_1", -1));
        assertEquals("", prefs().getString("STORY_PLAYER_1", null));

        // With no shots left, a second clear only shows a toast.
        log.findViewById(R.id.buttonClearLastShot).performClick();
        assertEquals("No shot to clear", toast());
    }

    @Test
    public void aLongPressOnTheTableCyclesTheEightTablesBeforeTheGame() {
        start();
        int[] tables = {R.drawable.poolshotcaromustable, R.drawable.poolshotcaromsnookertable, R.drawable.poolshotcarombilliardstable,
                R.drawable.poolshotcaromwhitetable, R.drawable.poolshotcaromuswhitetable, R.drawable.poolshotcaromsnookerwhitetable,
                R.drawable.poolshotcarombilliardswhitetable, R.drawable.poolshotcaromtable};
        // Each long press steps TABLE_ID by one modulo 8 and TABLE_TYPE through 1 to 4. For i = 3
        // the id is 4 and the type wraps to 1 as the white variants begin; i = 7 brings id 0 and
        // the first table back.
        for (int i = 0; i < tables.length; i++) {
            longClick(R.id.frontLinearLayout);
            assertEquals(tables[i], image(view(R.id.imageview_table)));
            assertEquals((i + 1) % 8, prefs().getInt("TABLE_ID", -1));
            assertEquals((i + 1) % 4 + 1, prefs().getInt("TABLE_TYPE", -1));
            if (i == 0) {
                // On the first table after the default, the red ball button shows the ball1 image
                // instead.
                assertEquals(R.drawable.ball1, image(view(R.id.imageButtonRedBall)));
            }
        }
    }

    @Test
    public void resettingTheSettingsPutsTheTableBackToTheFirst() {
        start();
        longClick(R.id.frontLinearLayout);
        // Called directly on the activity after one long press, so it must take TABLE_ID from 1
        // back to 0 and reload the table image at once.
        main.resetPreferencesSettings();
        assertEquals(R.drawable.poolshotcaromtable, image(view(R.id.imageview_table)));
        assertEquals(0, prefs().getInt("TABLE_ID", -1));
    }

    @Test
    public void aLongPressOnTheTitleClosesTheApp() {
        start();
        longClick(R.id.buttonTitle);
        // The activity is finishing right after the long press, with no confirmation in between.
        assertTrue(main.isFinishing());
    }

    @Test
    public void closingAndReopeningRestoresTheGame() {
        start();
        longClick(R.id.frontLinearLayout);
        name(1, "Ann");
        name(2, "Bob");
        shot(1, 1, 2);
        // Tearing the activity down means the next start() builds a new activity that can rely
        // only on what was stored.
        controller.pause().stop().destroy();

        start();
        assertEquals("Ann", text(NAME[1]));
        assertEquals("Bob", text(NAME[2]));
        assertEquals("Shot #1", text(SHOT[1]));
        assertEquals(98, score(1));
        // The table chosen before closing, the US table after one long press, is restored too.
        assertEquals(R.drawable.poolshotcaromustable, image(view(R.id.imageview_table)));
        click(SCORE[1]);
        // The story survives the restart and matches the score: 101 - 3 = 98.
        assertTrue(logText().endsWith("Shot #1 : Hit-1 Hit-2  = 3\n"));
    }

    /**
     * Reads the log text of the dialog opened most recently, so callers tap a score first.
     */
    String logText() {
        return ((TextView) dialog().findViewById(R.id.textViewLog)).getText().toString();
    }
}
