/*
 * Runs as a JUnit test under Robolectric on a 1280 by 800 dp landscape mdpi screen. It resolves
 * the manifest's launcher activity, brings it up fully, draws its window into a bitmap, saves that
 * as a PNG and prints the file's path. All of it happens while an UpdateServer is open, and
 * try-with-resources closes the server even when a step throws.
 */
package org.selvolia.poolshotcaromgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import updateserver.UpdateServer;

/**
 * The app's start (mvn -q -Pstart test): starts the launcher activity of the manifest in
 * Robolectric, with the update server stand-in running, and writes a screenshot of its window
 * to target/scoreboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        try (UpdateServer server = UpdateServer.start("2023.08.06").useAsProxy()) {
            String packageName = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
            // The class is loaded by the name the intent gives, so whichever activity the manifest
            // marks as launcher is started; asSubclass throws ClassCastException if it is not an
            // Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

            View window = activity.getWindow().getDecorView();
            // Sized from the decor view after setup has laid it out; the NATIVE graphics mode
            // makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File png = new File("target/scoreboard.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot of the scoreboard: " + png);
        }
    }
}
