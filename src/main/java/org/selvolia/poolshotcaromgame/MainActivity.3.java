package org.selvolia.poolshotcaromgame;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Score screen for up to four players on one of eight table images. Game state lives in these
 * fields and is saved to shared preferences under fixed keys.
 */
public class MainActivity extends AppCompatActivity {

    // Parameters
    Button buttonScore;
    Button buttonScorePlayer1;
    Button buttonScorePlayer2;
    Button buttonScorePlayer3;
    Button buttonScorePlayer4;
    Button buttonShotPlayer1;
    Button buttonShotPlayer2;
    Button buttonShotPlayer3;
    Button buttonShotPlayer4;
    Button buttonTitle;
    EditText editTextPlayer1;
    EditText editTextPlayer2;
    EditText editTextPlayer3;
    EditText editTextPlayer4;
    private ImageView imageViewTable;
    TextView textViewPlayer;

    // Layout
    LinearLayout linearLayoutCadre1;
    LinearLayout linearLayoutCadre2;
    LinearLayout linearLayoutCadre3;
    LinearLayout linearLayoutCadre4;
    LinearLayout linearLayoutScoring1;
    LinearLayout linearLayoutScoring2;
    LinearLayout linearLayoutScoring3;
    LinearLayout linearLayoutScoring5;
    ImageButton imageButtonRedBall;
    ImageButton imageButtonYellowBall;
    ImageButton imageButtonGreenBall;
    ImageButton imageButtonBlueBall;

    // Variables
    Integer tableType;
    Boolean displayWhite;
    /**
     * While true, updateScores does not save; it is set only during clearScores.
     */
    Boolean clearScoresInProgress;
    /**
     * While true, updateScores does not save; it is set only during restoreData.
     */
    Boolean restoreDataInProgress;
    SharedPreferences preferencesSettings;
    /**
     * Valid values are 1 to 4, and nextPlayer does nothing for any other value.
     */
    Integer currentPlayer;
    Integer nbShotsPlayer1, nbShotsPlayer2, nbShotsPlayer3, nbShotsPlayer4;
    /**
     * Scores count down from scoreMax, and 0 takes a player out of the rotation.
     */
    Integer scorePlayer1, scorePlayer2, scorePlayer3, scorePlayer4;
    Integer scoring;
    Integer nbHits;
    Integer scoreMax;
    Integer nbShotsMax;
    String shotLog;
    /**
     * These are the per-seat shot logs, saved under the STORY_PLAYER keys.
     */
    String shotLogPlayer1, shotLogPlayer2, shotLogPlayer3, shotLogPlayer4;

    /**
     * Valid values are 0 to 7: 0 to 3 are the standard tables and 4 to 7 the white ones, paired by
     * tableID % 4.
     */
    Integer tableID;
    Boolean tableHasPockets;

    /**
     * Blank names drop those seats from the rotation in nextPlayer.
     */
    private void clearPlayers() {
        editTextPlayer1.setText("");
        editTextPlayer2.setText("");
        editTextPlayer3.setText("");
        editTextPlayer4.setText("");
    }

    // Hands the turn to the next named player whose score is not yet zero
    private void nextPlayer() {
        // The order is always 1, 2, 3, 4 and back to 1, starting after currentPlayer. A seat is
        // passed over when its trimmed name is empty or its score has reached zero. Any
        // currentPlayer outside 1 to 4 falls to default, so no button is clicked. For example,
        // with names only in seats 1 and 3 and currentPlayer 1, seat 2 is skipped and player 3's
        // button is clicked once.
        switch (currentPlayer) {
            case 1:
                if (!My_Functions.isEmptyString(editTextPlayer2.getText().toString().trim())) {
                    if (scorePlayer2 != 0) {
                        buttonShotPlayer2.performClick();
                    } else {
                        if (!My_Functions.isEmptyString(editTextPlayer3.getText().toString().trim())) {
                            if (scorePlayer3 != 0) {
                                buttonShotPlayer3.performClick();
                            } else {
                                if (!My_Functions.isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                    if (scorePlayer4 != 0) {
                                        buttonShotPlayer4.performClick();
                                    } else {
                                        if (!My_Functions.isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                            if (scorePlayer1 != 0) {
                                                buttonShotPlayer1.performClick();
                                                // This path is reached only when seats 2, 3 and 4
                                                // were all passed over, so the turn comes back to
                                                // player 1. Here the shot button is clicked twice,
                                                // while every hand-off to another seat clicks once.
                                                // If player 1 is also blank or at zero, nothing is
                                                // clicked and the turn does not move.
                                                buttonShotPlayer1.performClick();
                                            }
                                        }
                                    }
                                } else {
                                    if (!My_Functions.isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                        if (scorePlayer1 != 0) {
                                            buttonShotPlayer1.performClick();
                                            buttonShotPlayer1.performClick();
                                        }
                                    }
                                }
                            }
                        } else {
                            if (!My_Functions.isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                if (scorePlayer4 != 0) {
                                    buttonShotPlayer4.performClick();
                                } else {
                                    if (!My_Functions.isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                        if (scorePlayer1 != 0) {
                                            buttonShotPlayer1.performClick();
                                            buttonShotPlayer1.performClick();
                                        }
                                    }
                                }
                            } else {
                                if (!My_Functions.isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                    if (scorePlayer1 != 0) {
                                        buttonShotPlayer1.performClick();
                                        buttonShotPlayer1.performClick();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (!My_Functions.isEmptyString(editTextPlayer3.getText().toString().trim())) {
                        if (scorePlayer3 != 0) {
                            buttonShotPlayer3.performClick();
                        } else {
                            if (!My_Functions.isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                if (scorePlayer4 != 0) {
                                    buttonShotPlayer4.performClick();
                                } else {
                                    if (!My_Functions.isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                        if (scorePlayer1 != 0) {
                                            buttonShotPlayer1.performClick();
                                            buttonShotPlayer1.performClick();
                                        }
                                    }
                                }
                            } else {
                                if (!My_Functions.isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                    if (scorePlayer1 != 0) {
                                        buttonShotPlayer1.performClick();
                                        buttonShotPlayer1.performClick();
                                    }
                                }
                            }
                        }
                    } else {
                        if (!My_Functions.isEmptyString(editTextPlayer4.getText().toString().trim())) {
                            if (scorePlayer4 != 0) {
                                buttonShotPlayer4.performClick();
                            } else {
                                if (!My_Functions.isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                    if (scorePlayer1 != 0) {
                                        buttonShotPlayer1.performClick();
                                        buttonShotPlayer1.performClick();
                                    }
                                }
                            }
                        } else {
                            if (!My_Functions.isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                if (scorePlayer1 != 0) {
                                    buttonShotPlayer1.performClick();
                                    buttonShotPlayer1.performClick();
                                }
                            }
                        }
                    }
                }
                break;
            case 2:
                // This is the same scan starting after player 2: 3, 4, 1, then back to 2 with two
                // clicks.
                if (!My_Functions.isEmptyString(editTextPlayer3.getText().toString().trim())) {
                    if (scorePlayer3 != 0) {
                        buttonShotPlayer3.performClick();
                    } else {
                        if (!My_Functions.isEmptyString(editTextPlayer4.getText().toString().trim())) {
                            if (scorePlayer4 != 0) {
                                buttonShotPlayer4.performClick();
                            } else {
                                if (!My_Functions.isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                    if (scorePlayer1 != 0) {
                                        buttonShotPlayer1.performClick();
                                    } else {
                                        if (!My_Functions.isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                            if (scorePlayer2 != 0) {
                                                buttonShotPlayer2.performClick();
                                                buttonShotPlayer2.performClick();
                                            }
                                        }
                                    }
                                } else {
                                    if (!My_Functions.isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                        if (scorePlayer2 != 0) {
                                            buttonShotPlayer2.performClick();
                                            buttonShotPlayer2.performClick();
                                        }
                                    }
                                }
                            }
                        } else {
                            if (!My_Functions.isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                if (scorePlayer1 != 0) {
                                    buttonShotPlayer1.performClick();
                                } else {
                                    if (!My_Functions.isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                        if (scorePlayer2 != 0) {
                                            buttonShotPlayer2.performClick();
                                            buttonShotPlayer2.performClick();
                                        }
                                    }
                                }
                            } else {
                                if (!My_Functions.isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                    if (scorePlayer2 != 0) {
                                        buttonShotPlayer2.performClick();
                                        buttonShotPlayer2.performClick();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (!My_Functions.isEmptyString(editTextPlayer4.getText().toString().trim())) {
                        if (scorePlayer4 != 0) {
                            buttonShotPlayer4.performClick();
                        } else {
                            if (!My_Functions.isEmptyString(editTextPlayer1.getText().toString().trim())) {
                                if (scorePlayer1 != 0) {
                                    buttonShotPlayer1.performClick();
                                } else {
                                    if (!My_Functions.isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                        if (scorePlayer2 != 0) {
                                            buttonShotPlayer2.performClick();
                                            buttonShotPlayer2.performClick();
                                        }
                                    }
                                }
                            } else {
                                if (!My_Functions.isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                    if (scorePlayer2 != 0) {
                                        buttonShotPlayer2.performClick();
                                        buttonShotPlayer2.performClick();
                                    }
                                }
                            }
                        }
                    } else {
                        if (!My_Functions.isEmptyString(editTextPlayer1.getText().toString().trim())) {
                            if (scorePlayer1 != 0) {
                                buttonShotPlayer1.performClick();
                            } else {
                                if (!My_Functions.isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                    if (scorePlayer2 != 0) {
                                        buttonShotPlayer2.performClick();
                                        buttonShotPlayer2.performClick();
                                    }
                                }
                            }
                        } else {
                            if (!My_Functions.isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                if (scorePlayer2 != 0) {
                                    buttonShotPlayer2.performClick();
                                    buttonShotPlayer2.performClick();
                                }
                            }
                        }
                    }
                }
                break;
            case 3:
                // This is the same scan starting after player 3: 4, 1, 2, then back to 3 with two
                // clicks.
                if (!My_Functions.isEmptyString(editTextPlayer4.getText().toString().trim())) {
                    if (scorePlayer4 != 0) {
                        buttonShotPlayer4.performClick();
                    } else {
                        if (!My_Functions.isEmptyString(editTextPlayer1.getText().toString().trim())) {
                            if (scorePlayer1 != 0) {
                                buttonShotPlayer1.performClick();
                            } else {
                                if (!My_Functions.isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                    if (scorePlayer2 != 0) {
                                        buttonShotPlayer2.performClick();
                                    } else {
                                        if (!My_Functions.isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                            if (scorePlayer3 != 0) {
                                                buttonShotPlayer3.performClick();
                                                buttonShotPlayer3.performClick();
                                            }
                                        }
                                    }
                                } else {
                                    if (!My_Functions.isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                        if (scorePlayer3 != 0) {
                                            buttonShotPlayer3.performClick();
                                            buttonShotPlayer3.performClick();
                                        }
                                    }
                                }
                            }
                        } else {
                            if (!My_Functions.isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                if (scorePlayer2 != 0) {
                                    buttonShotPlayer2.performClick();
                                } else {
                                    if (!My_Functions.isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                        if (scorePlayer3 != 0) {
                                            buttonShotPlayer3.performClick();
                                            buttonShotPlayer3.performClick();
                                        }
                                    }
                                }
                            } else {
                                if (!My_Functions.isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                    if (scorePlayer3 != 0) {
                                        buttonShotPlayer3.performClick();
                                        buttonShotPlayer3.performClick();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (!My_Functions.isEmptyString(editTextPlayer1.getText().toString().trim())) {
                        if (scorePlayer1 != 0) {
                            buttonShotPlayer1.performClick();
                        } else {
                            if (!My_Functions.isEmptyString(editTextPlayer2.getText().toString().trim())) {
                                if (scorePlayer2 != 0) {
                                    buttonShotPlayer2.performClick();
                                } else {
                                    if (!My_Functions.isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                        if (scorePlayer3 != 0) {
                                            buttonShotPlayer3.performClick();
                                            buttonShotPlayer3.performClick();
                                        }
                                    }
                                }
                            } else {
                                if (!My_Functions.isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                    if (scorePlayer3 != 0) {
                                        buttonShotPlayer3.performClick();
                                        buttonShotPlayer3.performClick();
                                    }
                                }
                            }
                        }
                    } else {
                        if (!My_Functions.isEmptyString(editTextPlayer2.getText().toString().trim())) {
                            if (scorePlayer2 != 0) {
                                buttonShotPlayer2.performClick();
                            } else {
                                if (!My_Functions.isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                    if (scorePlayer3 != 0) {
                                        buttonShotPlayer3.performClick();
                                        buttonShotPlayer3.performClick();
                                    }
                                }
                            }
                        } else {
                            if (!My_Functions.isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                if (scorePlayer3 != 0) {
                                    buttonShotPlayer3.performClick();
                                    buttonShotPlayer3.performClick();
                                }
                            }
                        }
                    }
                }
                break;
            case 4:
                // This is the same scan starting after player 4: 1, 2, 3, then back to 4 with two
                // clicks.
                if (!My_Functions.isEmptyString(editTextPlayer1.getText().toString().trim())) {
                    if (scorePlayer1 != 0) {
                        buttonShotPlayer1.performClick();
                    } else {
                        if (!My_Functions.isEmptyString(editTextPlayer2.getText().toString().trim())) {
                            if (scorePlayer2 != 0) {
                                buttonShotPlayer2.performClick();
                            } else {
                                if (!My_Functions.isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                    if (scorePlayer3 != 0) {
                                        buttonShotPlayer3.performClick();
                                    } else {
                                        if (!My_Functions.isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                            if (scorePlayer4 != 0) {
                                                buttonShotPlayer4.performClick();
                                                buttonShotPlayer4.performClick();
                                            }
                                        }
                                    }
                                } else {
                                    if (!My_Functions.isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                        if (scorePlayer4 != 0) {
                                            buttonShotPlayer4.performClick();
                                            buttonShotPlayer4.performClick();
                                        }
                                    }
                                }
                            }
                        } else {
                            if (!My_Functions.isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                if (scorePlayer3 != 0) {
                                    buttonShotPlayer3.performClick();
                                } else {
                                    if (!My_Functions.isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                        if (scorePlayer4 != 0) {
                                            buttonShotPlayer4.performClick();
                                            buttonShotPlayer4.performClick();
                                        }
                                    }
                                }
                            } else {
                                if (!My_Functions.isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                    if (scorePlayer4 != 0) {
                                        buttonShotPlayer4.performClick();
                                        buttonShotPlayer4.performClick();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (!My_Functions.isEmptyString(editTextPlayer2.getText().toString().trim())) {
                        if (scorePlayer2 != 0) {
                            buttonShotPlayer2.performClick();
                        } else {
                            if (!My_Functions.isEmptyString(editTextPlayer3.getText().toString().trim())) {
                                if (scorePlayer3 != 0) {
                                    buttonShotPlayer3.performClick();
                                } else {
                                    if (!My_Functions.isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                        if (scorePlayer4 != 0) {
                                            buttonShotPlayer4.performClick();
                                            buttonShotPlayer4.performClick();
                                        }
                                    }
                                }
                            } else {
                                if (!My_Functions.isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                    if (scorePlayer4 != 0) {
                                        buttonShotPlayer4.performClick();
                                        buttonShotPlayer4.performClick();
                                    }
                                }
                            }
                        }
                    } else {
                        if (!My_Functions.isEmptyString(editTextPlayer3.getText().toString().trim())) {
                            if (scorePlayer3 != 0) {
                                buttonShotPlayer3.performClick();
                            } else {
                                if (!My_Functions.isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                    if (scorePlayer4 != 0) {
                                        buttonShotPlayer4.performClick();
                                        buttonShotPlayer4.performClick();
                                    }
                                }
                            }
                        } else {
                            if (!My_Functions.isEmptyString(editTextPlayer4.getText().toString().trim())) {
                                if (scorePlayer4 != 0) {
                                    buttonShotPlayer4.performClick();
                                    buttonShotPlayer4.performClick();
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void clearScores() {
        // While this is true, updateScores saves nothing. It turns false before setBalls, so every
        // field already holds its reset value by then.
        clearScoresInProgress = true;

        nbHits = 0;
        nbShotsPlayer1 = 0;
        buttonShotPlayer1.setText("Shot #" + nbShotsPlayer1);
        // Scores count down from scoreMax, and a score of 0 is what makes nextPlayer pass a seat
        // over. Shot counts restart at 0.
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

        // scoring and shotLog are the running values behind buttonScore, not tied to one seat, and
        // updatePreferencesSettings does not store them.
        scoring = 0;
        shotLog = "";
        buttonScore.setText(String.valueOf(scoring));

        // After a reset, no player's frame is highlighted.
        linearLayoutCadre1.setBackgroundResource(R.color.transparent);
        linearLayoutCadre2.setBackgroundResource(R.color.transparent);
        linearLayoutCadre3.setBackgroundResource(R.color.transparent);
        linearLayoutCadre4.setBackgroundResource(R.color.transparent);

        textViewPlayer.setText("");

        clearScoresInProgress = false;

        setBalls();
    }

    // Table IDs 0 to 3 are the standard tables, 4 to 7 their white variants
    private void setBalls() {
        // IDs 1 and 5, the US table images, get numbered balls, and every other ID from 0 to 7
        // gets coloured balls. An ID outside 0 to 7 leaves the current images unchanged.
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

    private void setBallsSnooker() {
        imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.redball));
        imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.yellowball));
        imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.greenball));
        imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.blueball));
    }

    /**
     * The buttons keep their colour names on this table, and the blue button shows ball5, not
     * ball4.
     */
    private void setBallsUS() {
        imageButtonRedBall.setImageDrawable(getResources().getDrawable(R.drawable.ball1));
        imageButtonYellowBall.setImageDrawable(getResources().getDrawable(R.drawable.ball2));
        imageButtonGreenBall.setImageDrawable(getResources().getDrawable(R.drawable.ball3));
        imageButtonBlueBall.setImageDrawable(getResources().getDrawable(R.drawable.ball5));
    }

    /**
     * Each scoring row is enabled together with its ball button, and linearLayoutScoring5 is the
     * row paired with the blue ball.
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

    private void updateScores() {
        // Writes are skipped while clearScores or restoreData is rebuilding state, so half-reset
        // or half-loaded values are not saved. The non-short-circuit & unboxes both flags, so both
        // must be non-null before the first call.
        if (!clearScoresInProgress & !restoreDataInProgress) {
            updatePreferencesSettings();
        }
        // Focus moves to the title button after every update, whether or not preferences were
        // written.
        buttonTitle.requestFocus();
    }

    public static boolean isEmptyString(String text) {
        // Besides null and blank text, the literal word "null" counts as empty after trimming. For
        // example, "  null " returns true and " nul" returns false.
        return (text == null || text.trim().equals("null") || text.trim().length() <= 0);
    }

    public void updatePlayers() {
        // Only the four trimmed names are written. apply() updates the in-memory values at once,
        // writes to disk in the background and reports no failure.
        SharedPreferences.Editor editor = preferencesSettings.edit();
        editor.putString("PLAYER_1", editTextPlayer1.getText().toString().trim());
        editor.putString("PLAYER_2", editTextPlayer2.getText().toString().trim());
        editor.putString("PLAYER_3", editTextPlayer3.getText().toString().trim());
        editor.putString("PLAYER_4", editTextPlayer4.getText().toString().trim());
        editor.apply();
    }

    public void updatePreferencesSettings() {
        SharedPreferences.Editor editor = preferencesSettings.edit();
        // scoreMax and nbShotsMax are saved with the game, so restoreData gets them back before it
        // loads the players.
        editor.putInt("SCORE_MAX", scoreMax);
        editor.putInt("NBSHOTS_MAX", nbShotsMax);
        editor.putInt("TABLE_ID", tableID);
        // tableType is tableID % 4 + 1 and displayWhite is tableID >= 4; for example, ID 6 gives
        // type 3 with white display. For an ID outside 0 to 7, both keep whatever they held
        // before, and if they were never set, the unboxing in the puts below throws.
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
        // Each seat stores name, shot count, score and shot log (under the STORY key) side by
        // side, and restoreData reads the same keys back.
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
        editor.apply();
    }

    public void resetPreferencesSettings() {
        SharedPreferences.Editor editor = preferencesSettings.edit();
        // The score of 101 written here matches the fallback in restoreData. SCORE_MAX,
        // NBSHOTS_MAX, TABLE_TYPE and DISPLAY_WHITE are left as stored.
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
        setTable();
    }

    private void restoreData() {
        // This flag keeps updateScores from saving while fields are only partly loaded.
        restoreDataInProgress = true;
        tableID = preferencesSettings.getInt("TABLE_ID", 0);
        // These are the fallbacks when nothing is stored yet: table 0, target score 101 and 50
        // shots.
        scoreMax = preferencesSettings.getInt("SCORE_MAX", 101);
        nbShotsMax = preferencesSettings.getInt("NBSHOTS_MAX", 50);
        // The table is set up from the loaded tableID before any player data is read.
        setTable();
        try {
            editTextPlayer1.setText(preferencesSettings.getString("PLAYER_1", ""));
            nbShotsPlayer1 = preferencesSettings.getInt("SHOT_PLAYER_1", 0);
            buttonShotPlayer1.setText("Shot #" + nbShotsPlayer1);
            // Stored scores are taken as saved and are not compared with scoreMax.
            scorePlayer1 = preferencesSettings.getInt("SCORE_PLAYER_1", 101);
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

    private void setTable() {
        // Only the billiards tables, IDs 3 and 7, have no pockets. IDs 4 to 7 use the white
        // parameters with displayMarks(true), and 0 to 3 use displayMarks(false). An ID outside 0
        // to 7 changes nothing, so tableHasPockets keeps its previous value.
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
}
