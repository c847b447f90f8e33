/*
 * Opens the rules dialog from the scoreboard title and checks its texts, logo, buttons and links.
 * Buttons that open a screen leave the dialog showing, so one dialog serves several taps while
 * next() consumes each started activity in turn. Restart and the links are played through the same
 * dialog.
 */
package org.selvolia.poolshotcaromgame;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules dialog and its buttons. */
public class RulesDialogTest extends AppTest {

    /**
     * Like AppTest.click, but for a view inside the dialog, which main.findViewById cannot reach.
     */
    void tap(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void theTitleOpensTheRulesWithVersionLogoAndWorkingButtons() {
        start();
        AlertDialog rules = openRules();
        assertTrue(rules.isShowing());
        assertTrue(((TextView) rules.findViewById(R.id.textViewRules)).getText().toString().startsWith("Rules of the SelvoLia Carom Game :"));
        assertEquals("Version 2023.08.06", ((TextView) rules.findViewById(R.id.textViewVersion)).getText().toString());
        assertEquals(R.drawable.ic_selvolia, image(rules.findViewById(R.id.imageViewLogo)));

        // Each screen button starts its activity; next() builds it and removes its intent, so the
        // following check sees only the next one started.
        tap(rules, R.id.buttonHelp);
        next(main, HelpActivity.class);
        tap(rules, R.id.buttonSettings);
        next(main, Settings_Activity.class);
        // The image button and the text button both open the settings.
        tap(rules, R.id.imageButtonSettings);
        next(main, Settings_Activity.class);
        tap(rules, R.id.buttonScores);
        next(main, ScoresActivity.class);
        // Dismiss closes the dialog, so a second one is opened to check OK.
        tap(rules, R.id.buttonDismiss);
        assertFalse(rules.isShowing());

        rules = openRules();
        tap(rules, R.id.imageButtonOK);
        assertFalse(rules.isShowing());
    }

    @Test
    public void restartGameClearsScoresAndRanking() {
        start();
        // The names are typed through the fields so both players are in play before the shots.
        name(1, "Ann");
        name(2, "Bob");
        // Ann scores 5 and Bob 3, so both have left 101 before the restart.
        shot(1, 2, 3);
        shot(2, 1, 2);
        tap(openRules(), R.id.buttonRestartGame);

        // Restart closes the dialog and resets each score, shot count and rank background.
        assertFalse(dialog().isShowing());
        assertEquals(101, score(1));
        assertEquals("Shot #0", text(SHOT[1]));
        assertEquals(R.drawable.custom_btn_verylightgrey, background(view(SCORE[1])));
        assertEquals(R.drawable.custom_btn_verylightgrey, background(view(SCORE[2])));
    }

    @Test
    public void eachLinkOpensItsAddressThroughABrowserChooser() {
        start();
        AlertDialog rules = openRules();
        // Each row pairs a view id with the address its tap must open.
        Object[][] links = {
                {R.id.imageButtonPVSFile, "http://www.cueworks.example/pvs/videoprojecteurbillard.pdf"},
                {R.id.imageButtonWeblink, "http://www.cueworks.example"},
                {R.id.imageButtonFacebook, "https://www.facebook.com/cueworks.example/"},
                {R.id.imageButtonYoutube, "https://www.youtube.com/user/CueWorksSoftware"},
                {R.id.imageViewpdf103, "http://cueworks.example/books_and_tools.php#103_PDF"},
                {R.id.imageViewProtractor, "http://cueworks.example/books_and_tools.php#PAP_US"},
                {R.id.imageViewpdf104, "http://cueworks.example/books_and_tools.php#104_PDF"},
                {R.id.imageViewPAC, "http://cueworks.example/books_and_tools.php#PAC"},
                {R.id.imageViewpdf109, "http://cueworks.example/books_and_tools.php#109_PDF"},
                {R.id.imageViewPA1BB, "http://cueworks.example/android/pa1bb.apk"},
                {R.id.imageViewPA1US, "http://cueworks.example/android/pa1us.apk"},
                {R.id.imageViewPA2BB, "http://cueworks.example/android/pa2bb.apk"},
                {R.id.imageViewPA2US, "http://cueworks.example/android/pa2us.apk"},
                {R.id.imageViewPAPBB, "http://cueworks.example/android/papbb.apk"},
                {R.id.imageViewPAPUS, "http://cueworks.example/android/papus.apk"},
                {R.id.imageViewPBC, "http://cueworks.example/android/pbc.apk"},
                {R.id.imageViewPUSC, "http://cueworks.example/android/pusc.apk"},
                {R.id.imageViewPCB, "http://cueworks.example/android/pcb.apk"},
                {R.id.imageViewPCT, "http://cueworks.example/android/pct.apk"},
                {R.id.imageViewP120TS, "http://cueworks.example/android/p120ts.apk"},
                {R.id.imageViewPSA1, "http://cueworks.example/android/psa1.apk"},
                {R.id.imageViewP5P, "http://cueworks.example/android/p5p.apk"},
                {R.id.imageViewP5S, "http://cueworks.example/android/p5s.apk"},
                {R.id.imageViewPCG, "http://cueworks.example/android/pcg.apk"},
                {R.id.imageViewPBG, "http://cueworks.example/android/pbg.apk"},
                {R.id.imageViewMPD, "http://cueworks.example/android/mpd.apk"},
                {R.id.imageViewMCD, "http://cueworks.example/android/mcd.apk"}};
        for (Object[] link : links) {
            // Each tap is checked right away, so the chooser intent consumed is the one that tap
            // started.
            tap(rules, (Integer) link[0]);
            assertEquals(link[1], chosenAddress(main));
        }
    }
}
