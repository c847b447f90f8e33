/*
 * Checks the storage permission request made when the scoreboard starts, the toast for each
 * answer, and the database backup run from the update button in the rules dialog. STORAGE and
 * backupFolder are shared with ScoresTest, which grants the same permissions and looks in the same
 * folder. Tests that need the backup grant both permissions before start(). The backup file is
 * then opened with SQLite to read the saved row back.
 */
package org.selvolia.poolshotcaromgame;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The storage permission and the backup from the scoreboard. */
public class StorageTest extends AppTest {

    /**
     * Read and write together, granted as a pair by tests that reach the backup folder.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static File backupFolder() {
        // A fixed subfolder of the public Documents directory, where the backup files are
        // expected.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "SelvoLiaCaromGame/Database");
    }

    @Test
    public void storagePermissionIsAskedAtStartAndBothAnswersAreTold() {
        start();
        // The start-up request uses code 1, which the results below repeat.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);

        // Results are fed straight to the activity, and a grant and a refusal each produce their
        // own toast.
        main.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Thanks for granting", toast());
        main.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("WRITE_EXTERNAL_STORAGE = PERMISSION_NON_GRANTED", toast());
    }

    @Test
    public void theUpdateButtonBacksUpTheDatabaseThenOpensTheDownload() {
        shadowOf(app).grantPermissions(STORAGE);
        start();
        name(1, "Ann");
        longClick(SCORE[1]);
        // Saves one game so the backup has exactly one row to check.
        next(main, ScoresActivity.class).findViewById(R.id.buttonSaveScore).performClick();

        openRules().findViewById(R.id.imageButtonUpdate).performClick();
        idle();
        // The download address is offered before the confirmation, and the backup runs only after
        // yes.
        assertEquals("http://www.app-host.example/android/pcg.apk", chosenAddress(main));
        yes(dialog());

        File backup = new File(backupFolder(), "poolshotcaromgame.db");
        // Opened read-only straight from the backup file, apart from the app's own database
        // helper.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor games = db.rawQuery("SELECT player1 FROM scores", null)) {
            assertTrue(games.moveToFirst());
            assertEquals("Ann", games.getString(0));
            assertEquals(1, games.getCount());
        } finally {
            db.close();
        }
    }

    @Test
    public void withoutPermissionTheBackupSaysSoAndAsksAgain() {
        start();
        // Kept for an identity check: a different request object shows the backup asked again.
        Object askedAtStart = shadowOf(main).getLastRequestedPermission();
        openRules().findViewById(R.id.imageButtonUpdate).performClick();
        idle();

        assertTrue(ShadowToast.showedToast("Permission missing for BackupDatabase"));
        assertNotSame(askedAtStart, shadowOf(main).getLastRequestedPermission());
        // Without permission no backup folder is created.
        assertFalse(backupFolder().exists());
    }
}
