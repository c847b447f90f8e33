/*
 * Reaches the help screen from the rules dialog, checks that its text names the main controls, and
 * checks that its close button finishes it.
 */
package org.selvolia.poolshotcaromgame;

import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The help screen. */
public class HelpTest extends AppTest {

    @Test
    public void helpExplainsTheControlsAndCloses() {
        start();
        openRules().findViewById(R.id.buttonHelp).performClick();
        HelpActivity help = next(main, HelpActivity.class);

        String text = ((TextView) help.findViewById(R.id.textViewHelp)).getText().toString();
        assertTrue(text.contains("Shot button") && text.contains("Valid") && text.contains("Failed") && text.contains("long-press the Score button"));
        help.findViewById(R.id.buttonCloseHelp).performClick();
        // isFinishing turns true once finish() has been called.
        assertTrue(help.isFinishing());
    }
}
