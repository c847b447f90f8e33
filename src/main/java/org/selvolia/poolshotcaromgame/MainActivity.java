/*
 * Keeps score for a carom game of up to four named players, drawn over a table image. Tapping a
 * shot button selects a player. Taps and long presses on the scoring panels add hit and pot values
 * into preScoring, which is shown as scoring once two balls are hit. Valid subtracts scoring from
 * the score button text when the result is 0 or above 2, and Failed adds 10. nextPlayer then
 * selects the next seat through simulated clicks. State lives in fields and button text and is
 * saved to shared preferences under fixed keys. init and every onResume restore it and reapply the
 * table choice, the marks and the margins.
 */
package org.selvolia.poolshotcaromgame;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Activity for the carom scoreboard screen built from activity_carom. It holds the per-player game
 * state, the projector and margin settings, and the keys both are saved under.
 * <p>
 * Score keeper for up to four players. Each player's remaining points live in the text of
 * buttonScorePlayerN, and accepted shots count them down. A shot is built from taps on the scoring
 * panels, then closed with imageButtonValid or imageButtonFailed.
 * <p>
 * Score screen for up to four players on one of eight table images. Game state lives in these
 * fields and is saved to shared preferences under fixed keys.
 * <p>
 * The main screen. It also builds the rules dialog, which offers rules text, version and update
 * state, external links, and shortcuts to help, settings, scores and game restart.
 * <p>
 * Keeps four players' shot counts, scores that count down from scoreMax, and per-player shot logs,
 * persisted in preferencesSettings.
 * <p>
 * Places the table image, cushion mask, cushion marks and button layout using margins and
 * per-location settings from preferencesSettings.
 * <p>
 * Screen that applies the saved table settings from preferencesSettings: the layout rotation,
 * table type, cushion mark visibility and per-location margins.
 */
public class MainActivity extends AppCompatActivity {

    // Database
    final String databaseName = "poolshotcaromgame.db";

    /**
     * Request code passed to ActivityCompat.requestPermissions and checked again in
     * onRequestPermissionsResult. A result arriving with any other code is ignored there.
     */
    private int STORAGE_PERMISSION_CODE = 1;
    /**
     * backupDatabase checks this flag before exporting. It is set when write storage is already
     * granted, when the API level is below 23, or when a later permission answer grants any entry.
     * It starts false on each creation, and storagePermission sets it at the end of init.
     */
    boolean permissionOk = false;

    // Layout orientation
    Boolean layoutRotation = false;

    // User launches
    public int userNbLaunch = 1;
    /**
     * Preference key for the launch counter. getUpdateVersion reads, increments and saves the
     * counter, but only after the version text has downloaded. A start without network therefore
     * adds nothing to the count.
     */
    String USER_NB_LAUNCH = "USER_NB_LAUNCH";
    /**
     * Preference key for the day of the last counted launch, stored in MM.dd.yyyy form.
     * getUpdateVersion compares the stored text with today, so the usage request goes out at most
     * once per calendar day.
     */
    String LAUNCH_DATE = "LAUNCH_DATE";
    /**
     * Today's date as text, formatted in getUpdateVersion. updateUserNbLaunchPreferencesSettings
     * writes this field, so it must be filled before that call.
     */
    String date;

    // Screen Sizes in pixels and Inches
    int screenWidthPixels;
    /**
     * Pixel size of the default display, filled by screenDimensions during init. Both dialogs size
     * their windows as fractions of these two values. They must therefore be measured before the
     * version check can open the rules dialog.
     */
    int screenHeightPixels;
    /**
     * Diagonal in inches, derived in screenDimensions from the pixel sizes and the horizontal and
     * vertical densities.
     */
    double screenInches;

    // Screen Ratio (Length/Width)
    double screenRatio;

    // Margins of the screen in pixels
    int topMarginValue;
    /**
     * Table margins as parsed by getMargins for the active projector location. setMargins passes
     * them to MarginLayoutParams, which takes pixels. The same four values go to the table image,
     * the cushion mask and the front overlay, so the buttons move together with the table.
     */
    int bottomMarginValue;
    int leftMarginValue;
    int rightMarginValue;

    // Margins of the screen in mm
    String topMargin;
    /**
     * String forms of the table margins as read from preferences. getMargins assigns each string
     * inside the Integer.parseInt call that fills the matching int field, so both always come from
     * the same read.
     */
    String bottomMargin;
    String leftMargin;
    String rightMargin;

    // For dialog or message box
    String CR = "\n";
    String title = "Title";
    String message = "Message";
    String textNegativeButton = "NO";
    String textPositiveButton = "YES";

    // Application's URL
    String urlApp = "http://www.app-host.example/android/pcg.apk";

    // Version for update the app
    String NewVersion;
    /**
     * Compared case-insensitively with the text downloaded by getUpdateVersion. Any difference,
     * not only a higher value, counts as an available update and opens the rules dialog at start.
     */
    String version = "2023.08.06";
    /**
     * Turned false in init when the fetched text differs from version. The rules dialog then adds
     * an update notice to the label and shows the colored update icon instead of the grey one.
     */
    boolean lastVersionUsed = true;
    /**
     * Set by getUpdateVersion once the version text has been downloaded. The rules dialog then
     * prints the version in dark green. If the download fails, the flag stays false and the text
     * keeps its default color.
     */
    boolean versionChecked = false;

    // Is the license key valid?
    private Boolean key_valid = false;

    // External folder
    String appExternalFolder = "SelvoLiaCaromGame";

    // Table type
    Integer tableType = 1;

    // Display white ball on screen
    Boolean displayWhite = false;

    // Buttons on the front of the screen
    Button buttonTitle;
    /**
     * Views bound in init. buttonScore shows the points of the shot being entered. The four score
     * buttons hold each player's remaining points as text, which the Valid and Failed handlers
     * parse back before changing.
     */
    Button buttonScore;
    Button buttonScorePlayer1;
    Button buttonScorePlayer2;
    Button buttonScorePlayer3;
    Button buttonScorePlayer4;
    /**
     * Each shot button selects or deselects its player. The label reads 'Shot #n', where n is the
     * number of shots taken. While the player is selected, it shows the coming shot number
     * instead.
     */
    Button buttonShotPlayer1;
    Button buttonShotPlayer2;
    Button buttonShotPlayer3;
    Button buttonShotPlayer4;
    /**
     * These two buttons close the current shot. Valid applies scoring to the selected player,
     * Failed applies a 10-point penalty, and both then pass the turn on through nextPlayer.
     */
    ImageButton imageButtonValid;
    ImageButton imageButtonFailed;
    /**
     * Ball markers over the scoring panels. They stay invisible until a hit, pot or scratch is
     * entered. The four colored ones switch to pocketed images when potted, and their drawable set
     * depends on tableID.
     */
    ImageButton imageButtonCueBall;
    ImageButton imageButtonRedBall;
    ImageButton imageButtonYellowBall;
    ImageButton imageButtonGreenBall;
    ImageButton imageButtonBlueBall;
    /**
     * Player name fields. A non-blank name is what lets a seat take part in nextPlayer, ranking
     * and makeScoreName. Typed names are saved when a field loses focus.
     */
    EditText editTextPlayer1;
    EditText editTextPlayer2;
    EditText editTextPlayer3;
    EditText editTextPlayer4;
    /**
     * Shows the selected player's trimmed name and is emptied whenever the selection is cleared.
     */
    TextView textViewPlayer;
    /**
     * Rows and spacers whose layout weights are rewritten by setParamsTable and
     * setParamsTableWhite. The two rows between red and yellow get weight 0 on standard tables and
     * 1 on white ones.
     */
    LinearLayout linearLayoutRedWhite;
    LinearLayout linearLayoutWhiteYellow;
    LinearLayout linearLayoutWhite;
    LinearLayout linearLayoutYellow;
    LinearLayout linearLayoutRed;
    /**
     * Container shown with the five scoring panels while a player is selected. It is hidden again
     * when the shot is closed or cancelled.
     */
    LinearLayout linearLayoutScoring;
    LinearLayout linearLayoutSpace0;

    // Images on the front of the screen
    FrameLayout frameLayoutImageTable; // Container of the Image of diamonds

    /**
     * Margins for the short and long cushion-mark images of the active location. getMargins parses
     * them, and setMargins or setMarksMargins applies them.
     */
    int shortCushionsMarksTopMarginValue;
    int shortCushionsMarksBottomMarginValue;
    int shortCushionsMarksLeftMarginValue;
    int shortCushionsMarksRightMarginValue;

    int longCushionsMarksTopMarginValue;
    int longCushionsMarksBottomMarginValue;
    int longCushionsMarksLeftMarginValue;
    int longCushionsMarksRightMarginValue;

    /**
     * Table image. setTable picks its drawable from tableID, and setRotation turns it together
     * with the front layout when LAYOUT_ROTATION is true.
     */
    private ImageView imageViewTable; // Image table
    /**
     * The mask shares the table image's margins, while the two mark layers have their own.
     * displayMarks sets the visibility of all three.
     */
    private ImageView imageViewCushionsMask;
    private ImageView imageViewShortCushionsMarks;  // Projection of the markers points on the table for the short cushions
    private ImageView imageViewLongCushionsMarks;  // Projection of the markers points on the table for the long cushions

    // Containers on the front of the screen
    // (The colored rectangles next to the shot buttons)
    // (The linear layout is an horizontal frame)
    // Player 1
    LinearLayout linearLayoutCadre1;
    /**
     * The linearLayoutCadre views behind the shot buttons turn green for the selected player and
     * transparent otherwise. linearLayoutSpace1 to 4 are spacers whose weights place the scoring
     * panels.
     */
    LinearLayout linearLayoutSpace1;
    LinearLayout linearLayoutVertical1;

    // Player 2
    LinearLayout linearLayoutCadre2;
    LinearLayout linearLayoutSpace2;
    LinearLayout linearLayoutVertical2;

    // Player 3
    LinearLayout linearLayoutCadre3;
    LinearLayout linearLayoutSpace3;
    LinearLayout linearLayoutVertical3;

    // Player 4
    LinearLayout linearLayoutCadre4;
    LinearLayout linearLayoutSpace4;
    LinearLayout linearLayoutVertical4;

    // Scoring container
    LinearLayout linearLayoutScoring1;
    /**
     * Scoring panels worth 1, 2, 3 and 5 points, plus the scratch panel worth minus 10. A tap
     * records a hit, and a long press on a numbered panel records a pot. All of them are hidden
     * until a player is selected.
     */
    LinearLayout linearLayoutScoring2;
    LinearLayout linearLayoutScoring3;
    LinearLayout linearLayoutScoring5;
    LinearLayout linearLayoutScoringScratch;
    LinearLayout linearLayoutSpace5;
    LinearLayout linearLayoutVertical5;

    // The front linear Layout
    private LinearLayout frontLinearLayout;

    // **************************
    // Constant names to recover screen settings
    // **************************
    String APP_PREFERENCES_SETTINGS = "APP_PREFERENCES_SETTINGS";
    /**
     * Default table rotation in degrees. At 180 the view is turned upside down.
     *
     * The angle in degrees applied to the dialog content when layout rotation is enabled. It must
     * be non-null in that case.
     * Applied to both the table image and the front layout only when LAYOUT_ROTATION is true.
     */
    Float Rotate_Angle = 180F; // 180° default rotation

    // Preferences settings
    SharedPreferences preferencesSettings;

    /**
     * Holds the table family, 1 to 4. updatePreferencesSettings writes a literal key with this
     * same text, and setTableType reads it back to rebuild tableID.
     */
    final String TABLE_TYPE = "TABLE_TYPE";
    /**
     * Tells whether the white variant, tableID 4 to 7, is in use. It is written by
     * updatePreferencesSettings and read by setTableType under a literal key with the same text.
     */
    final String DISPLAY_WHITE = "DISPLAY_WHITE";

    // *********************
    // Projector Projection
    // Configuration
    // Projector location
    String PROJECTOR_LOCATION_ACTIVE = "PROJECTOR_LOCATION_ACTIVE";

    // Projector #1
    String PROJECTOR_LOCATION_1_NAME = "PROJECTOR_LOCATION_1_NAME";
    /**
     * Location 1 uses keys without a suffix, and locations 2 to 4 add _2, _3 or _4. getMargins and
     * setCushionsMarks pick the set that matches projectorLocationActive. Margins are stored as
     * strings and parsed to int.
     */
    String CUSHIONS_MARKS_STYLE_1 = "CUSHIONS_MARKS_STYLE_1";
    String TOP_MARGIN = "TOP_MARGIN";
    String BOTTOM_MARGIN = "BOTTOM_MARGIN";
    String LEFT_MARGIN = "LEFT_MARGIN";
    String RIGHT_MARGIN = "RIGHT_MARGIN";
    String DISPLAY_CUSHIONS_MARKS = "DISPLAY_CUSHIONS_MARKS";
    String ENABLE_MARKS_MARGINS_ADJUSTMENT = "ENABLE_MARKS_MARGINS_ADJUSTMENT";
    String LONG_CUSHIONS_MARKS_TOP_MARGIN = "LONG_CUSHIONS_MARKS_TOP_MARGIN";
    String LONG_CUSHIONS_MARKS_BOTTOM_MARGIN = "LONG_CUSHIONS_MARKS_BOTTOM_MARGIN";
    String LONG_CUSHIONS_MARKS_LEFT_MARGIN = "LONG_CUSHIONS_MARKS_LEFT_MARGIN";
    String LONG_CUSHIONS_MARKS_RIGHT_MARGIN = "LONG_CUSHIONS_MARKS_RIGHT_MARGIN";
    String SHORT_CUSHIONS_MARKS_TOP_MARGIN = "SHORT_CUSHIONS_MARKS_TOP_MARGIN";
    String SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN = "SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN";
    String SHORT_CUSHIONS_MARKS_LEFT_MARGIN = "SHORT_CUSHIONS_MARKS_LEFT_MARGIN";
    String SHORT_CUSHIONS_MARKS_RIGHT_MARGIN = "SHORT_CUSHIONS_MARKS_RIGHT_MARGIN";

    // Projector #2
    String PROJECTOR_LOCATION_2_NAME = "PROJECTOR_LOCATION_2_NAME";
    /**
     * The keys for location 2 mirror location 1's keys with the suffix _2. The same applies to
     * locations 3 and 4 below.
     */
    String CUSHIONS_MARKS_STYLE_2 = "CUSHIONS_MARKS_STYLE_2";
    String TOP_MARGIN_2 = "TOP_MARGIN_2";
    String BOTTOM_MARGIN_2 = "BOTTOM_MARGIN_2";
    String LEFT_MARGIN_2 = "LEFT_MARGIN_2";
    String RIGHT_MARGIN_2 = "RIGHT_MARGIN_2";
    String DISPLAY_CUSHIONS_MARKS_2 = "DISPLAY_CUSHIONS_MARKS_2";
    String ENABLE_MARKS_MARGINS_ADJUSTMENT_2 = "ENABLE_MARKS_MARGINS_ADJUSTMENT_2";
    String LONG_CUSHIONS_MARKS_TOP_MARGIN_2 = "LONG_CUSHIONS_MARKS_TOP_MARGIN_2";
    String LONG_CUSHIONS_MARKS_BOTTOM_MARGIN_2 = "LONG_CUSHIONS_MARKS_BOTTOM_MARGIN_2";
    String LONG_CUSHIONS_MARKS_LEFT_MARGIN_2 = "LONG_CUSHIONS_MARKS_LEFT_MARGIN_2";
    String LONG_CUSHIONS_MARKS_RIGHT_MARGIN_2 = "LONG_CUSHIONS_MARKS_RIGHT_MARGIN_2";
    String SHORT_CUSHIONS_MARKS_TOP_MARGIN_2 = "SHORT_CUSHIONS_MARKS_TOP_MARGIN_2";
    String SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN_2 = "SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN_2";
    String SHORT_CUSHIONS_MARKS_LEFT_MARGIN_2 = "SHORT_CUSHIONS_MARKS_LEFT_MARGIN_2";
    String SHORT_CUSHIONS_MARKS_RIGHT_MARGIN_2 = "SHORT_CUSHIONS_MARKS_RIGHT_MARGIN_2";

    // Projector #3
    String PROJECTOR_LOCATION_3_NAME = "PROJECTOR_LOCATION_3_NAME";
    String CUSHIONS_MARKS_STYLE_3 = "CUSHIONS_MARKS_STYLE_3";
    String TOP_MARGIN_3 = "TOP_MARGIN_3";
    String BOTTOM_MARGIN_3 = "BOTTOM_MARGIN_3";
    String LEFT_MARGIN_3 = "LEFT_MARGIN_3";
    String RIGHT_MARGIN_3 = "RIGHT_MARGIN_3";
    String DISPLAY_CUSHIONS_MARKS_3 = "DISPLAY_CUSHIONS_MARKS_3";
    String ENABLE_MARKS_MARGINS_ADJUSTMENT_3 = "ENABLE_MARKS_MARGINS_ADJUSTMENT_3";
    String LONG_CUSHIONS_MARKS_TOP_MARGIN_3 = "LONG_CUSHIONS_MARKS_TOP_MARGIN_3";
    String LONG_CUSHIONS_MARKS_BOTTOM_MARGIN_3 = "LONG_CUSHIONS_MARKS_BOTTOM_MARGIN_3";
    String LONG_CUSHIONS_MARKS_LEFT_MARGIN_3 = "LONG_CUSHIONS_MARKS_LEFT_MARGIN_3";
    String LONG_CUSHIONS_MARKS_RIGHT_MARGIN_3 = "LONG_CUSHIONS_MARKS_RIGHT_MARGIN_3";
    String SHORT_CUSHIONS_MARKS_TOP_MARGIN_3 = "SHORT_CUSHIONS_MARKS_TOP_MARGIN_3";
    String SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN_3 = "SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN_3";
    String SHORT_CUSHIONS_MARKS_LEFT_MARGIN_3 = "SHORT_CUSHIONS_MARKS_LEFT_MARGIN_3";
    String SHORT_CUSHIONS_MARKS_RIGHT_MARGIN_3 = "SHORT_CUSHIONS_MARKS_RIGHT_MARGIN_3";

    // Projector #4
    String PROJECTOR_LOCATION_4_NAME = "PROJECTOR_LOCATION_4_NAME";
    String CUSHIONS_MARKS_STYLE_4 = "CUSHIONS_MARKS_STYLE_4";
    String TOP_MARGIN_4 = "TOP_MARGIN_4";
    String BOTTOM_MARGIN_4 = "BOTTOM_MARGIN_4";
    String LEFT_MARGIN_4 = "LEFT_MARGIN_4";
    String RIGHT_MARGIN_4 = "RIGHT_MARGIN_4";
    String DISPLAY_CUSHIONS_MARKS_4 = "DISPLAY_CUSHIONS_MARKS_4";
    String ENABLE_MARKS_MARGINS_ADJUSTMENT_4 = "ENABLE_MARKS_MARGINS_ADJUSTMENT_4";
    String LONG_CUSHIONS_MARKS_TOP_MARGIN_4 = "LONG_CUSHIONS_MARKS_TOP_MARGIN_4";
    String LONG_CUSHIONS_MARKS_BOTTOM_MARGIN_4 = "LONG_CUSHIONS_MARKS_BOTTOM_MARGIN_4";
    String LONG_CUSHIONS_MARKS_LEFT_MARGIN_4 = "LONG_CUSHIONS_MARKS_LEFT_MARGIN_4";
    String LONG_CUSHIONS_MARKS_RIGHT_MARGIN_4 = "LONG_CUSHIONS_MARKS_RIGHT_MARGIN_4";
    String SHORT_CUSHIONS_MARKS_TOP_MARGIN_4 = "SHORT_CUSHIONS_MARKS_TOP_MARGIN_4";
    String SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN_4 = "SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN_4";
    String SHORT_CUSHIONS_MARKS_LEFT_MARGIN_4 = "SHORT_CUSHIONS_MARKS_LEFT_MARGIN_4";
    String SHORT_CUSHIONS_MARKS_RIGHT_MARGIN_4 = "SHORT_CUSHIONS_MARKS_RIGHT_MARGIN_4";


    // Projector location active
    String projectorLocationActive = "Table #1";

    // Cushions marks style
    String cushionsMarksStyle = "1";

    // Display cushions marks (Long and short)
    Boolean displayCushionsMarks = true;

    // Margins adjustment
    Boolean enableMarksMarginsAdjustment = true;


    // Margins setting to measured the distance
    // Between the long and short cushions points.
    String longCushionsMarksTopMargin = "";
    /**
     * String forms of the cushion-mark margins. getMargins overwrites them together with their int
     * counterparts each time the active location matches one of the four names.
     */
    String longCushionsMarksBottomMargin = "";
    String longCushionsMarksLeftMargin = "";
    String longCushionsMarksRightMargin = "";
    String shortCushionsMarksTopMargin = "";
    String shortCushionsMarksBottomMargin = "";
    String shortCushionsMarksLeftMargin = "";
    String shortCushionsMarksRightMargin = "";
    // **************************


    //CaromScore ---------------------------------------------------
    // Table ID
    /**
     * Picks ball images and table artwork. The handlers below know the values 0 to 7, and the long
     * press on frontLinearLayout wraps 7 back to 0.
     * Valid values are 0 to 7: 0 to 3 are the standard tables and 4 to 7 the white ones, paired by
     * tableID % 4.
     */
    Integer tableID = 0;

    // Indicate if the table has pockets
    Boolean tableHasPockets = true;

    // Modify scores in progress
    Boolean clearScoresInProgress = false;

    // Restore data in progress
    Boolean restoreDataInProgress = false;

    // Player's attributes
    String namePlayer1 = "";
    /**
     * Names are copied from the edit texts when a log dialog opens. The clear-last-shot handler
     * reuses them when it rebuilds the dialog text.
     */
    String namePlayer2 = "";
    String namePlayer3 = "";
    String namePlayer4 = "";
    /**
     * These fields are boxed Integer and Boolean. Compare them with equals() or after unboxing. ==
     * on Integer matches by value only within the cached range -128 to 127; 101 falls inside it,
     * but larger values may not.
     *
     * 0 means no player is selected and the scoring panels are hidden. 1 to 4 name the player
     * whose shot is being entered.
     * Valid values are 1 to 4, and nextPlayer does nothing for any other value.
     */
    Integer currentPlayer = 0;
    /**
     * Shots taken per player. Valid and Failed increment these counts, and clear-last-shot
     * decrements them. A player at nbShotsMax can no longer be selected, and any non-zero count
     * blocks the table change on the front layout.
     */
    Integer nbShotsPlayer1 = 0;
    Integer nbShotsPlayer2 = 0;
    Integer nbShotsPlayer3 = 0;
    Integer nbShotsPlayer4 = 0;
    /**
     * Every player's score starts at 101, the same as the default scoreMax below. Keep the two
     * defaults equal.
     *
     * Remaining points per player. The button text is the value that counts: handlers parse it
     * back before changing it, so these fields may lag behind between shots.
     * Scores count down from scoreMax, and 0 takes a player out of the rotation.
     */
    Integer scorePlayer1 = 101;
    /**
     * nextPlayer, ranking, saving and the log dialog read these cached values rather than the
     * button text.
     */
    Integer scorePlayer2 = 101;
    Integer scorePlayer3 = 101;
    Integer scorePlayer4 = 101;
    /**
     * scoring is what the shot will apply. It stays 0 until a second hit and then follows
     * preScoring, the running sum of hits, pots and scratches. A scratch before the second hit
     * forces it to -10.
     */
    Integer scoring = 0;
    Integer preScoring = 0;

    // Number of shots
    Integer nbHits = 0;

    // Maximum number of points
    Integer scoreMax = 101;

    // Maximum number of shots
    Integer nbShotsMax = 50;

    // Indicate the colors that have entered the pockets before the score is validated
    Boolean cueBallScratched = false;
    /**
     * Pot flags are set by the long-press and ball-image handlers and cleared when a shot closes.
     * setParamsTable and setParamsTableWhite use them to choose pocketed images.
     */
    Boolean redBallPocketed = false;
    Boolean yellowBallPocketed = false;
    Boolean greenBallPocketed = false;
    Boolean blueBallPocketed = false;
    // ---------------------------------------------------------------

    // For the STORY
    String shotLog = "";
    /**
     * Holds the same "\n" as CR. CR serves the dialog text and retourLigne the shot logs.
     *
     * Appended after every entry in the per-player logs below.
     */
    String retourLigne = "\n";

    // Story stories of the players
    String shotLogPlayer1 = "";
    /**
     * Per-player logs with one line per closed shot, such as 'Shot #3 : Hit-1 Hit-5  = 6'. The log
     * dialog shows them, and clear-last-shot drops the last line.
     */
    String shotLogPlayer2 = "";
    String shotLogPlayer3 = "";
    String shotLogPlayer4 = "";
    /**
     * Text of the open log dialog. It is kept in a field because the clear-last-shot listener must
     * read and reassign it, which an anonymous class cannot do with a local variable of the
     * enclosing method.
     */
    String text = "";

    // Variable for storing information required in saving data
    public static final String TABLE_ID = "TABLE_ID";
    /**
     * The value is STORY_PLAYER_1, the same key text that saving, restoring and undo use for
     * player 1's log. The other log constants follow the same pattern.
     */
    public static final String SHOT_LOG_PLAYER_1 = "STORY_PLAYER_1";
    public static final String SHOT_LOG_PLAYER_2 = "STORY_PLAYER_2";
    public static final String SHOT_LOG_PLAYER_3 = "STORY_PLAYER_3";
    public static final String SHOT_LOG_PLAYER_4 = "STORY_PLAYER_4";
    /**
     * Name, shot and score keys are written as literals in the methods below, with the same text
     * as these constants.
     */
    public static final String PLAYER_1 = "PLAYER_1";
    public static final String PLAYER_2 = "PLAYER_2";
    public static final String PLAYER_3 = "PLAYER_3";
    public static final String PLAYER_4 = "PLAYER_4";
    public static final String SHOT_PLAYER_1 = "SHOT_PLAYER_1";
    public static final String SHOT_PLAYER_2 = "SHOT_PLAYER_2";
    public static final String SHOT_PLAYER_3 = "SHOT_PLAYER_3";
    public static final String SHOT_PLAYER_4 = "SHOT_PLAYER_4";
    public static final String SCORE_PLAYER_1 = "SCORE_PLAYER_1";
    public static final String SCORE_PLAYER_2 = "SCORE_PLAYER_2";
    public static final String SCORE_PLAYER_3 = "SCORE_PLAYER_3";
    public static final String SCORE_PLAYER_4 = "SCORE_PLAYER_4";
    /**
     * Extra name under which makeScoreName's text is sent to ScoresActivity when a score button is
     * long-pressed.
     */
    public static final String NAME_SCORE = "NAME_SCORE";
    /**
     * Limits are read in init and restoreData with defaults of 101 and 50, and written back by
     * updatePreferencesSettings.
     */
    public static final String SCORE_MAX = "SCORE_MAX";
    public static final String NBSHOTS_MAX = "NBSHOTS_MAX";
    /**
     * Read in onCreate, in setRotation and each time the rules dialog opens. When true, the table,
     * the front layout and the dialogs are turned by Rotate_Angle.
     */
    public static final String LAYOUT_ROTATION = "LAYOUT_ROTATION";


    // Initialization
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so the title
        // removal and the full-screen flags come first.
        requestWindowFeature(
                Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflates the score screen, which every findViewById call in init depends on.
        setContentView(R.layout.activity_carom);

        // Hides the status and navigation bars right away. The same call is repeated after
        // keyboard and dialog actions to reapply the flags.
        setFullScreen();

        // Keeps the keyboard closed at start, even though the name fields can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Table rotation
        preferencesSettings = getSharedPreferences(APP_PREFERENCES_SETTINGS,
                MODE_PRIVATE);
        // preferencesSettings must be assigned before init, which reads every setting from it. The
        // views themselves are only turned later, by setRotation in onResume.
        layoutRotation = preferencesSettings.getBoolean(LAYOUT_ROTATION, false);

        // Binds the views, restores the saved game and attaches every listener. onResume runs
        // after this and reapplies the table, marks, margins and saved data.
        init();
    }

    /**
     * The steps depend on their order. Views are found first, then the limits are read and the
     * location name migrated. Next the screen is measured, scores are reset to scoreMax, the table
     * is chosen, and marks and margins are applied. The version is checked, the listeners are
     * attached, and the saved game is restored and ranked last.
     */
    private void init() {
        // Set to true on every start. The logo color in both dialogs and the key flag in the usage
        // request depend on it.
        key_valid = true;

        //linearLayouts
        linearLayoutScoring = findViewById(R.id.linearLayoutScoring);
        // Scoring panels and the rows that position them over the table image.
        linearLayoutScoring1 = findViewById(R.id.linearLayoutScoring1);
        linearLayoutScoring2 = findViewById(R.id.linearLayoutScoring2);
        linearLayoutScoring3 = findViewById(R.id.linearLayoutScoring3);
        linearLayoutScoring5 = findViewById(R.id.linearLayoutScoring5);
        linearLayoutScoringScratch = findViewById(R.id.linearLayoutScoringScratch);
        linearLayoutSpace0 = findViewById(R.id.linearLayoutSpace0);
        linearLayoutSpace1 = findViewById(R.id.linearLayoutSpace1);
        linearLayoutSpace2 = findViewById(R.id.linearLayoutSpace2);
        linearLayoutSpace3 = findViewById(R.id.linearLayoutSpace3);
        linearLayoutSpace4 = findViewById(R.id.linearLayoutSpace4);
        linearLayoutSpace5 = findViewById(R.id.linearLayoutSpace5);
        linearLayoutRed = findViewById(R.id.linearLayoutRed);
        linearLayoutRedWhite = findViewById(R.id.linearLayoutRedWhite);
        linearLayoutWhite = findViewById(R.id.linearLayoutWhite);
        linearLayoutWhiteYellow = findViewById(R.id.linearLayoutWhiteYellow);
        linearLayoutYellow = findViewById(R.id.linearLayoutYellow);
        // The panels start hidden, and selecting a player shows them.
        linearLayoutScoring.setVisibility(View.INVISIBLE);
        linearLayoutScoring1.setVisibility(View.INVISIBLE);
        linearLayoutScoring2.setVisibility(View.INVISIBLE);
        linearLayoutScoring3.setVisibility(View.INVISIBLE);
        linearLayoutScoring5.setVisibility(View.INVISIBLE);
        linearLayoutScoringScratch.setVisibility(View.INVISIBLE);

        linearLayoutVertical1 = findViewById(R.id.linearLayoutVertical1);
        linearLayoutVertical2 = findViewById(R.id.linearLayoutVertical2);
        linearLayoutVertical3 = findViewById(R.id.linearLayoutVertical3);
        linearLayoutVertical4 = findViewById(R.id.linearLayoutVertical4);
        linearLayoutVertical5 = findViewById(R.id.linearLayoutVertical5);

        // Frames behind the shot buttons. Green marks the selected player.
        linearLayoutCadre1 = findViewById(R.id.linearLayoutCadre1);
        linearLayoutCadre2 = findViewById(R.id.linearLayoutCadre2);
        linearLayoutCadre3 = findViewById(R.id.linearLayoutCadre3);
        linearLayoutCadre4 = findViewById(R.id.linearLayoutCadre4);

        //TextViews
        textViewPlayer = findViewById(R.id.textViewPlayer);

        //Buttons
        buttonTitle = findViewById(R.id.buttonTitle);

        // Each seat pairs a name field, a shot button and a score button.
        editTextPlayer1 = findViewById(R.id.editTextPlayer1);
        buttonShotPlayer1 = findViewById(R.id.buttonShotPlayer1);
        buttonScorePlayer1 = findViewById(R.id.buttonScorePlayer1);

        editTextPlayer2 = findViewById(R.id.editTextPlayer2);
        buttonShotPlayer2 = findViewById(R.id.buttonShotPlayer2);
        buttonScorePlayer2 = findViewById(R.id.buttonScorePlayer2);

        editTextPlayer3 = findViewById(R.id.editTextPlayer3);
        buttonShotPlayer3 = findViewById(R.id.buttonShotPlayer3);
        buttonScorePlayer3 = findViewById(R.id.buttonScorePlayer3);

        editTextPlayer4 = findViewById(R.id.editTextPlayer4);
        buttonShotPlayer4 = findViewById(R.id.buttonShotPlayer4);
        buttonScorePlayer4 = findViewById(R.id.buttonScorePlayer4);

        buttonScore = findViewById(R.id.buttonScore);

        //imageButtons
        imageButtonFailed = findViewById(R.id.imageButtonFailed);
        imageButtonValid = findViewById(R.id.imageButtonValid);
        imageButtonRedBall = findViewById(R.id.imageButtonRedBall);
        imageButtonCueBall = findViewById(R.id.imageButtonCueBall);
        imageButtonGreenBall = findViewById(R.id.imageButtonGreenBall);
        imageButtonBlueBall = findViewById(R.id.imageButtonBlueBall);
        imageButtonYellowBall = findViewById(R.id.imageButtonYellowBall);
        // Ball markers start hidden until a hit, pot or scratch is entered.
        imageButtonRedBall.setVisibility(View.INVISIBLE);
        imageButtonCueBall.setVisibility(View.INVISIBLE);
        imageButtonGreenBall.setVisibility(View.INVISIBLE);
        imageButtonBlueBall.setVisibility(View.INVISIBLE);
        imageButtonYellowBall.setVisibility(View.INVISIBLE);

        //scoreMax & nbShotsMax from Settings
        scoreMax = preferencesSettings.getInt("SCORE_MAX", 101);
        nbShotsMax = preferencesSettings.getInt("NBSHOTS_MAX", 50);

        // Renames an old 'Location #n' setting to 'Table #n' before setCushionsMarks and
        // getMargins switch on the active location name.
        checkProjectorLocationActive();
        // Must run before the version check below, which can open the rules dialog sized from
        // these pixel counts.
        screenDimensions();
        // Runs before any text watcher is attached, so emptying the names here triggers no save.
        clearPlayers();
        // Resets counts, logs and score buttons to scoreMax. restoreData at the end of init then
        // loads the saved game over these values.
        clearScores();

        //frameLayoutImageTable & imageViewTable
        frameLayoutImageTable = findViewById(R.id.frameLayoutImageTable);
        // The table image and its three layers must be bound before setCushionsMarks and
        // setMargins below use them.
        imageViewTable = findViewById(R.id.imageview_table);
        imageViewCushionsMask = findViewById(R.id.imageview_cushions_mask);
        // The mask and both mark layers start hidden. displayMarks decides their visibility once
        // the table is known.
        imageViewCushionsMask.setVisibility(View.INVISIBLE);
        imageViewLongCushionsMarks = findViewById(R.id.imageview_long_cushions_marks);
        imageViewLongCushionsMarks.setVisibility(View.INVISIBLE);
        imageViewShortCushionsMarks = findViewById(R.id.imageview_short_cushions_marks);
        imageViewShortCushionsMarks.setVisibility(View.INVISIBLE);

        //front LinearLayout
        frontLinearLayout = findViewById(R.id.frontLinearLayout);

        // Rebuilds tableID from TABLE_TYPE and DISPLAY_WHITE and stores it as TABLE_ID, which
        // setCushionsMarks reads back on the next line.
        setTableType();
        setCushionsMarks();
        // Positions the table, mask, marks and overlay from the active location's margins.
        setMargins();

        //Check if a new version is available
        try {
            // Runs a blocking HTTP request on the UI thread. A version text that differs in any
            // way from version marks an update and opens the rules dialog now. An IOException
            // anywhere in the check is swallowed and skips the comparison.
            NewVersion = getUpdateVersion();
            if (!NewVersion.equalsIgnoreCase(version)) {
                lastVersionUsed = false;
                openMyAppCustomDialog();
            } else versionChecked = true;
        } catch (IOException ignored) {
        }

        //listener on editTextPlayer1
        editTextPlayer1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Fires on every edit but only acts once the name becomes blank. It then saves the
            // whole game through updateScores, unless a clear or restore is running. Names that
            // are typed in are saved on focus loss instead.
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                if (isEmptyString(editTextPlayer1.getText().toString().trim())) {
                    updateScores();
                }
            }
        });

        //listener on focus editTextPlayer1
        editTextPlayer1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus is when a typed name is stored. Only the four name keys are written
                // here.
                if (!hasFocus) {
                    hideKeyboard(view);
                    updatePlayers();
                }
            }
        });

        //listener keypad done editTextPlayer1
        editTextPlayer1.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard hides it, reapplies full screen and clears focus. Clearing
                // focus fires the focus listener above, which saves the names. Returning true
                // marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    setFullScreen();
                    editTextPlayer1.clearFocus();
                    return true;
                }
                return false;
            }
        });

        //listener on editTextPlayer2
        editTextPlayer2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Same blank-name check for player 2, saving through updateScores.
                if (isEmptyString(editTextPlayer2.getText().toString().trim())) {
                    updateScores();
                }
            }
        });

        //listener on focus editTextPlayer2
        editTextPlayer2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(view);
                    updatePlayers();
                }
            }
        });

        //listener keypad done editTextPlayer2
        editTextPlayer2.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    setFullScreen();
                    editTextPlayer2.clearFocus();
                    return true;
                }
                return false;
            }
        });

        //listener on editTextPlayer3
        editTextPlayer3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Same blank-name check for player 3.
                if (isEmptyString(editTextPlayer3.getText().toString().trim())) {
                    updateScores();
                }
            }
        });

        //listener on focus editTextPlayer3
        editTextPlayer3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(view);
                    updatePlayers();
                }
            }
        });

        //listener keypad done editTextPlayer3
        editTextPlayer3.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    setFullScreen();
                    editTextPlayer3.clearFocus();
                    return true;
                }
                return false;
            }
        });

        //listener on editTextPlayer4
        editTextPlayer4.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Same blank-name check for player 4.
                if (isEmptyString(editTextPlayer4.getText().toString().trim())) {
                    updateScores();
                }
            }
        });

        //listener on focus editTextPlayer4
        editTextPlayer4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(view);
                    updatePlayers();
                }
            }
        });

        //listener keypad done editTextPlayer4
        editTextPlayer4.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Here focus is cleared before full screen is reapplied, while the other three
                    // fields use the opposite order. The end state is the same.
                    editTextPlayer4.clearFocus();
                    setFullScreen();
                    return true;
                }
                return false;
            }
        });

        //listener on buttonTitle -> app dialog
        buttonTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard and clears focus from every name field before the dialog
                // opens. Any typed name is therefore saved by the focus listeners first.
                hideKeyboard(view);
                setFullScreen();
                editTextPlayer1.clearFocus();
                editTextPlayer2.clearFocus();
                editTextPlayer3.clearFocus();
                editTextPlayer4.clearFocus();
                openMyAppCustomDialog();
            }
        });

        //listener for long click on buttonTitle -> close App
        buttonTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press on the title ends the activity. Anything already saved stays in
                // preferences for the next start.
                finish();
                return true;
            }
        });

        // Toggles player 1 as the shooter. Once nbShotsPlayer1 reaches nbShotsMax, the check below
        // blocks both selecting and deselecting and only shows a toast. For example, with a limit
        // of 50 and 50 shots taken, the tap does nothing else. nextPlayer drives this handler
        // through performClick, so changes here also change how turns pass.
        buttonShotPlayer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                setFullScreen();
                if (nbShotsPlayer1 < nbShotsMax) {
                    // Tapping the selected player again cancels the shot being entered. The panels
                    // hide, no shot is counted, and the label shows the taken count again.
                    // preScoring and scoring keep their values until the next selection resets
                    // them.
                    if (currentPlayer == 1) {
                        buttonShotPlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                        buttonShotPlayer1.setTextColor(getResources().getColor(R.color.white));
                        currentPlayer = 0;
                        nbHits = 0;
                        shotLog = "";
                        linearLayoutScoring.setVisibility(View.INVISIBLE);
                        linearLayoutScoring1.setVisibility(View.INVISIBLE);
                        linearLayoutScoring2.setVisibility(View.INVISIBLE);
                        linearLayoutScoring3.setVisibility(View.INVISIBLE);
                        linearLayoutScoring5.setVisibility(View.INVISIBLE);
                        linearLayoutScoringScratch.setVisibility(View.INVISIBLE);
                        imageButtonRedBall.setVisibility(View.INVISIBLE);
                        imageButtonCueBall.setVisibility(View.INVISIBLE);
                        imageButtonGreenBall.setVisibility(View.INVISIBLE);
                        imageButtonBlueBall.setVisibility(View.INVISIBLE);
                        imageButtonYellowBall.setVisibility(View.INVISIBLE);
                        linearLayoutCadre1.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre2.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre3.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre4.setBackgroundResource(R.color.transparent);
                        textViewPlayer.setText("");
                        buttonShotPlayer1.setText("Shot #" + nbShotsPlayer1);
                    } else {
                        // Selecting player 1 turns the other shot buttons grey and this one light,
                        // and resets the shot state. The label shows the coming shot number, so
                        // after 4 shots it reads 'Shot #5'.
                        buttonShotPlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                        buttonShotPlayer2.setTextColor(getResources().getColor(R.color.white));
                        buttonShotPlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                        buttonShotPlayer3.setTextColor(getResources().getColor(R.color.white));
                        buttonShotPlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                        buttonShotPlayer4.setTextColor(getResources().getColor(R.color.white));
                        buttonShotPlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_verylightgrey));
                        buttonShotPlayer1.setTextColor(getResources().getColor(R.color.black));
                        currentPlayer = 1;
                        cueBallScratched = false;
                        shotLog = "";
                        nbHits = 0;
                        preScoring = 0;
                        scoring = 0;
                        buttonShotPlayer1.setText("Shot #" + String.valueOf(nbShotsPlayer1 + 1));
                        buttonShotPlayer2.setText("Shot #" + nbShotsPlayer2);
                        buttonShotPlayer3.setText("Shot #" + nbShotsPlayer3);
                        buttonShotPlayer4.setText("Shot #" + nbShotsPlayer4);
                        buttonScore.setText(String.valueOf(scoring));
                        linearLayoutScoring.setVisibility(View.VISIBLE);
                        linearLayoutScoring1.setVisibility(View.VISIBLE);
                        linearLayoutScoring2.setVisibility(View.VISIBLE);
                        linearLayoutScoring3.setVisibility(View.VISIBLE);
                        linearLayoutScoring5.setVisibility(View.VISIBLE);
                        linearLayoutScoringScratch.setVisibility(View.VISIBLE);
                        imageButtonRedBall.setVisibility(View.INVISIBLE);
                        imageButtonCueBall.setVisibility(View.INVISIBLE);
                        imageButtonGreenBall.setVisibility(View.INVISIBLE);
                        imageButtonBlueBall.setVisibility(View.INVISIBLE);
                        imageButtonYellowBall.setVisibility(View.INVISIBLE);
                        linearLayoutCadre1.setBackgroundResource(R.color.green);
                        linearLayoutCadre2.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre3.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre4.setBackgroundResource(R.color.transparent);
                        textViewPlayer.setText(editTextPlayer1.getText().toString().trim());
                        // Re-enables panels and ball buttons that a pot disabled in an earlier
                        // shot, and setBalls restores unpocketed images. Each selection therefore
                        // starts with every ball available.
                        setClickable();
                        setBalls();
                    }
                } else
                    Toast.makeText(getApplicationContext(), "Player 1 - Maximum number of shots reached", Toast.LENGTH_SHORT).show();
            }
        });

        // Mirrors player 1's handler, using player 2's counters, frame and name. Changes to one of
        // the four copies must be made to all of them.
        buttonShotPlayer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                setFullScreen();
                if (nbShotsPlayer2 < nbShotsMax) {
                    // Tapping the selected player 2 again cancels the current shot without
                    // counting it.
                    if (currentPlayer == 2) {
                        buttonShotPlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                        buttonShotPlayer2.setTextColor(getResources().getColor(R.color.white));
                        currentPlayer = 0;
                        nbHits = 0;
                        shotLog = "";
                        linearLayoutScoring.setVisibility(View.INVISIBLE);
                        linearLayoutScoring1.setVisibility(View.INVISIBLE);
                        linearLayoutScoring2.setVisibility(View.INVISIBLE);
                        linearLayoutScoring3.setVisibility(View.INVISIBLE);
                        linearLayoutScoring5.setVisibility(View.INVISIBLE);
                        linearLayoutScoringScratch.setVisibility(View.INVISIBLE);
                        imageButtonRedBall.setVisibility(View.INVISIBLE);
                        imageButtonCueBall.setVisibility(View.INVISIBLE);
                        imageButtonGreenBall.setVisibility(View.INVISIBLE);
                        imageButtonBlueBall.setVisibility(View.INVISIBLE);
                        imageButtonYellowBall.setVisibility(View.INVISIBLE);
                        linearLayoutCadre1.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre2.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre3.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre4.setBackgroundResource(R.color.transparent);
                        textViewPlayer.setText("");
                        buttonShotPlayer2.setText("Shot #" + nbShotsPlayer2);
                    } else {
                        // Same selection steps as for player 1, with the highlight and green frame
                        // on player 2.
                        buttonShotPlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                        buttonShotPlayer1.setTextColor(getResources().getColor(R.color.white));
                        buttonShotPlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                        buttonShotPlayer3.setTextColor(getResources().getColor(R.color.white));
                        buttonShotPlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                        buttonShotPlayer4.setTextColor(getResources().getColor(R.color.white));
                        buttonShotPlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_verylightgrey));
                        buttonShotPlayer2.setTextColor(getResources().getColor(R.color.black));
                        currentPlayer = 2;
                        cueBallScratched = false;
                        shotLog = "";
                        nbHits = 0;
                        preScoring = 0;
                        scoring = 0;
                        buttonShotPlayer2.setText("Shot #" + String.valueOf(nbShotsPlayer2 + 1));
                        buttonShotPlayer1.setText("Shot #" + nbShotsPlayer1);
                        buttonShotPlayer3.setText("Shot #" + nbShotsPlayer3);
                        buttonShotPlayer4.setText("Shot #" + nbShotsPlayer4);
                        buttonScore.setText(String.valueOf(scoring));
                        linearLayoutScoring.setVisibility(View.VISIBLE);
                        linearLayoutScoring1.setVisibility(View.VISIBLE);
                        linearLayoutScoring2.setVisibility(View.VISIBLE);
                        linearLayoutScoring3.setVisibility(View.VISIBLE);
                        linearLayoutScoring5.setVisibility(View.VISIBLE);
                        linearLayoutScoringScratch.setVisibility(View.VISIBLE);
                        imageButtonRedBall.setVisibility(View.INVISIBLE);
                        imageButtonCueBall.setVisibility(View.INVISIBLE);
                        imageButtonGreenBall.setVisibility(View.INVISIBLE);
                        imageButtonBlueBall.setVisibility(View.INVISIBLE);
                        imageButtonYellowBall.setVisibility(View.INVISIBLE);
                        linearLayoutCadre1.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre2.setBackgroundResource(R.color.green);
                        linearLayoutCadre3.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre4.setBackgroundResource(R.color.transparent);
                        textViewPlayer.setText(editTextPlayer2.getText().toString().trim());
                        setClickable();
                        setBalls();
                    }
                } else
                    Toast.makeText(getApplicationContext(), "Player 2 - Maximum number of shots reached", Toast.LENGTH_SHORT).show();
            }
        });

        // Player 3's copy of the same toggle.
        buttonShotPlayer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                setFullScreen();
                if (nbShotsPlayer3 < nbShotsMax) {
                    // A second tap on the selected player 3 cancels the shot in progress.
                    if (currentPlayer == 3) {
                        buttonShotPlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                        buttonShotPlayer3.setTextColor(getResources().getColor(R.color.white));
                        currentPlayer = 0;
                        nbHits = 0;
                        shotLog = "";
                        linearLayoutScoring.setVisibility(View.INVISIBLE);
                        linearLayoutScoring1.setVisibility(View.INVISIBLE);
                        linearLayoutScoring2.setVisibility(View.INVISIBLE);
                        linearLayoutScoring3.setVisibility(View.INVISIBLE);
                        linearLayoutScoring5.setVisibility(View.INVISIBLE);
                        linearLayoutScoringScratch.setVisibility(View.INVISIBLE);
                        imageButtonRedBall.setVisibility(View.INVISIBLE);
                        imageButtonCueBall.setVisibility(View.INVISIBLE);
                        imageButtonGreenBall.setVisibility(View.INVISIBLE);
                        imageButtonBlueBall.setVisibility(View.INVISIBLE);
                        imageButtonYellowBall.setVisibility(View.INVISIBLE);
                        linearLayoutCadre1.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre2.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre3.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre4.setBackgroundResource(R.color.transparent);
                        textViewPlayer.setText("");
                        buttonShotPlayer3.setText("Shot #" + nbShotsPlayer3);
                    } else {
                        buttonShotPlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                        buttonShotPlayer1.setTextColor(getResources().getColor(R.color.white));
                        buttonShotPlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                        buttonShotPlayer2.setTextColor(getResources().getColor(R.color.white));
                        buttonShotPlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                        buttonShotPlayer4.setTextColor(getResources().getColor(R.color.white));
                        buttonShotPlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_verylightgrey));
                        buttonShotPlayer3.setTextColor(getResources().getColor(R.color.black));
                        currentPlayer = 3;
                        cueBallScratched = false;
                        shotLog = "";
                        nbHits = 0;
                        preScoring = 0;
                        scoring = 0;
                        buttonShotPlayer3.setText("Shot #" + String.valueOf(nbShotsPlayer3 + 1));
                        buttonShotPlayer1.setText("Shot #" + nbShotsPlayer1);
                        buttonShotPlayer2.setText("Shot #" + nbShotsPlayer2);
                        buttonShotPlayer4.setText("Shot #" + nbShotsPlayer4);
                        buttonScore.setText(String.valueOf(scoring));
                        linearLayoutScoring.setVisibility(View.VISIBLE);
                        linearLayoutScoring1.setVisibility(View.VISIBLE);
                        linearLayoutScoring2.setVisibility(View.VISIBLE);
                        linearLayoutScoring3.setVisibility(View.VISIBLE);
                        linearLayoutScoring5.setVisibility(View.VISIBLE);
                        linearLayoutScoringScratch.setVisibility(View.VISIBLE);
                        imageButtonRedBall.setVisibility(View.INVISIBLE);
                        imageButtonCueBall.setVisibility(View.INVISIBLE);
                        imageButtonGreenBall.setVisibility(View.INVISIBLE);
                        imageButtonBlueBall.setVisibility(View.INVISIBLE);
                        imageButtonYellowBall.setVisibility(View.INVISIBLE);
                        linearLayoutCadre1.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre2.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre3.setBackgroundResource(R.color.green);
                        linearLayoutCadre4.setBackgroundResource(R.color.transparent);
                        textViewPlayer.setText(editTextPlayer3.getText().toString().trim());
                        setClickable();
                        setBalls();
                    }
                } else
                    Toast.makeText(getApplicationContext(), "Player 3 - Maximum number of shots reached", Toast.LENGTH_SHORT).show();
            }
        });

        // Player 4's copy of the same toggle.
        buttonShotPlayer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                setFullScreen();
                if (nbShotsPlayer4 < nbShotsMax) {
                    // A second tap on the selected player 4 cancels the shot in progress.
                    if (currentPlayer == 4) {
                        buttonShotPlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                        buttonShotPlayer4.setTextColor(getResources().getColor(R.color.white));
                        currentPlayer = 0;
                        nbHits = 0;
                        shotLog = "";
                        linearLayoutScoring.setVisibility(View.INVISIBLE);
                        linearLayoutScoring1.setVisibility(View.INVISIBLE);
                        linearLayoutScoring2.setVisibility(View.INVISIBLE);
                        linearLayoutScoring3.setVisibility(View.INVISIBLE);
                        linearLayoutScoring5.setVisibility(View.INVISIBLE);
                        linearLayoutScoringScratch.setVisibility(View.INVISIBLE);
                        imageButtonRedBall.setVisibility(View.INVISIBLE);
                        imageButtonCueBall.setVisibility(View.INVISIBLE);
                        imageButtonGreenBall.setVisibility(View.INVISIBLE);
                        imageButtonBlueBall.setVisibility(View.INVISIBLE);
                        imageButtonYellowBall.setVisibility(View.INVISIBLE);
                        linearLayoutCadre1.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre2.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre3.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre4.setBackgroundResource(R.color.transparent);
                        textViewPlayer.setText("");
                        buttonShotPlayer4.setText("Shot #" + nbShotsPlayer4);
                    } else {
                        buttonShotPlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                        buttonShotPlayer1.setTextColor(getResources().getColor(R.color.white));
                        buttonShotPlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                        buttonShotPlayer2.setTextColor(getResources().getColor(R.color.white));
                        buttonShotPlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                        buttonShotPlayer3.setTextColor(getResources().getColor(R.color.white));
                        buttonShotPlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_verylightgrey));
                        buttonShotPlayer4.setTextColor(getResources().getColor(R.color.black));
                        currentPlayer = 4;
                        cueBallScratched = false;
                        shotLog = "";
                        nbHits = 0;
                        preScoring = 0;
                        scoring = 0;
                        buttonShotPlayer4.setText("Shot #" + String.valueOf(nbShotsPlayer4 + 1));
                        buttonShotPlayer1.setText("Shot #" + nbShotsPlayer1);
                        buttonShotPlayer2.setText("Shot #" + nbShotsPlayer2);
                        buttonShotPlayer3.setText("Shot #" + nbShotsPlayer3);
                        buttonScore.setText(String.valueOf(scoring));
                        linearLayoutScoring.setVisibility(View.VISIBLE);
                        linearLayoutScoring1.setVisibility(View.VISIBLE);
                        linearLayoutScoring2.setVisibility(View.VISIBLE);
                        linearLayoutScoring3.setVisibility(View.VISIBLE);
                        linearLayoutScoring5.setVisibility(View.VISIBLE);
                        linearLayoutScoringScratch.setVisibility(View.VISIBLE);
                        imageButtonRedBall.setVisibility(View.INVISIBLE);
                        imageButtonCueBall.setVisibility(View.INVISIBLE);
                        imageButtonGreenBall.setVisibility(View.INVISIBLE);
                        imageButtonBlueBall.setVisibility(View.INVISIBLE);
                        imageButtonYellowBall.setVisibility(View.INVISIBLE);
                        linearLayoutCadre1.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre2.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre3.setBackgroundResource(R.color.transparent);
                        linearLayoutCadre4.setBackgroundResource(R.color.green);
                        textViewPlayer.setText(editTextPlayer4.getText().toString().trim());
                        setClickable();
                        setBalls();
                    }
                } else
                    Toast.makeText(getApplicationContext(), "Player 4 - Maximum number of shots reached", Toast.LENGTH_SHORT).show();
            }
        });

        // A tap on the 1-point panel records a hit on that ball. The marker shows the numbered
        // ball on tables 1 and 5 and the red one elsewhere. The tap counts a hit and adds 1.
        // buttonScore only changes from the second hit on, so hit 1 then hit 5 shows 0 and then 6.
        linearLayoutScoring1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (tableID) {
                    case 0:
                        imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redball));
                        break;
                    case 1:
                        imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.ball1));
                        break;
                    case 2:
                        imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redball));
                        break;
                    case 3:
                        imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redball));
                        break;
                    case 4:
                        imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redball));
                        break;
                    case 5:
                        imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.ball1));
                        break;
                    case 6:
                        imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redball));
                        break;
                    case 7:
                        imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redball));
                        break;
                }
                imageButtonRedBall.setVisibility(View.VISIBLE);
                nbHits++;
                preScoring++;
                // A carom needs two hits. After a single hit, buttonScore keeps its previous value
                // even though preScoring already holds the new points.
                if (nbHits > 1) {
                    scoring = preScoring;
                    buttonScore.setText(String.valueOf(scoring));
                }
                // Each entry ends with a space, and the log line joins them, as in 'Hit-1 Hit-5 '.
                shotLog = shotLog + "Hit-1 ";
            }
        });

        // On pocket tables, a long press records a pot of the 1-point ball. It adds 1 more without
        // counting a hit, then disables this panel and the marker for the rest of the shot. For
        // example, hit 1, pot 1, hit 5 gives preScoring 1, 2 and 7, and shows 7 after the second
        // hit. On tables 3 and 7 the press changes nothing.
        linearLayoutScoring1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (tableHasPockets) {
                    preScoring++;
                    if (nbHits > 1) {
                        scoring = preScoring;
                        buttonScore.setText(String.valueOf(scoring));
                    }
                    imageButtonRedBall.setEnabled(false);
                    linearLayoutScoring1.setEnabled(false);
                    redBallPocketed = true;
                    shotLog = shotLog + "Pot-1 ";
                    switch (tableID) {
                        case 0:
                            imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redballpocketed));
                            break;
                        case 1:
                            imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.ball1pocketed));
                            break;
                        case 2:
                            imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redballpocketed));
                            break;
                        case 3:
                            imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redballpocketed));
                            break;
                        case 4:
                            imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redballpocketed));
                            break;
                        case 5:
                            imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.ball1pocketed));
                            break;
                        case 6:
                            imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redballpocketed));
                            break;
                        case 7:
                            imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redballpocketed));
                            break;
                    }
                    imageButtonRedBall.setVisibility(View.VISIBLE);
                }
                // Returning true consumes the long press, so the panel's tap handler does not also
                // run.
                return true;
            }
        });

        // Tapping the visible marker is the other way to enter a pot. It has the same effect as
        // the long press on the panel.
        imageButtonRedBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tableHasPockets) {
                    preScoring++;
                    if (nbHits > 1) {
                        scoring = preScoring;
                        buttonScore.setText(String.valueOf(scoring));
                    }
                    imageButtonRedBall.setEnabled(false);
                    linearLayoutScoring1.setEnabled(false);
                    redBallPocketed = true;
                    shotLog = shotLog + "Pot-1 ";
                    switch (tableID) {
                        case 0:
                            imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redballpocketed));
                            break;
                        case 1:
                            imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.ball1pocketed));
                            break;
                        case 2:
                            imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redballpocketed));
                            break;
                        case 3:
                            imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redballpocketed));
                            break;
                        case 4:
                            imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redballpocketed));
                            break;
                        case 5:
                            imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.ball1pocketed));
                            break;
                        case 6:
                            imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redballpocketed));
                            break;
                        case 7:
                            imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redballpocketed));
                            break;
                    }
                    imageButtonRedBall.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same hit entry for the 2-point ball, shown as numbered ball 2 on tables 1 and 5.
        linearLayoutScoring2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (tableID) {
                    case 0:
                        imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowball));
                        break;
                    case 1:
                        imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.ball2));
                        break;
                    case 2:
                        imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowball));
                        break;
                    case 3:
                        imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowball));
                        break;
                    case 4:
                        imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowball));
                        break;
                    case 5:
                        imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.ball2));
                        break;
                    case 6:
                        imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowball));
                        break;
                    case 7:
                        imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowball));
                        break;
                }
                imageButtonYellowBall.setVisibility(View.VISIBLE);
                nbHits++;
                // Adds 2 points. For example, hits on the 2 and the 3 give preScoring 2 and then
                // 5, and 5 is shown.
                preScoring += 2;
                if (nbHits > 1) {
                    scoring = preScoring;
                    buttonScore.setText(String.valueOf(scoring));
                }
                shotLog = shotLog + "Hit-2 ";
            }
        });

        // A pot of the 2-point ball adds 2 more and locks this panel and its marker until the next
        // selection.
        linearLayoutScoring2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (tableHasPockets) {
                    preScoring += 2;
                    if (nbHits > 1) {
                        scoring = preScoring;
                        buttonScore.setText(String.valueOf(scoring));
                    }
                    imageButtonYellowBall.setEnabled(false);
                    linearLayoutScoring2.setEnabled(false);
                    yellowBallPocketed = true;
                    shotLog = shotLog + "Pot-2 ";
                    switch (tableID) {
                        case 0:
                            imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowballpocketed));
                            break;
                        case 1:
                            imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.ball2pocketed));
                            break;
                        case 2:
                            imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowballpocketed));
                            break;
                        case 3:
                            imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowballpocketed));
                            break;
                        case 4:
                            imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowballpocketed));
                            break;
                        case 5:
                            imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.ball2pocketed));
                            break;
                        case 6:
                            imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowballpocketed));
                            break;
                        case 7:
                            imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowballpocketed));
                            break;
                    }
                    imageButtonYellowBall.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        // Pot entry through the yellow marker. Unlike the red marker's handler, it leaves
        // visibility unchanged, since the marker can only be tapped while shown.
        imageButtonYellowBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tableHasPockets) {
                    preScoring += 2;
                    if (nbHits > 1) {
                        scoring = preScoring;
                        buttonScore.setText(String.valueOf(scoring));
                    }
                    imageButtonYellowBall.setEnabled(false);
                    linearLayoutScoring2.setEnabled(false);
                    yellowBallPocketed = true;
                    shotLog = shotLog + "Pot-2 ";
                    switch (tableID) {
                        case 0:
                            imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowballpocketed));
                            break;
                        case 1:
                            imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.ball2pocketed));
                            break;
                        case 2:
                            imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowballpocketed));
                            break;
                        case 3:
                            imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowballpocketed));
                            break;
                        case 4:
                            imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowballpocketed));
                            break;
                        case 5:
                            imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.ball2pocketed));
                            break;
                        case 6:
                            imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowballpocketed));
                            break;
                        case 7:
                            imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowballpocketed));
                            break;
                    }
                }
            }
        });

        // Same hit entry for the 3-point ball, shown as numbered ball 3 on tables 1 and 5.
        linearLayoutScoring3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (tableID) {
                    case 0:
                        imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenball));
                        break;
                    case 1:
                        imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.ball3));
                        break;
                    case 2:
                        imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenball));
                        break;
                    case 3:
                        imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenball));
                        break;
                    case 4:
                        imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenball));
                        break;
                    case 5:
                        imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.ball3));
                        break;
                    case 6:
                        imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenball));
                        break;
                    case 7:
                        imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenball));
                        break;
                }
                imageButtonGreenBall.setVisibility(View.VISIBLE);
                nbHits++;
                // For example, hit 3, pot 3, hit 2 gives preScoring 3, 6 and 8, and buttonScore
                // shows 8 once the second hit arrives.
                preScoring += 3;
                if (nbHits > 1) {
                    scoring = preScoring;
                    buttonScore.setText(String.valueOf(scoring));
                }
                shotLog = shotLog + "Hit-3 ";
            }
        });

        // A pot of the 3-point ball adds 3 more and locks this panel and its marker until the next
        // selection.
        linearLayoutScoring3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (tableHasPockets) {
                    preScoring += 3;
                    if (nbHits > 1) {
                        scoring = preScoring;
                        buttonScore.setText(String.valueOf(scoring));
                    }
                    imageButtonGreenBall.setEnabled(false);
                    linearLayoutScoring3.setEnabled(false);
                    greenBallPocketed = true;
                    shotLog = shotLog + "Pot-3 ";
                    switch (tableID) {
                        case 0:
                            imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenballpocketed));
                            break;
                        case 1:
                            imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.ball3pocketed));
                            break;
                        case 2:
                            imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenballpocketed));
                            break;
                        case 3:
                            imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenballpocketed));
                            break;
                        case 4:
                            imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenballpocketed));
                            break;
                        case 5:
                            imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.ball3pocketed));
                            break;
                        case 6:
                            imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenballpocketed));
                            break;
                        case 7:
                            imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenballpocketed));
                            break;
                    }
                    imageButtonGreenBall.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        // Pot entry through the green marker, with the same effect as the long press.
        imageButtonGreenBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tableHasPockets) {
                    preScoring += 3;
                    if (nbHits > 1) {
                        scoring = preScoring;
                        buttonScore.setText(String.valueOf(scoring));
                    }
                    imageButtonGreenBall.setEnabled(false);
                    linearLayoutScoring3.setEnabled(false);
                    greenBallPocketed = true;
                    shotLog = shotLog + "Pot-3 ";
                    switch (tableID) {
                        case 0:
                            imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenballpocketed));
                            break;
                        case 1:
                            imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.ball3pocketed));
                            break;
                        case 2:
                            imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenballpocketed));
                            break;
                        case 3:
                            imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenballpocketed));
                            break;
                        case 4:
                            imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenballpocketed));
                            break;
                        case 5:
                            imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.ball3pocketed));
                            break;
                        case 6:
                            imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenballpocketed));
                            break;
                        case 7:
                            imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenballpocketed));
                            break;
                    }
                }
            }
        });

        // Same hit entry for the 5-point ball, shown as numbered ball 5 on tables 1 and 5.
        linearLayoutScoring5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (tableID) {
                    case 0:
                        imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueball));
                        break;
                    case 1:
                        imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.ball5));
                        break;
                    case 2:
                        imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueball));
                        break;
                    case 3:
                        imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueball));
                        break;
                    case 4:
                        imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueball));
                        break;
                    case 5:
                        imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.ball5));
                        break;
                    case 6:
                        imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueball));
                        break;
                    case 7:
                        imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueball));
                        break;
                }
                imageButtonBlueBall.setVisibility(View.VISIBLE);
                nbHits++;
                // Adds 5 points. For example, hits on the 1 and the 5 give preScoring 1 and then
                // 6, and 6 is shown.
                preScoring += 5;
                if (nbHits > 1) {
                    scoring = preScoring;
                    buttonScore.setText(String.valueOf(scoring));
                }
                shotLog = shotLog + "Hit-5 ";
            }
        });

        // A pot of the 5-point ball adds 5 more and locks this panel and its marker until the next
        // selection.
        linearLayoutScoring5.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (tableHasPockets) {
                    preScoring += 5;
                    if (nbHits > 1) {
                        scoring = preScoring;
                        buttonScore.setText(String.valueOf(scoring));
                    }
                    imageButtonBlueBall.setEnabled(false);
                    linearLayoutScoring5.setEnabled(false);
                    blueBallPocketed = true;
                    shotLog = shotLog + "Pot-5 ";
                    switch (tableID) {
                        case 0:
                            imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueballpocketed));
                            break;
                        case 1:
                            imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.ball5pocketed));
                            break;
                        case 2:
                            imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueballpocketed));
                            break;
                        case 3:
                            imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueballpocketed));
                            break;
                        case 4:
                            imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueballpocketed));
                            break;
                        case 5:
                            imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.ball5pocketed));
                            break;
                        case 6:
                            imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueballpocketed));
                            break;
                        case 7:
                            imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueballpocketed));
                            break;
                    }
                    imageButtonBlueBall.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        // Pot entry through the blue marker, with the same effect as the long press.
        imageButtonBlueBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tableHasPockets) {
                    preScoring += 5;
                    if (nbHits > 1) {
                        scoring = preScoring;
                        buttonScore.setText(String.valueOf(scoring));
                    }
                    imageButtonBlueBall.setEnabled(false);
                    linearLayoutScoring5.setEnabled(false);
                    blueBallPocketed = true;
                    shotLog = shotLog + "Pot-5 ";
                    switch (tableID) {
                        case 0:
                            imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueballpocketed));
                            break;
                        case 1:
                            imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.ball5pocketed));
                            break;
                        case 2:
                            imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueballpocketed));
                            break;
                        case 3:
                            imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueballpocketed));
                            break;
                        case 4:
                            imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueballpocketed));
                            break;
                        case 5:
                            imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.ball5pocketed));
                            break;
                        case 6:
                            imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueballpocketed));
                            break;
                        case 7:
                            imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueballpocketed));
                            break;
                    }
                }
            }
        });

        // On pocket tables, a scratch subtracts 10 from preScoring. Each further tap subtracts
        // another 10. The cue ball marker shows its pocketed image.
        linearLayoutScoringScratch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tableHasPockets) {
                    imageButtonCueBall.setVisibility(View.VISIBLE);
                    cueBallScratched = true;
                    shotLog = shotLog + "Scratch ";
                    preScoring = preScoring - 10;
                    // Before the second hit, the shown value is forced to -10. After it, the
                    // running sum is shown. For example, hit 3, pot 3, hit 2, then scratch gives
                    // -2, which Valid turns into +2 remaining points. Scratching first gives -10,
                    // and later hits 1 and 5 lift preScoring to -4, which the second hit shows.
                    if (nbHits > 1) {
                        scoring = preScoring;
                    } else scoring = -10;
                    buttonScore.setText(String.valueOf(scoring));
                    imageButtonCueBall.setImageDrawable(getResources().getDrawable(R.drawable.cueballpocketed));
                }
            }
        });

        // Closes the shot as a foul for the selected player. The shot is counted and logged, and
        // 10 points are added back to the remaining score, whatever was entered on the panels.
        imageButtonFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonShotPlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                buttonShotPlayer1.setTextColor(getResources().getColor(R.color.white));
                buttonShotPlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                buttonShotPlayer2.setTextColor(getResources().getColor(R.color.white));
                buttonShotPlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                buttonShotPlayer3.setTextColor(getResources().getColor(R.color.white));
                buttonShotPlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                buttonShotPlayer4.setTextColor(getResources().getColor(R.color.white));

                //player1
                if (currentPlayer == 1) {
                    // The count goes up even though no points are scored, so fouls also use up the
                    // nbShotsMax allowance.
                    nbShotsPlayer1++;
                    buttonShotPlayer1.setText("Shot #" + nbShotsPlayer1);
                    scorePlayer1 = Integer.parseInt(buttonScorePlayer1.getText().toString());
                    scoring = -10;
                    // scorePlayer1 - (-10) is the score plus 10, so the test passes for any score
                    // of -10 or more. For example, 7 remaining becomes 17.
                    if (scorePlayer1 - scoring > -1) {
                        scorePlayer1 -= scoring;
                        buttonScorePlayer1.setText(String.valueOf(scorePlayer1));
                    }
                    shotLog = shotLog + "Foul ";
                    // The foul line records -10 and keeps any entries made before Failed was
                    // pressed, as in 'Shot #4 : Hit-1 Foul  = -10'.
                    shotLogPlayer1 = shotLogPlayer1 + "Shot #" + nbShotsPlayer1 + " : " + shotLog + " = " + scoring + retourLigne;
                    shotLog = "";
                }
                //player2
                if (currentPlayer == 2) {
                    // Same foul handling for player 2.
                    nbShotsPlayer2++;
                    buttonShotPlayer2.setText("Shot #" + nbShotsPlayer2);
                    scorePlayer2 = Integer.parseInt(buttonScorePlayer2.getText().toString());
                    scoring = -10;
                    if (scorePlayer2 - scoring > -1) {
                        scorePlayer2 -= scoring;
                        buttonScorePlayer2.setText(String.valueOf(scorePlayer2));
                    }
                    shotLog = shotLog + "Foul ";
                    shotLogPlayer2 = shotLogPlayer2 + "Shot #" + nbShotsPlayer2 + " : " + shotLog + " = " + scoring + retourLigne;
                    shotLog = "";
                }
                //player3
                if (currentPlayer == 3) {
                    // Same foul handling for player 3.
                    nbShotsPlayer3++;
                    buttonShotPlayer3.setText("Shot #" + nbShotsPlayer3);
                    scorePlayer3 = Integer.parseInt(buttonScorePlayer3.getText().toString());
                    scoring = -10;
                    if (scorePlayer3 - scoring > -1) {
                        scorePlayer3 -= scoring;
                        buttonScorePlayer3.setText(String.valueOf(scorePlayer3));
                    }
                    shotLog = shotLog + "Foul ";
                    shotLogPlayer3 = shotLogPlayer3 + "Shot #" + nbShotsPlayer3 + " : " + shotLog + " = " + scoring + retourLigne;
                    shotLog = "";
                }
                //player4
                if (currentPlayer == 4) {
                    // Same foul handling for player 4.
                    nbShotsPlayer4++;
                    buttonShotPlayer4.setText("Shot #" + nbShotsPlayer4);
                    scorePlayer4 = Integer.parseInt(buttonScorePlayer4.getText().toString());
                    scoring = -10;
                    if (scorePlayer4 - scoring > -1) {
                        scorePlayer4 -= scoring;
                        buttonScorePlayer4.setText(String.valueOf(scorePlayer4));
                    }
                    shotLog = shotLog + "Foul ";
                    shotLogPlayer4 = shotLogPlayer4 + "Shot #" + nbShotsPlayer4 + " : " + shotLog + " = " + scoring + retourLigne;
                    shotLog = "";
                }
                // Clears the pot flags and hides the panels. Unlike Valid, this handler neither
                // saves nor re-ranks, so the foul reaches preferences at the next save.
                cueBallScratched = false;
                redBallPocketed = false;
                yellowBallPocketed = false;
                greenBallPocketed = false;
                blueBallPocketed = false;
                linearLayoutScoring.setVisibility(View.INVISIBLE);
                linearLayoutScoring1.setVisibility(View.INVISIBLE);
                linearLayoutScoring2.setVisibility(View.INVISIBLE);
                linearLayoutScoring3.setVisibility(View.INVISIBLE);
                linearLayoutScoring5.setVisibility(View.INVISIBLE);
                linearLayoutScoringScratch.setVisibility(View.INVISIBLE);
                imageButtonRedBall.setVisibility(View.INVISIBLE);
                imageButtonCueBall.setVisibility(View.INVISIBLE);
                imageButtonGreenBall.setVisibility(View.INVISIBLE);
                imageButtonBlueBall.setVisibility(View.INVISIBLE);
                imageButtonYellowBall.setVisibility(View.INVISIBLE);
                linearLayoutCadre1.setBackgroundResource(R.color.transparent);
                linearLayoutCadre2.setBackgroundResource(R.color.transparent);
                linearLayoutCadre3.setBackgroundResource(R.color.transparent);
                linearLayoutCadre4.setBackgroundResource(R.color.transparent);
                textViewPlayer.setText("");
                // Restores unpocketed ball images before nextPlayer selects the next shooter.
                setBalls();
                // currentPlayer still holds the player who just shot, which is where nextPlayer
                // starts its search.
                nextPlayer();
            }
        });

        // Closes the shot as valid. The shot is counted and logged for the selected player.
        // scoring is subtracted only when the remaining points end at exactly 0 or above 2.
        imageButtonValid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonShotPlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                buttonShotPlayer1.setTextColor(getResources().getColor(R.color.white));
                buttonShotPlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                buttonShotPlayer2.setTextColor(getResources().getColor(R.color.white));
                buttonShotPlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                buttonShotPlayer3.setTextColor(getResources().getColor(R.color.white));
                buttonShotPlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                buttonShotPlayer4.setTextColor(getResources().getColor(R.color.white));

                //player1
                scorePlayer1 = Integer.parseInt(buttonScorePlayer1.getText().toString());
                // Player 1's remaining points are parsed from the button text before the test. A
                // remaining score of 0 or less skips counting and logging entirely.
                if (currentPlayer == 1 && scorePlayer1 > 0) {
                    nbShotsPlayer1++;
                    buttonShotPlayer1.setText("Shot #" + nbShotsPlayer1);
                    scorePlayer1 = Integer.parseInt(buttonScorePlayer1.getText().toString());
                    // A score that would leave 1, 2 or a negative number is not applied, but the
                    // shot still counts. For example, 9 remaining and scoring 7 would leave 2, so
                    // 9 stays. 6 and 6 give 0, and the player finishes. A scratch shot scoring -2
                    // turns 101 into 103.
                    if (scorePlayer1 - scoring > 2 || scorePlayer1 - scoring == 0) {
                        scorePlayer1 -= scoring;
                        buttonScorePlayer1.setText(String.valueOf(scorePlayer1));
                    }
                    // The log line carries the scoring value, as in 'Shot #3 : Hit-5 Hit-2  = 7',
                    // and the shot entry buffer is emptied.
                    shotLogPlayer1 = shotLogPlayer1 + "Shot #" + nbShotsPlayer1 + " : " + shotLog + " = " + scoring + retourLigne;
                    shotLog = "";
                }
                //player2
                if (currentPlayer == 2 && scorePlayer2 > 0) {
                    // Same rules for player 2, with the entry test made on the cached
                    // scorePlayer2.
                    nbShotsPlayer2++;
                    buttonShotPlayer2.setText("Shot #" + nbShotsPlayer2);
                    scorePlayer2 = Integer.parseInt(buttonScorePlayer2.getText().toString());
                    if (scorePlayer2 - scoring > 2 || scorePlayer2 - scoring == 0) {
                        scorePlayer2 -= scoring;
                        buttonScorePlayer2.setText(String.valueOf(scorePlayer2));
                    }
                    shotLogPlayer2 = shotLogPlayer2 + "Shot #" + nbShotsPlayer2 + " : " + shotLog + " = " + scoring + retourLigne;
                    shotLog = "";

                }
                //player3
                if (currentPlayer == 3 && scorePlayer3 > 0) {
                    // Same rules for player 3.
                    nbShotsPlayer3++;
                    buttonShotPlayer3.setText("Shot #" + nbShotsPlayer3);
                    scorePlayer3 = Integer.parseInt(buttonScorePlayer3.getText().toString());
                    if (scorePlayer3 - scoring > 2 || scorePlayer3 - scoring == 0) {
                        scorePlayer3 -= scoring;
                        buttonScorePlayer3.setText(String.valueOf(scorePlayer3));
                    }
                    shotLogPlayer3 = shotLogPlayer3 + "Shot #" + nbShotsPlayer3 + " : " + shotLog + " = " + scoring + retourLigne;
                    shotLog = "";
                }
                //player4
                if (currentPlayer == 4 && scorePlayer4 > 0) {
                    // Same rules for player 4.
                    nbShotsPlayer4++;
                    buttonShotPlayer4.setText("Shot #" + nbShotsPlayer4);
                    scorePlayer4 = Integer.parseInt(buttonScorePlayer4.getText().toString());
                    if (scorePlayer4 - scoring > 2 || scorePlayer4 - scoring == 0) {
                        scorePlayer4 -= scoring;
                        buttonScorePlayer4.setText(String.valueOf(scorePlayer4));
                    }
                    shotLogPlayer4 = shotLogPlayer4 + "Shot #" + nbShotsPlayer4 + " : " + shotLog + " = " + scoring + retourLigne;
                    shotLog = "";
                }
                cueBallScratched = false;
                redBallPocketed = false;
                yellowBallPocketed = false;
                greenBallPocketed = false;
                blueBallPocketed = false;
                linearLayoutScoring.setVisibility(View.INVISIBLE);
                linearLayoutScoring1.setVisibility(View.INVISIBLE);
                linearLayoutScoring2.setVisibility(View.INVISIBLE);
                linearLayoutScoring3.setVisibility(View.INVISIBLE);
                linearLayoutScoring5.setVisibility(View.INVISIBLE);
                linearLayoutScoringScratch.setVisibility(View.INVISIBLE);
                imageButtonRedBall.setVisibility(View.INVISIBLE);
                imageButtonCueBall.setVisibility(View.INVISIBLE);
                imageButtonGreenBall.setVisibility(View.INVISIBLE);
                imageButtonBlueBall.setVisibility(View.INVISIBLE);
                imageButtonYellowBall.setVisibility(View.INVISIBLE);
                linearLayoutCadre1.setBackgroundResource(R.color.transparent);
                linearLayoutCadre2.setBackgroundResource(R.color.transparent);
                linearLayoutCadre3.setBackgroundResource(R.color.transparent);
                linearLayoutCadre4.setBackgroundResource(R.color.transparent);
                textViewPlayer.setText("");
                setBalls();
                // Saves the game, including the new score and log, before ranking recolors the
                // buttons and nextPlayer passes the turn on.
                updateScores();
                ranking();
                nextPlayer();
            }
        });

        // A long press on the shot score discards what was entered for this shot without counting
        // it. The same player stays selected and can enter the shot again.
        buttonScore.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                imageButtonRedBall.setVisibility(View.INVISIBLE);
                imageButtonCueBall.setVisibility(View.INVISIBLE);
                imageButtonGreenBall.setVisibility(View.INVISIBLE);
                imageButtonBlueBall.setVisibility(View.INVISIBLE);
                imageButtonYellowBall.setVisibility(View.INVISIBLE);
                setClickable();
                setBalls();
                nbHits = 0;
                shotLog = "";
                cueBallScratched = false;
                redBallPocketed = false;
                yellowBallPocketed = false;
                greenBallPocketed = false;
                blueBallPocketed = false;
                preScoring = 0;
                scoring = 0;
                buttonScore.setText(String.valueOf(scoring));
                buttonTitle.requestFocus();
                return true;
            }
        });

        // A tap on the overlay reapplies full screen and clears name focus, which makes the
        // focused field's listener save the names.
        frontLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen();
                clearPlayerNameFocus();
            }
        });

        // A long press cycles the table through 0 to 7 and back to 0. This is allowed only while
        // all four shot counts are still 0.
        frontLinearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setFullScreen();
                if (nbShotsPlayer1 == 0 && nbShotsPlayer2 == 0 && nbShotsPlayer3 == 0 && nbShotsPlayer4 == 0) {
                    tableID++;
                    if (tableID > 7)
                        tableID = 0;
                    // TABLE_ID must be stored before setCushionsMarks, which reads tableID back
                    // from preferences. apply updates the in-memory preferences at once, so that
                    // read sees the new value.
                    updateTableID();
                    setTable();
                    setCushionsMarks();
                    buttonShotPlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                    buttonShotPlayer1.setTextColor(getResources().getColor(R.color.white));
                    buttonShotPlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                    buttonShotPlayer2.setTextColor(getResources().getColor(R.color.white));
                    buttonShotPlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                    buttonShotPlayer3.setTextColor(getResources().getColor(R.color.white));
                    buttonShotPlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
                    buttonShotPlayer4.setTextColor(getResources().getColor(R.color.white));
                    currentPlayer = 0;
                    nbHits = 0;
                    shotLog = "";
                    imageButtonRedBall.setVisibility(View.INVISIBLE);
                    imageButtonCueBall.setVisibility(View.INVISIBLE);
                    imageButtonGreenBall.setVisibility(View.INVISIBLE);
                    imageButtonBlueBall.setVisibility(View.INVISIBLE);
                    imageButtonYellowBall.setVisibility(View.INVISIBLE);
                    linearLayoutScoring.setVisibility(View.INVISIBLE);
                    linearLayoutScoring1.setVisibility(View.INVISIBLE);
                    linearLayoutScoring2.setVisibility(View.INVISIBLE);
                    linearLayoutScoring3.setVisibility(View.INVISIBLE);
                    linearLayoutScoring5.setVisibility(View.INVISIBLE);
                    linearLayoutScoringScratch.setVisibility(View.INVISIBLE);
                    setClickable();
                    cueBallScratched = false;
                    redBallPocketed = false;
                    yellowBallPocketed = false;
                    greenBallPocketed = false;
                    blueBallPocketed = false;
                    preScoring = 0;
                    scoring = 0;
                    // Resets counts, scores and logs for the new table.
                    clearScores();
                    buttonScore.setText(String.valueOf(scoring));
                    buttonTitle.requestFocus();
                    // Also stores TABLE_TYPE and DISPLAY_WHITE derived from tableID. onResume's
                    // setTableType rebuilds tableID from those two values and would otherwise
                    // bring back the previous table.
                    updatePreferencesSettings();
                } else
                    Toast.makeText(getApplicationContext(), "You can change the table type only when the game has not started.", Toast.LENGTH_LONG).show();

                return true;
            }
        });

        // A tap on a score opens that player's shot log, with the average and an undo button.
        buttonScorePlayer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyLogCustomDialog(1);
            }
        });

        // A long press opens ScoresActivity with a name built from today's date and each named
        // player's current score.
        buttonScorePlayer1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clearPlayerNameFocus();
                //Prompts the user with the scores activity
                Intent intent = new Intent(MainActivity.this.getApplication(), ScoresActivity.class);
                intent.putExtra("NAME_SCORE", makeScoreName());
                MainActivity.this.startActivity(intent);
                return true;
            }
        });

        // Player 2's score opens player 2's log. The long press below behaves as for player 1.
        buttonScorePlayer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyLogCustomDialog(2);
            }
        });

        buttonScorePlayer2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clearPlayerNameFocus();
                //Prompts the user with the scores activity
                Intent intent = new Intent(MainActivity.this.getApplication(), ScoresActivity.class);
                intent.putExtra("NAME_SCORE", makeScoreName());
                MainActivity.this.startActivity(intent);
                return true;
            }
        });

        buttonScorePlayer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyLogCustomDialog(3);
            }
        });

        buttonScorePlayer3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clearPlayerNameFocus();
                //Prompts the user with the scores activity
                Intent intent = new Intent(MainActivity.this.getApplication(), ScoresActivity.class);
                intent.putExtra("NAME_SCORE", makeScoreName());
                MainActivity.this.startActivity(intent);
                return true;
            }
        });

        buttonScorePlayer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyLogCustomDialog(4);
            }
        });

        buttonScorePlayer4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clearPlayerNameFocus();
                //Prompts the user with the scores activity
                Intent intent = new Intent(MainActivity.this.getApplication(), ScoresActivity.class);
                intent.putExtra("NAME_SCORE", makeScoreName());
                MainActivity.this.startActivity(intent);
                return true;
            }
        });

        // Loads the saved game over the defaults set above. It runs after the listeners exist, and
        // restoreDataInProgress keeps the name watchers from saving while the fields are refilled.
        restoreData();
        // Colors the players by standing once the restored scores are in place.
        ranking();
        // Requests storage permission if needed, since backupDatabase requires it.
        storagePermission();
        buttonTitle.requestFocus();
    }

    /**
     * Empties the four name fields. init calls it before the text watchers are attached.
     */
    private void clearPlayers() {
        editTextPlayer1.setText("");
        editTextPlayer2.setText("");
        editTextPlayer3.setText("");
        editTextPlayer4.setText("");
    }

    // Hands the turn to the next named player whose score is not yet zero
    private void nextPlayer() {
        // Seats are tried in turn order after the current one, wrapping around. A seat is skipped
        // when its name is blank or its cached score is 0. For example, from seat 2, with seat 3
        // blank and seat 4 at 0, seat 1 is selected. Selection goes through performClick, so the
        // chosen player passes the shot button's normal checks, including nbShotsMax. A player at
        // the limit only gets the toast.
        switch (currentPlayer) {
            case 1:
                // After seat 1 the first candidate is seat 2, taken when it is named and not at 0.
                if (!isEmptyString(editTextPlayer2.getText().toString().trim())) {
                    if (scorePlayer2 != 0) {
                        buttonShotPlayer2.performClick();
                    } else {
                        // Seat 2 is at 0, so seat 3 is tried under the same two tests, then seat
                        // 4.
                        if (!isEmptyString(editTextPlayer3.getText().toString().trim())) {
                            if (scorePlayer3 != 0) {
                                buttonShotPlayer3.performClick();
                            } else {
                                if (!isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                    if (scorePlayer4 != 0) {
                                        buttonShotPlayer4.performClick();
                                    } else {
                                        if (!isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                            if (scorePlayer1 != 0) {
                                                // Falling back to the player who just shot takes two
                                                // clicks. The first deselects, because currentPlayer
                                                // still equals 1, and the second selects again with
                                                // a fresh shot state. If this seat fails too, nobody
                                                // is selected and currentPlayer keeps its old value.
                                                buttonShotPlayer1.performClick();
                                                buttonShotPlayer1.performClick();
                                            }
                                        }
                                    }
                                } else {
                                    if (!isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                        if (scorePlayer1 != 0) {
                                            buttonShotPlayer1.performClick();
                                            buttonShotPlayer1.performClick();
                                        }
                                    }
                                }
                            }
                        } else {
                            if (!isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                if (scorePlayer4 != 0) {
                                    buttonShotPlayer4.performClick();
                                } else {
                                    if (!isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                        if (scorePlayer1 != 0) {
                                            buttonShotPlayer1.performClick();
                                            buttonShotPlayer1.performClick();
                                        }
                                    }
                                }
                            } else {
                                if (!isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                    if (scorePlayer1 != 0) {
                                        buttonShotPlayer1.performClick();
                                        buttonShotPlayer1.performClick();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Seat 2 has no name, so the search continues at seat 3.
                    if (!isEmptyString(editTextPlayer3.getText().toString().trim())) {
                        if (scorePlayer3 != 0) {
                            buttonShotPlayer3.performClick();
                        } else {
                            if (!isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                if (scorePlayer4 != 0) {
                                    buttonShotPlayer4.performClick();
                                } else {
                                    if (!isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                        if (scorePlayer1 != 0) {
                                            buttonShotPlayer1.performClick();
                                            buttonShotPlayer1.performClick();
                                        }
                                    }
                                }
                            } else {
                                if (!isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                    if (scorePlayer1 != 0) {
                                        buttonShotPlayer1.performClick();
                                        buttonShotPlayer1.performClick();
                                    }
                                }
                            }
                        }
                    } else {
                        if (!isEmptyString(editTextPlayer4.getText().toString().trim())) {
                            if (scorePlayer4 != 0) {
                                buttonShotPlayer4.performClick();
                            } else {
                                if (!isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                    if (scorePlayer1 != 0) {
                                        buttonShotPlayer1.performClick();
                                        buttonShotPlayer1.performClick();
                                    }
                                }
                            }
                        } else {
                            if (!isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                if (scorePlayer1 != 0) {
                                    buttonShotPlayer1.performClick();
                                    buttonShotPlayer1.performClick();
                                }
                            }
                        }
                    }
                }
                break;
            // Same search starting after player 2: seats 3, 4 and 1, then 2 again through the
            // double click.
            case 2:
                if (!isEmptyString(editTextPlayer3.getText().toString().trim())) {
                    if (scorePlayer3 != 0) {
                        buttonShotPlayer3.performClick();
                    } else {
                        if (!isEmptyString(editTextPlayer4.getText().toString().trim())) {
                            if (scorePlayer4 != 0) {
                                buttonShotPlayer4.performClick();
                            } else {
                                if (!isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                    if (scorePlayer1 != 0) {
                                        buttonShotPlayer1.performClick();
                                    } else {
                                        if (!isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                            if (scorePlayer2 != 0) {
                                                buttonShotPlayer2.performClick();
                                                buttonShotPlayer2.performClick();
                                            }
                                        }
                                    }
                                } else {
                                    if (!isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                        if (scorePlayer2 != 0) {
                                            buttonShotPlayer2.performClick();
                                            buttonShotPlayer2.performClick();
                                        }
                                    }
                                }
                            }
                        } else {
                            if (!isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                if (scorePlayer1 != 0) {
                                    buttonShotPlayer1.performClick();
                                } else {
                                    if (!isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                        if (scorePlayer2 != 0) {
                                            buttonShotPlayer2.performClick();
                                            buttonShotPlayer2.performClick();
                                        }
                                    }
                                }
                            } else {
                                if (!isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                    if (scorePlayer2 != 0) {
                                        buttonShotPlayer2.performClick();
                                        buttonShotPlayer2.performClick();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (!isEmptyString(editTextPlayer4.getText().toString().trim())) {
                        if (scorePlayer4 != 0) {
                            buttonShotPlayer4.performClick();
                        } else {
                            if (!isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                if (scorePlayer1 != 0) {
                                    buttonShotPlayer1.performClick();
                                } else {
                                    if (!isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                        if (scorePlayer2 != 0) {
                                            buttonShotPlayer2.performClick();
                                            buttonShotPlayer2.performClick();
                                        }
                                    }
                                }
                            } else {
                                if (!isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                    if (scorePlayer2 != 0) {
                                        buttonShotPlayer2.performClick();
                                        buttonShotPlayer2.performClick();
                                    }
                                }
                            }
                        }
                    } else {
                        if (!isEmptyString(editTextPlayer1.getText().toString().trim())) {
                            if (scorePlayer1 != 0) {
                                buttonShotPlayer1.performClick();
                            } else {
                                if (!isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                    if (scorePlayer2 != 0) {
                                        buttonShotPlayer2.performClick();
                                        buttonShotPlayer2.performClick();
                                    }
                                }
                            }
                        } else {
                            if (!isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                if (scorePlayer2 != 0) {
                                    buttonShotPlayer2.performClick();
                                    buttonShotPlayer2.performClick();
                                }
                            }
                        }
                    }
                }
                break;
            // Order after player 3: seats 4, 1 and 2, then 3 again.
            case 3:
                if (!isEmptyString(editTextPlayer4.getText().toString().trim())) {
                    if (scorePlayer4 != 0) {
                        buttonShotPlayer4.performClick();
                    } else {
                        if (!isEmptyString(editTextPlayer1.getText().toString().trim())) {
                            if (scorePlayer1 != 0) {
                                buttonShotPlayer1.performClick();
                            } else {
                                if (!isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                    if (scorePlayer2 != 0) {
                                        buttonShotPlayer2.performClick();
                                    } else {
                                        if (!isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                            if (scorePlayer3 != 0) {
                                                buttonShotPlayer3.performClick();
                                                buttonShotPlayer3.performClick();
                                            }
                                        }
                                    }
                                } else {
                                    if (!isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                        if (scorePlayer3 != 0) {
                                            buttonShotPlayer3.performClick();
                                            buttonShotPlayer3.performClick();
                                        }
                                    }
                                }
                            }
                        } else {
                            if (!isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                if (scorePlayer2 != 0) {
                                    buttonShotPlayer2.performClick();
                                } else {
                                    if (!isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                        if (scorePlayer3 != 0) {
                                            buttonShotPlayer3.performClick();
                                            buttonShotPlayer3.performClick();
                                        }
                                    }
                                }
                            } else {
                                if (!isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                    if (scorePlayer3 != 0) {
                                        buttonShotPlayer3.performClick();
                                        buttonShotPlayer3.performClick();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (!isEmptyString(editTextPlayer1.getText().toString().trim())) {
                        if (scorePlayer1 != 0) {
                            buttonShotPlayer1.performClick();
                        } else {
                            if (!isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                if (scorePlayer2 != 0) {
                                    buttonShotPlayer2.performClick();
                                } else {
                                    if (!isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                        if (scorePlayer3 != 0) {
                                            buttonShotPlayer3.performClick();
                                            buttonShotPlayer3.performClick();
                                        }
                                    }
                                }
                            } else {
                                if (!isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                    if (scorePlayer3 != 0) {
                                        buttonShotPlayer3.performClick();
                                        buttonShotPlayer3.performClick();
                                    }
                                }
                            }
                        }
                    } else {
                        if (!isEmptyString(editTextPlayer2.getText().toString().trim())) {
                            if (scorePlayer2 != 0) {
                                buttonShotPlayer2.performClick();
                            } else {
                                if (!isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                    if (scorePlayer3 != 0) {
                                        buttonShotPlayer3.performClick();
                                        buttonShotPlayer3.performClick();
                                    }
                                }
                            }
                        } else {
                            if (!isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                if (scorePlayer3 != 0) {
                                    buttonShotPlayer3.performClick();
                                    buttonShotPlayer3.performClick();
                                }
                            }
                        }
                    }
                }
                break;
            // Order after player 4: seats 1, 2 and 3, then 4 again.
            case 4:
                if (!isEmptyString(editTextPlayer1.getText().toString().trim())) {
                    if (scorePlayer1 != 0) {
                        buttonShotPlayer1.performClick();
                    } else {
                        if (!isEmptyString(editTextPlayer2.getText().toString().trim())) {
                            if (scorePlayer2 != 0) {
                                buttonShotPlayer2.performClick();
                            } else {
                                if (!isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                    if (scorePlayer3 != 0) {
                                        buttonShotPlayer3.performClick();
                                    } else {
                                        if (!isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                            if (scorePlayer4 != 0) {
                                                buttonShotPlayer4.performClick();
                                                buttonShotPlayer4.performClick();
                                            }
                                        }
                                    }
                                } else {
                                    if (!isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                        if (scorePlayer4 != 0) {
                                            buttonShotPlayer4.performClick();
                                            buttonShotPlayer4.performClick();
                                        }
                                    }
                                }
                            }
                        } else {
                            if (!isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                if (scorePlayer3 != 0) {
                                    buttonShotPlayer3.performClick();
                                } else {
                                    if (!isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                        if (scorePlayer4 != 0) {
                                            buttonShotPlayer4.performClick();
                                            buttonShotPlayer4.performClick();
                                        }
                                    }
                                }
                            } else {
                                if (!isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                    if (scorePlayer4 != 0) {
                                        buttonShotPlayer4.performClick();
                                        buttonShotPlayer4.performClick();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (!isEmptyString(editTextPlayer2.getText().toString().trim())) {
                        if (scorePlayer2 != 0) {
                            buttonShotPlayer2.performClick();
                        } else {
                            if (!isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                if (scorePlayer3 != 0) {
                                    buttonShotPlayer3.performClick();
                                } else {
                                    if (!isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                        if (scorePlayer4 != 0) {
                                            buttonShotPlayer4.performClick();
                                            buttonShotPlayer4.performClick();
                                        }
                                    }
                                }
                            } else {
                                if (!isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                    if (scorePlayer4 != 0) {
                                        buttonShotPlayer4.performClick();
                                        buttonShotPlayer4.performClick();
                                    }
                                }
                            }
                        }
                    } else {
                        if (!isEmptyString(editTextPlayer3.getText().toString().trim())) {
                            if (scorePlayer3 != 0) {
                                buttonShotPlayer3.performClick();
                            } else {
                                if (!isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                    if (scorePlayer4 != 0) {
                                        buttonShotPlayer4.performClick();
                                        buttonShotPlayer4.performClick();
                                    }
                                }
                            }
                        } else {
                            if (!isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                if (scorePlayer4 != 0) {
                                    buttonShotPlayer4.performClick();
                                    buttonShotPlayer4.performClick();
                                }
                            }
                        }
                    }
                }
                break;
            // A currentPlayer of 0, as after a deselection, selects nobody.
            default:
                break;
        }
    }

    /**
     * Starts a new game. Each count and log is reset, and each score field and score button
     * returns to scoreMax. Names, tableID and currentPlayer are kept, and nothing is written to
     * preferences here.
     */
    private void clearScores() {
        // updateScores skips saving while this flag is true.
        clearScoresInProgress = true;

        nbHits = 0;
        nbShotsPlayer1 = 0;
        buttonShotPlayer1.setText("Shot #" + nbShotsPlayer1);
        scorePlayer1 = scoreMax;
        shotLogPlayer1 = "";
        nbShotsPlayer2 = 0;
        buttonShotPlayer2.setText("Shot #" + nbShotsPlayer2);
        scorePlayer2 = scoreMax;
        shotLogPlayer2 = "";
        nbShotsPlayer3 = 0;
        buttonShotPlayer3.setText("Shot #" + nbShotsPlayer3);
        scorePlayer3 = scoreMax;
        shotLogPlayer3 = "";
        nbShotsPlayer4 = 0;
        buttonShotPlayer4.setText("Shot #" + nbShotsPlayer4);
        scorePlayer4 = scoreMax;
        shotLogPlayer4 = "";

        buttonShotPlayer1.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
        buttonShotPlayer1.setTextColor(getResources().getColor(R.color.white));
        buttonShotPlayer2.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
        buttonShotPlayer2.setTextColor(getResources().getColor(R.color.white));
        buttonShotPlayer3.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
        buttonShotPlayer3.setTextColor(getResources().getColor(R.color.white));
        buttonShotPlayer4.setBackground(getResources().getDrawable(R.drawable.custom_btn_lightgrey));
        buttonShotPlayer4.setTextColor(getResources().getColor(R.color.white));
        buttonScorePlayer1.setText(String.valueOf(scoreMax));
        buttonScorePlayer2.setText(String.valueOf(scoreMax));
        buttonScorePlayer3.setText(String.valueOf(scoreMax));
        buttonScorePlayer4.setText(String.valueOf(scoreMax));

        scoring = 0;
        shotLog = "";
        buttonScore.setText(String.valueOf(scoring));

        linearLayoutCadre1.setBackgroundResource(R.color.transparent);
        linearLayoutCadre2.setBackgroundResource(R.color.transparent);
        linearLayoutCadre3.setBackgroundResource(R.color.transparent);
        linearLayoutCadre4.setBackgroundResource(R.color.transparent);

        textViewPlayer.setText("");

        clearScoresInProgress = false;

        // Ball markers go back to unpocketed images for the current table.
        setBalls();
    }

    // Table IDs 0 to 3 are the standard tables, 4 to 7 their white variants
    private void setBalls() {
        // Tables 1 and 5 use numbered ball images. Tables 0, 2, 3, 4, 6 and 7 use colored ones,
        // and other values change nothing.
        switch (tableID) {
            case 0:
                setBallsSnooker();
                break;
            case 1:
                setBallsUS();
                break;
            case 2:
                setBallsSnooker();
                break;
            case 3:
                setBallsSnooker();
                break;
            case 4:
                setBallsSnooker();
                break;
            case 5:
                setBallsUS();
                break;
            case 6:
                setBallsSnooker();
                break;
            case 7:
                setBallsSnooker();
                break;
        }
    }

    /**
     * Colored set on the buttons worth 1, 2, 3 and 5: red, yellow, green and blue.
     */
    private void setBallsSnooker() {
        imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redball));
        imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowball));
        imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenball));
        imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueball));
    }

    /**
     * Numbered set 1, 2, 3 and 5 on the same four buttons.
     */
    private void setBallsUS() {
        imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.ball1));
        imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.ball2));
        imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.ball3));
        imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.ball5));
    }

    /**
     * Undoes the disabling done by pots, so each numbered panel and its marker take input again.
     */
    private void setClickable() {
        linearLayoutScoring1.setEnabled(true);
        imageButtonRedBall.setEnabled(true);
        linearLayoutScoring2.setEnabled(true);
        imageButtonYellowBall.setEnabled(true);
        linearLayoutScoring3.setEnabled(true);
        imageButtonGreenBall.setEnabled(true);
        linearLayoutScoring5.setEnabled(true);
        imageButtonBlueBall.setEnabled(true);
    }

    /**
     * Saves the whole game unless clearScores or restoreData is running. The & evaluates both
     * flags, which gives the same result as && here. Focus then moves to the title button, away
     * from the name fields.
     */
    private void updateScores() {
        if (!clearScoresInProgress & !restoreDataInProgress) {
            updatePreferencesSettings();
        }
        buttonTitle.requestFocus();
    }

    /**
     * Null, blank or whitespace-only text, and the literal text 'null', all count as empty. For
     * example, '  ' and 'null' return true, and a real name returns false.
     */
    public static boolean isEmptyString(String text) {
        return (text == null || text.trim().equals("null") || text.trim().length() <= 0);
    }

    /**
     * Writes only the four trimmed names. It is called when a name field loses focus.
     */
    public void updatePlayers() {
        SharedPreferences.Editor editor = preferencesSettings.edit();
        editor.putString("PLAYER_1", editTextPlayer1.getText().toString().trim());
        editor.putString("PLAYER_2", editTextPlayer2.getText().toString().trim());
        editor.putString("PLAYER_3", editTextPlayer3.getText().toString().trim());
        editor.putString("PLAYER_4", editTextPlayer4.getText().toString().trim());
        editor.apply();
    }

    /**
     * Writes the limits, the table choice, and each player's name, count, score and log.
     * TABLE_TYPE is tableID % 4 + 1, and DISPLAY_WHITE is tableID >= 4. For example, tableID 6
     * stores type 3 with white true, which setTableType maps back to 6.
     */
    public void updatePreferencesSettings() {
        SharedPreferences.Editor editor = preferencesSettings.edit();
        editor.putInt("SCORE_MAX", scoreMax);
        editor.putInt("NBSHOTS_MAX", nbShotsMax);
        editor.putInt("TABLE_ID", tableID);
        // A tableID outside 0 to 7 stores whatever tableType and displayWhite already held.
        switch (tableID) {
            case 0:
                tableType = 1;
                displayWhite = false;
                break;
            case 1:
                tableType = 2;
                displayWhite = false;
                break;
            case 2:
                tableType = 3;
                displayWhite = false;
                break;
            case 3:
                tableType = 4;
                displayWhite = false;
                break;
            case 4:
                tableType = 1;
                displayWhite = true;
                break;
            case 5:
                tableType = 2;
                displayWhite = true;
                break;
            case 6:
                tableType = 3;
                displayWhite = true;
                break;
            case 7:
                tableType = 4;
                displayWhite = true;
                break;
        }
        editor.putInt("TABLE_TYPE", tableType);
        editor.putBoolean("DISPLAY_WHITE", displayWhite);
        editor.putString("PLAYER_1", editTextPlayer1.getText().toString().trim());
        editor.putInt("SHOT_PLAYER_1", nbShotsPlayer1);
        editor.putInt("SCORE_PLAYER_1", scorePlayer1);
        editor.putString("STORY_PLAYER_1", shotLogPlayer1);
        editor.putString("PLAYER_2", editTextPlayer2.getText().toString().trim());
        editor.putInt("SHOT_PLAYER_2", nbShotsPlayer2);
        editor.putInt("SCORE_PLAYER_2", scorePlayer2);
        editor.putString("STORY_PLAYER_2", shotLogPlayer2);
        editor.putString("PLAYER_3", editTextPlayer3.getText().toString().trim());
        editor.putInt("SHOT_PLAYER_3", nbShotsPlayer3);
        editor.putInt("SCORE_PLAYER_3", scorePlayer3);
        editor.putString("STORY_PLAYER_3", shotLogPlayer3);
        editor.putString("PLAYER_4", editTextPlayer4.getText().toString().trim());
        editor.putInt("SHOT_PLAYER_4", nbShotsPlayer4);
        editor.putInt("SCORE_PLAYER_4", scorePlayer4);
        editor.putString("STORY_PLAYER_4", shotLogPlayer4);
        // The new values are visible to later reads at once, while the disk write happens in the
        // background.
        editor.apply();
    }

    /**
     * Writes a fresh-game state: table 0, blank names, zero shots, 101 points and empty logs. It
     * then redraws table 0. SCORE_MAX and NBSHOTS_MAX are left as stored.
     */
    public void resetPreferencesSettings() {
        SharedPreferences.Editor editor = preferencesSettings.edit();
        editor.putInt("TABLE_ID", 0);
        editor.putString("PLAYER_1", "");
        editor.putInt("SHOT_PLAYER_1", 0);
        editor.putInt("SCORE_PLAYER_1", 101);
        editor.putString("STORY_PLAYER_1", "");
        editor.putString("PLAYER_2", "");
        editor.putInt("SHOT_PLAYER_2", 0);
        editor.putInt("SCORE_PLAYER_2", 101);
        editor.putString("STORY_PLAYER_2", "");
        editor.putString("PLAYER_3", "");
        editor.putInt("SHOT_PLAYER_3", 0);
        editor.putInt("SCORE_PLAYER_3", 101);
        editor.putString("STORY_PLAYER_3", "");
        editor.putString("PLAYER_4", "");
        editor.putInt("SHOT_PLAYER_4", 0);
        editor.putInt("SCORE_PLAYER_4", 101);
        editor.putString("STORY_PLAYER_4", "");
        editor.apply();
        tableID = 0;
        setTable();
    }

    /**
     * Loads the table, the limits, and each player's name, count, score and log, with defaults
     * matching a new game of 101 points. restoreDataInProgress stays true throughout, so setting
     * the name fields does not save a partly loaded state.
     */
    private void restoreData() {
        restoreDataInProgress = true;
        tableID = preferencesSettings.getInt("TABLE_ID", 0);
        scoreMax = preferencesSettings.getInt("SCORE_MAX", 101);
        nbShotsMax = preferencesSettings.getInt("NBSHOTS_MAX", 50);
        // setTable uses the restored tableID and the current pot flags to choose the images and
        // the visibility of the marks.
        setTable();
        try {
            editTextPlayer1.setText(preferencesSettings.getString("PLAYER_1", ""));
            nbShotsPlayer1 = preferencesSettings.getInt("SHOT_PLAYER_1", 0);
            buttonShotPlayer1.setText("Shot #" + nbShotsPlayer1);
            scorePlayer1 = preferencesSettings.getInt("SCORE_PLAYER_1", 101);
            // Valid and Failed parse the button text, so it must be refreshed together with the
            // field.
            buttonScorePlayer1.setText(Integer.toString(scorePlayer1));
            shotLogPlayer1 = preferencesSettings.getString("STORY_PLAYER_1", "");
            editTextPlayer2.setText(preferencesSettings.getString("PLAYER_2", ""));
            nbShotsPlayer2 = preferencesSettings.getInt("SHOT_PLAYER_2", 0);
            buttonShotPlayer2.setText("Shot #" + nbShotsPlayer2);
            scorePlayer2 = preferencesSettings.getInt("SCORE_PLAYER_2", 101);
            buttonScorePlayer2.setText(Integer.toString(scorePlayer2));
            shotLogPlayer2 = preferencesSettings.getString("STORY_PLAYER_2", "");
            editTextPlayer3.setText(preferencesSettings.getString("PLAYER_3", ""));
            nbShotsPlayer3 = preferencesSettings.getInt("SHOT_PLAYER_3", 0);
            buttonShotPlayer3.setText("Shot #" + nbShotsPlayer3);
            scorePlayer3 = preferencesSettings.getInt("SCORE_PLAYER_3", 101);
            buttonScorePlayer3.setText(Integer.toString(scorePlayer3));
            shotLogPlayer3 = preferencesSettings.getString("STORY_PLAYER_3", "");
            editTextPlayer4.setText(preferencesSettings.getString("PLAYER_4", ""));
            nbShotsPlayer4 = preferencesSettings.getInt("SHOT_PLAYER_4", 0);
            buttonShotPlayer4.setText("Shot #" + nbShotsPlayer4);
            scorePlayer4 = preferencesSettings.getInt("SCORE_PLAYER_4", 101);
            buttonScorePlayer4.setText(Integer.toString(scorePlayer4));
            shotLogPlayer4 = preferencesSettings.getString("STORY_PLAYER_4", "");
        } catch (NumberFormatException e) {
        }
        restoreDataInProgress = false;
    }

    /**
     * Maps tableID to artwork and rules. Tables 3 and 7 have no pockets, so pot and scratch
     * entries do nothing there. Tables 0 to 3 use the standard weights with marks hidden, and 4 to
     * 7 the white weights with displayMarks(true). Other values change nothing.
     */
    private void setTable() {
        switch (tableID) {
            case 0:
                tableHasPockets = true;
                imageViewTable.setImageDrawable(getResources().getDrawable(R.drawable.poolshotcaromtable));
                setParamsTable();
                displayMarks(false);
                break;
            case 1:
                tableHasPockets = true;
                imageViewTable.setImageDrawable(getResources().getDrawable(R.drawable.poolshotcaromustable));
                setParamsTable();
                displayMarks(false);
                break;
            case 2:
                tableHasPockets = true;
                imageViewTable.setImageDrawable(getResources().getDrawable(R.drawable.poolshotcaromsnookertable));
                setParamsTable();
                displayMarks(false);
                break;
            case 3:
                tableHasPockets = false;
                imageViewTable.setImageDrawable(getResources().getDrawable(R.drawable.poolshotcarombilliardstable));
                setParamsTable();
                displayMarks(false);
                break;
            case 4:
                tableHasPockets = true;
                imageViewTable.setImageDrawable(getResources().getDrawable(R.drawable.poolshotcaromwhitetable));
                setParamsTableWhite();
                displayMarks(true);
                break;
            case 5:
                tableHasPockets = true;
                imageViewTable.setImageDrawable(getResources().getDrawable(R.drawable.poolshotcaromuswhitetable));
                setParamsTableWhite();
                displayMarks(true);
                break;
            case 6:
                tableHasPockets = true;
                imageViewTable.setImageDrawable(getResources().getDrawable(R.drawable.poolshotcaromsnookerwhitetable));
                setParamsTableWhite();
                displayMarks(true);
                break;
            case 7:
                tableHasPockets = false;
                imageViewTable.setImageDrawable(getResources().getDrawable(R.drawable.poolshotcarombilliardswhitetable));
                setParamsTableWhite();
                displayMarks(true);
                break;
        }
    }

    /**
     * Sets the ball images according to the selected table (0 to 3) and the
     * layout weights of the table rows.
     */
    private void setParamsTable() {
        // Only tables 0 to 3 choose images here. Any other tableID keeps the current images but
        // still gets these weights.
        switch (tableID) {
            case 1:
                if (!redBallPocketed) {
                    imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.ball1));
                } else {
                    imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.ball1pocketed));
                }
                if (!yellowBallPocketed) {
                    imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.ball2));
                } else {
                    imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.ball2pocketed));
                }
                if (!greenBallPocketed) {
                    imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.ball3));
                } else {
                    imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.ball3pocketed));
                }
                if (!blueBallPocketed) {
                    imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.ball5));
                } else {
                    imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.ball5pocketed));
                }
                break;

            // Colored balls for tables 0, 2 and 3, with pocketed images wherever a pot flag is
            // set.
            case 0:
            case 2:
            case 3:
                if (!redBallPocketed) {
                    imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redball));
                } else {
                    imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redballpocketed));
                }
                if (!yellowBallPocketed) {
                    imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowball));
                } else {
                    imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowballpocketed));
                }
                if (!greenBallPocketed) {
                    imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenball));
                } else {
                    imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenballpocketed));
                }
                if (!blueBallPocketed) {
                    imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueball));
                } else {
                    imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueballpocketed));
                }
                break;

            default:
                break;
        }

        // The six row weights set first, from linearLayoutSpace0 to linearLayoutSpace5, sum to 44
        // in both variants. The two rows between red and yellow are at 0 here.
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) linearLayoutSpace0.getLayoutParams();
        params.weight = 11;
        linearLayoutSpace0.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutRed.getLayoutParams();
        params.weight = 10;
        linearLayoutRed.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutRedWhite.getLayoutParams();
        params.weight = 0;
        linearLayoutRedWhite.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutWhiteYellow.getLayoutParams();
        params.weight = 0;
        linearLayoutWhiteYellow.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutYellow.getLayoutParams();
        params.weight = 10;
        linearLayoutYellow.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutSpace5.getLayoutParams();
        params.weight = 13;
        linearLayoutSpace5.setLayoutParams(params);

        // Scoring1 at 49 pairs with Space1 at 151, and Scoring2 at 49 with Space4 at 151, so each
        // pair totals 200. The middle spacers at 26 surround Scoring3 at 50.
        params = (LinearLayout.LayoutParams) linearLayoutScoring1.getLayoutParams();
        params.weight = 49;
        linearLayoutScoring1.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutSpace1.getLayoutParams();
        params.weight = 151;
        linearLayoutSpace1.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutScoringScratch.getLayoutParams();
        params.weight = 49;
        linearLayoutScoringScratch.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutSpace2.getLayoutParams();
        params.weight = 26;
        linearLayoutSpace2.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutScoring3.getLayoutParams();
        params.weight = 50;
        linearLayoutScoring3.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutSpace3.getLayoutParams();
        params.weight = 26;
        linearLayoutSpace3.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutScoring5.getLayoutParams();
        params.weight = 49;
        linearLayoutScoring5.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutScoring2.getLayoutParams();
        params.weight = 49;
        linearLayoutScoring2.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutSpace4.getLayoutParams();
        params.weight = 151;
        linearLayoutSpace4.setLayoutParams(params);
    }

    /**
     * Sets the ball images according to the selected table (4 to 7) and the
     * layout weights of the table rows.
     */
    private void setParamsTableWhite() {
        // Table 5 takes numbered balls, and tables 4, 6 and 7 colored ones. Other IDs keep the
        // current images.
        switch (tableID) {
            case 4:
                if (!redBallPocketed) {
                    imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redball));
                } else {
                    imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redballpocketed));
                }
                if (!yellowBallPocketed) {
                    imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowball));
                } else {
                    imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowballpocketed));
                }
                if (!greenBallPocketed) {
                    imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenball));
                } else {
                    imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenballpocketed));
                }
                if (!blueBallPocketed) {
                    imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueball));
                } else {
                    imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueballpocketed));
                }
                break;

            case 5:
                if (!redBallPocketed) {
                    imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.ball1));
                } else {
                    imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.ball1pocketed));
                }
                if (!yellowBallPocketed) {
                    imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.ball2));
                } else {
                    imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.ball2pocketed));
                }
                if (!greenBallPocketed) {
                    imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.ball3));
                } else {
                    imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.ball3pocketed));
                }
                if (!blueBallPocketed) {
                    imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.ball5));
                } else {
                    imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.ball5pocketed));
                }
                break;

            case 6:
            case 7:
                if (!redBallPocketed) {
                    imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redball));
                } else {
                    imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redballpocketed));
                }
                if (!yellowBallPocketed) {
                    imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowball));
                } else {
                    imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowballpocketed));
                }
                if (!greenBallPocketed) {
                    imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenball));
                } else {
                    imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenballpocketed));
                }
                if (!blueBallPocketed) {
                    imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueball));
                } else {
                    imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueballpocketed));
                }
                break;

            default:
                break;
        }

        // White-table weights: the two middle rows get 1, and the outer spacers give up 1 each,
        // from 11 to 10 and from 13 to 12. The six-row total stays at 44.
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) linearLayoutSpace0.getLayoutParams();
        params.weight = 10;
        linearLayoutSpace0.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutRed.getLayoutParams();
        params.weight = 10;
        linearLayoutRed.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutRedWhite.getLayoutParams();
        params.weight = 1;
        linearLayoutRedWhite.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutWhiteYellow.getLayoutParams();
        params.weight = 1;
        linearLayoutWhiteYellow.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutYellow.getLayoutParams();
        params.weight = 10;
        linearLayoutYellow.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutSpace5.getLayoutParams();
        params.weight = 12;
        linearLayoutSpace5.setLayoutParams(params);

        // The side panels shrink from 49 to 38 and their spacers grow from 151 to 162, so each
        // pair still totals 200. The middle spacers grow from 26 to 37 around Scoring3's unchanged
        // 50.
        params = (LinearLayout.LayoutParams) linearLayoutScoring1.getLayoutParams();
        params.weight = 38;
        linearLayoutScoring1.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutSpace1.getLayoutParams();
        params.weight = 162;
        linearLayoutSpace1.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutScoringScratch.getLayoutParams();
        params.weight = 38;
        linearLayoutScoringScratch.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutSpace2.getLayoutParams();
        params.weight = 37;
        linearLayoutSpace2.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutScoring3.getLayoutParams();
        params.weight = 50;
        linearLayoutScoring3.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutSpace3.getLayoutParams();
        params.weight = 37;
        linearLayoutSpace3.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutScoring5.getLayoutParams();
        params.weight = 38;
        linearLayoutScoring5.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutScoring2.getLayoutParams();
        params.weight = 38;
        linearLayoutScoring2.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutSpace4.getLayoutParams();
        params.weight = 162;
        linearLayoutSpace4.setLayoutParams(params);
    }

    /**
     * Measures the default display in pixels and derives the diagonal in inches by Pythagoras over
     * pixels divided by density. For example, 1920 x 1080 at 400 dpi gives 4.8 and 2.7 inches,
     * with a diagonal near 5.51.
     */
    private void screenDimensions() {
        DisplayMetrics myDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(myDisplayMetrics);

        screenWidthPixels = myDisplayMetrics.widthPixels;
        screenHeightPixels = myDisplayMetrics.heightPixels;

        // An int divided by the float density is float division, so the fraction is kept.
        double widthInchesSquared
                = Math.pow(screenWidthPixels / myDisplayMetrics.xdpi, 2);
        double heightInchesSquared
                = Math.pow(screenHeightPixels / myDisplayMetrics.ydpi, 2);
        screenInches = Math.sqrt(widthInchesSquared + heightInchesSquared);

        // The casts keep the fraction. Plain int division would give 1 for 1920 / 1080, while this
        // gives about 1.78.
        screenRatio = (double) screenWidthPixels / (double) screenHeightPixels;
    }

    // Builds and shows the rules and links dialog, wiring its buttons and image links to their actions.
    private void openMyAppCustomDialog() {
        // Moves focus to the title button so no name field keeps the keyboard.
        buttonTitle.requestFocus();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);

        View myRulesCustomDialogView = getLayoutInflater().inflate(R.layout.my_app_custom_dialog, null);

        ImageView logo = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewLogo);
        TextView textViewRules = (TextView) myRulesCustomDialogView.findViewById(R.id.textViewRules);

        // Colored logo when key_valid is true, grey otherwise.
        if(key_valid){
            Drawable res = getResources().getDrawable(R.drawable.ic_selvolia);
            logo.setImageDrawable(res);

        }
        else
        {
            Drawable res = getResources().getDrawable(R.drawable.ic_selvolia_grey);
            logo.setImageDrawable(res);
        }

        // Assigns and tests in one step, so layoutRotation is refreshed from LAYOUT_ROTATION each
        // time the dialog opens. The whole dialog content is turned by Rotate_Angle.
        if(layoutRotation=preferencesSettings.getBoolean
                ("LAYOUT_ROTATION",false)) {
            myRulesCustomDialogView.setRotation(Rotate_Angle);
            }
        else
            {
            myRulesCustomDialogView.setRotation(0);
            }

        // Buttons and image links inside the inflated layout, all wired below.
        Button buttonClose = (Button) myRulesCustomDialogView.findViewById(R.id.buttonDismiss);
        Button buttonHelp = (Button) myRulesCustomDialogView.findViewById(R.id.buttonHelp);
        Button btnSettings = (Button) myRulesCustomDialogView.findViewById(R.id.buttonSettings);
        Button btnScores = (Button) myRulesCustomDialogView.findViewById(R.id.buttonScores);
        Button btnRestartGame = (Button) myRulesCustomDialogView.findViewById(R.id.buttonRestartGame);

        // Rules text, English first and then French, shown as one block.
        String rulesPCG2E =
                "Rules of the SelvoLia Carom Game :\n" +
                "- INTRODUCTION :\n" +
                "The SelvoLia Carom Game is played with 5 balls and in rounds.\n" +
                "Any kind of billiards table can be used, with or without pockets, such as Blackball table, US Pool table, Snooker table or Carom Billiards table.\n" +
                "In advance, make an agreement on the number of rounds to play and on an odd number of points per round (e.g. 51, 101, 151 points).\n" +
                "As per the game of Darts, the players play by turns. This game can be played by one to four players or teams.\n" +
                "The player scores and deducts the result from the number of points agreed, and subsequently from the last points obtained.\n" +
                "The first player having 0 (not below) wins the round. The next round restarts with the same agreed number of points.\n" +
                "- SCORING :\n" +
                "US Pool balls or Snooker balls can be used.\n" +
                "The US Pool balls are numbered and the number on the ball represents its value.\n" +
                "The complete set of US Pool balls includes : white cue ball, 1-ball, 2-ball, 3-ball, 5-ball.\n" +
                "The complete set of Snooker balls includes : white cue ball = 0 point, red ball= 1 point, yellow ball= 2 points, green ball= 3 points, blue ball= 5 points.\n" +
                "To make a valid shot, the cue ball must hit at least two different balls to score.\n" +
                "The values of the hit balls are added, getting the score per shot. The cue ball has no value.\n" +
                "If a ball is pocketed during a valid shot, its value is added to the carom score and the ball is respotted at its starting position.\n" +
                "If the cue ball is scratched, 10 points of penalty is scored despite the shot is valid or not.\n" +
                "The scratched cue ball must be respotted at its starting position.\n" +
                "- STARTING THE GAME :\n" +
                "The balls are put on the table as indicated on the drawings to start the game.\n" +
                "The 5-ball or blue ball is on the top spot, the 3-ball or green ball on the middle spot,\n" +
                "the 1-ball or red ball on the left of the white ball and the 2-ball or yellow ball on the right. These three balls are on the bottom line.\n" +
                "The players decide by toss who starts the game.\n" +
                "Each player plays with the white ball.\n" +
                "For the all shots the player may choose any ball to hit.\n" +
                "In case the start failed, there are no winner points and the balls remain in the same position and the opponent plays.\n" +
                "The score per shot is the sum of the value of the different balls hit by the cue ball.\n" +
                "If the same ball is hit twice or more by the cue ball, the value of the hit ball is only taken once into account.\n" +
                "The cue ball has no value.\n" +
                "EXAMPLE 1 :\n" +
                "The player hits the red ball (1) and the blue ball (5).\n" +
                "SCORE = 6 points. This is a VALID score that can be deducted (-6 points) from the total of the player.\n" +
                "EXAMPLE 2 :\n" +
                "The player hits and pockets the green ball (3+3) and hits the yellow ball (2). The cue ball is scratched (pocketed) (-10).\n" +
                "The player will add to his total 10 - (3+3+2) = + 2 points.\n" +
                "END OF THE GAME :\n" +
                "To win the round the player must reach 0 (not below).\n" +
                "If the player makes more points than necessary, the score is not validated and there are no points deducted.\n" +
                "EXAMPLE: a player must make 5 points to reach 0.\n" +
                "He hits the BLUE ball (5) and the RED ball (1). SCORE = 6 points.\n" +
                "The score is not valid because he has made more points than necessary.\n" +
                "The player keeps his 5 remaining points and the next player plays.\n" +
                "BEWARE OF REMAINING POINTS 1 & 2.\n" +
                "It is not possible to win a round IF the player's remaining points are 1 or 2 points, because in the next shot he must hit minimum 2 balls.\n" +
                "So, the player keeps his number of points (he does not score) and the opponent plays.\n" +
                "EXAMPLE : a player must make 9 points to reach 0.\n" +
                "He hits the blue ball (5) and the yellow ball (2).\n" +
                "SCORE = 7 points. The player still has to make 2 points.\n" +
                "By the next shot he cannot reach 0 because it is not possible to make 2 points by hitting two balls.\n" +
                "In this case the player keeps his number of points (9) and the opponent plays.\n" +
                "If a ball falls off the table, the shot is not valid and the ball is put back on its initial spot.\n" +
                "If that place is blocked by another ball, then the ball is placed on the first available initial spot\n" +
                "(sequence to keep: red (1-ball), yellow (2-ball), green (3-ball), blue (5-ball).\n" +
                "In case of foul, click on the red button 'Failed' to count the shot but score +10 points as penalty.\n" +
                "No Rail contact and Scratch cue ball are allowed. These are not considered as a foul.\n" +
                "A game created by Jean Dupont, cueworks.example\n" +
                "Download at http://www.cueworks.example/android/pcg.apk\n" +
                "Enjoy the SelvoLia Carom Game !\n" +
                "\n" +
                "R\u00e8gles du SelvoLia Carom Game:\n" +
                "- INTRODUCTION :\n" +
                "Le \"SelvoLia Carom Game\" se joue sur une table de billard et avec 5 billes.\n" +
                "Une partie ou un match peut \u00eatre jou\u00e9 par un \u00e0 quatre joueurs ou \u00e9quipes.\n" +
                "Tout type de table de billard, avec ou sans poches, peut \u00eatre utilis\u00e9, comme une table de Blackball, de billard am\u00e9ricain, de snooker ou de billard carambole (billard fran\u00e7ais).\n" +
                "Comme pour le jeu de fl\u00e9chettes, les joueurs jouent \u00e0 tour de r\u00f4le.\n" +
                "Avant de commencer \u00e0 jouer, il faut d\u00e9terminer le nombre de points \u00e0 r\u00e9aliser par partie et le nombre de parties \u00e0 jouer pour un match\n" +
                "(ex: 51, 101, 151 points, le minimum est de 21 points pour les initiations ou pour les d\u00e9butants).\n" +
                "Apr\u00e8s chaque tir, le nombre de points r\u00e9alis\u00e9 par le joueur est d\u00e9duit du nombre de points restants et ce jusqu'\u00e0 atteindre z\u00e9ro.\n" +
                "Le premier joueur ayant 0 (pas en dessous) remporte la partie.\n" +
                "La partie suivante recommence avec le m\u00eame nombre de points convenu.\n" +
                "- MARQUAGE DES POINTS :\n" +
                "Des billes de billard am\u00e9ricain ou des billes de snooker peuvent \u00eatre utilis\u00e9es.\n" +
                "Les billes de billard am\u00e9ricain sont num\u00e9rot\u00e9es et le nombre sur la bille repr\u00e9sente sa valeur.\n" +
                "L'ensemble complet de billes de billard am\u00e9ricain comprend : bille blanche = 0 point, bille 1 = 1 point, bille 2 = 2 points, bille 3 = 3 points, bille 5 = 5 points.\n" +
                "L'ensemble complet de billes de snooker comprend : bille blanche = 0 point, bille rouge = 1 point, bille jaune = 2 points, bille verte = 3 points, bille bleue = 5 points.\n" +
                "Pour r\u00e9aliser un tir valide et marquer, la bille blanche doit frapper au moins deux billes diff\u00e9rentes.\n" +
                "Les valeurs des billes touch\u00e9es par la bille blanche sont ajout\u00e9es, ce qui d\u00e9termine le score du coup. La bille blanche n'ayant aucune valeur.\n" +
                "Si une bille est empoch\u00e9e au cours d'un tir valide, sa valeur est ajout\u00e9e au score de carambole et la bille est replac\u00e9e \u00e0 sa position de d\u00e9part.\n" +
                "Si la bille blanche est empoch\u00e9e, 10 points de p\u00e9nalit\u00e9 seront enlev\u00e9s du score malgr\u00e9 que le tir soit valide ou non.\n" +
                "La bille blanche empoch\u00e9e doit \u00eatre replac\u00e9e \u00e0 sa position de d\u00e9part.\n" +
                "- D\u00c9MARRER LE JEU :\n" +
                "Les billes sont pos\u00e9es sur la table comme indiqu\u00e9 sur les dessins de d\u00e9but de partie.\n" +
                "Les joueurs d\u00e9cident par tirage au sort qui commence la partie.\n" +
                "Chaque joueur joue avec la bille blanche.\n" +
                "Pour tous les coups, le joueur peut choisir n'importe quelle bille \u00e0 frapper.\n" +
                "Apr\u00e8s chaque tir, les billes restent \u00e0 leur nouvelle position et le joueur suivant joue.\n" +
                "Si la m\u00eame bille est frapp\u00e9e deux fois ou plus par la bille blanche, la valeur de la bille frapp\u00e9e n'est prise en compte qu'une seule fois.\n" +
                "EXEMPLE 1:\n" +
                "Le joueur frappe la bille rouge (1) et la bille bleue (5).\n" +
                "SCORE = (-1 -5) = -6 points. C'est un score VALIDE qui peut \u00eatre d\u00e9duit (-6 points) du total du joueur. Par exemple 101 - 6 = 95.\n" +
                "EXEMPLE 2:\n" +
                "Le joueur frappe et empoche la bille verte (3 + 3) puis frappe la bille jaune (2) et La bille blanche est empoch\u00e9e (-10).\n" +
                "Le joueur ajoutera \u00e0 son total  (-3 -3 -2) + 10 = + 2 points. Par exemple 101 + 2 = 103.\n" +
                "FIN DU JEU :\n" +
                "Pour gagner la partie, le joueur doit atteindre 0 (pas en dessous).\n" +
                "Si le joueur marque plus de points que n\u00e9cessaire, le score n'est pas valid\u00e9 et aucun point n'est d\u00e9duit.\n" +
                "EXEMPLE : un joueur doit gagner 5 points pour atteindre 0.\n" +
                "Il frappe la bille BLEUE (5) et la bille ROUGE (1). SCORE = -6 points.\n" +
                "Le score n'est pas valide car il a fait plus de points que n\u00e9cessaire.\n" +
                "Le joueur garde ses 5 points restants et la partie continue.\n" +
                "ATTENTION AUX POINTS RESTANTS 1 ET 2.\n" +
                "Il n'est pas possible de gagner une manche SI les points restants du joueur sont de 1 ou 2 points, car au coup suivant, il doit frapper au moins 2 billes.\n" +
                "Ainsi, le joueur garde son nombre de points (il ne marque pas) et l'adversaire joue.\n" +
                "EXEMPLE : un joueur doit faire 9 points pour atteindre 0.\n" +
                "Il frappe la bille bleue (5) et la bille jaune (2).\n" +
                "SCORE = -7 points. Le joueur devrait encore marquer 2 points, ce qui est impossible en frappant deux billes.\n" +
                "Dans ce cas le joueur garde son nombre de points (9) et le joueur suivant joue.\n" +
                "En cas de faute, cliquez sur le bouton rouge \u00e0 gauche du bouton Score pour compter le tir et marquer +10 points comme p\u00e9nalit\u00e9.\n" +
                "Si aucune bille n'est touch\u00e9e, c'est une faute.\n" +
                "Si une bille tombe de la table, c'est une faute et la bille est remise \u00e0 son emplacement initial.\n" +
                "Si cet endroit est bloqu\u00e9 par une autre bille, alors la bille est plac\u00e9e sur le premier emplacement initial disponible\n" +
                "(s\u00e9quence \u00e0 utiliser : rouge (bille 1), jaune (bille 2), verte (bille 3), bleue (bille 5).\n" +
                "Pas de bande apr\u00e8s contact et l'empochage de la bille blanche sont autoris\u00e9s. Ces cas ne sont pas consid\u00e9r\u00e9s comme faute.\n" +
                "Un jeu cr\u00e9\u00e9 par Jean Dupont, cueworks.example\n" +
                "T\u00e9l\u00e9chargement l'application de marquage \u00e0 http://www.cueworks.example/android/pcg.apk\n" +
                "Amusez-vous avec le jeu SelvoLia Carom !";
        // The text goes into the rules view of the inflated layout.
        textViewRules.setText(rulesPCG2E);

        // Version label, update icon and link images from the same layout.
        TextView tvVersion = (TextView) myRulesCustomDialogView.findViewById(R.id.textViewVersion);
        ImageButton imgbtnSettings = (ImageButton) myRulesCustomDialogView.findViewById(R.id.imageButtonSettings);
        ImageButton imgbtnPVSFile = (ImageButton) myRulesCustomDialogView.findViewById(R.id.imageButtonPVSFile);
        ImageButton imgbtnWeblink = (ImageButton) myRulesCustomDialogView.findViewById(R.id.imageButtonWeblink);
        ImageButton imgbtnFacebook = (ImageButton) myRulesCustomDialogView.findViewById(R.id.imageButtonFacebook);
        ImageButton imgbtnYoutube = (ImageButton) myRulesCustomDialogView.findViewById(R.id.imageButtonYoutube);


        ImageButton imgbtnUpdate = (ImageButton) myRulesCustomDialogView.findViewById(R.id.imageButtonUpdate);
        ImageButton imgbtnOK = (ImageButton) myRulesCustomDialogView.findViewById(R.id.imageButtonOK);

        ImageView imageViewPDF103 = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewpdf103);
        ImageView imageViewProtractor = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewProtractor);
        ImageView imageViewPDF104 = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewpdf104);
        ImageView imageViewPAC = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPAC);
        ImageView imageViewPDF109 = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewpdf109);

        ImageView imageViewPA1BB = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPA1BB);
        ImageView imageViewPA1US = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPA1US);
        ImageView imageViewPA2BB = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPA2BB);
        ImageView imageViewPA2US = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPA2US);
        ImageView imageViewPAPBB = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPAPBB);
        ImageView imageViewPAPUS = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPAPUS);

        ImageView imageViewPBC = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPBC);
        ImageView imageViewPUSC = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPUSC);
        ImageView imageViewPCB = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPCB);
        ImageView imageViewPCT = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPCT);
        ImageView imageViewP120TS = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewP120TS);

        ImageView imageViewPSA1 = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPSA1);
        ImageView imageViewP5P = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewP5P);
        ImageView imageViewP5S = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewP5S);
        ImageView imageViewPCG = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPCG);
        ImageView imageViewPBG = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewPBG);

        ImageView imageViewMPD = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewMPD);
        ImageView imageViewMCD = (ImageView) myRulesCustomDialogView.findViewById(R.id.imageViewMCD);

        // The label shows the built-in version, and its text changes below when an update exists.
        tvVersion.setText("Version " + this.version);
        // Dark green marks a version check that downloaded successfully at start.
        if (this.versionChecked) {
            tvVersion.setTextColor(getResources().getColor(R.color.greendark));

        }
        // When the fetched version differs, the label gains an update notice and the update icon
        // is colored.
        if (this.lastVersionUsed) {
            Drawable res = getResources().getDrawable(R.mipmap.ic_update_grey);
            imgbtnUpdate.setImageDrawable(res);
        } else {
            tvVersion.setText("Version " + version + " (Update available)");
            Drawable res = getResources().getDrawable(R.mipmap.ic_update);
            imgbtnUpdate.setImageDrawable(res);

        }

        // Each link image below opens a fixed web address through a browser chooser.
        imgbtnPVSFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.cueworks.example/pvs/videoprojecteurbillard.pdf";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });
        imgbtnWeblink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.cueworks.example";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });
        imgbtnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://www.facebook.com/cueworks.example/";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imgbtnYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://www.youtube.com/user/CueWorksSoftware";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        // backupDatabase only shows its confirmation dialog and returns. The chooser for the
        // download address therefore opens at once, independent of the backup answer.
        imgbtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backupDatabase();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(urlApp));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        // Document and tool links follow, each with its own fixed address.
        imageViewPDF103.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/books_and_tools.php#103_PDF";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewProtractor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/books_and_tools.php#PAP_US";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPDF104.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/books_and_tools.php#104_PDF";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewPAC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/books_and_tools.php#PAC";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewPDF109.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/books_and_tools.php#109_PDF";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        // App download links follow in the same pattern.
        imageViewPA1BB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pa1bb.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewPA1US.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pa1us.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewPA2BB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pa2bb.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPA2US.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pa2us.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPAPBB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/papbb.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPAPUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/papus.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPBC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pbc.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPUSC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pusc.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewP120TS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/p120ts.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pbg.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPCG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pcg.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewMPD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/mpd.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewMCD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/mcd.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pcb.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewPCT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/pct.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewP5P.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/p5p.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });


        imageViewP5S.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/p5s.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        // This second listener replaces the one set on imageViewMCD above, because
        // setOnClickListener keeps only the latest.
        imageViewMCD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/mcd.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        imageViewPSA1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cueworks.example/android/psa1.apk";
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(browserIntent, "Select a Browser"));

            }
        });

        // The listeners for OK, Close, Help, Settings, Scores and Restart are attached after show
        // and use the created dialog.
        dialogBuilder.setView(myRulesCustomDialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        //Set size of the dialog window on screen
        Window window = alertDialog.getWindow();
        // The window is sized after show to 90 % of each screen dimension measured in init, for
        // example 1728 x 972 on a 1920 x 1080 screen.
        window.setLayout((int)(0.9 * screenWidthPixels),(int)(0.9 * screenHeightPixels));

        // OK and Close reapply full screen and reread the margins before closing, so margins saved
        // while the dialog was open take effect.
        imgbtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen();
                setMargins();
                alertDialog.dismiss();            }
        });

        //Click the Close Button
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen();
                setMargins();
                alertDialog.dismiss();            }
        });


        //Click the Help Button
        buttonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help opens HelpActivity and leaves the dialog open.
                Intent activityIntent = new Intent(getApplication(), HelpActivity.class);
                startActivity(activityIntent);
            }
        });

        //Click the Settings Button
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings starts its activity, and a Handler on the main thread's looper
                // dismisses the dialog 2000 ms later.
                Intent activityIntent = new Intent(getApplication(), Settings_Activity.class);
                startActivity(activityIntent);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        alertDialog.dismiss();
                    }
                }, 2000);
            }
        });


        //Click the Scores Button
        btnScores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scores opens ScoresActivity without a score name, then dismisses the dialog 2000
                // ms later.
                Intent activityIntent = new Intent(getApplication(), ScoresActivity.class);
                startActivity(activityIntent);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        alertDialog.dismiss();
                    }
                }, 2000);
            }
        });

        //Click the Settings image button
        imgbtnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The settings image does the same as the Settings button.
                Intent activityIntent = new Intent(getApplication(), Settings_Activity.class);
                startActivity(activityIntent);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        alertDialog.dismiss();
                    }
                }, 2000);
            }
        });

        //Click the RestartGame Button
        btnRestartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restart clears counts, scores, logs and rank colors, then closes the dialog.
                clearScores();
                clearRanking();
                setFullScreen();
                alertDialog.dismiss();
            }
        });


    }


    // dialog showing a player's shot log
    private void openMyLogCustomDialog(final int playerNb) {

        // The dialog is rebuilt on each tap, so it always shows the current values.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // Inflated with a null root, so the dialog supplies the layout parameters.
        final View myLogCustomDialogView = getLayoutInflater().inflate(R.layout.my_log_custom_dialog, null);

        ImageView logo = myLogCustomDialogView.findViewById(R.id.imageViewLogo);
        TextView title = myLogCustomDialogView.findViewById(R.id.textViewTitle);
        TextView textViewLog = myLogCustomDialogView.findViewById(R.id.textViewLog);
        Button btnClose = myLogCustomDialogView.findViewById(R.id.buttonDismiss);
        Button btnClearLastShot = myLogCustomDialogView.findViewById(R.id.buttonClearLastShot);

        // Locals for the average. Each case below overwrites the text.
        Float avgShot = 0f;
        // The pattern '#.0' formats 0 as '.0', without a leading zero. Every player case replaces
        // this text.
        String textAvgShot = new DecimalFormat("#.0").format(avgShot);
        String textAvgShotPlayer1Ms = textAvgShot;
        String textAvgShotPlayer2Ms = textAvgShot;
        String textAvgShotPlayer3Ms = textAvgShot;
        String textAvgShotPlayer4Ms = textAvgShot;

        // Same logo rule as the rules dialog.
        if (key_valid) {
            Drawable myDrawable = getResources().getDrawable(R.drawable.ic_selvolia);
            logo.setImageDrawable(myDrawable);
        } else {
            Drawable myDrawable = getResources().getDrawable(R.drawable.ic_selvolia_grey);
            logo.setImageDrawable(myDrawable);
        }

        // Unlike the rules dialog, this uses the layoutRotation field without rereading the
        // preference.
        if (layoutRotation) {
            // Rotation sur Layout
            myLogCustomDialogView.setRotation(Rotate_Angle);
        }

        // Builds the text for the chosen player. A header holds the name, the shots out of the
        // limit, the score out of scoreMax and the average. The saved log follows, then any
        // entries of the shot in progress.
        switch (playerNb) {
            case 1:

                // The name is captured now, and the undo handler reuses it when it rebuilds the
                // text.
                title.setText("Player #1 Shots");
                namePlayer1 = editTextPlayer1.getText().toString().trim();
                if (nbShotsPlayer1 > 0) {
                    // average of points per shot, counted down from scoreMax
                    avgShot = ((scoreMax - scorePlayer1) * 1f / nbShotsPlayer1);
                    // '#0.0' keeps one decimal and a leading zero. For example, (101 - 71) / 5
                    // gives 6.0 and 2 / 5 gives 0.4. After penalties the average can be negative,
                    // as with 111 after one foul, which gives -10.0.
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

                // Kept in the field text so the clear-last-shot handler can read its last line.
                textViewLog.setText(text);
                break;
            // Players 2 to 4 build the same text from their own fields.
            case 2:
                title.setText("Player #2 Shots");
                namePlayer2 = editTextPlayer2.getText().toString().trim();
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
        // 60 % of the width and 90 % of the height, for example 1152 x 972 on a 1920 x 1080
        // screen.
        window.setLayout((int) (screenWidthPixels * 0.60), (int) (screenHeightPixels * 0.90));

        // Undo of the last closed shot for this dialog's player. The shot is undone only when the
        // first word of the last line of text, found by My_Functions, is Shot. Anything else shows
        // a toast.
        btnClearLastShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The line is trimmed before its first word and its score are taken.
                String lastText = My_Functions.getLastLine(text).trim();
                String lastWord = My_Functions.getFirstWord(lastText);
                if (lastWord.equalsIgnoreCase("Shot")){

                    // lastScore is the value added back to the remaining score below.
                    Integer lastScore = My_Functions.getLastScore(lastText);

                    // Fresh locals are declared here because an anonymous class can only read
                    // effectively final locals of the enclosing method, and these must be
                    // reassigned.
                    Float avgShot = 0f;
                    String textAvgShot = new DecimalFormat("#.0").format(avgShot);
                    String textAvgShotPlayer1Ms = textAvgShot;
                    String textAvgShotPlayer2Ms = textAvgShot;
                    String textAvgShotPlayer3Ms = textAvgShot;
                    String textAvgShotPlayer4Ms = textAvgShot;
                    SharedPreferences.Editor preferencesEditor = preferencesSettings.edit();
                    switch (playerNb) {
                        case 1:

                            // undo the last shot: give back its points
                            if (nbShotsPlayer1 > 0) {
                                // With no shots counted, the count, score and log stay as they
                                // are, so repeated presses stop at zero shots. For example, 89
                                // remaining and a lastScore of 6 give 95 with one shot fewer.
                                nbShotsPlayer1 = nbShotsPlayer1 - 1;
                                scorePlayer1 = scorePlayer1 + lastScore;
                                shotLogPlayer1 = My_Functions.clearLastLine(shotLogPlayer1.trim());

                            }
                            // The average is recomputed from the new score and count, or reads 'No
                            // shot yet' once the count is back at 0.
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

                            // The dialog shows the rebuilt text at once.
                            textViewLog.setText(text);
                            // save score player
                            preferencesEditor.putInt("SHOT_PLAYER_1", nbShotsPlayer1)
                                    .putInt("SCORE_PLAYER_1", scorePlayer1)
                                    .putString("STORY_PLAYER_1", shotLogPlayer1)
                                    .apply();

                            // The undo is written straight to player 1's three keys. The score
                            // button text is refreshed because Valid parses it on the next shot,
                            // and ranking recolors the players.
                            buttonScorePlayer1.setText(Integer.toString(scorePlayer1));
                            buttonShotPlayer1.setText("Shot #"+nbShotsPlayer1);

                            // Ranking
                            ranking();

                            break;
                        // Players 2 to 4 repeat the same undo with their own fields, keys and
                        // buttons.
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
                    // Shown when the last line does not start with Shot.
                    Toast.makeText(dialogBuilder.getContext(), "No shot to clear", Toast.LENGTH_SHORT).show();

                }
            }
        });




        // Close reapplies full screen before dismissing.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Runtime permissions exist from API 23. Below that, install-time grants apply, and
     * permissionOk is set directly.
     */
    public void storagePermission(){

        // A granted write permission sets the flag, and anything else starts a request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                permissionOk = true;
            }
            else {
                requestStoragePermission();
            }
        } else {
            permissionOk = true;
        }
    }

    /**
     * Asks for read and write storage together under STORAGE_PERMISSION_CODE. After an earlier
     * refusal, an explanation comes first. Its Ok button makes the request, and Cancel leaves
     * permissionOk as it was.
     */
    private void requestStoragePermission() {
        final String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // shouldShowRequestPermissionRationale is true after the user has refused once without
        // choosing not to be asked again.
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

    /**
     * Handles the answer to requestStoragePermission. If the first result is not granted, or the
     * result is empty because the request was cancelled, a not-granted toast appears and
     * permissionOk stays unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {
            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // permissionOk becomes true when any entry in the result is granted. This branch
                // is only entered when the first entry, read storage, was granted.
                int count;
                StringBuilder s = new StringBuilder();
                for (  count = 0; count < grantResults.length; count++) {
                    s.append(permissions[count] + " = ");
                    if(grantResults[count] == PackageManager.PERMISSION_DENIED){
                        s.append("PERMISSION_DENIED");
                    } else if(grantResults[count] == PackageManager.PERMISSION_GRANTED){
                        s.append("PERMISSION_GRANTED");
                        permissionOk = true;
                    } else {
                        s.append("UNKNOWN");
                    }
                    s.append("\n");
                }

                //Displaying a toast
                Toast.makeText(MainActivity.this, "Thanks for granting", Toast.LENGTH_LONG).show();

            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(MainActivity.this, "WRITE_EXTERNAL_STORAGE = PERMISSION_NON_GRANTED", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Downloads the version text, counts this launch, and sends a usage request once per day. It
     * returns the downloaded lines joined without separators. Any IOException goes to init. One
     * thrown by the usage request drops the version already read, although versionChecked and the
     * saved counter have already been updated.
     */
    public String getUpdateVersion() throws IOException {

        // network access on the calling thread is allowed on purpose
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        StringBuilder versionText = new StringBuilder();
        // The version file's address is fixed in code.
        URL url = new URL("http://www.billiards-app.example/android/version_pcg.htm");

        // openConnection does not connect yet. getInputStream below sends the request and blocks,
        // and throws IOException on network errors or error statuses.
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        try {
            // readLine strips line endings, so a trailing newline on the server never reaches the
            // comparison with version.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf8"));
            String inputLine;
            while ((inputLine = br.readLine()) != null) {
                versionText.append(inputLine);
            }
        } finally {
            // disconnect runs even when reading fails.
            urlConnection.disconnect();
        }

        // Nb Launch Stat
        versionChecked = true;
        // The counter is read, incremented and saved with today's date before the comparison.
        // saveDate still holds the previous day, so the comparison sees it.
        userNbLaunch = preferencesSettings.getInt(USER_NB_LAUNCH,0);
        // Without a saved date, the fixed default differs from today, so the first run sends the
        // request.
        String saveDate = preferencesSettings.getString(LAUNCH_DATE,"01.01.2019");

        // MM.dd.yyyy in the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("MM.dd.yyyy");
        date = formatter.format(new Date());

        // One launch is counted per successful version download, and init makes one such call per
        // creation.
        userNbLaunch++;

        // Mise à jour
        updateUserNbLaunchPreferencesSettings();

        // Only the first check of a new day sends the usage request. Later starts on the same day
        // compare equal and skip it.
        if (!date.equalsIgnoreCase(saveDate)) {


            // The key flag is sent as yes or no, and with key_valid set in init it is yes.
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

            // The query carries the app folder name, the key flag, the version and the launch
            // count.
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

        // init compares this text with version.
        return versionText.toString();

    }

    /**
     * Stores the launch count and date together. date must already hold today's text.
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
        // Without permission, a toast appears and permission is requested again. The user then has
        // to start the backup once more.
        if (permissionOk) {
            // Relative destination under the public Documents folder, also passed to the exporter
            // below.
            String destination = appExternalFolder + File.separator + "Database";
            String dbTitle = "poolshotcaromgame.db";

            // Documents/<app folder>/Database on shared external storage.
            File exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + destination);
            // A failed mkdirs only shows a toast, and the confirmation dialog still opens.
            if (!exportDir.exists()) {
                if (!exportDir.mkdirs()) {
                    final Toast toast = Toast.makeText(this, "Failed to create Directory " + exportDir.getAbsolutePath(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }

            // Title and question both show the full target path.
            String title = "Backup App Database" + "\nto " + exportDir.getAbsolutePath();
            String msg = "Do you really want to Backup App Database to " + exportDir.getAbsolutePath() + " ?";
            String textNegativeButton = "NO";
            String textPositiveButton = "YES";
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
            alertDialog.setIcon(R.drawable.ic_export);
            alertDialog.setTitle(title);
            alertDialog.setMessage(msg);
            // Answering NO opens the app download address in a browser chooser.
            alertDialog.setNegativeButton(textNegativeButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(urlApp));
                    startActivity(Intent.createChooser(browserIntent, "Select a Browser"));
                }
            });
            // YES runs the export through My_Functions, passing the database path in the app's
            // data folder, the destination subfolder, the file name and the type db. Two green
            // toasts frame the export.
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
                    // Runs on the UI thread between the two toasts.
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
     * Inflates the custom toast layout, tints its background, sets the icon and text, and shows it
     * centred vertically for the given duration.
     */
    public void showCustomToast(int imageResourceID, Integer backgroundColor, String textCustomToast, int duration) {
        LayoutInflater inflater = getLayoutInflater();
        // The custom toast layout is inflated with a parent looked up in this activity's view
        // tree.
        View layout = inflater.inflate(R.layout.my_custom_toast,
                (ViewGroup) findViewById(R.id.custom_toast_layout));
        layout.setBackgroundColor(backgroundColor);
        ImageView custom_toast_image = (ImageView) layout.findViewById(R.id.custom_toast_image);
        custom_toast_image.setImageResource(imageResourceID);
        TextView text = (TextView) layout.findViewById(R.id.custom_toast_text);
        text.setText(textCustomToast);
        // The toast is built in code and given the inflated layout as its view.
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Colors players by standing. First, named players with at least one shot are ranked by
     * remaining score, lowest first, on their score buttons. Then players at 0 are ranked by shots
     * taken, fewest first, on their name fields.
     */
    public void ranking() {
        // Each call starts from the neutral colors set by clearRanking.
        clearRanking();

        // Three-digit zero padding makes string order follow numeric order for 0 to 999. For
        // example, '095 X 1' sorts before '101 Y 2'.
        NumberFormat formatPupitresNumber = new DecimalFormat("000");

        ArrayList<String> dataList = new ArrayList<>();

        // Entries read 'score name seat'. Only named players with a shot enter, and at least two
        // entries are needed for any score coloring.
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

            // Sorting whole strings breaks score ties by the name text.
            Collections.sort(dataList);

            // The extra 'xxx' entry is excluded by the loop bound of size - 1, so it never reaches
            // the lists.
            dataList.add("xxx");
            ArrayList<String> nameList = new ArrayList<>();
            ArrayList<Integer> scoreList = new ArrayList<>();
            ArrayList<Integer> rankList = new ArrayList<>();
            for (int i = 0; i < (dataList.size() - 1); i++) {
                String[] items = dataList.get(i).split(" ");
                scoreList.add(Integer.valueOf(items[0])); // Score List
                nameList.add(items[1]); // Name List
                // The rank is the 1-based position, except that an equal score takes the previous
                // rank. For example, scores 40, 40 and 75 give ranks 1, 1 and 3.
                int position = 1 + i;
                // Equal scores share the same rank
                if (i > 0) {
                    // equals compares the boxed values. == would compare Integer objects.
                    if (scoreList.get(i).equals(scoreList.get(i - 1))) {
                        position = rankList.get(i - 1);
                    }
                }
                rankList.add(position);
            }

            // Each rank is matched back to seats by name, ignoring case.
            for (int i = 0; i < nameList.size(); i++) {

                if (editTextPlayer1.getText().toString().trim().equalsIgnoreCase(nameList.get(i))) {
                    setPlayer1Style(rankList.get(i));
                }
                if (editTextPlayer2.getText().toString().trim().equalsIgnoreCase(nameList.get(i))) {

                    setPlayer2Style(rankList.get(i));
                }
                if (editTextPlayer3.getText().toString().trim().equalsIgnoreCase(nameList.get(i))) {

                    setPlayer3Style(rankList.get(i));
                }
                if (editTextPlayer4.getText().toString().trim().equalsIgnoreCase(nameList.get(i))) {

                    setPlayer4Style(rankList.get(i));
                }
            }
        }

        // Same procedure for the players whose score is 0, ranked by their number of shots
        ArrayList<String> zeroScoreDataList = new ArrayList<>();

        // Players at 0 join this list even when they are also in the first one, so a finished
        // player gets both a score color and a name color.
        if ((!isEmptyString(editTextPlayer1.getText().toString().trim())) & scorePlayer1 == 0) {
            zeroScoreDataList.add(formatPupitresNumber.format(nbShotsPlayer1) + " " + editTextPlayer1.getText().toString().trim() + " " + 1);
        }
        if ((!isEmptyString(editTextPlayer2.getText().toString().trim())) & scorePlayer2 == 0) {
            zeroScoreDataList.add(formatPupitresNumber.format(nbShotsPlayer2) + " " + editTextPlayer2.getText().toString().trim() + " " + 2);
        }
        if ((!isEmptyString(editTextPlayer3.getText().toString().trim())) & scorePlayer3 == 0) {
            zeroScoreDataList.add(formatPupitresNumber.format(nbShotsPlayer3) + " " + editTextPlayer3.getText().toString().trim() + " " + 3);
        }
        if ((!isEmptyString(editTextPlayer4.getText().toString().trim())) & scorePlayer4 == 0) {
            zeroScoreDataList.add(formatPupitresNumber.format(nbShotsPlayer4) + " " + editTextPlayer4.getText().toString().trim() + " " + 4);
        }

        // Ranking only makes sense with more than one player
        if (zeroScoreDataList.size() > 1) {

            // Same sort, now by zero-padded shot counts.
            Collections.sort(zeroScoreDataList);

            zeroScoreDataList.add("xxx");
            ArrayList<Integer> shotsList = new ArrayList<>();

            ArrayList<String> nameList = new ArrayList<>();
            ArrayList<Integer> rankList = new ArrayList<>();
            for (int i = 0; i < (zeroScoreDataList.size() - 1); i++) {
                String[] items = zeroScoreDataList.get(i).split(" ");
                shotsList.add(Integer.valueOf(items[0])); // Shots List
                nameList.add(items[1]); // Name List
                // Equal shot counts share the previous rank, just as equal scores do above.
                int position = 1 + i;
                // Equal numbers of shots share the same rank
                if (i > 0) {
                    if (shotsList.get(i).equals(shotsList.get(i - 1))) {
                        position = rankList.get(i - 1);
                    }
                }
                rankList.add(position);
            }

            // Name fields take the rank color here, while the score buttons keep their colors from
            // the first pass.
            for (int i = 0; i < nameList.size(); i++) {

                if (editTextPlayer1.getText().toString().trim().equalsIgnoreCase(nameList.get(i))) {
                    setNamePlayer1Style(rankList.get(i));
                }
                if (editTextPlayer2.getText().toString().trim().equalsIgnoreCase(nameList.get(i))) {
                    setNamePlayer2Style(rankList.get(i));
                }
                if (editTextPlayer3.getText().toString().trim().equalsIgnoreCase(nameList.get(i))) {
                    setNamePlayer3Style(rankList.get(i));
                }
                if (editTextPlayer4.getText().toString().trim().equalsIgnoreCase(nameList.get(i))) {
                    setNamePlayer4Style(rankList.get(i));
                }
            }
        } else if (zeroScoreDataList.size() == 1) { // only one player with a score of 0

            // A single finished player gets the first-place color on the name field without any
            // sorting. items[1] is the name part of the entry.
            String[] items = zeroScoreDataList.get(0).split(" ");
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
     * Resets all eight name and score backgrounds to the neutral drawable before ranking recolors
     * them.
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
     * Rank 1 is light blue, 2 light green, 3 yellow and 4 light red. Any other rank keeps the
     * neutral background from clearRanking.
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

    /**
     * Same color scale for player 2's score button.
     */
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
     * The same color scale on player 1's name field, for the ranking of finished players.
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
        // The date is formatted in MM.dd.yyyy with the default locale.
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

        // Each named seat in seat order adds ' - name score' from the button text. An example
        // result is the date followed by ' - X 95 - Y 101'.
        String strScoreName = currentDate;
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
        // Clearing focus makes the focused field's listener save the names and hide the keyboard.
        editTextPlayer1.clearFocus();
        editTextPlayer2.clearFocus();
        editTextPlayer3.clearFocus();
        editTextPlayer4.clearFocus();
    }

    /**
     * Immersive sticky mode: both bars are hidden and reappear only briefly on a swipe from the
     * edge.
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

    /**
     * Applies only the two mark layers' margins, using the values getMargins last parsed.
     */
    public void setMarksMargins() {
        // Long cushions marks margins
        ViewGroup.MarginLayoutParams paramsLongCushionsMarks = (ViewGroup.MarginLayoutParams)
                imageViewLongCushionsMarks.getLayoutParams();

        paramsLongCushionsMarks.setMargins(longCushionsMarksLeftMarginValue, longCushionsMarksTopMarginValue,
                longCushionsMarksRightMarginValue, longCushionsMarksBottomMarginValue);
        imageViewLongCushionsMarks.setLayoutParams(paramsLongCushionsMarks);

        // Short cushions marks margins
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                imageViewShortCushionsMarks.getLayoutParams();

        params.setMargins(shortCushionsMarksLeftMarginValue, shortCushionsMarksTopMarginValue,
                shortCushionsMarksRightMarginValue, shortCushionsMarksBottomMarginValue);
        imageViewShortCushionsMarks.setLayoutParams(params);
    }

    /**
     * Reads the active location's mark settings and the stored TABLE_ID. It loads the long and
     * short mark images for the chosen style, then sets pockets and mark visibility for the table.
     * An unknown location name leaves the previous display, adjustment and style values in place.
     */
    public void setCushionsMarks() {

        projectorLocationActive = preferencesSettings.getString(PROJECTOR_LOCATION_ACTIVE, "Table #1");
        // tableID is overwritten from TABLE_ID, so callers must store a new table first.
        tableID = preferencesSettings.getInt("TABLE_ID", 0);

        // Each location has its own visibility, adjustment and style settings, all defaulting to
        // shown, enabled and style 1.
        switch (projectorLocationActive) {
            case "Table #1": {
                displayCushionsMarks = preferencesSettings.getBoolean(DISPLAY_CUSHIONS_MARKS, true);
                enableMarksMarginsAdjustment = preferencesSettings.getBoolean(ENABLE_MARKS_MARGINS_ADJUSTMENT, true);
                cushionsMarksStyle = preferencesSettings.getString(CUSHIONS_MARKS_STYLE_1, "1");
                break;
            }

            case "Table #2": {
                displayCushionsMarks = preferencesSettings.getBoolean(DISPLAY_CUSHIONS_MARKS_2, true);
                enableMarksMarginsAdjustment = preferencesSettings.getBoolean(ENABLE_MARKS_MARGINS_ADJUSTMENT_2, true);
                cushionsMarksStyle = preferencesSettings.getString(CUSHIONS_MARKS_STYLE_2, "1");
                break;
            }

            case "Table #3": {
                displayCushionsMarks = preferencesSettings.getBoolean(DISPLAY_CUSHIONS_MARKS_3, true);
                enableMarksMarginsAdjustment = preferencesSettings.getBoolean(ENABLE_MARKS_MARGINS_ADJUSTMENT_3, true);
                cushionsMarksStyle = preferencesSettings.getString(CUSHIONS_MARKS_STYLE_3, "1");
                break;
            }

            case "Table #4": {
                displayCushionsMarks = preferencesSettings.getBoolean(DISPLAY_CUSHIONS_MARKS_4, true);
                enableMarksMarginsAdjustment = preferencesSettings.getBoolean(ENABLE_MARKS_MARGINS_ADJUSTMENT_4, true);
                cushionsMarksStyle = preferencesSettings.getString(CUSHIONS_MARKS_STYLE_4, "1");
                break;
            }
        }

        // Table 7 always uses marks style 5
        if (tableID==7) {
            cushionsMarksStyle = "5";
        }

        // Drawables are looked up by name. For example, style 3 loads long_cushions_marks_3 and
        // short_cushions_marks_3. A style outside 1 to 5 leaves both images unchanged.
        switch (cushionsMarksStyle) {
            case "1": {
                String uriLong = "drawable/long_cushions_marks_1";
                // getIdentifier resolves the name to a resource ID in this package, and
                // getDrawable loads it.
                int imageResourceLong = getResources().getIdentifier(uriLong, null, getPackageName());
                Drawable longCushionsMarks = getResources().getDrawable(imageResourceLong);
                imageViewLongCushionsMarks.setImageDrawable(longCushionsMarks);

                String uriShort = "drawable/short_cushions_marks_1";
                int imageResourceShort = getResources().getIdentifier(uriShort, null, getPackageName());
                Drawable shortCushionsMarks = getResources().getDrawable(imageResourceShort);
                imageViewShortCushionsMarks.setImageDrawable(shortCushionsMarks);
                break;
            }

            case "2": {
                String uriLong = "drawable/long_cushions_marks_2";
                int imageResourceLong = getResources().getIdentifier(uriLong, null, getPackageName());
                Drawable longCushionsMarks = getResources().getDrawable(imageResourceLong);
                imageViewLongCushionsMarks.setImageDrawable(longCushionsMarks);

                String uriShort = "drawable/short_cushions_marks_2";
                int imageResourceShort = getResources().getIdentifier(uriShort, null, getPackageName());
                Drawable shortCushionsMarks = getResources().getDrawable(imageResourceShort);
                imageViewShortCushionsMarks.setImageDrawable(shortCushionsMarks);
                break;
            }

            case "3": {
                String uriLong = "drawable/long_cushions_marks_3";
                int imageResourceLong = getResources().getIdentifier(uriLong, null, getPackageName());
                Drawable longCushionsMarks = getResources().getDrawable(imageResourceLong);
                imageViewLongCushionsMarks.setImageDrawable(longCushionsMarks);

                String uriShort = "drawable/short_cushions_marks_3";
                int imageResourceShort = getResources().getIdentifier(uriShort, null, getPackageName());
                Drawable shortCushionsMarks = getResources().getDrawable(imageResourceShort);
                imageViewShortCushionsMarks.setImageDrawable(shortCushionsMarks);
                break;
            }

            case "4": {
                String uriLong = "drawable/long_cushions_marks_4";
                int imageResourceLong = getResources().getIdentifier(uriLong, null, getPackageName());
                Drawable longCushionsMarks = getResources().getDrawable(imageResourceLong);
                imageViewLongCushionsMarks.setImageDrawable(longCushionsMarks);

                String uriShort = "drawable/short_cushions_marks_4";
                int imageResourceShort = getResources().getIdentifier(uriShort, null, getPackageName());
                Drawable shortCushionsMarks = getResources().getDrawable(imageResourceShort);
                imageViewShortCushionsMarks.setImageDrawable(shortCushionsMarks);
                break;
            }

            case "5": {
                String uriLong = "drawable/long_cushions_marks_5";
                int imageResourceLong = getResources().getIdentifier(uriLong, null, getPackageName());
                Drawable longCushionsMarks = getResources().getDrawable(imageResourceLong);
                imageViewLongCushionsMarks.setImageDrawable(longCushionsMarks);

                String uriShort = "drawable/short_cushions_marks_5";
                int imageResourceShort = getResources().getIdentifier(uriShort, null, getPackageName());
                Drawable shortCushionsMarks = getResources().getDrawable(imageResourceShort);
                imageViewShortCushionsMarks.setImageDrawable(shortCushionsMarks);
                break;
            }
        }

        // Pockets and marks visibility per table
        switch (tableID) {
            case 0: {
                tableHasPockets = true;
                displayMarks(false);
                break;
            }

            case 1: {
                tableHasPockets = true;
                displayMarks(false);
                break;
            }

            case 2: {
                tableHasPockets = true;
                displayMarks(false);
                break;
            }

            case 3: {
                tableHasPockets = false;
                displayMarks(false);
                break;
            }

            // White tables 4 to 7 call displayMarks(true), whose result then depends on the two
            // flags read above.
            case 4: {
                tableHasPockets = true;
                displayMarks(true);
                break;
            }

            case 5: {
                tableHasPockets = true;
                displayMarks(true);
                break;
            }

            case 6: {
                tableHasPockets = true;
                displayMarks(true);
                break;
            }

            case 7: {
                tableHasPockets = false;
                displayMarks(true);
                break;
            }
        }
    }

    /**
     * Reads the active location's margins and applies them. The table image, mask and button
     * overlay get the same four margins, so they stay aligned, and the two mark layers get their
     * own.
     */
    public void setMargins() {

        // Must run first, because each block below uses the values it parses.
        getMargins();

        // Table origin
        ViewGroup.MarginLayoutParams paramsTable = (ViewGroup.MarginLayoutParams)
                imageViewTable.getLayoutParams();

        // setLayoutParams makes the view lay out again with the changed margins.
        paramsTable.setMargins(leftMarginValue, topMarginValue, rightMarginValue, bottomMarginValue);
        imageViewTable.setLayoutParams(paramsTable);

        // Cushions mask origin
        ViewGroup.MarginLayoutParams paramsMask = (ViewGroup.MarginLayoutParams)
                imageViewCushionsMask.getLayoutParams();

        paramsMask.setMargins(leftMarginValue, topMarginValue, rightMarginValue, bottomMarginValue);
        imageViewCushionsMask.setLayoutParams(paramsMask);

        // Long cushions marks origin
        ViewGroup.MarginLayoutParams paramsLongCushionsMarks = (ViewGroup.MarginLayoutParams)
                imageViewLongCushionsMarks.getLayoutParams();

        paramsLongCushionsMarks.setMargins(longCushionsMarksLeftMarginValue, longCushionsMarksTopMarginValue,
                longCushionsMarksRightMarginValue, longCushionsMarksBottomMarginValue);
        imageViewLongCushionsMarks.setLayoutParams(paramsLongCushionsMarks);

        // Short cushions marks origin
        ViewGroup.MarginLayoutParams paramsShortCushionsMarks = (ViewGroup.MarginLayoutParams)
                imageViewShortCushionsMarks.getLayoutParams();

        paramsShortCushionsMarks.setMargins(shortCushionsMarksLeftMarginValue, shortCushionsMarksTopMarginValue,
                shortCushionsMarksRightMarginValue, shortCushionsMarksBottomMarginValue);
        imageViewShortCushionsMarks.setLayoutParams(paramsShortCushionsMarks);

        // Translate origin of buttons display
        ViewGroup.MarginLayoutParams paramsButtons = (ViewGroup.MarginLayoutParams)
                frontLinearLayout.getLayoutParams();

        // The overlay with every button shares the table's margins, so the panels stay over the
        // drawn table.
        paramsButtons.setMargins(leftMarginValue, topMarginValue, rightMarginValue, bottomMarginValue);
        frontLinearLayout.setLayoutParams(paramsButtons);

    }

    /**
     * Moves only the table image and the mask, using margins already parsed by getMargins. The
     * marks and the overlay are left as they are.
     */
    public void setImageTableMargins() {
        // Table origin
        ViewGroup.MarginLayoutParams paramsTable = (ViewGroup.MarginLayoutParams)
                imageViewTable.getLayoutParams();

        paramsTable.setMargins(leftMarginValue, topMarginValue, rightMarginValue, bottomMarginValue);
        imageViewTable.setLayoutParams(paramsTable);

        // Cushions mask origin
        ViewGroup.MarginLayoutParams paramsMask = (ViewGroup.MarginLayoutParams)
                imageViewCushionsMask.getLayoutParams();

        paramsMask.setMargins(leftMarginValue, topMarginValue, rightMarginValue, bottomMarginValue);
        imageViewCushionsMask.setLayoutParams(paramsMask);
    }
	
	/**
	 * Parses the twelve margin strings for the active location into ints and also keeps each
	 * string. Settings default to '0'. A stored value that is not an integer string makes
	 * Integer.parseInt throw NumberFormatException, which is not caught here. An unknown location
	 * name leaves each value as before.
	 */
	public void getMargins() {

		// Selected Table Location #1 - #4
		projectorLocationActive = preferencesSettings.getString(PROJECTOR_LOCATION_ACTIVE, "Table #1");
		
	    // Location 1 reads the unsuffixed keys, and locations 2 to 4 the suffixed ones.
	    switch(projectorLocationActive){
	        case "Table #1": 

	        	// Table Margins
	        	topMarginValue = Integer.parseInt(topMargin = preferencesSettings.getString(TOP_MARGIN,"0"));
	        	bottomMarginValue = Integer.parseInt(bottomMargin = preferencesSettings.getString(BOTTOM_MARGIN, "0"));
	        	leftMarginValue = Integer.parseInt(leftMargin = preferencesSettings.getString(LEFT_MARGIN, "0"));
	        	rightMarginValue = Integer.parseInt(rightMargin = preferencesSettings.getString(RIGHT_MARGIN, "0"));        	
	        	
	        	// Table Cushions Marks Margins 
	        	longCushionsMarksTopMarginValue = Integer.parseInt(longCushionsMarksTopMargin = preferencesSettings.getString(LONG_CUSHIONS_MARKS_TOP_MARGIN,"0"));
	        	longCushionsMarksBottomMarginValue = Integer.parseInt(longCushionsMarksBottomMargin = preferencesSettings.getString(LONG_CUSHIONS_MARKS_BOTTOM_MARGIN, "0"));
	        	longCushionsMarksLeftMarginValue = Integer.parseInt(longCushionsMarksLeftMargin = preferencesSettings.getString(LONG_CUSHIONS_MARKS_LEFT_MARGIN, "0"));
	        	longCushionsMarksRightMarginValue = Integer.parseInt(longCushionsMarksRightMargin = preferencesSettings.getString(LONG_CUSHIONS_MARKS_RIGHT_MARGIN, "0")); 
	        	shortCushionsMarksTopMarginValue = Integer.parseInt(shortCushionsMarksTopMargin = preferencesSettings.getString(SHORT_CUSHIONS_MARKS_TOP_MARGIN,"0"));
	        	shortCushionsMarksBottomMarginValue = Integer.parseInt(shortCushionsMarksBottomMargin = preferencesSettings.getString(SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN, "0"));
	        	shortCushionsMarksLeftMarginValue = Integer.parseInt(shortCushionsMarksLeftMargin = preferencesSettings.getString(SHORT_CUSHIONS_MARKS_LEFT_MARGIN, "0"));
	        	shortCushionsMarksRightMarginValue = Integer.parseInt(shortCushionsMarksRightMargin = preferencesSettings.getString(SHORT_CUSHIONS_MARKS_RIGHT_MARGIN, "0"));

	        	break;

	        // Location 2 reads the keys ending in _2.
	        case "Table #2": 

	        	// Table Margins
	        	topMarginValue = Integer.parseInt(topMargin = preferencesSettings.getString(TOP_MARGIN_2,"0"));
	        	bottomMarginValue = Integer.parseInt(bottomMargin = preferencesSettings.getString(BOTTOM_MARGIN_2, "0"));
	        	leftMarginValue = Integer.parseInt(leftMargin = preferencesSettings.getString(LEFT_MARGIN_2, "0"));
	        	rightMarginValue = Integer.parseInt(rightMargin = preferencesSettings.getString(RIGHT_MARGIN_2, "0"));

	        	// Table Cushions Marks Margins
	        	longCushionsMarksTopMarginValue = Integer.parseInt(longCushionsMarksTopMargin = preferencesSettings.getString(LONG_CUSHIONS_MARKS_TOP_MARGIN_2,"0"));
	        	longCushionsMarksBottomMarginValue = Integer.parseInt(longCushionsMarksBottomMargin = preferencesSettings.getString(LONG_CUSHIONS_MARKS_BOTTOM_MARGIN_2, "0"));
	        	longCushionsMarksLeftMarginValue = Integer.parseInt(longCushionsMarksLeftMargin = preferencesSettings.getString(LONG_CUSHIONS_MARKS_LEFT_MARGIN_2, "0"));
	        	longCushionsMarksRightMarginValue = Integer.parseInt(longCushionsMarksRightMargin = preferencesSettings.getString(LONG_CUSHIONS_MARKS_RIGHT_MARGIN_2, "0")); 
	        	shortCushionsMarksTopMarginValue = Integer.parseInt(shortCushionsMarksTopMargin = preferencesSettings.getString(SHORT_CUSHIONS_MARKS_TOP_MARGIN_2,"0"));
	        	shortCushionsMarksBottomMarginValue = Integer.parseInt(shortCushionsMarksBottomMargin = preferencesSettings.getString(SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN_2, "0"));
	        	shortCushionsMarksLeftMarginValue = Integer.parseInt(shortCushionsMarksLeftMargin = preferencesSettings.getString(SHORT_CUSHIONS_MARKS_LEFT_MARGIN_2, "0"));
	        	shortCushionsMarksRightMarginValue = Integer.parseInt(shortCushionsMarksRightMargin = preferencesSettings.getString(SHORT_CUSHIONS_MARKS_RIGHT_MARGIN_2, "0"));

	            break;

	        case "Table #3": 

	        	// Table Margins
	        	topMarginValue = Integer.parseInt(topMargin = preferencesSettings.getString(TOP_MARGIN_3,"0"));
	        	bottomMarginValue = Integer.parseInt(bottomMargin = preferencesSettings.getString(BOTTOM_MARGIN_3, "0"));
	        	leftMarginValue = Integer.parseInt(leftMargin = preferencesSettings.getString(LEFT_MARGIN_3, "0"));
	        	rightMarginValue = Integer.parseInt(rightMargin = preferencesSettings.getString(RIGHT_MARGIN_3, "0"));

	        	// Table Cushions Marks Margins
	        	longCushionsMarksTopMarginValue = Integer.parseInt(longCushionsMarksTopMargin = preferencesSettings.getString(LONG_CUSHIONS_MARKS_TOP_MARGIN_3,"0"));
	        	longCushionsMarksBottomMarginValue = Integer.parseInt(longCushionsMarksBottomMargin = preferencesSettings.getString(LONG_CUSHIONS_MARKS_BOTTOM_MARGIN_3, "0"));
	        	longCushionsMarksLeftMarginValue = Integer.parseInt(longCushionsMarksLeftMargin = preferencesSettings.getString(LONG_CUSHIONS_MARKS_LEFT_MARGIN_3, "0"));
	        	longCushionsMarksRightMarginValue = Integer.parseInt(longCushionsMarksRightMargin = preferencesSettings.getString(LONG_CUSHIONS_MARKS_RIGHT_MARGIN_3, "0")); 
	        	shortCushionsMarksTopMarginValue = Integer.parseInt(shortCushionsMarksTopMargin = preferencesSettings.getString(SHORT_CUSHIONS_MARKS_TOP_MARGIN_3,"0"));
	        	shortCushionsMarksBottomMarginValue = Integer.parseInt(shortCushionsMarksBottomMargin = preferencesSettings.getString(SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN_3, "0"));
	        	shortCushionsMarksLeftMarginValue = Integer.parseInt(shortCushionsMarksLeftMargin = preferencesSettings.getString(SHORT_CUSHIONS_MARKS_LEFT_MARGIN_3, "0"));
	        	shortCushionsMarksRightMarginValue = Integer.parseInt(shortCushionsMarksRightMargin = preferencesSettings.getString(SHORT_CUSHIONS_MARKS_RIGHT_MARGIN_3, "0"));

	        	break; 

	        case "Table #4": 

	        	// Table Margins
	        	topMarginValue = Integer.parseInt(topMargin = preferencesSettings.getString(TOP_MARGIN_4,"0"));
	        	bottomMarginValue = Integer.parseInt(bottomMargin = preferencesSettings.getString(BOTTOM_MARGIN_4, "0"));
	        	leftMarginValue = Integer.parseInt(leftMargin = preferencesSettings.getString(LEFT_MARGIN_4, "0"));
	        	rightMarginValue = Integer.parseInt(rightMargin = preferencesSettings.getString(RIGHT_MARGIN_4, "0"));  
	        	
	        	// Table Cushions Marks Margins
	        	longCushionsMarksTopMarginValue = Integer.parseInt(longCushionsMarksTopMargin = preferencesSettings.getString(LONG_CUSHIONS_MARKS_TOP_MARGIN_4,"0"));
	        	longCushionsMarksBottomMarginValue = Integer.parseInt(longCushionsMarksBottomMargin = preferencesSettings.getString(LONG_CUSHIONS_MARKS_BOTTOM_MARGIN_4, "0"));
	        	longCushionsMarksLeftMarginValue = Integer.parseInt(longCushionsMarksLeftMargin = preferencesSettings.getString(LONG_CUSHIONS_MARKS_LEFT_MARGIN_4, "0"));
	        	longCushionsMarksRightMarginValue = Integer.parseInt(longCushionsMarksRightMargin = preferencesSettings.getString(LONG_CUSHIONS_MARKS_RIGHT_MARGIN_4, "0")); 
	        	shortCushionsMarksTopMarginValue = Integer.parseInt(shortCushionsMarksTopMargin = preferencesSettings.getString(SHORT_CUSHIONS_MARKS_TOP_MARGIN_4,"0"));
	        	shortCushionsMarksBottomMarginValue = Integer.parseInt(shortCushionsMarksBottomMargin = preferencesSettings.getString(SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN_4, "0"));
	        	shortCushionsMarksLeftMarginValue = Integer.parseInt(shortCushionsMarksLeftMargin = preferencesSettings.getString(SHORT_CUSHIONS_MARKS_LEFT_MARGIN_4, "0"));
	        	shortCushionsMarksRightMarginValue = Integer.parseInt(shortCushionsMarksRightMargin = preferencesSettings.getString(SHORT_CUSHIONS_MARKS_RIGHT_MARGIN_4, "0")); 

	        	break;
	    }	    
	}
	
	/**
	 * Sets the mask and the two mark layers. false hides all three. true with displayCushionsMarks
	 * and enableMarksMarginsAdjustment shows all three. true with marks on but adjustment off
	 * hides all three. true with marks off shows only the mask.
	 */
	public void displayMarks(Boolean displayMarks) {
	
		// Callers pass true only for the white tables 4 to 7.
		if (displayMarks)
		{
			if (displayCushionsMarks) // Display Cushions Marks
			{
				if (enableMarksMarginsAdjustment) //Display Marks
				{
					imageViewCushionsMask.setVisibility(View.VISIBLE);
					imageViewLongCushionsMarks.setVisibility(View.VISIBLE);
					imageViewShortCushionsMarks.setVisibility(View.VISIBLE);
				} else
				{
					imageViewCushionsMask.setVisibility(View.INVISIBLE);	
					imageViewLongCushionsMarks.setVisibility(View.INVISIBLE);
					imageViewShortCushionsMarks.setVisibility(View.INVISIBLE);				
				}
			} else
			{
				imageViewCushionsMask.setVisibility(View.VISIBLE);	
				imageViewLongCushionsMarks.setVisibility(View.INVISIBLE);
				imageViewShortCushionsMarks.setVisibility(View.INVISIBLE);								
			}
		} else
		{
			imageViewCushionsMask.setVisibility(View.INVISIBLE);	
			imageViewLongCushionsMarks.setVisibility(View.INVISIBLE);
			imageViewShortCushionsMarks.setVisibility(View.INVISIBLE);
					
		}
		
	}

	/**
	 * Rereads LAYOUT_ROTATION and turns the table image and the front layout by Rotate_Angle, or
	 * back to 0. The mask and mark layers are not turned here.
	 */
	public void setRotation() {
		
		// Layout Rotation
		layoutRotation = preferencesSettings.getBoolean("LAYOUT_ROTATION", false);			

		// Both views turn around their own centres by the same angle.
		if (layoutRotation) 
		{						
			// Rotate
			imageViewTable.setRotation(Rotate_Angle);
			frontLinearLayout.setRotation(Rotate_Angle);
		} else
		{
			imageViewTable.setRotation(0);
			frontLinearLayout.setRotation(0);
		}
	}

	/**
	 * Rebuilds tableID from TABLE_TYPE 1 to 4 and DISPLAY_WHITE. Type n gives n - 1, or n + 3 when
	 * white, so type 3 with white gives 6. The result is saved as TABLE_ID.
	 */
	public void setTableType() {
	
		// Table Type (1 - 4)
		tableType = preferencesSettings.getInt("TABLE_TYPE", 1);

		// Display White
		displayWhite = preferencesSettings.getBoolean("DISPLAY_WHITE", false);
	    
	    // A type outside 1 to 4 keeps the current tableID but still saves it.
	    switch (tableType) {

	        case 1:
	        	
	        	// Default Table ID 
	        	tableID = 0;

	        	if (displayWhite)
	        	{
	        		// Display White - White Values 4 - 7
	        		tableID = 4;
	        	}
	        	
	            break;
	        
	        case 2:
	        	
	        	// Default Table ID
	        	tableID = 1;
	        	
	        	if (displayWhite)
                {
                    // Display White - White Values 4 - 7
                    tableID = 5;
                }
	        	
	        	break;
	        
	        case 3:
	        	
	        	// Default Table ID
	        	tableID = 2;

	        	if (displayWhite)
                {
                    // Display White - White Values 4 - 7
                    tableID = 6;
                }
	        	
        		break;
	        
	        case 4:
	        	
	        	// Default Table ID
	        	tableID = 3;
	        	
	        	if (displayWhite)
                {
                    // Display White - White Values 4 - 7
                    tableID = 7;
                }
	        	
        		break;
	    }
	    
	    // Save Table ID in preferences
	    SharedPreferences.Editor editor = preferencesSettings.edit();
		// setCushionsMarks and restoreData read this key right after.
		editor.putInt("TABLE_ID", tableID);
		editor.apply();	
	}
	
	/**
	 * Stores tableID alone. setCushionsMarks reads it back right after the long-press table
	 * change.
	 */
	public void updateTableID() {

	    // Save Table ID in preferences
	    SharedPreferences.Editor editor = preferencesSettings.edit();
		editor.putInt("TABLE_ID", tableID);
		editor.apply();			
	}
	
	/**
	 * Hides the soft keyboard for the window that holds the given view.
	 */
	private void hideKeyboard(View view) {
	    InputMethodManager inputMethodManager = (InputMethodManager)
	  		  getSystemService(Context.INPUT_METHOD_SERVICE);
	    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }

    /**
     * Migrates an older stored location name 'Location #n', in any letter case, to 'Table #n', the
     * form that getMargins and setCushionsMarks switch on. At most one rename applies, since the
     * new name no longer matches the later checks.
     */
    private void checkProjectorLocationActive() {

        // Validate projector Location
        projectorLocationActive = preferencesSettings.getString(PROJECTOR_LOCATION_ACTIVE, "Table #1");

        // Check table name #1
        if (projectorLocationActive.equalsIgnoreCase("Location #1")) {

            // Set table name #1
            projectorLocationActive = "Table #1";

            // Update table name #1
            updateProjectorLocationActive();
        }

        // Check table name #2
        if (projectorLocationActive.equalsIgnoreCase("Location #2")) {

            // Set table name #2
            projectorLocationActive = "Table #2";

            // Update table name #2
            updateProjectorLocationActive();
        }

        // Check table name #3
        if (projectorLocationActive.equalsIgnoreCase("Location #3")) {

            // Set table name #3
            projectorLocationActive = "Table #3";

            // Update table name #3
            updateProjectorLocationActive();
        }

        // Check table name #4
        if (projectorLocationActive.equalsIgnoreCase("Location #4")) {

            // Set table name #4
            projectorLocationActive = "Table #4";

            // Update table name #4
            updateProjectorLocationActive();
        }
    }

    /**
     * Stores the renamed location.
     */
    private void updateProjectorLocationActive() {

        SharedPreferences.Editor editor = preferencesSettings.edit();
        editor.putString(PROJECTOR_LOCATION_ACTIVE, projectorLocationActive);
        // commit writes synchronously, so the new name is stored before init continues.
        editor.commit();
    }

	/**
	 * Runs after onCreate and on each return from another activity such as settings, help or
	 * scores. It reapplies full screen and rotation, rebuilds the table from TABLE_TYPE and
	 * DISPLAY_WHITE, reloads marks and margins, then reloads the saved game from preferences.
	 */
	@Override
    public void onResume(){
        // setTableType runs before restoreData, so on return the table is the one given by
        // TABLE_TYPE and DISPLAY_WHITE. restoreData then reads the TABLE_ID that setTableType has
        // just saved.
        super.onResume();

        // Set Full Screen
        setFullScreen();
        
        // Update Layout Rotation
        setRotation();

		// Update Table Selection
        setTableType();
        
		// Table Cushions Marks Visibility
        setCushionsMarks();

		// Set Layout Margins
    	setMargins();
    	
    	// Restore saved data
    	restoreData();
    	
    	// Fix Layout Default focus
    	buttonTitle.requestFocus();
    }

}
