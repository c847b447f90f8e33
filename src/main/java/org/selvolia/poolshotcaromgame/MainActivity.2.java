package org.selvolia.poolshotcaromgame;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import java.io.IOException;

/**
 * Score keeper for up to four players. Each player's remaining points live in the text of
 * buttonScorePlayerN, and accepted shots count them down. A shot is built from taps on the scoring
 * panels, then closed with imageButtonValid or imageButtonFailed.
 */
public class MainActivity extends AppCompatActivity {

    Button buttonTitle;

    EditText editTextPlayer1;
    EditText editTextPlayer2;
    EditText editTextPlayer3;
    EditText editTextPlayer4;

    Button buttonShotPlayer1;
    Button buttonShotPlayer2;
    Button buttonShotPlayer3;
    Button buttonShotPlayer4;

    Button buttonScorePlayer1;
    Button buttonScorePlayer2;
    Button buttonScorePlayer3;
    Button buttonScorePlayer4;

    Button buttonScore;

    TextView textViewPlayer;

    ImageButton imageButtonFailed;
    ImageButton imageButtonValid;
    ImageButton imageButtonRedBall;
    ImageButton imageButtonCueBall;
    ImageButton imageButtonGreenBall;
    ImageButton imageButtonBlueBall;
    ImageButton imageButtonYellowBall;

    LinearLayout linearLayoutScoring;
    LinearLayout linearLayoutScoring1;
    LinearLayout linearLayoutScoring2;
    LinearLayout linearLayoutScoring3;
    LinearLayout linearLayoutScoring5;
    LinearLayout linearLayoutScoringScratch;
    LinearLayout linearLayoutSpace0;
    LinearLayout linearLayoutSpace1;
    LinearLayout linearLayoutSpace2;
    LinearLayout linearLayoutSpace3;
    LinearLayout linearLayoutSpace4;
    LinearLayout linearLayoutSpace5;
    LinearLayout linearLayoutRed;
    LinearLayout linearLayoutRedWhite;
    LinearLayout linearLayoutWhite;
    LinearLayout linearLayoutWhiteYellow;
    LinearLayout linearLayoutYellow;
    LinearLayout linearLayoutVertical1;
    LinearLayout linearLayoutVertical2;
    LinearLayout linearLayoutVertical3;
    LinearLayout linearLayoutVertical4;
    LinearLayout linearLayoutVertical5;
    LinearLayout linearLayoutCadre1;
    LinearLayout linearLayoutCadre2;
    LinearLayout linearLayoutCadre3;
    LinearLayout linearLayoutCadre4;

    FrameLayout frameLayoutImageTable;
    private ImageView imageViewTable;
    private ImageView imageViewCushionsMask;
    private ImageView imageViewShortCushionsMarks;
    private ImageView imageViewLongCushionsMarks;
    private LinearLayout frontLinearLayout;

    SharedPreferences preferencesSettings;

    private Boolean key_valid;

    /**
     * 0 means no player is selected and the scoring panels are hidden. 1 to 4 name the player
     * whose shot is being entered.
     */
    Integer currentPlayer;

    /**
     * Completed shots per player. Each one is checked against nbShotsMax before that player can be
     * selected. The table type can only change while all four are 0.
     */
    Integer nbShotsPlayer1;
    Integer nbShotsPlayer2;
    Integer nbShotsPlayer3;
    Integer nbShotsPlayer4;

    /**
     * Remaining points per player. The button text is the value that counts: handlers parse it
     * back before changing it, so these fields may lag behind between shots.
     */
    Integer scorePlayer1;
    Integer scorePlayer2;
    Integer scorePlayer3;
    Integer scorePlayer4;

    /**
     * Value of the current shot as applied on validation. It follows preScoring only once two
     * balls have been hit. Before that it stays 0, or -10 after a scratch.
     */
    Integer scoring;
    /**
     * Running total of every hit, pot and scratch in the current shot, whether or not it counts
     * yet.
     */
    Integer preScoring;

    Boolean cueBallScratched;
    Boolean redBallPocketed;
    Boolean yellowBallPocketed;
    Boolean greenBallPocketed;
    Boolean blueBallPocketed;

    /**
     * Number of ball hits in the current shot. Pots and scratches do not change it.
     */
    Integer nbHits;
    Integer scoreMax;
    Integer nbShotsMax;

    /**
     * Entries for the shot being built, each followed by a space, e.g. "Hit-1 Hit-3 Pot-3 ". It is
     * emptied when the shot is closed or restarted.
     */
    String shotLog;
    /**
     * Appended after every entry in the per-player logs below.
     */
    String retourLigne;
    String shotLogPlayer1;
    String shotLogPlayer2;
    String shotLogPlayer3;
    String shotLogPlayer4;

    String version;
    String NewVersion;
    boolean lastVersionUsed;
    boolean versionChecked;

    /**
     * Picks ball images and table artwork. The handlers below know the values 0 to 7, and the long
     * press on frontLinearLayout wraps 7 back to 0.
     */
    Integer tableID;

    /**
     * When false, pots and scratches are ignored and only plain hits score.
     */
    Boolean tableHasPockets;

    /**
     * Looks up views, loads the limits and table setup, then wires every listener.
     * preferencesSettings must already be assigned, since it is read here.
     */
    private void init() {
        key_valid = true;

        //linearLayouts
        linearLayoutScoring = findViewById(R.id.linearLayoutScoring);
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
        // Scoring panels and ball images start hidden and only appear once a player is selected.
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

        linearLayoutCadre1 = findViewById(R.id.linearLayoutCadre1);
        linearLayoutCadre2 = findViewById(R.id.linearLayoutCadre2);
        linearLayoutCadre3 = findViewById(R.id.linearLayoutCadre3);
        linearLayoutCadre4 = findViewById(R.id.linearLayoutCadre4);

        //TextViews
        textViewPlayer = findViewById(R.id.textViewPlayer);

        //Buttons
        buttonTitle = findViewById(R.id.buttonTitle);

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
        imageButtonRedBall.setVisibility(View.INVISIBLE);
        imageButtonCueBall.setVisibility(View.INVISIBLE);
        imageButtonGreenBall.setVisibility(View.INVISIBLE);
        imageButtonBlueBall.setVisibility(View.INVISIBLE);
        imageButtonYellowBall.setVisibility(View.INVISIBLE);

        //scoreMax & nbShotsMax from Settings
        scoreMax = preferencesSettings.getInt("SCORE_MAX", 101);
        nbShotsMax = preferencesSettings.getInt("NBSHOTS_MAX", 50);

        checkProjectorLocationActive();
        screenDimensions();
        clearPlayers();
        clearScores();

        //frameLayoutImageTable & imageViewTable
        frameLayoutImageTable = findViewById(R.id.frameLayoutImageTable);
        imageViewTable = findViewById(R.id.imageview_table);
        imageViewCushionsMask = findViewById(R.id.imageview_cushions_mask);
        imageViewCushionsMask.setVisibility(View.INVISIBLE);
        imageViewLongCushionsMarks = findViewById(R.id.imageview_long_cushions_marks);
        imageViewLongCushionsMarks.setVisibility(View.INVISIBLE);
        imageViewShortCushionsMarks = findViewById(R.id.imageview_short_cushions_marks);
        imageViewShortCushionsMarks.setVisibility(View.INVISIBLE);

        //front LinearLayout
        frontLinearLayout = findViewById(R.id.frontLinearLayout);

        // These run only after the table image views above have been assigned.
        setTableType();
        setCushionsMarks();
        setMargins();

        //Check if a new version is available
        try {
            // On IOException the check is dropped silently: no dialog opens and versionChecked
            // keeps its current value. A case-insensitive mismatch with version opens the app
            // dialog.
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

            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Fires on every edit, but scores are refreshed only when the name becomes blank
                // after trimming.
                if (isEmptyString(editTextPlayer1.getText().toString().trim())) {
                    updateScores();
                }
            }
        });

        //listener on focus editTextPlayer1
        editTextPlayer1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus is where a typed name is taken in, through updatePlayers.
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
                // clearFocus below triggers the focus listener, so Done also runs updatePlayers.
                // Returning true consumes Done; other actions fall through to default handling.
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

            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Same rule as player 1: only a blank name refreshes the scores.
                if (isEmptyString(editTextPlayer2.getText().toString().trim())) {
                    updateScores();
                }
            }
        });

        //listener on focus editTextPlayer2
        editTextPlayer2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Name is taken in when the field loses focus.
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
                // Done clears focus, which runs the focus listener above.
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

            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Same rule as player 1: only a blank name refreshes the scores.
                if (isEmptyString(editTextPlayer3.getText().toString().trim())) {
                    updateScores();
                }
            }
        });

        //listener on focus editTextPlayer3
        editTextPlayer3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                // Name is taken in when the field loses focus.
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
                // Done clears focus, which runs the focus listener above.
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

            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Same rule as player 1: only a blank name refreshes the scores.
                if (isEmptyString(editTextPlayer4.getText().toString().trim())) {
                    updateScores();
                }
            }
        });

        //listener on focus editTextPlayer4
        editTextPlayer4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                // Name is taken in when the field loses focus.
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
                    // Here focus is cleared before setFullScreen, the reverse of the other three
                    // fields. The focus listener still runs updatePlayers.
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
                // Clearing all four fields takes in any name being typed, through its focus
                // listener, before the dialog opens.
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
                // A long press closes the activity.
                finish();
                return true;
            }
        });

        buttonShotPlayer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                setFullScreen();
                // This check comes first, so a player who has reached nbShotsMax can neither be
                // selected nor deselected here. Only the toast appears.
                if (nbShotsPlayer1 < nbShotsMax) {
                    // Pressing the selected player's button again cancels the shot. Nothing is
                    // counted, the panels hide, and the label goes back to the number of completed
                    // shots.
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
                        // Selecting starts a fresh shot: the other buttons are greyed, this one is
                        // highlighted, and the shot tallies are zeroed. The pocketed flags are not
                        // reset here.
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
                        // The label shows the shot being played, one more than those completed,
                        // e.g. 4 completed shows "Shot #5".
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
                        setClickable();
                        setBalls();
                    }
                } else
                    Toast.makeText(getApplicationContext(), "Player 1 - Maximum number of shots reached", Toast.LENGTH_SHORT).show();
            }
        });

        // Same flow as player 1, for player 2.
        buttonShotPlayer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                setFullScreen();
                if (nbShotsPlayer2 < nbShotsMax) {
                    // A second press on the selected player cancels the shot without counting it.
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

        // Same flow as player 1, for player 3.
        buttonShotPlayer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                setFullScreen();
                if (nbShotsPlayer3 < nbShotsMax) {
                    // A second press on the selected player cancels the shot without counting it.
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

        // Same flow as player 1, for player 4.
        buttonShotPlayer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                setFullScreen();
                if (nbShotsPlayer4 < nbShotsMax) {
                    // A second press on the selected player cancels the shot without counting it.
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

        // Hit on the 1-point ball.
        linearLayoutScoring1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tables 1 and 5 use numbered ball images and the others use coloured ones. Any
                // other tableID leaves the previous image in place.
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
                // The shot only scores once two balls have been hit. Example: hit 1 then hit 3
                // gives nbHits 2, preScoring 4, scoring 4. A single hit leaves scoring as it was.
                if (nbHits > 1) {
                    scoring = preScoring;
                    buttonScore.setText(String.valueOf(scoring));
                }
                shotLog = shotLog + "Hit-1 ";
            }
        });

        // A long press pots the ball. Its value is added again on top of the hit, and nbHits does
        // not change. Example: hit 1, hit 2, pot 2 gives preScoring 5 and scoring 5.
        linearLayoutScoring1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without pockets the long press does nothing. Returning true still stops the
                // short-click handler from also counting a hit.
                if (tableHasPockets) {
                    preScoring++;
                    if (nbHits > 1) {
                        scoring = preScoring;
                        buttonScore.setText(String.valueOf(scoring));
                    }
                    // Disabling both the panel and the ball image stops the same ball being potted
                    // or hit again within this shot.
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
                return true;
            }
        });

        // Tapping the shown ball image pots it, the same as a long press on its panel.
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

        // Hit on the 2-point ball. Same counting rules as the 1-point ball.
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
                // Example: hit 2 then hit 5 gives preScoring 7, and scoring becomes 7 on the
                // second hit.
                preScoring += 2;
                if (nbHits > 1) {
                    scoring = preScoring;
                    buttonScore.setText(String.valueOf(scoring));
                }
                shotLog = shotLog + "Hit-2 ";
            }
        });

        // Pot of the 2-point ball: adds 2 more without counting a hit. Returning true keeps the
        // short click from firing.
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

        // Tapping the shown ball image pots it, the same as a long press on its panel.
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

        // Hit on the 3-point ball. Same counting rules as the 1-point ball.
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
                preScoring += 3;
                if (nbHits > 1) {
                    scoring = preScoring;
                    buttonScore.setText(String.valueOf(scoring));
                }
                shotLog = shotLog + "Hit-3 ";
            }
        });

        // Pot of the 3-point ball: adds 3 more without counting a hit. Returning true keeps the
        // short click from firing.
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

        // Tapping the shown ball image pots it, the same as a long press on its panel.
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

        // Hit on the 5-point ball. Same counting rules as the 1-point ball.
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
                preScoring += 5;
                if (nbHits > 1) {
                    scoring = preScoring;
                    buttonScore.setText(String.valueOf(scoring));
                }
                shotLog = shotLog + "Hit-5 ";
            }
        });

        // Pot of the 5-point ball: adds 5 more without counting a hit. Returning true keeps the
        // short click from firing.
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

        // Tapping the shown ball image pots it, the same as a long press on its panel.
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

        // Scratch of the cue ball. It only takes effect on tables with pockets.
        linearLayoutScoringScratch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tableHasPockets) {
                    imageButtonCueBall.setVisibility(View.VISIBLE);
                    cueBallScratched = true;
                    shotLog = shotLog + "Scratch ";
                    // Each scratch takes 10 off the running total. Nothing disables this panel, so
                    // repeated taps keep subtracting.
                    preScoring = preScoring - 10;
                    // With fewer than two hits the shot is a flat -10, whatever else was tapped.
                    // Example: hits 1 and 2 then a scratch gives preScoring -7 and scoring -7. One
                    // hit then a scratch gives scoring -10.
                    if (nbHits > 1) {
                        scoring = preScoring;
                    } else scoring = -10;
                    buttonScore.setText(String.valueOf(scoring));
                    imageButtonCueBall.setImageDrawable(getResources().getDrawable(R.drawable.cueballpocketed));
                }
            }
        });

        // Closes the shot as a foul for the current player. The shot is counted and logged at -10,
        // whatever was tapped before.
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
                    nbShotsPlayer1++;
                    buttonShotPlayer1.setText("Shot #" + nbShotsPlayer1);
                    // The current score is parsed from the button text, which must hold an
                    // integer.
                    scorePlayer1 = Integer.parseInt(buttonScorePlayer1.getText().toString());
                    scoring = -10;
                    // Subtracting -10 adds 10 back to the remaining points, e.g. 37 becomes 47.
                    if (scorePlayer1 - scoring > -1) {
                        scorePlayer1 -= scoring;
                        buttonScorePlayer1.setText(String.valueOf(scorePlayer1));
                    }
                    shotLog = shotLog + "Foul ";
                    // Log line shape: "Shot #n : <entries> Foul  = -10" followed by retourLigne.
                    shotLogPlayer1 = shotLogPlayer1 + "Shot #" + nbShotsPlayer1 + " : " + shotLog + " = " + scoring + retourLigne;
                    shotLog = "";
                }
                //player2
                if (currentPlayer == 2) {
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
                // With currentPlayer at 0 none of the blocks above run, but the panels are still
                // reset and nextPlayer is still called.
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
                // Unlike validation, a foul does not call updateScores or ranking.
                nextPlayer();
            }
        });

        // Closes the shot with scoring as accumulated for the current player.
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
                // A player whose score is already 0 cannot record a shot: nothing is counted or
                // logged. For player 1 the score is parsed just before this check. Players 2 to 4
                // are checked against the field as last stored.
                if (currentPlayer == 1 && scorePlayer1 > 0) {
                    nbShotsPlayer1++;
                    buttonShotPlayer1.setText("Shot #" + nbShotsPlayer1);
                    scorePlayer1 = Integer.parseInt(buttonScorePlayer1.getText().toString());
                    // Scores count down to exactly 0, and a result of 1 or 2 is refused. A refused
                    // shot is still counted and logged, but the score is kept. Example from 5:
                    // scoring 5 gives 0, scoring 4 or 3 is refused, scoring 2 gives 3. A negative
                    // scoring after a scratch adds points back: 5 - (-10) = 15.
                    if (scorePlayer1 - scoring > 2 || scorePlayer1 - scoring == 0) {
                        scorePlayer1 -= scoring;
                        buttonScorePlayer1.setText(String.valueOf(scorePlayer1));
                    }
                    // The logged value is scoring even when the score was kept unchanged.
                    shotLogPlayer1 = shotLogPlayer1 + "Shot #" + nbShotsPlayer1 + " : " + shotLog + " = " + scoring + retourLigne;
                    shotLog = "";
                }
                //player2
                if (currentPlayer == 2 && scorePlayer2 > 0) {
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
                // updateScores and ranking run after the score buttons were rewritten above, so
                // they see the new values.
                updateScores();
                ranking();
                nextPlayer();
            }
        });

        // A long press on the shot total restarts the current shot. The same player stays
        // selected, no shot is counted, and all tallies and ball states are zeroed.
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

        frontLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen();
                clearPlayerNameFocus();
            }
        });

        frontLinearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setFullScreen();
                // The table type can only change before anyone has completed a shot.
                if (nbShotsPlayer1 == 0 && nbShotsPlayer2 == 0 && nbShotsPlayer3 == 0 && nbShotsPlayer4 == 0) {
                    // Cycles 0 to 7, then wraps back to 0.
                    tableID++;
                    if (tableID > 7)
                        tableID = 0;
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
                    // Any shot in progress is dropped along with the table change.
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
                    clearScores();
                    buttonScore.setText(String.valueOf(scoring));
                    buttonTitle.requestFocus();
                    updatePreferencesSettings();
                } else
                    Toast.makeText(getApplicationContext(), "You can change the table type only when the game has not started.", Toast.LENGTH_LONG).show();

                return true;
            }
        });

        buttonScorePlayer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a score opens that player's shot log. A long press opens ScoresActivity
                // instead.
                openMyLogCustomDialog(1);
            }
        });

        buttonScorePlayer1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clearPlayerNameFocus();
                //Prompts the user with the scores activity
                Intent intent = new Intent(MainActivity.this.getApplication(), ScoresActivity.class);
                // makeScoreName is passed under the key "NAME_SCORE". All four score buttons send
                // the same value.
                intent.putExtra("NAME_SCORE", makeScoreName());
                MainActivity.this.startActivity(intent);
                return true;
            }
        });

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

        restoreData();
        ranking();
        storagePermission();
        // Focus ends on buttonTitle, so no name field starts out focused.
        buttonTitle.requestFocus();
    }

}
