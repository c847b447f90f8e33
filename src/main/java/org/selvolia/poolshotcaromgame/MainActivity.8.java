package org.selvolia.poolshotcaromgame;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Places the table image, cushion mask, cushion marks and button layout using margins and
 * per-location settings from preferencesSettings.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Preference keys for the projector location and for the settings of each of the four
     * locations.
     */
    String PROJECTOR_LOCATION_ACTIVE;
    String projectorLocationActive;
    String CUSHIONS_MARKS_STYLE_1;
    String DISPLAY_CUSHIONS_MARKS;
    String ENABLE_MARKS_MARGINS_ADJUSTMENT;
    String CUSHIONS_MARKS_STYLE_2;
    String DISPLAY_CUSHIONS_MARKS_2;
    String ENABLE_MARKS_MARGINS_ADJUSTMENT_2;
    String CUSHIONS_MARKS_STYLE_3;
    String DISPLAY_CUSHIONS_MARKS_3;
    String ENABLE_MARKS_MARGINS_ADJUSTMENT_3;
    String CUSHIONS_MARKS_STYLE_4;
    String DISPLAY_CUSHIONS_MARKS_4;
    String ENABLE_MARKS_MARGINS_ADJUSTMENT_4;
    String cushionsMarksStyle;
    Boolean displayCushionsMarks;
    Boolean enableMarksMarginsAdjustment;
    Integer tableID;
    Boolean tableHasPockets;

    SharedPreferences preferencesSettings;

    private ImageView imageViewCushionsMask;
    private ImageView imageViewLongCushionsMarks;
    private ImageView imageViewShortCushionsMarks;
    private ImageView imageViewTable;

    private LinearLayout frontLinearLayout;

    int topMarginValue;
    int bottomMarginValue;
    int leftMarginValue;
    int rightMarginValue;
    int shortCushionsMarksTopMarginValue;
    int shortCushionsMarksBottomMarginValue;
    int shortCushionsMarksLeftMarginValue;
    int shortCushionsMarksRightMarginValue;
    int longCushionsMarksTopMarginValue;
    int longCushionsMarksBottomMarginValue;
    int longCushionsMarksLeftMarginValue;
    int longCushionsMarksRightMarginValue;

    /**
     * Pushes the stored mark margins to both mark views without reloading them. Each view's parent
     * must give it MarginLayoutParams, or the cast throws ClassCastException.
     */
    public void setMarksMargins() {
        // Long cushions marks margins
        ViewGroup.MarginLayoutParams paramsLongCushionsMarks = (ViewGroup.MarginLayoutParams)
                imageViewLongCushionsMarks.getLayoutParams();

        paramsLongCushionsMarks.setMargins(longCushionsMarksLeftMarginValue, longCushionsMarksTopMarginValue,
                longCushionsMarksRightMarginValue, longCushionsMarksBottomMarginValue);
        // setLayoutParams is needed after editing the params so the view is laid out again with
        // the new margins.
        imageViewLongCushionsMarks.setLayoutParams(paramsLongCushionsMarks);

        // Short cushions marks margins
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                imageViewShortCushionsMarks.getLayoutParams();

        params.setMargins(shortCushionsMarksLeftMarginValue, shortCushionsMarksTopMarginValue,
                shortCushionsMarksRightMarginValue, shortCushionsMarksBottomMarginValue);
        imageViewShortCushionsMarks.setLayoutParams(params);
    }

    public void setCushionsMarks() {

        // Falls back to "Table #1" when no location has been saved. Each location reads its own
        // set of keys: Table #1 uses the unsuffixed display and adjustment keys but
        // CUSHIONS_MARKS_STYLE_1.
        projectorLocationActive = preferencesSettings.getString(PROJECTOR_LOCATION_ACTIVE, "Table #1");
        // Read under a literal key, not a field key, and defaults to table 0 when unset.
        tableID = preferencesSettings.getInt("TABLE_ID", 0);

        // A location other than the four names here matches no case, so the three settings keep
        // their values from the previous call.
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

        // This runs after the table 7 override, so table 7 always gets the _5 images. A style
        // outside "1" to "5" matches no case and leaves whatever images the views already had.
        switch (cushionsMarksStyle) {
            case "1": {
                String uriLong = "@drawable/long_cushions_marks_1";
                // getIdentifier returns 0 when no drawable has this name, and getDrawable(0) then
                // throws Resources.NotFoundException, so each style number needs both a long_ and
                // a short_ drawable with matching names.
                int imageResourceLong = getResources().getIdentifier(uriLong, null, getPackageName());
                Drawable longCushionsMarks = getResources().getDrawable(imageResourceLong);
                imageViewLongCushionsMarks.setImageDrawable(longCushionsMarks);

                String uriShort = "@drawable/short_cushions_marks_1";
                int imageResourceShort = getResources().getIdentifier(uriShort, null, getPackageName());
                Drawable shortCushionsMarks = getResources().getDrawable(imageResourceShort);
                imageViewShortCushionsMarks.setImageDrawable(shortCushionsMarks);
                break;
            }

            case "2": {
                String uriLong = "@drawable/long_cushions_marks_2";
                int imageResourceLong = getResources().getIdentifier(uriLong, null, getPackageName());
                Drawable longCushionsMarks = getResources().getDrawable(imageResourceLong);
                imageViewLongCushionsMarks.setImageDrawable(longCushionsMarks);

                String uriShort = "@drawable/short_cushions_marks_2";
                int imageResourceShort = getResources().getIdentifier(uriShort, null, getPackageName());
                Drawable shortCushionsMarks = getResources().getDrawable(imageResourceShort);
                imageViewShortCushionsMarks.setImageDrawable(shortCushionsMarks);
                break;
            }

            case "3": {
                String uriLong = "@drawable/long_cushions_marks_3";
                int imageResourceLong = getResources().getIdentifier(uriLong, null, getPackageName());
                Drawable longCushionsMarks = getResources().getDrawable(imageResourceLong);
                imageViewLongCushionsMarks.setImageDrawable(longCushionsMarks);

                String uriShort = "@drawable/short_cushions_marks_3";
                int imageResourceShort = getResources().getIdentifier(uriShort, null, getPackageName());
                Drawable shortCushionsMarks = getResources().getDrawable(imageResourceShort);
                imageViewShortCushionsMarks.setImageDrawable(shortCushionsMarks);
                break;
            }

            case "4": {
                String uriLong = "@drawable/long_cushions_marks_4";
                int imageResourceLong = getResources().getIdentifier(uriLong, null, getPackageName());
                Drawable longCushionsMarks = getResources().getDrawable(imageResourceLong);
                imageViewLongCushionsMarks.setImageDrawable(longCushionsMarks);

                String uriShort = "@drawable/short_cushions_marks_4";
                int imageResourceShort = getResources().getIdentifier(uriShort, null, getPackageName());
                Drawable shortCushionsMarks = getResources().getDrawable(imageResourceShort);
                imageViewShortCushionsMarks.setImageDrawable(shortCushionsMarks);
                break;
            }

            case "5": {
                String uriLong = "@drawable/long_cushions_marks_5";
                int imageResourceLong = getResources().getIdentifier(uriLong, null, getPackageName());
                Drawable longCushionsMarks = getResources().getDrawable(imageResourceLong);
                imageViewLongCushionsMarks.setImageDrawable(longCushionsMarks);

                String uriShort = "@drawable/short_cushions_marks_5";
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
     * getMargins must run first so the stored margin fields are current before they are applied.
     * The table, the mask and the button layout share the same four margins, so they stay aligned
     * with each other. The long and short marks use their own margins.
     */
    public void setMargins() {

        getMargins();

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

        // Long cushions marks origin
        ViewGroup.MarginLayoutParams paramsLongCushionsMarks = (ViewGroup.MarginLayoutParams)
                imageViewLongCushionsMarks.getLayoutParams();

        paramsLongCushionsMarks.setMargins(longCushionsMarksLeftMarginValue, longCushionsMarksTopMarginValue,
                longCushionsMarksRightMarginValue, longCushionsMarksBottomMarginValue);
        imageViewLongCushionsMarks.setLayoutParams(paramsLongCushionsMarks);

        // Short cushions marks origin
        ViewGroup.MarginLayoutParams paramsShortCushionsMarks = (ViewGroup.MarginLayoutParams)
                imageViewShortCushionsMarks.getLayoutParams();

        // Same values as setMarksMargins applies, so both paths place the short marks identically.
        paramsShortCushionsMarks.setMargins(shortCushionsMarksLeftMarginValue, shortCushionsMarksTopMarginValue,
                shortCushionsMarksRightMarginValue, shortCushionsMarksBottomMarginValue);
        imageViewShortCushionsMarks.setLayoutParams(paramsShortCushionsMarks);

        // Translate origin of buttons display
        ViewGroup.MarginLayoutParams paramsButtons = (ViewGroup.MarginLayoutParams)
                frontLinearLayout.getLayoutParams();

        // Shifting the button layout by the table margins keeps the controls over the table area.
        paramsButtons.setMargins(leftMarginValue, topMarginValue, rightMarginValue, bottomMarginValue);
        frontLinearLayout.setLayoutParams(paramsButtons);

    }

    /**
     * Moves only the table and the mask, using the margin fields as they stand. Unlike setMargins
     * it does not call getMargins, and it leaves the marks and buttons where they are.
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
}
