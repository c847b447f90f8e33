package org.selvolia.poolshotcaromgame;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps four players' shot counts, scores that count down from scoreMax, and per-player shot logs,
 * persisted in preferencesSettings.
 */
public class MainActivity extends AppCompatActivity {

    SharedPreferences preferencesSettings;

    String USER_NB_LAUNCH;
    String LAUNCH_DATE;
    public int userNbLaunch;



    String version;
    private Boolean key_valid;
    Boolean layoutRotation;
    Float Rotate_Angle;


    // View
    EditText editTextPlayer1, editTextPlayer2, editTextPlayer3, editTextPlayer4;
    Button buttonShotPlayer1,buttonShotPlayer2,buttonShotPlayer3,buttonShotPlayer4;
    Button buttonScorePlayer1,buttonScorePlayer2,buttonScorePlayer3,buttonScorePlayer4;

    // Players
    String namePlayer1, namePlayer2, namePlayer3, namePlayer4;
    Integer nbShotsPlayer1, nbShotsPlayer2, nbShotsPlayer3, nbShotsPlayer4;
    Integer scorePlayer1, scorePlayer2, scorePlayer3, scorePlayer4;
    Integer scoreMax;
    Integer nbShotsMax;
    String shotLog;
    String retourLigne;
    String shotLogPlayer1, shotLogPlayer2, shotLogPlayer3, shotLogPlayer4;



    String text;
    String date;

    int screenWidthPixels;
    int screenHeightPixels;
    boolean versionChecked;
    String appExternalFolder = "SelvoLiaCaromGame";
    boolean permissionOk;
    private int STORAGE_PERMISSION_CODE;


    // dialog showing a player's shot log
    private void openMyLogCustomDialog(final int playerNb) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final View myLogCustomDialogView = getLayoutInflater().inflate(R.layout.my_log_custom_dialog, null);

        ImageView logo = myLogCustomDialogView.findViewById(R.id.imageViewLogo);
        TextView title = myLogCustomDialogView.findViewById(R.id.textViewTitle);
        TextView textViewLog = myLogCustomDialogView.findViewById(R.id.textViewLog);
        Button btnClose = myLogCustomDialogView.findViewById(R.id.buttonDismiss);
        Button btnClearLastShot = myLogCustomDialogView.findViewById(R.id.buttonClearLastShot);

        Float avgShot = 0f;
        // "#.0" formats zero as ".0", while the per-shot branches use "#0.0", which gives "0.0".
        // These placeholders are replaced for the player the dialog shows.
        String textAvgShot = new DecimalFormat("#.0").format(avgShot);
        String textAvgShotPlayer1Ms = textAvgShot;
        String textAvgShotPlayer2Ms = textAvgShot;
        String textAvgShotPlayer3Ms = textAvgShot;
        String textAvgShotPlayer4Ms = textAvgShot;

        // key_valid and layoutRotation are Boolean objects, and unboxing them here needs both to
        // be set before the dialog opens.
        if (key_valid) {
            Drawable myDrawable = getResources().getDrawable(R.drawable.ic_selvolia);
            logo.setImageDrawable(myDrawable);
        } else {
            Drawable myDrawable = getResources().getDrawable(R.drawable.ic_selvolia_grey);
            logo.setImageDrawable(myDrawable);
        }

        if (layoutRotation) {
            // Rotation sur Layout
            myLogCustomDialogView.setRotation(Rotate_Angle);
        }

        // playerNb is expected to be 1 to 4. Any other value still shows the dialog, with the
        // layout's own title and text.
        switch (playerNb) {
            case 1:

                title.setText("Player #1 Shots");
                // The name is read fresh from the field, so edits made since the last dialog
                // appear. The undo handler reuses this value.
                namePlayer1 = editTextPlayer1.getText().toString().trim();
                if (nbShotsPlayer1 > 0) {
                    // average of points per shot, counted down from scoreMax
                    avgShot = ((scoreMax - scorePlayer1) * 1f / nbShotsPlayer1);
                    textAvgShot = new DecimalFormat("#0.0").format(avgShot);
                    textAvgShotPlayer1Ms = textAvgShot;
                } else {
                    textAvgShot = "No shot yet";
                    textAvgShotPlayer1Ms = textAvgShot;
                }
                // écrire
                text =
                        "Player : " + namePlayer1 + retourLigne +
                                "Shots : " + nbShotsPlayer1 + " / " + nbShotsMax + retourLigne +
                                "Score : " + scorePlayer1 + " / " + scoreMax + retourLigne +
                                "Average : " + textAvgShotPlayer1Ms + retourLigne + retourLigne +
                                shotLogPlayer1.trim() + retourLigne + shotLog;

                textViewLog.setText(text);
                break;
            case 2:
                title.setText("Player #2 Shots");
                namePlayer2 = editTextPlayer2.getText().toString().trim();
                if (nbShotsPlayer2 > 0) {
                    // Worked example: with scoreMax 100, score 70 and 6 shots, the average is (100
                    // - 70) / 6 = 5.0, shown as "5.0".
                    avgShot = ((scoreMax - scorePlayer2) * 1f / nbShotsPlayer2);

                    textAvgShot = new DecimalFormat("#0.0").format(avgShot);
                    textAvgShotPlayer2Ms = textAvgShot;
                } else {
                    textAvgShot = "No shot yet";
                    textAvgShotPlayer2Ms = textAvgShot;
                }
                // écrire
                text =
                        "Player : " + namePlayer2 + retourLigne +
                                "Shots : " + nbShotsPlayer2 + " / " + nbShotsMax + retourLigne +
                                "Score : " + scorePlayer2 + " / " + scoreMax + retourLigne +
                                "Average : " + textAvgShotPlayer2Ms + retourLigne + retourLigne +
                                shotLogPlayer2.trim() + retourLigne + shotLog;
                textViewLog.setText(text);
                break;
            case 3:
                title.setText("Player #3 Shots");
                namePlayer3 = editTextPlayer3.getText().toString().trim();
                if (nbShotsPlayer3 > 0) {
                    avgShot = ((scoreMax - scorePlayer3) * 1f / nbShotsPlayer3);
                    textAvgShot = new DecimalFormat("#0.0").format(avgShot);
                    textAvgShotPlayer3Ms = textAvgShot;
                } else {
                    textAvgShot = "No shot yet";
                    textAvgShotPlayer3Ms = textAvgShot;
                }
                // écrire
                text =
                        "Player : " + namePlayer3 + retourLigne +
                                "Shots : " + nbShotsPlayer3 + " / " + nbShotsMax + retourLigne +
                                "Score : " + scorePlayer3 + " / " + scoreMax + retourLigne +
                                "Average : " + textAvgShotPlayer3Ms + retourLigne + retourLigne +
                                shotLogPlayer3.trim() + retourLigne + shotLog;
                textViewLog.setText(text);
                break;
            case 4:
                title.setText("Player #4 Shots");
                namePlayer4 = editTextPlayer4.getText().toString().trim();
                if (nbShotsPlayer4 > 0) {
                    avgShot = ((scoreMax - scorePlayer4) * 1f / nbShotsPlayer4);
                    textAvgShot = new DecimalFormat("#0.0").format(avgShot);
                    textAvgShotPlayer4Ms = textAvgShot;
                } else {
                    textAvgShot = "No shot yet";
                    textAvgShotPlayer4Ms = textAvgShot;
                }
                // écrire
                text =
                        "Player : " + namePlayer4 + retourLigne +
                                "Shots : " + nbShotsPlayer4 + " / " + nbShotsMax + retourLigne +
                                "Score : " + scorePlayer4 + " / " + scoreMax + retourLigne +
                                "Average : " + textAvgShotPlayer4Ms + retourLigne + retourLigne +
                                shotLogPlayer4.trim() + retourLigne + shotLog;
                textViewLog.setText(text);
                break;
        }


        dialogBuilder.setView(myLogCustomDialogView);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        Window window = alertDialog.getWindow();
        // Set after show(), so it applies to the window actually displayed. For example, 1080 x
        // 1920 pixels gives (int) 648 x 1728; the cast truncates.
        window.setLayout((int) (screenWidthPixels * 0.60), (int) (screenHeightPixels * 0.90));

        btnClearLastShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Undo works off the last line of the text shown in the dialog, not off the
                // player's log field. Only a line whose first word is "Shot" (any case) counts as
                // an undoable shot; anything else shows the "No shot to clear" toast.
                String lastText = My_Functions.getLastLine(text).trim();
                String lastWord = My_Functions.getFirstWord(lastText);
                if (lastWord.equalsIgnoreCase("Shot")){

                    Integer lastScore = My_Functions.getLastScore(lastText);

                    Float avgShot = 0f;
                    String textAvgShot = new DecimalFormat("#.0").format(avgShot);
                    String textAvgShotPlayer1Ms = textAvgShot;
                    String textAvgShotPlayer2Ms = textAvgShot;
                    String textAvgShotPlayer3Ms = textAvgShot;
                    String textAvgShotPlayer4Ms = textAvgShot;
                    // One editor serves the whole click. Each case commits only its own player's
                    // keys.
                    SharedPreferences.Editor preferencesEditor = preferencesSettings.edit();
                    switch (playerNb) {
                        case 1:

                            // undo the last shot: give back its points
                            if (nbShotsPlayer1 > 0) {
                                nbShotsPlayer1 = nbShotsPlayer1 - 1;
                                // Scores count down from scoreMax, so undoing a shot adds its
                                // points back. lastScore is the Integer My_Functions.getLastScore
                                // takes from that last line, and it is unboxed here.
                                scorePlayer1 = scorePlayer1 + lastScore;
                                shotLogPlayer1 = My_Functions.clearLastLine(shotLogPlayer1.trim());

                            }
                            // Recomputed after the decrement. The guard matters because this is
                            // float division: with zero shots it would show Infinity or NaN rather
                            // than throw.
                            if (nbShotsPlayer1 > 0) {
                                avgShot = ((scoreMax - scorePlayer1) * 1f / nbShotsPlayer1);
                                textAvgShot = new DecimalFormat("#0.0").format(avgShot);
                                textAvgShotPlayer1Ms = textAvgShot;
                            } else {
                                textAvgShot = "No shot yet";
                                textAvgShotPlayer1Ms = textAvgShot;
                            }
                            // écrire
                            text =
                                    "Player : " + namePlayer1 + retourLigne +
                                            "Shots : " + nbShotsPlayer1 + " / " + nbShotsMax + retourLigne +
                                            "Score : " + scorePlayer1 + " / " + scoreMax + retourLigne +
                                            "Average : " + textAvgShotPlayer1Ms + retourLigne + retourLigne +
                                            shotLogPlayer1.trim() + retourLigne + shotLog;

                            textViewLog.setText(text);
                            // save score player
                            preferencesEditor.putInt("SHOT_PLAYER_1", nbShotsPlayer1)
                                    .putInt("SCORE_PLAYER_1", scorePlayer1)
                                    .putString("STORY_PLAYER_1", shotLogPlayer1)
                                    .apply();

                            // Buttons mirror the restored state, so they must be set after the
                            // fields change.
                            buttonScorePlayer1.setText(Integer.toString(scorePlayer1));
                            buttonShotPlayer1.setText("Shot #"+nbShotsPlayer1);

                            // Ranking
                            ranking();

                            break;
                        case 2:

                            if (nbShotsPlayer2 > 0) {
                                nbShotsPlayer2 = nbShotsPlayer2 - 1;
                                scorePlayer2 = scorePlayer2 + lastScore;
                                shotLogPlayer2 = My_Functions.clearLastLine(shotLogPlayer2.trim());

                            }
                            if (nbShotsPlayer2 > 0) {
                                avgShot = ((scoreMax - scorePlayer2) * 1f / nbShotsPlayer2);
                                textAvgShot = new DecimalFormat("#0.0").format(avgShot);
                                textAvgShotPlayer2Ms = textAvgShot;
                            } else {
                                textAvgShot = "No shot yet";
                                textAvgShotPlayer2Ms = textAvgShot;
                            }
                            // écrire
                            text =
                                    "Player : " + namePlayer2 + retourLigne +
                                            "Shots : " + nbShotsPlayer2 + " / " + nbShotsMax + retourLigne +
                                            "Score : " + scorePlayer2 + " / " + scoreMax + retourLigne +
                                            "Average : " + textAvgShotPlayer2Ms + retourLigne + retourLigne +
                                            shotLogPlayer2.trim() + retourLigne + shotLog;

                            textViewLog.setText(text);
                            // save score player
                            preferencesEditor.putInt("SHOT_PLAYER_2", nbShotsPlayer2)
                                    .putInt("SCORE_PLAYER_2", scorePlayer2)
                                    .putString("STORY_PLAYER_2", shotLogPlayer2)
                                    .apply();

                            buttonScorePlayer2.setText(Integer.toString(scorePlayer2));
                            buttonShotPlayer2.setText("Shot #"+nbShotsPlayer2);

                            // Ranking
                            ranking();


                            break;
                        case 3:

                            if (nbShotsPlayer3 > 0) {
                                nbShotsPlayer3 = nbShotsPlayer3 - 1;
                                scorePlayer3 = scorePlayer3 + lastScore;
                                shotLogPlayer3 = My_Functions.clearLastLine(shotLogPlayer3.trim());

                            }
                            if (nbShotsPlayer3 > 0) {
                                avgShot = ((scoreMax - scorePlayer3) * 1f / nbShotsPlayer3);
                                textAvgShot = new DecimalFormat("#0.0").format(avgShot);
                                textAvgShotPlayer3Ms = textAvgShot;
                            } else {
                                textAvgShot = "No shot yet";
                                textAvgShotPlayer3Ms = textAvgShot;
                            }
                            // écrire
                            text =
                                    "Player : " + namePlayer3 + retourLigne +
                                            "Shots : " + nbShotsPlayer3 + " / " + nbShotsMax + retourLigne +
                                            "Score : " + scorePlayer3 + " / " + scoreMax + retourLigne +
                                            "Average : " + textAvgShotPlayer3Ms + retourLigne + retourLigne +
                                            shotLogPlayer3.trim() + retourLigne + shotLog;

                            textViewLog.setText(text);
                            // save score player
                            preferencesEditor.putInt("SHOT_PLAYER_3", nbShotsPlayer3)
                                    .putInt("SCORE_PLAYER_3", scorePlayer3)
                                    .putString("STORY_PLAYER_3", shotLogPlayer3)
                                    .apply();

                            buttonScorePlayer3.setText(Integer.toString(scorePlayer3));
                            buttonShotPlayer3.setText("Shot #"+nbShotsPlayer3);

                            // Ranking
                            ranking();

                            break;
                        case 4:

                            if (nbShotsPlayer4 > 0) {
                                nbShotsPlayer4 = nbShotsPlayer4 - 1;
                                scorePlayer4 = scorePlayer4 + lastScore;
                                shotLogPlayer4 = My_Functions.clearLastLine(shotLogPlayer4.trim());

                            }
                            if (nbShotsPlayer4 > 0) {
                                avgShot = ((scoreMax - scorePlayer4) * 1f / nbShotsPlayer4);
                                textAvgShot = new DecimalFormat("#0.0").format(avgShot);
                                textAvgShotPlayer4Ms = textAvgShot;
                            } else {
                                textAvgShot = "No shot yet";
                                textAvgShotPlayer4Ms = textAvgShot;
                            }
                            // écrire
                            text =
                                    "Player : " + namePlayer4 + retourLigne +
                                            "Shots : " + nbShotsPlayer4 + " / " + nbShotsMax + retourLigne +
                                            "Score : " + scorePlayer4 + " / " + scoreMax + retourLigne +
                                            "Average : " + textAvgShotPlayer4Ms + retourLigne + retourLigne +
                                            shotLogPlayer4.trim() + retourLigne + shotLog;

                            textViewLog.setText(text);

                            // save score player
                            preferencesEditor.putInt("SHOT_PLAYER_4", nbShotsPlayer4)
                                    .putInt("SCORE_PLAYER_4", scorePlayer4)
                                    .putString("STORY_PLAYER_4", shotLogPlayer4)
                                    .apply();


                            buttonScorePlayer4.setText(Integer.toString(scorePlayer4));
                            buttonShotPlayer4.setText("Shot #"+nbShotsPlayer4);

                            // Ranking
                            ranking();

                            break;
                    }

                } else {
                    // Uses the builder's context, which is this activity.
                    Toast.makeText(dialogBuilder.getContext(), "No shot to clear", Toast.LENGTH_SHORT).show();

                }
            }
        });




        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full screen is restored before dismissing, since the dialog can disturb the
                // activity's system UI state.
                setFullScreen();
                alertDialog.dismiss();
            }
        });
    }

    public void storagePermission(){

        // Runtime checks exist only from API 23. Below that, the manifest grant at install time is
        // enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                permissionOk = true;
            }
            else {
                // The request is asynchronous, so permissionOk is not set yet when this method
                // returns. It is set in onRequestPermissionsResult.
                requestStoragePermission();
            }
        } else {
            permissionOk = true;
        }
    }

    private void requestStoragePermission() {
        final String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // True only after the user has denied once without choosing not to be asked again. Cancel
        // dismisses without requesting, leaving permissionOk unchanged.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            //If the user has denied the permission previously, explain why it is needed
            new AlertDialog.Builder(this)
                    .setTitle("Permission necessary")
                    .setMessage("This permission is necessary to store Database into 'External Storage'")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //And finally ask for the permission
                            ActivityCompat.requestPermissions(MainActivity.this, permissions, STORAGE_PERMISSION_CODE);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            //And finally ask for the permission
            ActivityCompat.requestPermissions(this, permissions, STORAGE_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {
            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                int count;
                StringBuilder s = new StringBuilder();
                for (  count = 0; count < grantResults.length; count++) {
                    s.append(permissions[count] + " = ");
                    if(grantResults[count] == PackageManager.PERMISSION_DENIED){
                        s.append("PERMISSION_DENIED");
                    } else if(grantResults[count] == PackageManager.PERMISSION_GRANTED){
                        s.append("PERMISSION_GRANTED");
                        // permissionOk becomes true if any one of the requested permissions was
                        // granted.
                        permissionOk = true;
                    } else {
                        s.append("UNKNOWN");
                    }
                    s.append("\n");
                }
                String theString = s.toString();

                //Displaying a toast
                Toast.makeText(MainActivity.this, "Thanks for granting", Toast.LENGTH_LONG).show();

            } else {
                //Displaying another toast if permission is not granted
                String theString ="WRITE_EXTERNAL_STORAGE = PERMISSION_NON_GRANTED";
                Toast.makeText(MainActivity.this, theString, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the remote version text, then counts this launch. An IOException from the first
     * request skips the counting entirely. The lines are joined with no separator.
     */
    public String getUpdateVersion() throws IOException {

        // network access on the calling thread is allowed on purpose
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        StringBuilder Str = new StringBuilder();
        URL url = new URL("http://www.billiards-app.example/android/version_pcg.htm");

        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        try {
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf8"));
            String inputLine;
            while ((inputLine = br.readLine()) != null) {
                Str.append(inputLine);
            }
        } finally {
            // Runs even if reading throws, so the connection is always released.
            urlConnection.disconnect();
        }

        // Nb Launch Stat
        versionChecked = true;
        userNbLaunch = preferencesSettings.getInt(USER_NB_LAUNCH,0);
        // The default is a fixed date string, so on a fresh install the stored date differs from
        // today and the stats request is sent.
        String saveDate = preferencesSettings.getString(LAUNCH_DATE,"01.01.2019");

        // Dates are compared as "MM.dd.yyyy" strings, so LAUNCH_DATE has to be stored in this same
        // format for the check below to match.
        SimpleDateFormat formatter = new SimpleDateFormat("MM.dd.yyyy");
        date = formatter.format(new Date());

        // The incremented count is saved before the stats request. If that request fails, the
        // count stays incremented, but the version text read above is lost because the exception
        // propagates.
        userNbLaunch++;

        // Mise à jour
        updateUserNbLaunchPreferencesSettings();

        // The stats request is sent only when today's formatted date differs from the stored one.
        if (!date.equalsIgnoreCase(saveDate)) {


            String KeyValid = "no";
            if (key_valid) {
                KeyValid = "yes";
            }

            // update Userstat without response
            String updStatRequest = "http://www.billiards-app.example/stat/update_userstat.php?" +
                    "name=" + appExternalFolder +
                    "&key=" + KeyValid +
                    "&version=" + version +
                    "&nblaunch=" + String.valueOf(userNbLaunch);

            // The same variables are reused for the stats request. Its response is read to the end
            // only so the request completes; the content is not used.
            url = new URL(updStatRequest);
            urlConnection = (HttpURLConnection) url.openConnection();
            try {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf8"));
                // the response is read and discarded
                while (br.readLine() != null) {
                }
            } finally {
                urlConnection.disconnect();
            }


        }

        return Str.toString();

    }



}
