/*
 * Starts a local HTTP server around start() and routes it in as the JVM proxy, so the app's
 * version check and launch statistics reach it. Closing the try block stops the server and clears
 * the proxy, so whatever shows afterwards comes from what start() already fetched. A matching
 * version keeps the start quiet and marks the version green in the rules dialog; a different one
 * opens the rules at start. The statistics call goes out once per day, judged by the LAUNCH_DATE
 * preference, while USER_NB_LAUNCH counts every start.
 */
package org.selvolia.poolshotcaromgame;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import updateserver.UpdateServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The update check and launch count, and the version shown by the rules dialog, against the
 * stand-in server.
 */
public class UpdateCheckTest extends AppTest {

    @Test
    public void theSameVersionIsShownCheckedWithTheGreyUpdateIcon() throws Exception {
        // The server names the app's own version, so no update should be offered.
        try (UpdateServer server = UpdateServer.start("2023.08.06").useAsProxy()) {
            start();
        }
        assertNull(dialog());
        AlertDialog rules = openRules();
        TextView version = rules.findViewById(R.id.textViewVersion);
        assertEquals("Version 2023.08.06", version.getText().toString());
        // Dark green marks a version check that reached the server; without the server the colour
        // differs.
        assertEquals(app.getResources().getColor(R.color.greendark), version.getCurrentTextColor());
        // The update icon turns grey when there is nothing to download.
        assertEquals(R.mipmap.ic_update_grey, image(rules.findViewById(R.id.imageButtonUpdate)));
    }

    @Test
    public void anotherVersionOpensTheRulesAtStartWithUpdateAvailable() throws Exception {
        try (UpdateServer server = UpdateServer.start("2024.02.01").useAsProxy()) {
            start();
        }
        // The rules dialog opens by itself at start when the versions differ.
        AlertDialog rules = dialog();
        assertTrue(rules.isShowing());
        assertEquals("Version 2023.08.06 (Update available)", ((TextView) rules.findViewById(R.id.textViewVersion)).getText().toString());
        assertEquals(R.mipmap.ic_update, image(rules.findViewById(R.id.imageButtonUpdate)));
    }

    @Test
    public void launchStatisticsAreSentOnceADay() throws Exception {
        try (UpdateServer server = UpdateServer.start("2023.08.06").useAsProxy()) {
            start();
            // The first launch sends one query with nblaunch=1 and records today's date.
            assertEquals(Collections.singletonList("name=SelvoLiaCaromGame&key=yes&version=2023.08.06&nblaunch=1"), server.statQueries());
            assertEquals(new SimpleDateFormat("MM.dd.yyyy").format(new Date()), prefs().getString("LAUNCH_DATE", null));
            controller.pause().stop().destroy();

            start();
            // A second launch on the same day raises the count to 2 but sends nothing.
            assertEquals(1, server.statQueries().size());
            assertEquals(2, prefs().getInt("USER_NB_LAUNCH", 0));
            controller.pause().stop().destroy();

            // Backdating the stored date makes the third launch send again, now with nblaunch=3.
            prefs().edit().putString("LAUNCH_DATE", "01.02.2020").apply();
            start();
            assertEquals("name=SelvoLiaCaromGame&key=yes&version=2023.08.06&nblaunch=3", server.statQueries().get(1));
        }
    }

    @Test
    public void withoutTheServerTheAppStartsQuietly() {
        start();
        assertNull(dialog());
        // With no server reachable, the count stays at 0 and no dialog opens.
        assertEquals(0, prefs().getInt("USER_NB_LAUNCH", 0));
        TextView version = openRules().findViewById(R.id.textViewVersion);
        assertNotEquals(app.getResources().getColor(R.color.greendark), version.getCurrentTextColor());
    }
}
