/*
 * Shows the activity_help layout, whose text explains the scoreboard's controls, and closes when
 * its one button is tapped.
 */
package org.selvolia.poolshotcaromgame;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Explains the scoreboard's controls (the text is the string help_text) and closes.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Button buttonCloseHelp = findViewById(R.id.buttonCloseHelp);
        buttonCloseHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish ends this activity, so the user returns to the screen below it in the
                // back stack, which is the scoreboard when help is opened from the rules dialog.
                finish();
            }
        });
    }
}
