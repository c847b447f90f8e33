package org.selvolia.poolshotcaromgame;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers shared by the activities and My_SQLite_Tools: messages to the user, a pause, the shot
 * log's undo and the copies of the app database to and from Documents.
 */
public class My_Functions {

    // Shows the text to the user as a toast
    public static void message(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    // Waits that many milliseconds
    public static void tempo(int milliseconds) {
        SystemClock.sleep(milliseconds);
    }

    // Last line of the text that holds something
    public static String getLastLine(String text) {
        String[] lines = text.split("\n");
        for (int i = lines.length - 1; i >= 0; i--) {
            if (lines[i].trim().length() > 0) {
                return lines[i];
            }
        }
        return "";
    }

    public static String getFirstWord(String text) {
        String[] words = text.trim().split("\\s+");
        return words[0];
    }

    // Signed value after the last "=" of a log line, e.g. 4 in "Shot #2 : Hit-1 Hit-3  = 4"
    public static Integer getLastScore(String line) {
        return Integer.valueOf(line.substring(line.lastIndexOf('=') + 1).trim());
    }

    // The log without its last line; what remains ends with a line break
    public static String clearLastLine(String log) {
        return log.substring(0, log.lastIndexOf('\n') + 1);
    }

    /**
     * Copies the app's file inFileName ("//data//<package>//databases//<file>") to
     * Documents/destination/fileName and tells the user whether it worked.
     */
    public static void ExportFileToExternalStorage(Context context, String inFileName, String destination, String fileName, String fileType) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), destination);
        folder.mkdirs();
        File outFile = new File(folder, fileName);
        try {
            copyFile(appFile(context, inFileName), outFile);
            message(context, "Export of " + fileType + " file done to " + outFile.getAbsolutePath());
        } catch (IOException e) {
            message(context, "Export of " + fileType + " file failed: " + e.getMessage());
        }
    }

    // Copies Documents/sourceFolder/fileName over the app's file appFilePath
    public static void importFileFromExternalStorage(Context context, String appFilePath, String fileName, String sourceFolder) {
        File inFile = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), sourceFolder), fileName);
        if (!inFile.exists()) {
            message(context, "File " + inFile.getAbsolutePath() + " does not exist");
            return;
        }
        try {
            copyFile(inFile, appFile(context, appFilePath));
            message(context, "Import of " + inFile.getAbsolutePath() + " done");
        } catch (IOException e) {
            message(context, "Import of " + inFile.getAbsolutePath() + " failed: " + e.getMessage());
        }
    }

    /**
     * "//data//<package>//..." names a file under the app's own data folder on a device
     * (/data/data/<package>); it is resolved against the context's data folder.
     */
    private static File appFile(Context context, String path) {
        String relative = path.replaceAll("/+", "/");
        String appFolder = "/data/" + context.getPackageName();
        if (relative.startsWith(appFolder)) {
            relative = relative.substring(appFolder.length());
        }
        return new File(context.getApplicationInfo().dataDir, relative);
    }

    private static void copyFile(File from, File to) throws IOException {
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }
}
