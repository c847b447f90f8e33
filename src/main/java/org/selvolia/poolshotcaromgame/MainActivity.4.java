package org.selvolia.poolshotcaromgame;

import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class MainActivity extends AppCompatActivity {

    Integer tableID;

    int screenWidthPixels;
    int screenHeightPixels;
    double screenInches;
    double screenRatio;

    Boolean redBallPocketed;
    Boolean yellowBallPocketed;
    Boolean greenBallPocketed;
    Boolean blueBallPocketed;

    ImageButton imageButtonRedBall;
    ImageButton imageButtonYellowBall;
    ImageButton imageButtonGreenBall;
    ImageButton imageButtonBlueBall;
    LinearLayout linearLayoutSpace0;
    LinearLayout linearLayoutRed;
    LinearLayout linearLayoutRedWhite;
    LinearLayout linearLayoutWhiteYellow;
    LinearLayout linearLayoutYellow;
    LinearLayout linearLayoutSpace5;
    LinearLayout linearLayoutScoring1;
    LinearLayout linearLayoutSpace1;
    LinearLayout linearLayoutScoringScratch;
    LinearLayout linearLayoutSpace2;
    LinearLayout linearLayoutScoring3;
    LinearLayout linearLayoutSpace3;
    LinearLayout linearLayoutScoring5;
    LinearLayout linearLayoutScoring2;
    LinearLayout linearLayoutSpace4;

    /**
     * Sets the ball images according to the selected table (0 to 3) and the
     * layout weights of the table rows.
     */
    private void setParamsTable() {
        // Unboxing tableID here, and each Boolean flag below, throws NullPointerException if it is
        // still null. So those five fields and the four ball buttons must be assigned before this
        // runs. IDs outside 0 to 3 fall to default and leave the ball images as they were, but the
        // weights below are still applied.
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

            // Tables 0, 2 and 3 share the coloured ball set; only table 1 uses the numbered images
            // in this method.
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

        // The cast requires each view's parent to be a LinearLayout, otherwise it throws
        // ClassCastException. Passing the params back through setLayoutParams, rather than only
        // editing the field, requests a new layout pass.
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) linearLayoutSpace0.getLayoutParams();
        // The first six weights total 44 (11+10+0+0+10+13) and the last nine total 600
        // (49+151+49+26+50+26+49+49+151). setParamsTableWhite uses the same two totals. Where
        // these views share a LinearLayout parent with no weightSum, each gets its weight over
        // that total, so changing one value without balancing another shifts every row in the
        // group.
        params.weight = 11;
        linearLayoutSpace0.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutRed.getLayoutParams();
        params.weight = 10;
        linearLayoutRed.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) linearLayoutRedWhite.getLayoutParams();
        // With weight 0 this strip and the next get no share of spare space and keep only their
        // measured size. The white layout gives each of them 1.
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
        // Unboxing tableID here, and each Boolean flag below, throws NullPointerException if it is
        // still null. IDs outside 4 to 7 reach default and keep the current ball images, yet the
        // weights below are still set.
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

            // Only table 5 uses the numbered images in this method; tables 4, 6 and 7 show the
            // same coloured set.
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

        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) linearLayoutSpace0.getLayoutParams();
        // The totals again come to 44 (10+10+1+1+10+12) and 600 (38+162+38+37+50+37+38+38+162),
        // matching setParamsTable. The two layouts therefore differ only in how those totals are
        // divided.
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
     * Stores the default display's pixel size, an estimated diagonal in inches and its
     * width-to-height ratio. The values are recomputed on each call, so they are only as current
     * as the last call.
     */
    private void screenDimensions() {
        DisplayMetrics myDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(myDisplayMetrics);

        screenWidthPixels = myDisplayMetrics.widthPixels;
        screenHeightPixels = myDisplayMetrics.heightPixels;

        // An int pixel count divided by the float xdpi is floating-point division, so 1080 pixels
        // at 480 dpi gives 2.25 inches rather than a truncated 2.
        double widthInchesSquared
                = Math.pow(screenWidthPixels / myDisplayMetrics.xdpi, 2);
        double heightInchesSquared
                = Math.pow(screenHeightPixels / myDisplayMetrics.xdpi, 2);
        // This is the diagonal by Pythagoras. At 1080 x 1920 pixels and 480 dpi: 2.25² + 4.0² =
        // 21.06, whose root is about 4.59 inches.
        screenInches = Math.sqrt(widthInchesSquared + heightInchesSquared);

        // The casts keep this from being integer division, which would give 0 for any screen
        // taller than it is wide; 1080 / 1920 gives 0.5625. Width and height follow the current
        // orientation, so the ratio is below 1 in portrait and above 1 in landscape.
        screenRatio = (double) screenWidthPixels / (double) screenHeightPixels;
    }

}
