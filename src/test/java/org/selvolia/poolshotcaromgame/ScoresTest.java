/*
 * Drives the saved-games screen, reached by a long press on a score, through save, search, select,
 * delete and the database menu. The scores field holds the current ScoresActivity. It must be
 * replaced through next(...) whenever the screen finishes and restarts, as it does after a save, a
 * delete or a clear. The helpers read the search field, the list rows and the action bar title,
 * whose count tracks the rows shown. Backup tests grant storage first and check files in the
 * folder defined by StorageTest.
 */
package org.selvolia.poolshotcaromgame;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The saved games. */
public class ScoresTest extends AppTest {

    /**
     * The screen under test; it goes stale once it finishes, so each relaunch reassigns it.
     */
    ScoresActivity scores;

    /** Opens the saved games with a long press on a score, as the scoreboard does. */
    ScoresActivity openScores() {
        longClick(SCORE[1]);
        scores = next(main, ScoresActivity.class);
        return scores;
    }

    /** Saves the current game under this name; the screen comes back with its list. */
    void save(String name) {
        type(name);
        // Saving closes this instance and opens a fresh one with the updated list, hence the
        // finish check and the reassignment.
        scores.findViewById(R.id.buttonSaveScore).performClick();
        assertTrue(scores.isFinishing());
        scores = next(scores, ScoresActivity.class);
    }

    void type(String text) {
        ((TextView) scores.findViewById(R.id.editTextSearchScore)).setText(text);
        // Lets pending work run so the field's listeners, such as the one that enables the save
        // button, see the new text before the test reads it.
        idle();
    }

    String field() {
        return ((TextView) scores.findViewById(R.id.editTextSearchScore)).getText().toString();
    }

    ListView list() {
        return scores.findViewById(R.id.scoresListView);
    }

    String row(int position) {
        // Reads a row's own view, so it only works for rows the list has laid out as children.
        return list().getChildAt(position).<TextView>findViewById(R.id.scoreTextView).getText().toString();
    }

    void tapRow(int position) {
        // Goes through the list's item click path, as a real tap would, then lets the result
        // settle.
        shadowOf(list()).performItemClick(position);
        idle();
    }

    String title() {
        return scores.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void theListShowsEverySavedGameAndTheirCount() {
        start();
        openScores();
        // The title carries the row count, and an empty table also raises a toast.
        assertEquals("Scores Management (0)", title());
        assertEquals("No Score found", toast());

        save("First game");
        save("Second game");
        assertEquals("Scores Management (2)", title());
        assertEquals(2, list().getCount());
        // Rows keep save order: the second save sits at position 1.
        assertEquals("Second game", row(1));
    }

    @Test
    public void saveStoresTheCurrentGameUnderTheNameInTheField() {
        start();
        name(1, "Ann");
        shot(1, 2, 3);
        openScores();
        // The field is prefilled with today's date in MM.dd.yyyy, then player 1's name and current
        // score, 101 - 5 = 96.
        assertEquals(new SimpleDateFormat("MM.dd.yyyy").format(new Date()) + " - Ann 96", field());

        type("");
        // An empty name disables saving.
        assertFalse(scores.findViewById(R.id.buttonSaveScore).isEnabled());
        type("Ann's game");
        // An apostrophe typed into the field turns into a space at once, and the name is stored in
        // that form.
        assertEquals("Ann s game", field());
        assertTrue(scores.findViewById(R.id.buttonSaveScore).isEnabled());
        save("Ann's game");

        assertEquals("Ann s game", row(0));
        // The database row keeps each player's name and score in columns, with the score read back
        // as the string 96.
        assertEquals("Ann", new My_SQLite_Tools(app).getAllScores().get(0).get("player1"));
        assertEquals("96", new My_SQLite_Tools(app).getAllScores().get(0).get("scoreplayer1"));
    }

    @Test
    public void searchListsTheGamesWhoseNameContainsTheText() {
        start();
        openScores();
        save("Monday final");
        save("Tuesday");
        // Search matches anywhere in the name: "day f" is inside "Monday final" but not inside
        // "Tuesday".
        type("day f");
        scores.findViewById(R.id.buttonSearchScore).performClick();
        idle();

        // After a search the title switches from the management wording to the result count.
        assertEquals("List of Scores (1)", title());
        assertEquals(1, list().getCount());
        assertEquals("Monday final", row(0));
    }

    @Test
    public void aSelectedGameIsShownByTheScoreboardOnReturn() {
        start();
        longClick(R.id.frontLinearLayout);
        name(1, "Ann");
        shot(1, 2, 3);
        openScores();
        save("US game");

        // Restarting resets the score to 101, and another long press moves the table from US to
        // snooker, so the later asserts can tell the saved game apart.
        openRules().findViewById(R.id.buttonRestartGame).performClick();
        longClick(R.id.frontLinearLayout);
        assertEquals(101, score(1));
        assertEquals(R.drawable.poolshotcaromsnookertable, image(view(R.id.imageview_table)));

        openScores();
        // Tapping a row copies its name into the field.
        tapRow(0);
        assertEquals("US game", field());
        scores.findViewById(R.id.buttonSelectScore).performClick();
        assertTrue(scores.isFinishing());
        // On return the scoreboard loads the selected game's score, shot count and table.
        returnToScoreboard();

        assertEquals(96, score(1));
        assertEquals("Shot #1", text(SHOT[1]));
        assertEquals(R.drawable.poolshotcaromustable, image(view(R.id.imageview_table)));
    }

    @Test
    public void aTappedGameIsDeletedAfterYes() {
        start();
        openScores();
        save("Old game");
        tapRow(0);
        scores.findViewById(R.id.buttonDeleteScore).performClick();
        idle();
        // Delete waits for the confirmation; only after yes does the screen restart with the row
        // gone.
        yes(dialog());

        scores = next(scores, ScoresActivity.class);
        assertEquals("Scores Management (0)", title());
        assertEquals("No Score found", toast());
    }

    @Test
    public void theMenuBacksUpRestoresAndClearsTheDatabase() {
        // Storage is granted before start so the start-up request and the menu actions both see
        // it.
        shadowOf(app).grantPermissions(StorageTest.STORAGE);
        start();
        openScores();
        save("Kept game");
        File folder = StorageTest.backupFolder();

        shadowOf(scores).clickMenuItem(R.id.toolbar_scores_backup_database);
        yes(dialog());
        // Backup copies the database under its own file name into the backup folder.
        assertTrue(new File(folder, "poolshotcaromgame.db").exists());

        tapRow(0);
        scores.findViewById(R.id.buttonDeleteScore).performClick();
        idle();
        yes(dialog());
        scores = next(scores, ScoresActivity.class);
        assertEquals("Scores Management (0)", title());
        // Restore brings back the deleted game and also leaves the database it replaced beside it,
        // prefixed with old_.
        shadowOf(scores).clickMenuItem(R.id.toolbar_scores_restore_database);
        yes(dialog());
        assertTrue(new File(folder, "old_poolshotcaromgame.db").exists());
        assertEquals("Scores Management (1)", title());
        assertEquals("Kept game", row(0));

        shadowOf(scores).clickMenuItem(R.id.toolbar_scores_clear_database);
        yes(dialog());
        // Clearing also writes a copy whose name is prefixed by today's date in yyyy_MM_dd.
        assertTrue(new File(folder, new SimpleDateFormat("yyyy_MM_dd").format(new Date()) + "_poolshotcaromgame.db").exists());
        scores = next(scores, ScoresActivity.class);
        assertEquals("Scores Management (0)", title());
    }

    @Test
    public void theMenuShowsHelpAndCloses() {
        start();
        openScores();
        shadowOf(scores).clickMenuItem(R.id.toolbar_scores_help);
        AlertDialog help = dialog();
        assertEquals("You can search, list, delete, select or save Scores.", shadowOf(help).getMessage().toString());
        shadowOf(scores).clickMenuItem(R.id.toolbar_scores_close);
        // Close from the menu finishes the screen directly.
        assertTrue(scores.isFinishing());
    }

    @Test
    public void restoreWithoutABackupFolderSaysSo() {
        shadowOf(app).grantPermissions(StorageTest.STORAGE);
        start();
        openScores();
        shadowOf(scores).clickMenuItem(R.id.toolbar_scores_restore_database);
        // When the backup folder is absent, restore names its full path in the toast.
        assertEquals("Directory " + StorageTest.backupFolder().getAbsolutePath() + " does not exist", toast());
    }

    @Test
    public void anEmptySearchResultSaysNoScoreFound() {
        start();
        openScores();
        save("Monday");
        type("Friday");
        scores.findViewById(R.id.buttonSearchScore).performClick();
        assertEquals("List of Scores (0)", title());
        assertEquals("No Score found", toast());
        // An empty result leaves the list with no adapter at all rather than an empty one.
        assertEquals(null, list().getAdapter());
    }
}
