/*
 * Manages saved games through My_SQLite_Tools. onCreate reads the rotation flag, then init wires
 * the buttons, the search field and the list, and fills the list from the database. Clicking a row
 * stores its id in scoreIdSelected, which the Delete and Select buttons act on: Select copies that
 * row into the settings preferences, and Save writes the current preference values as a new row
 * under the typed name. After a save, delete or clear, the screen refreshes by finishing and
 * relaunching the activity with the same intent. Backup and restore of the database file in a
 * Documents folder run only once the storage permission flow has set permissionOk.
 */
package org.selvolia.poolshotcaromgame;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Screen for saved games: list, search, save the current game, load one back into the settings
 * preferences, delete, and back up, restore or clear the database under
 * Documents/SelvoLiaCaromGame/Database.
 */
public class ScoresActivity extends AppCompatActivity {
	/**
	 * Settings preferences shared with the rest of the app; opened in onCreate and read or written
	 * by init, getMargins, saveScore and selectScoreSelected.
	 */
	SharedPreferences preferencesSettings;
	String APP_PREFERENCES_SETTINGS = "APP_PREFERENCES_SETTINGS";
    /**
     * Database helper behind every list, search, insert, delete and table reset on this screen.
     */
    My_SQLite_Tools mySQLiteTools = new My_SQLite_Tools(this);
	/**
	 * Folder under the public Documents directory; all backups and restores use its Database
	 * subfolder.
	 */
	String appExternalFolder = "SelvoLiaCaromGame";
	/**
	 * File name of the app database; the clear path prefixes a yyyy_MM_dd date to it, and restore
	 * first saves the current file as "old_" plus this name.
	 */
	final String databaseName = "poolshotcaromgame.db";

	String toolbarTitle;
	String CR = "\n";
	/**
	 * Dialog texts shared by the menu handlers; the help and clear entries overwrite them before
	 * building their dialogs, so their values depend on which menu item ran last.
	 */
	String title = "Title";
	String message = "Message";
	String textNegativeButton = "NO";
	String textPositiveButton = "YES";

	EditText searchScore;
    Button btnCloseScores;
    Button btnSearchScore;
    Button btnListAllScores;
    Button btnDeleteScore;
    Button btnSelectScore;
    Button btnSaveScore;
	LinearLayout scoresLinearLayout;

	/**
	 * Id of the row last clicked, or -1 when none; Delete and Select are enabled only after a row
	 * click sets it, and listing or searching resets it to -1.
	 */
	int scoreIdSelected = -1;
	/**
	 * Value of the NAME_SCORE intent extra, null when the extra is absent.
	 */
	String nameScore;

	/**
	 * Preference keys for the game settings and the four players; saveScore reads them and
	 * selectScoreSelected writes them.
	 */
	public static final String NBSHOTS_MAX = "NBSHOTS_MAX";
	public static final String PLAYER_1 = "PLAYER_1";
	public static final String SHOT_PLAYER_1 = "SHOT_PLAYER_1";
	public static final String SCORE_PLAYER_1 = "SCORE_PLAYER_1";
	/**
	 * The shot log keys keep the STORY_PLAYER_n strings as their values, so changing those values
	 * would stop reading logs already stored under them.
	 */
	public static final String SHOT_LOG_PLAYER_1 = "STORY_PLAYER_1";
	public static final String PLAYER_2 = "PLAYER_2";
	public static final String SHOT_PLAYER_2 = "SHOT_PLAYER_2";
	public static final String SCORE_PLAYER_2 = "SCORE_PLAYER_2";
	public static final String SHOT_LOG_PLAYER_2 = "STORY_PLAYER_2";
	public static final String PLAYER_3 = "PLAYER_3";
	public static final String SHOT_PLAYER_3 = "SHOT_PLAYER_3";
	public static final String SCORE_PLAYER_3 = "SCORE_PLAYER_3";
	public static final String SHOT_LOG_PLAYER_3 = "STORY_PLAYER_3";
	public static final String PLAYER_4 = "PLAYER_4";
	public static final String SHOT_PLAYER_4 = "SHOT_PLAYER_4";
	public static final String SCORE_PLAYER_4 = "SCORE_PLAYER_4";
	public static final String SHOT_LOG_PLAYER_4 = "STORY_PLAYER_4";

	public static final String TABLE_ID = "TABLE_ID";
	public static final String SCORE_MAX = "SCORE_MAX";

	/**
	 * Request code sent with the permission request and matched in onRequestPermissionsResult.
	 */
	private int STORAGE_PERMISSION_CODE = 1;
	/**
	 * True only once the storage permission is present or granted; while false, backupDatabase and
	 * restoreDatabase show a toast and request it instead of acting.
	 */
	boolean permissionOk = false;

	/**
	 * Read from LAYOUT_ROTATION in onCreate; when true the screen is drawn upside down and
	 * ajustLinearLayoutMargins mirrors the margins.
	 */
	Boolean layoutRotation = false;
	public static final String LAYOUT_ROTATION = "LAYOUT_ROTATION";

	/**
	 * Preference keys for the margins of the four projector locations; getMargins picks the set
	 * named by PROJECTOR_LOCATION_ACTIVE.
	 */
	String PROJECTOR_LOCATION_ACTIVE = "PROJECTOR_LOCATION_ACTIVE";
	String TOP_MARGIN = "TOP_MARGIN";
	String BOTTOM_MARGIN = "BOTTOM_MARGIN";
	String LEFT_MARGIN = "LEFT_MARGIN";
	String RIGHT_MARGIN = "RIGHT_MARGIN";

	String TOP_MARGIN_2 = "TOP_MARGIN_2";
	String BOTTOM_MARGIN_2 = "BOTTOM_MARGIN_2";
	String LEFT_MARGIN_2 = "LEFT_MARGIN_2";
	String RIGHT_MARGIN_2 = "RIGHT_MARGIN_2";

	String TOP_MARGIN_3 = "TOP_MARGIN_3";
	String BOTTOM_MARGIN_3 = "BOTTOM_MARGIN_3";
	String LEFT_MARGIN_3 = "LEFT_MARGIN_3";
	String RIGHT_MARGIN_3 = "RIGHT_MARGIN_3";

	String TOP_MARGIN_4 = "TOP_MARGIN_4";
	String BOTTOM_MARGIN_4 = "BOTTOM_MARGIN_4";
	String LEFT_MARGIN_4 = "LEFT_MARGIN_4";
	String RIGHT_MARGIN_4 = "RIGHT_MARGIN_4";

    /**
     * Margin strings as stored in preferences and their parsed values, which are passed to
     * setMargins as pixels.
     */
    String topMargin;
    String bottomMargin;
    String leftMargin;
    String rightMargin;
	int topMarginValue;
	int bottomMarginValue;
	int leftMarginValue;
	int rightMarginValue;

	String projectorLocationActive = "Table #1";

    /**
     * When true, openDialog uses the colored icon instead of the grey one; init sets it true.
     */
    private Boolean key_valid;
    TextView scoreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scores);
        setFullScreen();

        // keep the soft keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        // The rotation flag is read before init, so the margin adjustment posted from init sees
        // the same value that rotated the layout.
        preferencesSettings = getSharedPreferences(APP_PREFERENCES_SETTINGS, Activity.MODE_PRIVATE);
        layoutRotation = preferencesSettings.getBoolean(LAYOUT_ROTATION, false);
        if (layoutRotation) {
            LinearLayout myLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
            rotateLayout(myLayout);
        }

    	init();
    }

    private void init() {
        key_valid = true;

    	Toolbar toolbar = findViewById(R.id.toolbar_scores);
    	setSupportActionBar(toolbar);
        // Initial title from the layout; displayAllScores replaces it with a count right after.
        toolbarTitle = toolbar.getTitle().toString();

        scoresLinearLayout = findViewById(R.id.scoresLinearLayout);

        searchScore = findViewById(R.id.editTextSearchScore);
        
        btnCloseScores = findViewById(R.id.buttonCloseScores);
        btnSearchScore = findViewById(R.id.buttonSearchScore);
        btnListAllScores = findViewById(R.id.buttonListAllScores);
        btnDeleteScore = findViewById(R.id.buttonDeleteScore);
        btnSelectScore = findViewById(R.id.buttonSelectScore);
        btnSaveScore = findViewById(R.id.buttonSaveScore);

		nameScore = getIntent().getStringExtra("NAME_SCORE");
        // The watcher is attached further down, so this initial name is not cleaned. Save is
        // disabled when the name is empty or the extra is absent.
        searchScore.setText(nameScore);
		// Puts the cursor after the prefilled name.
		searchScore.setSelection(searchScore.getText().length());

        // No row is selected yet, so Delete and Select start disabled.
        btnDeleteScore.setEnabled(false);
        btnSelectScore.setEnabled(false);
        btnSaveScore.setEnabled(!TextUtils.isEmpty(searchScore.getText().toString().trim()));

        btnCloseScores.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View view) {
        		// keep the soft keyboard hidden
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                finish();
        	}
        });

        btnListAllScores.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View view) {
                displayAllScores();

                // A fresh list invalidates any earlier row selection, so the id and both buttons
                // go back to their unselected state.
                scoreIdSelected = -1;
                btnDeleteScore.setText("Delete");
                btnDeleteScore.setEnabled(false);
                btnSelectScore.setText("Select");
                btnSelectScore.setEnabled(false);
                btnSaveScore.setEnabled(!TextUtils.isEmpty(searchScore.getText().toString().trim()));
        	}
        });

        btnDeleteScore.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View view) {
        		deleteScoreSelected();
            }
        });

        btnSelectScore.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View view) {
        		selectScoreSelected();
            }
        });

		btnSaveScore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
        		// The relaunched instance gets the same intent, so the NAME_SCORE extra fills the
        		// field again and the list is reread with the new row in it.
        		saveScore();
				finish();

				// restart the Activity to refresh the list
            	startActivity(getIntent());
			}
		});

		searchScore.addTextChangedListener(new TextWatcher() {
		    public void  beforeTextChanged(CharSequence s, int start, int count, int after){}
		    public void onTextChanged(CharSequence s, int start, int before, int count){
				// Trims the text and turns each run of apostrophes into a single space, e.g.
				// "Bob''s break" becomes "Bob s break".
				String checkScore = searchScore.getText().toString().trim().replaceAll("[']+", " ");

				// setText calls this watcher again; on that second pass no apostrophe is left,
				// both strings match and the recursion stops. Spaces at the ends are not removed
				// from the field, because both sides of the comparison are trimmed.
				if (!checkScore.equalsIgnoreCase(searchScore.getText().toString().trim())) {
					searchScore.setText(checkScore);
					searchScore.setSelection(searchScore.getText().length());
				}

				// Save is enabled only for a name that is non-empty after trimming and cleaning.
				if (!TextUtils.isEmpty(checkScore)) {
					// make save button enabled
					btnSaveScore.setEnabled(true);
				} else {
					// make save button disabled
					btnSaveScore.setEnabled(false);
				}
		    }
		    public void afterTextChanged(Editable s){}
		});

        btnSearchScore.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View view) {
        		displaySearchScores();

                // Search results replace the list, so the previous selection is cleared just as
                // for List All.
                scoreIdSelected = -1;
                btnDeleteScore.setText("Delete");
                btnDeleteScore.setEnabled(false);
                btnSelectScore.setText("Select");
                btnSelectScore.setEnabled(false);
                btnSaveScore.setEnabled(!TextUtils.isEmpty(searchScore.getText().toString().trim()));
            }
        });

        // Run after layout so the current layout params are available
        scoresLinearLayout.post(new Runnable() {
            public void run() {
			ajustLinearLayoutMargins();
            }
        });

        // The permission check runs once here; backup and restore later rely on the permissionOk
        // flag it sets.
        storagePermission();
        displayAllScores();
    }
    
    /**
     * Reloads every row, shows the row count in the toolbar title and binds each row's "_Id" and
     * "name" map entries to the row's two text views. A row click copies the name into the search
     * field, which runs the apostrophe watcher, and parses the id from the row's id text view with
     * Integer.valueOf. With no rows it shows "No Score found" and removes the adapter, so rows
     * from an earlier search disappear.
     */
    public void displayAllScores() {
        final ArrayList<HashMap<String, String>> scoresList = mySQLiteTools.getAllScores();

        toolbarTitle = "Scores Management (" + scoresList.size() + ")";
	    getSupportActionBar().setTitle(toolbarTitle);

        scoreId = (TextView) findViewById(R.id.scoreIdTextView);
        ListView scoresListView = (ListView) findViewById(R.id.scoresListView);

        SimpleAdapter adapter = new SimpleAdapter( ScoresActivity.this, scoresList,
                				R.layout.score_single_row,
                				new String[]{"_Id", "name"} ,
                				new int[]{R.id.scoreIdTextView, R.id.scoreTextView} );

        if (scoresList.size() != 0) {
			scoresListView.setAdapter(adapter);
            scoresListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // read the id and the name of the clicked row
                TextView scoreTextView = (TextView) view.findViewById(R.id.scoreTextView);
                TextView scoreIdTextView = (TextView) view.findViewById(R.id.scoreIdTextView);
                searchScore.setText(scoreTextView.getText().toString().trim());

				searchScore.setSelection(searchScore.getText().length());

                // Integer.valueOf throws NumberFormatException if the id text is not a plain
                // integer.
                scoreIdSelected = Integer.valueOf(scoreIdTextView.getText().toString().trim());
                btnDeleteScore.setText("Delete "+scoreIdSelected);
                btnDeleteScore.setEnabled(true);
                btnSelectScore.setText("Select "+scoreIdSelected);
                btnSelectScore.setEnabled(true);
                }
            });
        } else {
			My_Functions.message(ScoresActivity.this, "No Score found");
			scoresListView.setAdapter(null);
            adapter.notifyDataSetChanged();
        }
    }

 	/**
 	 * Works like displayAllScores but fills the list from getSearchScores with the trimmed search
 	 * text and titles it "List of Scores"; the same row-click handling and empty-result handling
 	 * apply.
 	 */
 	public void displaySearchScores() {
 		String checkScore = searchScore.getText().toString().trim();
 		 
        final ArrayList<HashMap<String, String>> scoresList = mySQLiteTools.getSearchScores(checkScore);

		toolbarTitle = "List of Scores (" + scoresList.size() + ")";
	    getSupportActionBar().setTitle(toolbarTitle);
	 
        scoreId = (TextView) findViewById(R.id.scoreIdTextView);
        ListView scoresListView = (ListView) findViewById(R.id.scoresListView);

        SimpleAdapter adapter = new SimpleAdapter( ScoresActivity.this, scoresList,
                R.layout.score_single_row,
                new String[]{"_Id", "name"} ,
                new int[]{R.id.scoreIdTextView, R.id.scoreTextView} );

		if (scoresList.size() != 0) {
			scoresListView.setAdapter(adapter);
			scoresListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// read the id and the name of the clicked row
					TextView scoreTextView = (TextView) view.findViewById(R.id.scoreTextView);
					TextView scoreIdTextView = (TextView) view.findViewById(R.id.scoreIdTextView);
					searchScore.setText(scoreTextView.getText().toString().trim());

					searchScore.setSelection(searchScore.getText().length());

					scoreIdSelected = Integer.valueOf(scoreIdTextView.getText().toString().trim());
					btnDeleteScore.setText("Delete "+scoreIdSelected);
					btnDeleteScore.setEnabled(true);
					btnSelectScore.setText("Select "+scoreIdSelected);
					btnSelectScore.setEnabled(true);
				}
			});
		} else {
			My_Functions.message(ScoresActivity.this, "No Score found");
			scoresListView.setAdapter(null);
			adapter.notifyDataSetChanged();
		}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_toolbar_scores, menu); 
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each recognized item returns true after acting; any other item goes to the superclass.
        int id = item.getItemId();

		//noinspection SimplifiableIfStatement
        if (id == R.id.toolbar_scores_help) {
			title = "Help";
			message = "You can search, list, delete, select or save Scores.";
			textNegativeButton = "";
			textPositiveButton = "OK";
			// openDialog's negative button finishes the activity; here its text is empty and only
			// the OK button is meant to be used.
			openDialog(title, message, textNegativeButton, textPositiveButton, key_valid);
			return true;
        }

		// backup scores
		if (id == R.id.toolbar_scores_backup_database) {
			backupDatabase();
			return true;
		}
		// restore
		if (id == R.id.toolbar_scores_restore_database) {
			restoreDatabase();
			return true;
		}
		// clear database
		if (id == R.id.toolbar_scores_clear_database) {
			// Clear asks for confirmation; YES first tries a dated copy of the database file, then
			// empties the scores table and relaunches.
			title = "Clear Database";
			message = "Do you really want to delete all data from Database ?";
			textNegativeButton = "NO";
			textPositiveButton = "YES";

			android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
			dialogBuilder.setIcon(R.drawable.ic_warning);
			dialogBuilder.setTitle(title);
			dialogBuilder.setMessage(message);

			dialogBuilder.setNegativeButton(textNegativeButton, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			dialogBuilder.setPositiveButton(textPositiveButton, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Context appContext = getApplicationContext();

					/*
						Backup All Scores
			        */
					// check if Directory exists and take destination
					String backupFolder = appExternalFolder + File.separator + "Database";
					// Unlike backupDatabase, this path neither checks permissionOk nor creates the
					// folder: if the folder is missing only a message appears, no copy is made,
					// and the table is still dropped below.
					File backupDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + backupFolder);
					if (!backupDir.exists()) {
						My_Functions.message(appContext, "Directory " + backupDir.getAbsolutePath() + " does not exist");
					} else {
						String destination = backupDir.getAbsolutePath();
						String packageName = appContext.getPackageName();
						String appFilePath = "//data//" + packageName + "//databases//" + databaseName;

						// build the File Name of backuped database
						Date dateToBeStored = new Date();
						// The date prefix has day precision, so clearing twice on the same day
						// produces the same backup file name.
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd");
						String dateString = formatter.format(dateToBeStored);
						String databaseFileName = dateString + "_" + databaseName;

						String fileType = "db";

						// Backup Database from App to Documents
						int icon = R.drawable.ic_export;
						Integer colorGreenLight = getResources().getColor(R.color.greenlight);
						showCustomToast(icon, colorGreenLight, "Backup Dated Database " + databaseFileName + "\nfrom App to " + destination + "\nin progress...", Toast.LENGTH_SHORT);
						// Arguments are the app-side database path, the folder under Documents,
						// the target file name and the file type.
						My_Functions.ExportFileToExternalStorage(appContext, appFilePath, backupFolder, databaseFileName, fileType);
					}

					// Dropping and then recreating leaves an empty scores table, so the relaunched
					// list shows "No Score found".
					mySQLiteTools.dropTable("scores");
					mySQLiteTools.createTableScores();

                    finish();

					// restart the Activity to refresh the list
                    startActivity(getIntent());
				}
			});

			android.app.AlertDialog alertDialog = dialogBuilder.create();
			alertDialog.show();
			return true;
		}
		// Close
		if (id == R.id.toolbar_scores_close) {
			finish();
			return true;
		}

        return super.onOptionsItemSelected(item);
    }

	/**
	 * Shows a dialog whose positive button only closes it and whose negative button finishes the
	 * activity; itsKey picks the colored or grey icon.
	 */
	private void openDialog (String itsTitle, String itsMessage, String itsNegativeButtonName, String itsPositiveButtonName, Boolean itsKey) {
		android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
		if (itsKey) {
			dialogBuilder.setIcon(R.drawable.ic_selvolia);
		} else {
			dialogBuilder.setIcon(R.drawable.ic_selvolia_grey);
		}
		dialogBuilder.setTitle(itsTitle);
		dialogBuilder.setMessage(itsMessage);

		dialogBuilder.setPositiveButton(itsPositiveButtonName, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		dialogBuilder.setNegativeButton(itsNegativeButtonName, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		android.app.AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();
	}

    /**
     * Asks for confirmation, and on YES deletes the row whose id is in scoreIdSelected at that
     * moment, then relaunches the activity to reload the list. It is reachable only through the
     * Delete button, which is enabled only after a row click has set the id. NO just closes the
     * dialog.
     */
    private void deleteScoreSelected() {
		String title = "Delete Score";
		String message = "Do you really want to delete this score ?";
		String textNegativeButton = "NO";
		String textPositiveButton = "YES";

		android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
		dialogBuilder.setIcon(R.drawable.ic_warning);
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);

		dialogBuilder.setNegativeButton(textNegativeButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		dialogBuilder.setPositiveButton(textPositiveButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mySQLiteTools.deleteScoreById(scoreIdSelected) ;
				finish();

				// restart the Activity to refresh the list
				startActivity(getIntent());
			}
		});

		android.app.AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();
    }

    /**
     * Loads the selected row, and an empty map leaves the preferences and screen unchanged.
     * Otherwise every column is copied into the settings preferences under the keys saveScore
     * reads, the edit is applied, and the activity finishes back to the previous screen. Each
     * numeric column goes through Integer.parseInt, which throws NumberFormatException on a null
     * or non-numeric value.
     */
    private void selectScoreSelected() {
		HashMap<String,String> oneScore = mySQLiteTools.getOneScoreById(String.valueOf(scoreIdSelected));
		
		if (oneScore.size()!=0) {
			SharedPreferences.Editor editor = preferencesSettings.edit();

			int tableId = Integer.parseInt(oneScore.get("tableid"));
			editor.putInt(TABLE_ID, tableId);
			// The scoreboard sets TABLE_ID from these two when it resumes
			editor.putInt("TABLE_TYPE", tableId % 4 + 1);
			editor.putBoolean("DISPLAY_WHITE", tableId >= 4);
			editor.putInt(SCORE_MAX, Integer.parseInt(oneScore.get("scoremax")));
			editor.putInt(NBSHOTS_MAX, Integer.parseInt(oneScore.get("nbshotsmax")));

			editor.putString(PLAYER_1, oneScore.get("player1"));
			editor.putInt(SHOT_PLAYER_1, Integer.parseInt(oneScore.get("nbshotsplayer1")));
			editor.putInt(SCORE_PLAYER_1, Integer.parseInt(oneScore.get("scoreplayer1")));
			editor.putString(SHOT_LOG_PLAYER_1, oneScore.get("shotLogPlayer1"));

			editor.putString(PLAYER_2, oneScore.get("player2"));
			editor.putInt(SHOT_PLAYER_2, Integer.parseInt(oneScore.get("nbshotsplayer2")));
			editor.putInt(SCORE_PLAYER_2, Integer.parseInt(oneScore.get("scoreplayer2")));
			editor.putString(SHOT_LOG_PLAYER_2, oneScore.get("shotLogPlayer2"));

			editor.putString(PLAYER_3, oneScore.get("player3"));
			editor.putInt(SHOT_PLAYER_3, Integer.parseInt(oneScore.get("nbshotsplayer3")));
			editor.putInt(SCORE_PLAYER_3, Integer.parseInt(oneScore.get("scoreplayer3")));
			editor.putString(SHOT_LOG_PLAYER_3, oneScore.get("shotLogPlayer3"));

			editor.putString(PLAYER_4, oneScore.get("player4"));
			editor.putInt(SHOT_PLAYER_4, Integer.parseInt(oneScore.get("nbshotsplayer4")));
			editor.putInt(SCORE_PLAYER_4, Integer.parseInt(oneScore.get("scoreplayer4")));
			editor.putString(SHOT_LOG_PLAYER_4, oneScore.get("shotLogPlayer4"));

			// apply writes the values in the background; other screens reading these preferences
			// see the new values once the commit finishes.
			editor.apply();

			finish();
		}
    }
   
    /**
     * Builds one database row from the current settings preferences under the same column keys
     * that selectScoreSelected reads back, so a saved game loads into the same preferences. The
     * name is the trimmed search text. Missing preferences fall back to table 0, score max 101,
     * shot max 50, empty player names and logs, 0 shots and a score of 101. insertScore performs
     * the write.
     */
    private void saveScore() {
    HashMap<String, String> queryValuesMap = new HashMap<>();      
       
        queryValuesMap.put("name", searchScore.getText().toString().trim());

		queryValuesMap.put("tableid", Integer.toString(preferencesSettings.getInt(TABLE_ID, 0)));
		queryValuesMap.put("scoremax", Integer.toString(preferencesSettings.getInt(SCORE_MAX, 101)));
		queryValuesMap.put("nbshotsmax", Integer.toString(preferencesSettings.getInt(NBSHOTS_MAX, 50)));

		queryValuesMap.put("player1", preferencesSettings.getString(PLAYER_1, ""));
		queryValuesMap.put("nbshotsplayer1", Integer.toString(preferencesSettings.getInt(SHOT_PLAYER_1, 0)));
		queryValuesMap.put("scoreplayer1", Integer.toString(preferencesSettings.getInt(SCORE_PLAYER_1, 101)));
		queryValuesMap.put("shotLogPlayer1", preferencesSettings.getString(SHOT_LOG_PLAYER_1, ""));

		queryValuesMap.put("player2", preferencesSettings.getString(PLAYER_2, ""));
		queryValuesMap.put("nbshotsplayer2", Integer.toString(preferencesSettings.getInt(SHOT_PLAYER_2, 0)));
		queryValuesMap.put("scoreplayer2", Integer.toString(preferencesSettings.getInt(SCORE_PLAYER_2, 101)));
		queryValuesMap.put("shotLogPlayer2", preferencesSettings.getString(SHOT_LOG_PLAYER_2, ""));

		queryValuesMap.put("player3", preferencesSettings.getString(PLAYER_3, ""));
		queryValuesMap.put("nbshotsplayer3", Integer.toString(preferencesSettings.getInt(SHOT_PLAYER_3, 0)));
		queryValuesMap.put("scoreplayer3", Integer.toString(preferencesSettings.getInt(SCORE_PLAYER_3, 101)));
		queryValuesMap.put("shotLogPlayer3", preferencesSettings.getString(SHOT_LOG_PLAYER_3, ""));

		queryValuesMap.put("player4", preferencesSettings.getString(PLAYER_4, ""));
		queryValuesMap.put("nbshotsplayer4", Integer.toString(preferencesSettings.getInt(SHOT_PLAYER_4, 0)));
		queryValuesMap.put("scoreplayer4", Integer.toString(preferencesSettings.getInt(SCORE_PLAYER_4, 101)));
		queryValuesMap.put("shotLogPlayer4", preferencesSettings.getString(SHOT_LOG_PLAYER_4, ""));

		mySQLiteTools.insertScore(queryValuesMap);
    }

	// Custom Toast
	public void showCustomToast(int icon, Integer colorBackGround, String message, int duration) {
		// Get the layout inflater
		LayoutInflater inflater = getLayoutInflater();

		//Inflate the Layout
		View layout = inflater.inflate(R.layout.my_custom_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));

		// set a message, a background Color and an image
		layout.setBackgroundColor(colorBackGround);

		// The icon is a drawable resource id set on the layout's image view.
		ImageView custom_toast_image = (ImageView) layout.findViewById(R.id.custom_toast_image);
		custom_toast_image.setImageResource(icon);

		TextView text = (TextView) layout.findViewById(R.id.custom_toast_text);
		text.setText(message);

		// Toast...
		Toast toast = new Toast(getApplicationContext());
		// Vertically centered with no offset; duration is passed straight to Toast.setDuration, so
		// callers pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(duration);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Without permissionOk it shows a toast and starts the permission request, so after granting
	 * the user has to pick Backup again. With it, the target folder is created if missing and a
	 * confirmation dialog opens; YES copies the app database into that folder under its plain file
	 * name, then shows where the copy is.
	 */
	private void backupDatabase () {
		if (permissionOk) {
			// check if Directory exists and take destination
			String backupFolder = appExternalFolder + File.separator + "Database";
			File backupDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + backupFolder);
			if (!backupDir.exists()) {
				// A failed mkdirs only shows a toast; the confirmation dialog still opens with the
				// same path.
				if (!backupDir.mkdirs()) {
					Toast.makeText(ScoresActivity.this, "Failed to create Directory " + backupDir.getAbsolutePath(), Toast.LENGTH_SHORT).show();
				}
			}

			String destination = backupDir.getAbsolutePath();
			String title = "Backup App Database\nto " + destination;
			String message = "Do you really want to Backup App Database to " + destination + " ?";
			final String textNegativeButton = "NO";
			final String textPositiveButton = "YES";

			android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
			dialogBuilder.setIcon(R.drawable.ic_export);
			dialogBuilder.setTitle(title);
			dialogBuilder.setMessage(message);

			dialogBuilder.setNegativeButton(textNegativeButton, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			dialogBuilder.setPositiveButton(textPositiveButton, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Context appContext = getApplicationContext();

					/*
						Backup All Scores
			        */

					String packageName = appContext.getPackageName();
					String appFilePath = "//data//" + packageName + "//databases//" + databaseName;
					String fileType = "db";

					// Backup Database from App to Documents
					Integer colorGreenLight = getResources().getColor(R.color.greenlight);
					int icon = R.drawable.ic_export;
					showCustomToast(icon, colorGreenLight, "Backup App Database " + databaseName + "\nto " + destination + "\nin progress...", Toast.LENGTH_SHORT);

					// The copy always uses the plain database name, so a backup writes the same
					// file name each time, the one restoreDatabase imports.
					My_Functions.ExportFileToExternalStorage(appContext, appFilePath, backupFolder, databaseName, fileType);
					showCustomToast(icon, colorGreenLight, "You can copy the directory '" + destination + "' to your PC or another device", Toast.LENGTH_LONG);
				}
			});
			android.app.AlertDialog alertDialog = dialogBuilder.create();
			alertDialog.show();
		} else {
			Toast.makeText(getApplicationContext(), "Permission missing for BackupDatabase", Toast.LENGTH_LONG).show();
			requestStoragePermission();
		}
	}

    /**
     * Without permissionOk it shows a toast and requests the permission. With it, a missing backup
     * folder only produces a message. Otherwise, after confirmation, the current app database is
     * first exported as "old_" plus its name, then the backup file with the plain name is imported
     * over the app database, and the list is reloaded from the result.
     */
    private void restoreDatabase () {
		if (permissionOk) {
			// check if Directory exists and take destination
			String backupFolder = appExternalFolder + File.separator + "Database";
			File backupDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + backupFolder);
			if (!backupDir.exists()) {
				Toast.makeText(ScoresActivity.this, "Directory " + backupDir.getAbsolutePath() + " does not exist", Toast.LENGTH_SHORT).show();
			} else {
				String destination = backupDir.getAbsolutePath();
				String title = "Restore Database\nfrom " + destination;
				String message = "Do you really want to Restore Database from " + destination + " to App ?";

				final String textNegativeButton = "NO";
				final String textPositiveButton = "YES";

				android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
				dialogBuilder.setIcon(R.drawable.ic_import);
				dialogBuilder.setTitle(title);
				dialogBuilder.setMessage(message);

				dialogBuilder.setNegativeButton(textNegativeButton, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				dialogBuilder.setPositiveButton(textPositiveButton, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Context appContext = getApplicationContext();
						String packageName = appContext.getPackageName();
						String appFilePath = "//data//" + packageName + "//databases//" + databaseName;
						String databaseFileName = "old_" + databaseName;
						String fileType = "db";

						// keep a copy of the current database before restoring
						My_Functions.ExportFileToExternalStorage(appContext, appFilePath, backupFolder, databaseFileName, fileType);

						// Same path value as above, rebuilt here for the import.
						appFilePath = "//data//" + packageName + "//databases//" + databaseName;
						My_Functions.importFileFromExternalStorage(appContext, appFilePath, databaseName, backupFolder);
						// The list is reloaded only after My_Functions.tempo(3000) returns.
						My_Functions.tempo(3000);
						displayAllScores();
					}
				});
				android.app.AlertDialog alertDialog = dialogBuilder.create();
				alertDialog.show();
			}
		} else {
			Toast.makeText(getApplicationContext(),"Permission missing for RestoreDatabase",Toast.LENGTH_LONG).show();
		    requestStoragePermission();
		}
    }

	// Permissions
	private void requestStoragePermission() {
		// Both read and write access are requested together; the rationale check below looks only
		// at write access.
		final String[] PERMISSIONS_STORAGE = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};

		// When the rationale should be shown, the request is sent only if the user taps Ok in the
		// explanation dialog; Cancel leaves permissionOk false.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// Si l'utilisateur a refusé l'autorisation une première fois...
			// Tu peux afficher un message pour lui dire pourquoi l'autorisation est nécessaire
			new android.app.AlertDialog.Builder(this)
			.setTitle("Permission necessary")
			.setMessage("This permission is necessary to store DataBase into 'External Storage'")
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ActivityCompat.requestPermissions(ScoresActivity.this, PERMISSIONS_STORAGE, STORAGE_PERMISSION_CODE);
				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.create().show();

		} else {
				// Puis demander la permission une première fois
			ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, STORAGE_PERMISSION_CODE);
		} 
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		// Only the first grant result, which answers READ_EXTERNAL_STORAGE as the first entry of
		// PERMISSIONS_STORAGE, decides permissionOk; a denial leaves the flag as it was.
		if (requestCode == STORAGE_PERMISSION_CODE) {

			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				permissionOk = true;
				Toast.makeText(this, "Thanks for granting", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "WRITE_EXTERNAL_STORAGE = PERMISSION_NON_GRANTED", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Called once from init. On API 23 and above a missing write permission triggers the request
	 * flow, and permissionOk is set only later in onRequestPermissionsResult.
	 */
	public void storagePermission() {
		// Pour les apis supérieures ou égales à 23 
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Vérifie si tu as la permission
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				permissionOk = true;
			} else {
				requestStoragePermission();
			}
		} else {
			// Avant la version 23 (api) tu n'as pas besoin d'autorisation supplémentaire
			permissionOk = true;
		}
	}

    /**
     * Applies the active projector location's margins to scoresLinearLayout, keeping its current
     * width, height and weight. When the layout is rotated 180 degrees its sides are swapped on
     * screen, so the margins are mirrored: with left 10, top 20, right 30 and bottom 40 the call
     * becomes setMargins(30, 40, 10, 20), which puts 10 on the visual left and 20 on the visual
     * top.
     */
    private void ajustLinearLayoutMargins() {
		getMargins();

		// adjust weight and height
		LinearLayout.LayoutParams srcLP = (LinearLayout.LayoutParams) scoresLinearLayout.getLayoutParams();
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(srcLP.width, srcLP.height, srcLP.weight);

        if (layoutRotation) {
            // rotated 180 degrees
            layoutparams.setMargins(rightMarginValue, bottomMarginValue, leftMarginValue, topMarginValue);
        } else {
            // normal
            layoutparams.setMargins(leftMarginValue, topMarginValue, rightMarginValue, bottomMarginValue);
        }
        scoresLinearLayout.setLayoutParams(layoutparams);
    }

	/**
	 * Reads the four margin strings for the location named in PROJECTOR_LOCATION_ACTIVE and parses
	 * them into the int fields; missing keys give 0. A location name matching no case leaves the
	 * fields at their previous values, 0 on first use. Integer.parseInt throws
	 * NumberFormatException if a stored margin is not an integer string.
	 */
	public void getMargins() {
		projectorLocationActive = preferencesSettings.getString(PROJECTOR_LOCATION_ACTIVE, "Table #1");
		switch (projectorLocationActive) {
			case "Table #1":
				topMargin = preferencesSettings.getString(TOP_MARGIN, "0");
				topMarginValue = Integer.parseInt(topMargin);
				bottomMargin = preferencesSettings.getString(BOTTOM_MARGIN, "0");
				bottomMarginValue = Integer.parseInt(bottomMargin);
				leftMargin = preferencesSettings.getString(LEFT_MARGIN, "0");
				leftMarginValue = Integer.parseInt(leftMargin);
				rightMargin = preferencesSettings.getString(RIGHT_MARGIN, "0");
				rightMarginValue = Integer.parseInt(rightMargin);
				break;
			case "Table #2":
				topMargin = preferencesSettings.getString(TOP_MARGIN_2, "0");
				topMarginValue = Integer.parseInt(topMargin);
				bottomMargin = preferencesSettings.getString(BOTTOM_MARGIN_2, "0");
				bottomMarginValue = Integer.parseInt(bottomMargin);
				leftMargin = preferencesSettings.getString(LEFT_MARGIN_2, "0");
				leftMarginValue = Integer.parseInt(leftMargin);
				rightMargin = preferencesSettings.getString(RIGHT_MARGIN_2, "0");
				rightMarginValue = Integer.parseInt(rightMargin);
				break;
			case "Table #3":
				topMargin = preferencesSettings.getString(TOP_MARGIN_3, "0");
				topMarginValue = Integer.parseInt(topMargin);
				bottomMargin = preferencesSettings.getString(BOTTOM_MARGIN_3, "0");
				bottomMarginValue = Integer.parseInt(bottomMargin);
				leftMargin = preferencesSettings.getString(LEFT_MARGIN_3, "0");
				leftMarginValue = Integer.parseInt(leftMargin);
				rightMargin = preferencesSettings.getString(RIGHT_MARGIN_3, "0");
				rightMarginValue = Integer.parseInt(rightMargin);
				break;
			case "Table #4":
				topMargin = preferencesSettings.getString(TOP_MARGIN_4, "0");
				topMarginValue = Integer.parseInt(topMargin);
				bottomMargin = preferencesSettings.getString(BOTTOM_MARGIN_4, "0");
				bottomMarginValue = Integer.parseInt(bottomMargin);
				leftMargin = preferencesSettings.getString(LEFT_MARGIN_4, "0");
				leftMarginValue = Integer.parseInt(leftMargin);
				rightMargin = preferencesSettings.getString(RIGHT_MARGIN_4, "0");
				rightMarginValue = Integer.parseInt(rightMargin);
				break;
		}
	}

	/**
	 * Hides the status and navigation bars in sticky immersive mode, so a swipe shows them only
	 * briefly and the layout keeps the full-screen size.
	 */
	private void setFullScreen() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	/**
	 * Hides the soft keyboard of the window that holds v.
	 */
	public void hideKeyboard (View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

    /**
     * Sizes the layout to the full display in pixels, then turns it upside down. The rotation uses
     * the default pivot at the view's center, so the layout stays in place, and resetting the
     * translations keeps it unshifted.
     */
    private void rotateLayout(LinearLayout myLayout) {
		// Rotate the whole layout by 180 degrees, sized to the display

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int displayHeight = displayMetrics.heightPixels;
		int displayWidth = displayMetrics.widthPixels;

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(displayWidth, displayHeight);

		myLayout.setLayoutParams(layoutParams);
		myLayout.setRotation(180);
		myLayout.setTranslationX(0);
		myLayout.setTranslationY(0);
	}
}
