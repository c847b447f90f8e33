package org.selvolia.poolshotcaromgame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class MainActivity extends AppCompatActivity {

    Button buttonScorePlayer1, buttonScorePlayer2, buttonScorePlayer3, buttonScorePlayer4;
    String date;
    EditText editTextPlayer1, editTextPlayer2, editTextPlayer3, editTextPlayer4;
    SharedPreferences preferencesSettings;
    String appExternalFolder = "SelvoLiaCaromGame";
    boolean permissionOk;
    public int userNbLaunch;
    String USER_NB_LAUNCH, LAUNCH_DATE;
    String title;
    String message;
    String textNegativeButton;
    String textPositiveButton;
    String urlApp;

    Integer nbShotsPlayer1, nbShotsPlayer2, nbShotsPlayer3, nbShotsPlayer4;
    Integer scorePlayer1, scorePlayer2, scorePlayer3, scorePlayer4;

    /**
     * Both keys must be set before this is called. apply() writes in the background, and both
     * values are stored in one edit.
     */
    public void updateUserNbLaunchPreferencesSettings() {

        SharedPreferences.Editor editor = preferencesSettings.edit();
        editor.putInt(USER_NB_LAUNCH, userNbLaunch);
        editor.putString(LAUNCH_DATE, date);
        editor.apply();

    }

    /**
     * Builds Documents/SelvoLiaCaromGame/Database under public external storage, then asks the
     * user to confirm before exporting poolshotcaromgame.db.
     */
    private void backupDatabase() {
        if (permissionOk) {
            String destination = appExternalFolder + File.separator + "Database";
            String dbTitle = "poolshotcaromgame.db";

            File exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + destination);
            if (!exportDir.exists()) {
                // A failed mkdirs only shows a toast. The confirmation dialog still opens with the
                // same path.
                if (!exportDir.mkdirs()) {
                    final Toast toast = Toast.makeText(this, "Failed to create Directory " + exportDir.getAbsolutePath(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }

            String title = "Backup App Database" + "\nto " + exportDir.getAbsolutePath();
            String msg = "Do you really want to Backup App Database to " + exportDir.getAbsolutePath() + " ?";
            String textNegativeButton = "NO";
            String textPositiveButton = "YES";
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
            alertDialog.setIcon(R.drawable.ic_export);
            alertDialog.setTitle(title);
            alertDialog.setMessage(msg);
            // Declining does not just dismiss the dialog: it opens urlApp through a browser
            // chooser, so urlApp must hold a parseable address.
            alertDialog.setNegativeButton(textNegativeButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(urlApp));
                    startActivity(Intent.createChooser(browserIntent, "Select a Browser"));
                }
            });
            alertDialog.setPositiveButton(textPositiveButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Context context = getApplicationContext();
                    String packageName = context.getPackageName();
                    // Path of the app database to export
                    String inFileName = "//data//" + packageName + "//databases//" + dbTitle;
                    String fileType = "db";
                    Integer colorGreen = getResources().getColor(R.color.greenlight);
                    int imageResourceId = R.drawable.ic_export;

                    showCustomToast(imageResourceId, colorGreen, "Backup App Database " + dbTitle + "\nto " + exportDir.getAbsolutePath() + "\nin progress...", Toast.LENGTH_SHORT);
                    // The toast before this call and the toast after it are both queued. The
                    // second one does not wait on any result from the export.
                    My_Functions.ExportFileToExternalStorage(context, inFileName, destination, dbTitle, fileType);
                    showCustomToast(imageResourceId, colorGreen, "You can copy the directory '" + exportDir.getAbsolutePath() + "' to your PC or another device", Toast.LENGTH_LONG);
                }
            });
            alertDialog.show();
        } else {
            final Toast toast = Toast.makeText(getApplicationContext(), "Permission missing for BackupDatabase", Toast.LENGTH_LONG);
            toast.show();
            requestStoragePermission();
        }
    }

    /**
     * backgroundColor is unboxed by setBackgroundColor, so it must not be null. The toast is
     * centred vertically, with no offset.
     */
    public void showCustomToast(int imageResourceID, Integer backgroundColor, String textCustomToast, int duration) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.my_custom_toast,
                (ViewGroup) findViewById(R.id.custom_toast_layout));
        layout.setBackgroundColor(backgroundColor);
        ImageView custom_toast_image = (ImageView) layout.findViewById(R.id.custom_toast_image);
        custom_toast_image.setImageResource(imageResourceID);
        TextView text = (TextView) layout.findViewById(R.id.custom_toast_text);
        text.setText(textCustomToast);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Colours the score buttons and name fields by rank: rank 1 goes to the lowest value, because
     * the sort below is ascending. Each player field must hold a non-null count before this runs,
     * since the Integer comparisons unbox.
     */
    public void ranking() {
        // Reset every field first so a player who no longer qualifies doesn't keep the colour from
        // an earlier call.
        clearRanking();

        // Zero padding makes string order match number order for values 0 to 999. For example, 7
        // and 12 become "007" and "012", which sort correctly, while "12" would sort before "7".
        NumberFormat formatPupitresNumber = new DecimalFormat("000");

        ArrayList<String> dataList = new ArrayList<>();

        // A player enters the score ranking only with a non-blank name and at least one shot. The
        // non-short-circuit & evaluates both sides, so nbShotsPlayer1 is unboxed even when the
        // name is blank.
        if ((!isEmptyString(editTextPlayer1.getText().toString().trim())) & (nbShotsPlayer1 != 0)) {
            dataList.add(formatPupitresNumber.format(scorePlayer1) + " " + editTextPlayer1.getText().toString().trim() + " " + 1);
        }
        if ((!isEmptyString(editTextPlayer2.getText().toString().trim())) & (nbShotsPlayer2 != 0)) {
            dataList.add(formatPupitresNumber.format(scorePlayer2) + " " + editTextPlayer2.getText().toString().trim() + " " + 2);
        }
        if ((!isEmptyString(editTextPlayer3.getText().toString().trim())) & (nbShotsPlayer3 != 0)) {
            dataList.add(formatPupitresNumber.format(scorePlayer3) + " " + editTextPlayer3.getText().toString().trim() + " " + 3);
        }
        if ((!isEmptyString(editTextPlayer4.getText().toString().trim())) & (nbShotsPlayer4 != 0)) {
            dataList.add(formatPupitresNumber.format(scorePlayer4) + " " + editTextPlayer4.getText().toString().trim() + " " + 4);
        }

        // Ranking only makes sense with more than one player
        if (dataList.size() > 1) {

            // Sorts by padded score, then by name, then by player number, since those are the
            // later parts of each entry.
            Collections.sort(dataList);

            // Sentinel entry. The loop below stops at size - 1, so "xxx" is never parsed. Removing
            // it without changing that bound would drop the last player.
            dataList.add("xxx");
            ArrayList<String> dataList2 = new ArrayList<>();
            ArrayList<Integer> dataList3 = new ArrayList<>();
            ArrayList<Integer> dataList4 = new ArrayList<>();
            for (int i = 0; i < (dataList.size() - 1); i++) {
                // Names must be a single word. split keeps only the first word in items[1], and a
                // name with a space then matches no field below, so it gets no colour.
                String[] items = dataList.get(i).split(" ");
                dataList3.add(Integer.valueOf(items[0])); // Score List
                dataList2.add(items[1]); // Name List
                // With scores 5, 5 and 8, positions become 1, 1 and 3. A tie reuses the previous
                // rank, and the next distinct score still counts the tied entries.
                int position = 1 + i;
                // Equal scores share the same rank
                if (i > 0) {
                    if (dataList3.get(i).equals(dataList3.get(i - 1))) {
                        position = dataList4.get(i - 1);
                    }
                }
                dataList4.add(position);
            }

            // Matching is by name, ignoring case. If two fields hold the same name, each entry
            // styles both of them, and the later entry's rank wins.
            for (int i = 0; i < dataList2.size(); i++) {

                if (editTextPlayer1.getText().toString().trim().equalsIgnoreCase(dataList2.get(i))) {
                    setPlayer1Style(dataList4.get(i));
                }
                if (editTextPlayer2.getText().toString().trim().equalsIgnoreCase(dataList2.get(i))) {

                    setPlayer2Style(dataList4.get(i));
                }
                if (editTextPlayer3.getText().toString().trim().equalsIgnoreCase(dataList2.get(i))) {

                    setPlayer3Style(dataList4.get(i));
                }
                if (editTextPlayer4.getText().toString().trim().equalsIgnoreCase(dataList2.get(i))) {

                    setPlayer4Style(dataList4.get(i));
                }
            }
        }

        // Same procedure for the players whose score is 0, ranked by their number of shots
        ArrayList<String> dataList5 = new ArrayList<>();

        // Blank names are skipped. The shot count is not checked here, so a player with 0 score
        // and 0 shots is ranked too.
        if ((!isEmptyString(editTextPlayer1.getText().toString().trim())) & scorePlayer1 == 0) {
            dataList5.add(formatPupitresNumber.format(nbShotsPlayer1) + " " + editTextPlayer1.getText().toString().trim() + " " + 1);
        }
        if ((!isEmptyString(editTextPlayer2.getText().toString().trim())) & scorePlayer2 == 0) {
            dataList5.add(formatPupitresNumber.format(nbShotsPlayer2) + " " + editTextPlayer2.getText().toString().trim() + " " + 2);
        }
        if ((!isEmptyString(editTextPlayer3.getText().toString().trim())) & scorePlayer3 == 0) {
            dataList5.add(formatPupitresNumber.format(nbShotsPlayer3) + " " + editTextPlayer3.getText().toString().trim() + " " + 3);
        }
        if ((!isEmptyString(editTextPlayer4.getText().toString().trim())) & scorePlayer4 == 0) {
            dataList5.add(formatPupitresNumber.format(nbShotsPlayer4) + " " + editTextPlayer4.getText().toString().trim() + " " + 4);
        }

        // Ranking only makes sense with more than one player
        if (dataList5.size() > 1) {

            Collections.sort(dataList5);

            // Same sentinel role as above. The loop bound depends on it.
            dataList5.add("xxx");
            ArrayList<Integer> dataList6 = new ArrayList<>();

            ArrayList<String> dataList7 = new ArrayList<>();
            ArrayList<Integer> dataList8 = new ArrayList<>();
            for (int i = 0; i < (dataList5.size() - 1); i++) {
                String[] items = dataList5.get(i).split(" ");
                dataList6.add(Integer.valueOf(items[0])); // Shots List
                dataList7.add(items[1]); // Name List
                // Equal shot counts reuse the previous rank, for example 3, 3 and 6 shots give 1,
                // 1 and 3.
                int position = 1 + i;
                // Equal numbers of shots share the same rank
                if (i > 0) {
                    if (dataList6.get(i).equals(dataList6.get(i - 1))) {
                        position = dataList8.get(i - 1);
                    }
                }
                dataList8.add(position);
            }

            for (int i = 0; i < dataList7.size(); i++) {

                if (editTextPlayer1.getText().toString().trim().equalsIgnoreCase(dataList7.get(i))) {
                    setNamePlayer1Style(dataList8.get(i));
                }
                if (editTextPlayer2.getText().toString().trim().equalsIgnoreCase(dataList7.get(i))) {
                    setNamePlayer2Style(dataList8.get(i));
                }
                if (editTextPlayer3.getText().toString().trim().equalsIgnoreCase(dataList7.get(i))) {
                    setNamePlayer3Style(dataList8.get(i));
                }
                if (editTextPlayer4.getText().toString().trim().equalsIgnoreCase(dataList7.get(i))) {
                    setNamePlayer4Style(dataList8.get(i));
                }
            }
        } else if (dataList5.size() == 1) { // only one player with a score of 0

            String[] items = dataList5.get(0).split(" ");
            if (editTextPlayer1.getText().toString().trim().equalsIgnoreCase(items[1])) {

                editTextPlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightblue));
            }
            if (editTextPlayer2.getText().toString().trim().equalsIgnoreCase(items[1])) {

                editTextPlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightblue));
            }
            if (editTextPlayer3.getText().toString().trim().equalsIgnoreCase(items[1])) {

                editTextPlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightblue));
            }
            if (editTextPlayer4.getText().toString().trim().equalsIgnoreCase(items[1])) {

                editTextPlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightblue));
            }
        }

    }

    /**
     * Every name field and score button goes back to the neutral grey that the rank styles are
     * drawn over.
     */
    public void clearRanking() {
        editTextPlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_verylightgrey));
        editTextPlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_verylightgrey));
        editTextPlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_verylightgrey));
        editTextPlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_verylightgrey));

        buttonScorePlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_verylightgrey));
        buttonScorePlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_verylightgrey));
        buttonScorePlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_verylightgrey));
        buttonScorePlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_verylightgrey));
    }

    /**
     * Ranks outside 1 to 4 leave the background unchanged, which is the grey set by clearRanking.
     * With four players, the computed rank never exceeds 4.
     */
    private void setPlayer1Style(int rank) {
        switch (rank) {
            case 1:
                buttonScorePlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightblue));
                break;
            case 2:
                buttonScorePlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgreen));
                break;
            case 3:
                buttonScorePlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_yellow));
                break;
            case 4:
                buttonScorePlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightred));
                break;
        }
    }

    private void setPlayer2Style(int rank) {
        switch (rank) {
            case 1:
                buttonScorePlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightblue));
                break;
            case 2:
                buttonScorePlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgreen));
                break;
            case 3:
                buttonScorePlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_yellow));
                break;
            case 4:
                buttonScorePlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightred));
                break;
        }
    }

    private void setPlayer3Style(int rank) {
        switch (rank) {
            case 1:
                buttonScorePlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightblue));
                break;
            case 2:
                buttonScorePlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgreen));
                break;
            case 3:
                buttonScorePlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_yellow));
                break;
            case 4:
                buttonScorePlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightred));
                break;
        }
    }

    private void setPlayer4Style(int rank) {
        switch (rank) {
            case 1:
                buttonScorePlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightblue));
                break;
            case 2:
                buttonScorePlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgreen));
                break;
            case 3:
                buttonScorePlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_yellow));
                break;
            case 4:
                buttonScorePlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightred));
                break;
        }
    }

    /**
     * Same rank-to-colour mapping as the score buttons, applied to the name field instead.
     */
    private void setNamePlayer1Style(int rank) {
        switch (rank) {
            case 1:
                editTextPlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightblue));
                break;
            case 2:
                editTextPlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgreen));
                break;
            case 3:
                editTextPlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_yellow));
                break;
            case 4:
                editTextPlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightred));
                break;
        }
    }

    private void setNamePlayer2Style(int rank) {
        switch (rank) {
            case 1:
                editTextPlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightblue));
                break;
            case 2:
                editTextPlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgreen));
                break;
            case 3:
                editTextPlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_yellow));
                break;
            case 4:
                editTextPlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightred));
                break;
        }
    }

    private void setNamePlayer3Style(int rank) {
        switch (rank) {
            case 1:
                editTextPlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightblue));
                break;
            case 2:
                editTextPlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgreen));
                break;
            case 3:
                editTextPlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_yellow));
                break;
            case 4:
                editTextPlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightred));
                break;
        }
    }

    private void setNamePlayer4Style(int rank) {
        switch (rank) {
            case 1:
                editTextPlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightblue));
                break;
            case 2:
                editTextPlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgreen));
                break;
            case 3:
                editTextPlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_yellow));
                break;
            case 4:
                editTextPlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightred));
                break;
        }
    }


    // This method return a String for Score Name
    private String makeScoreName() {
        // Uses the default locale and time zone. A result looks like "<date> - Ann 12 - Bob 7".
        SimpleDateFormat sdfDate = new SimpleDateFormat("MM.dd.yyyy");
        String currentDate = sdfDate.format(new Date());

        String etPupitre1 = editTextPlayer1.getText().toString().trim();
        String etPupitre2 = editTextPlayer2.getText().toString().trim();
        String etPupitre3 = editTextPlayer3.getText().toString().trim();
        String etPupitre4 = editTextPlayer4.getText().toString().trim();
        String textScore1 = buttonScorePlayer1.getText().toString().trim();
        String textScore2 = buttonScorePlayer2.getText().toString().trim();
        String textScore3 = buttonScorePlayer3.getText().toString().trim();
        String textScore4 = buttonScorePlayer4.getText().toString().trim();

        String strScoreName = currentDate;
        // Players with a blank name are left out entirely, together with their score text. The
        // score is copied from the button text as shown.
        if (!isEmptyString(etPupitre1)) {
            strScoreName = strScoreName + " - " + etPupitre1 + " " + textScore1;
        }
        if (!isEmptyString(etPupitre2)) {
            strScoreName = strScoreName + " - " + etPupitre2 + " " + textScore2;
        }
        if (!isEmptyString(etPupitre3)) {
            strScoreName = strScoreName + " - " + etPupitre3 + " " + textScore3;
        }
        if (!isEmptyString(etPupitre4)) {
            strScoreName = strScoreName + " - " + etPupitre4 + " " + textScore4;
        }

        return strScoreName;
    }

    // Clear Player Name EditText Focus
    private void clearPlayerNameFocus() {
        editTextPlayer1.clearFocus();
        editTextPlayer2.clearFocus();
        editTextPlayer3.clearFocus();
        editTextPlayer4.clearFocus();
    }

    /**
     * The flags are replaced as a set, not added to the current ones. With IMMERSIVE_STICKY, a
     * swipe shows the bars only briefly, and they hide again without any code here.
     */
    private void setFullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

}
