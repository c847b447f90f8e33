package org.selvolia.poolshotcaromgame;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Activity for the carom scoreboard screen built from activity_carom. It holds the per-player game
 * state, the projector and margin settings, and the keys both are saved under.
 */
public class MainActivity extends AppCompatActivity {

    // Database
    final String databaseName = "poolshotcaromgame.db";

    /**
     * Request code for the storage permission prompt. The result callback recognises this request
     * by the same number, so it must stay distinct from the activity's other request codes.
     */
    private int STORAGE_PERMISSION_CODE = 1;
    boolean permissionOk = false;

    // Layout orientation
    Boolean layoutRotation = false;

    // User launches
    public int userNbLaunch = 1;
    /**
     * Key names for the launch counter and launch date. userNbLaunch starts at 1, so the first
     * launch counts as one.
     */
    String USER_NB_LAUNCH = "USER_NB_LAUNCH";
    String LAUNCH_DATE = "LAUNCH_DATE";
    String date;

    // Screen Sizes in pixels and Inches
    int screenWidthPixels;
    int screenHeightPixels;
    double screenInches;

    // Screen Ratio (Length/Width)
    double screenRatio;

    // Margins of the screen in pixels
    int topMarginValue;
    int bottomMarginValue;
    int leftMarginValue;
    int rightMarginValue;

    // Margins of the screen in mm
    String topMargin;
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
    String version = "2023.08.06";
    boolean lastVersionUsed = true;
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
    Button buttonScore;
    Button buttonScorePlayer1;
    Button buttonScorePlayer2;
    Button buttonScorePlayer3;
    Button buttonScorePlayer4;
    Button buttonShotPlayer1;
    Button buttonShotPlayer2;
    Button buttonShotPlayer3;
    Button buttonShotPlayer4;
    ImageButton imageButtonValid;
    ImageButton imageButtonFailed;
    ImageButton imageButtonCueBall;
    ImageButton imageButtonRedBall;
    ImageButton imageButtonYellowBall;
    ImageButton imageButtonGreenBall;
    ImageButton imageButtonBlueBall;
    EditText editTextPlayer1;
    EditText editTextPlayer2;
    EditText editTextPlayer3;
    EditText editTextPlayer4;
    TextView textViewPlayer;
    LinearLayout linearLayoutRedWhite;
    LinearLayout linearLayoutWhiteYellow;
    LinearLayout linearLayoutWhite;
    LinearLayout linearLayoutYellow;
    LinearLayout linearLayoutRed;
    LinearLayout linearLayoutScoring;
    LinearLayout linearLayoutSpace0;

    // Images on the front of the screen
    FrameLayout frameLayoutImageTable; // Container of the Image of diamonds

    int shortCushionsMarksTopMarginValue;
    int shortCushionsMarksBottomMarginValue;
    int shortCushionsMarksLeftMarginValue;
    int shortCushionsMarksRightMarginValue;

    int longCushionsMarksTopMarginValue;
    int longCushionsMarksBottomMarginValue;
    int longCushionsMarksLeftMarginValue;
    int longCushionsMarksRightMarginValue;

    private ImageView imageViewTable; // Image table
    private ImageView imageViewCushionsMask;
    private ImageView imageViewShortCushionsMarks;  // Projection of the markers points on the table for the short cushions
    private ImageView imageViewLongCushionsMarks;  // Projection of the markers points on the table for the long cushions

    // Containers on the front of the screen
    // (The colored rectangles next to the shot buttons)
    // (The linear layout is an horizontal frame)
    // Player 1
    LinearLayout linearLayoutCadre1;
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
     */
    Float Rotate_Angle = 180F; // 180° default rotation

    // Preferences settings
    SharedPreferences preferencesSettings;

    /**
     * Settings keys in APP_PREFERENCES_SETTINGS. As with the other keys, the text is what is
     * stored on the device, so it must not change.
     */
    final String TABLE_TYPE = "TABLE_TYPE";
    final String DISPLAY_WHITE = "DISPLAY_WHITE";

    // *********************
    // Projector Projection
    // Configuration
    // Projector location
    String PROJECTOR_LOCATION_ACTIVE = "PROJECTOR_LOCATION_ACTIVE";

    // Projector #1
    String PROJECTOR_LOCATION_1_NAME = "PROJECTOR_LOCATION_1_NAME";
    /**
     * Projector #1 keys carry no suffix while #2 to #4 end in _2, _3 and _4. Code that picks a key
     * from a projector number must treat #1 separately.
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
    Integer tableID = 0;

    // Indicate if the table has pockets
    Boolean tableHasPockets = true;

    // Modify scores in progress
    Boolean clearScoresInProgress = false;

    // Restore data in progress
    Boolean restoreDataInProgress = false;

    // Player's attributes
    String namePlayer1 = "";
    String namePlayer2 = "";
    String namePlayer3 = "";
    String namePlayer4 = "";
    /**
     * These fields are boxed Integer and Boolean. Compare them with equals() or after unboxing. ==
     * on Integer matches by value only within the cached range -128 to 127; 101 falls inside it,
     * but larger values may not.
     */
    Integer currentPlayer = 0;
    Integer nbShotsPlayer1 = 0;
    Integer nbShotsPlayer2 = 0;
    Integer nbShotsPlayer3 = 0;
    Integer nbShotsPlayer4 = 0;
    /**
     * Every player's score starts at 101, the same as the default scoreMax below. Keep the two
     * defaults equal.
     */
    Integer scorePlayer1 = 101;
    Integer scorePlayer2 = 101;
    Integer scorePlayer3 = 101;
    Integer scorePlayer4 = 101;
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
    Boolean redBallPocketed = false;
    Boolean yellowBallPocketed = false;
    Boolean greenBallPocketed = false;
    Boolean blueBallPocketed = false;
    // ---------------------------------------------------------------

    // For the STORY
    String shotLog = "";
    /**
     * Holds the same "\n" as CR. CR serves the dialog text and retourLigne the shot logs.
     */
    String retourLigne = "\n";

    // Story stories of the players
    String shotLogPlayer1 = "";
    String shotLogPlayer2 = "";
    String shotLogPlayer3 = "";
    String shotLogPlayer4 = "";
    String text = "";

    // Variable for storing information required in saving data
    public static final String TABLE_ID = "TABLE_ID";
    /**
     * These strings are the keys that saved game data is stored under. Renaming a constant is
     * harmless, but changing its text leaves earlier saved values unreadable. The shot log keys
     * are stored as "STORY_PLAYER_n" although the constants are named SHOT_LOG; keep that text as
     * it is.
     */
    public static final String SHOT_LOG_PLAYER_1 = "STORY_PLAYER_1";
    public static final String SHOT_LOG_PLAYER_2 = "STORY_PLAYER_2";
    public static final String SHOT_LOG_PLAYER_3 = "STORY_PLAYER_3";
    public static final String SHOT_LOG_PLAYER_4 = "STORY_PLAYER_4";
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
    public static final String NAME_SCORE = "NAME_SCORE";
    public static final String SCORE_MAX = "SCORE_MAX";
    public static final String NBSHOTS_MAX = "NBSHOTS_MAX";
    public static final String LAYOUT_ROTATION = "LAYOUT_ROTATION";


    // Initialization
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView. Once content has been added,
        // Android throws when a window feature is requested, so keep this call above the layout
        // inflation.
        requestWindowFeature(
                Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN is passed twice because setFlags takes the new value and then the mask
        // of bits to change, so only that one flag is altered.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_carom);

        setFullScreen();

        // The screen holds EditText fields for player names. Without this the soft keyboard can
        // open as soon as the activity appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Table rotation
        preferencesSettings = getSharedPreferences(APP_PREFERENCES_SETTINGS,
                MODE_PRIVATE);
        // The stored rotation is read before init() so the saved choice, not the field default, is
        // in place when init runs. If the key is missing, as on a first launch, this gives false.
        layoutRotation = preferencesSettings.getBoolean(LAYOUT_ROTATION, false);

        // Called last, after the layout, the window flags, the preferences handle and
        // layoutRotation are all set.
        init();
    }

}
