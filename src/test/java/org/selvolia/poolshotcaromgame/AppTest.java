/*
 * Base for the scoreboard tests. Subclasses seed preferences with prefs(), call start() to launch
 * MainActivity, drive it with click, name and shot, and read results with text, score and the
 * drawable helpers. Each action runs the main looper to idle before returning, so work the app
 * posts has finished when a test asserts. Dialogs, toasts and started activities are read through
 * Robolectric's shadows.
 */
package org.selvolia.poolshotcaromgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does and plays it through its views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class AppTest {

    /**
     * Indexed by player number 1 to 4; slot 0 is unused, so NAME[player] needs no offset.
     */
    static final int[] NAME = {0, R.id.editTextPlayer1, R.id.editTextPlayer2, R.id.editTextPlayer3, R.id.editTextPlayer4};
    static final int[] SHOT = {0, R.id.buttonShotPlayer1, R.id.buttonShotPlayer2, R.id.buttonShotPlayer3, R.id.buttonShotPlayer4};
    static final int[] SCORE = {0, R.id.buttonScorePlayer1, R.id.buttonScorePlayer2, R.id.buttonScorePlayer3, R.id.buttonScorePlayer4};
    /**
     * Passed to panel(), where 0 falls to the default case and picks the scratch panel.
     */
    static final int SCRATCH = 0;

    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> controller;
    MainActivity main;

    SharedPreferences prefs() {
        // The same file name that Settings_Activity writes, so values put here before start() are
        // the ones the app reads.
        return app.getSharedPreferences("APP_PREFERENCES_SETTINGS", Context.MODE_PRIVATE);
    }

    /** Starts the launcher activity of the manifest. */
    MainActivity start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails the test if the manifest's launcher is anything other than MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup drives create, start and resume so the views are ready; controller is kept for
        // later lifecycle calls.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        main = controller.get();
        idle();
        return main;
    }

    /** Leaves the scoreboard for another screen and comes back to it. */
    void returnToScoreboard() {
        // Runs onPause and then onResume on the same instance, so whatever MainActivity does on
        // resume runs again with the current preferences.
        controller.pause().resume();
        idle();
    }

    static void idle() {
        // Robolectric's paused looper runs posted tasks only when told to; this runs every task
        // that is due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    void longClick(int id) {
        view(id).performLongClick();
        idle();
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    int score(int player) {
        // Throws NumberFormatException if the score button shows anything but a whole number.
        return Integer.parseInt(text(SCORE[player]));
    }

    /** Types a player's name and presses Done. */
    void name(int player, String name) {
        EditText field = view(NAME[player]);
        // Focus first, then the text, then the Done action, in the order a user typing the name
        // would cause.
        field.requestFocus();
        field.setText(name);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    static int panel(int points) {
        // Points 4 and any other value fall to the scratch panel.
        switch (points) {
            case 1:
                return R.id.linearLayoutScoring1;
            case 2:
                return R.id.linearLayoutScoring2;
            case 3:
                return R.id.linearLayoutScoring3;
            case 5:
                return R.id.linearLayoutScoring5;
            default:
                return R.id.linearLayoutScoringScratch;
        }
    }

    /** Selects the player unless the turn is already there, taps the panels, then Valid. */
    void shot(int player, int... panels) {
        // Whose turn it is gets judged by comparing the current player label with the text of that
        // player's name field.
        if (!text(R.id.textViewPlayer).equals(text(NAME[player]))) {
            click(SHOT[player]);
        }
        for (int points : panels) {
            click(panel(points));
        }
        click(R.id.imageButtonValid);
    }

    /** Opens the rules dialog with a tap on the title. */
    AlertDialog openRules() {
        click(R.id.buttonTitle);
        return dialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    static void yes(AlertDialog dialog) {
        answer(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    static int drawable(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static int image(View imageView) {
        return drawable(((ImageView) imageView).getDrawable());
    }

    static int background(View view) {
        return drawable(view.getBackground());
    }

    /** Builds and shows the activity that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so successive calls check the
        // started activities in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The address that a browser chooser started by the activity opens. */
    static String chosenAddress(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the view intent in EXTRA_INTENT, and that intent's data string is
        // the address.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
    }
}
