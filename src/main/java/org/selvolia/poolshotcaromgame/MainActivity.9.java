package org.selvolia.poolshotcaromgame;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Screen that applies the saved table settings from preferencesSettings: the layout rotation,
 * table type, cushion mark visibility and per-location margins.
 */
public class MainActivity extends AppCompatActivity {
	
	// Fixed Margins 
	int topMarginValue, bottomMarginValue, leftMarginValue, rightMarginValue, longCushionsMarksTopMarginValue, longCushionsMarksBottomMarginValue, longCushionsMarksLeftMarginValue, longCushionsMarksRightMarginValue, shortCushionsMarksTopMarginValue, shortCushionsMarksBottomMarginValue, shortCushionsMarksLeftMarginValue, shortCushionsMarksRightMarginValue ;
	/**
	 * Raw preference strings, kept alongside the parsed int fields that getMargins fills at the
	 * same time.
	 */
	String topMargin, bottomMargin, leftMargin, rightMargin;
	

	// Table Settings		
    private ImageView imageViewTable;
    private ImageView imageViewCushionsMask;
    private ImageView imageViewLongCushionsMarks;
    private ImageView imageViewShortCushionsMarks;
    private LinearLayout frontLinearLayout;

    Button buttonTitle;


	// Table Settings
    Integer tableID, tableType;
    Boolean displayWhite, layoutRotation;
	/**
	 * Applied to both the table image and the front layout only when LAYOUT_ROTATION is true.
	 */
	Float Rotate_Angle;
	

	/**
	 * Must be assigned before any method here runs, since every one of them reads or writes
	 * through it.
	 */
	SharedPreferences preferencesSettings;

	// Table Customized Margins Locations(1 - 4)
	String PROJECTOR_LOCATION_ACTIVE;
	
	// Customized Table Margins - Table #1
	String TOP_MARGIN,
		BOTTOM_MARGIN,
		LEFT_MARGIN,
		RIGHT_MARGIN,
		LONG_CUSHIONS_MARKS_TOP_MARGIN,
		LONG_CUSHIONS_MARKS_BOTTOM_MARGIN,
		LONG_CUSHIONS_MARKS_LEFT_MARGIN,
		LONG_CUSHIONS_MARKS_RIGHT_MARGIN,
		SHORT_CUSHIONS_MARKS_TOP_MARGIN,
		SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN,
		SHORT_CUSHIONS_MARKS_LEFT_MARGIN,
		SHORT_CUSHIONS_MARKS_RIGHT_MARGIN,
		
		// Customized Table Margins - Table #2
		TOP_MARGIN_2,
		BOTTOM_MARGIN_2,
		LEFT_MARGIN_2,
		RIGHT_MARGIN_2,
		LONG_CUSHIONS_MARKS_TOP_MARGIN_2,
		LONG_CUSHIONS_MARKS_BOTTOM_MARGIN_2,
		LONG_CUSHIONS_MARKS_LEFT_MARGIN_2,
		LONG_CUSHIONS_MARKS_RIGHT_MARGIN_2,
		SHORT_CUSHIONS_MARKS_TOP_MARGIN_2,
		SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN_2,
		SHORT_CUSHIONS_MARKS_LEFT_MARGIN_2,
		SHORT_CUSHIONS_MARKS_RIGHT_MARGIN_2,
		
		// Customized Table Margins - Table #3
		TOP_MARGIN_3,
		BOTTOM_MARGIN_3,
		LEFT_MARGIN_3,
		RIGHT_MARGIN_3,
		LONG_CUSHIONS_MARKS_TOP_MARGIN_3,
		LONG_CUSHIONS_MARKS_BOTTOM_MARGIN_3,
		LONG_CUSHIONS_MARKS_LEFT_MARGIN_3,
		LONG_CUSHIONS_MARKS_RIGHT_MARGIN_3,
		SHORT_CUSHIONS_MARKS_TOP_MARGIN_3,
		SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN_3,
		SHORT_CUSHIONS_MARKS_LEFT_MARGIN_3,
		SHORT_CUSHIONS_MARKS_RIGHT_MARGIN_3,
		
		// Customized Table Margins - Table #4
		TOP_MARGIN_4,
		BOTTOM_MARGIN_4,
		LEFT_MARGIN_4,
		RIGHT_MARGIN_4,
		LONG_CUSHIONS_MARKS_TOP_MARGIN_4,
		LONG_CUSHIONS_MARKS_BOTTOM_MARGIN_4,
		LONG_CUSHIONS_MARKS_LEFT_MARGIN_4,
		LONG_CUSHIONS_MARKS_RIGHT_MARGIN_4,
		SHORT_CUSHIONS_MARKS_TOP_MARGIN_4,
		SHORT_CUSHIONS_MARKS_BOTTOM_MARGIN_4,
		SHORT_CUSHIONS_MARKS_LEFT_MARGIN_4,
		SHORT_CUSHIONS_MARKS_RIGHT_MARGIN_4,

		// Table Cushions Marks Margins
		longCushionsMarksTopMargin, longCushionsMarksBottomMargin, longCushionsMarksLeftMargin, longCushionsMarksRightMargin, shortCushionsMarksTopMargin, shortCushionsMarksBottomMargin, shortCushionsMarksLeftMargin, shortCushionsMarksRightMargin,
	
		// Selected Table Active
		projectorLocationActive;

	// Cushions Marks Options
	Boolean enableMarksMarginsAdjustment, displayCushionsMarks;
	
	/**
	 * Loads the twelve margin settings of the active table location (one of four) into both the
	 * raw string fields and their parsed int counterparts. A stored value that is empty or not a
	 * whole number makes Integer.parseInt throw NumberFormatException; the "0" default applies
	 * only when a key is absent.
	 */
	public void getMargins() {

		// Selected Table Location #1 - #4
		projectorLocationActive = preferencesSettings.getString(PROJECTOR_LOCATION_ACTIVE, "Table #1");
		
	    // Only the exact names "Table #1" to "Table #4" match. Any other stored name, such as an
	    // unconverted "Location #n", matches no case, so every margin field keeps its previous
	    // value.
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
	 * Cushion marks are visible only when displayMarks, displayCushionsMarks and
	 * enableMarksMarginsAdjustment are all true. The mask stays visible when marks are requested
	 * but cushion marks are switched off. All three Booleans are unboxed, so a null one throws
	 * NullPointerException.
	 */
	public void displayMarks(Boolean displayMarks) {
	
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
				// Mask shown without marks, so the cushions stay covered.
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
	 * Rotation is read again on every call, so a changed LAYOUT_ROTATION setting takes effect the
	 * next time this runs.
	 */
	public void setRotation() {
		
		// Layout Rotation
		layoutRotation = preferencesSettings.getBoolean("LAYOUT_ROTATION", false);			

		if (layoutRotation) 
		{						
			// Rotate
			imageViewTable.setRotation(Rotate_Angle);
			frontLinearLayout.setRotation(Rotate_Angle);
		} else
		{
			// Resets both views explicitly, so turning the setting off undoes an earlier rotation.
			imageViewTable.setRotation(0);
			frontLinearLayout.setRotation(0);
		}
	}

	/**
	 * Maps TABLE_TYPE 1-4 to TABLE_ID 0-3, and adds 4 when DISPLAY_WHITE is set. For example, type
	 * 3 gives 2, or 6 with white. The result is then saved.
	 */
	public void setTableType() {
	
		// Table Type (1 - 4)
		tableType = preferencesSettings.getInt("TABLE_TYPE", 1);

		// Display White
		displayWhite = preferencesSettings.getBoolean("DISPLAY_WHITE", false);
	    
	    // A type outside 1-4 matches no case and leaves tableID unchanged. If tableID was never
	    // set, the putInt below throws NullPointerException when it unboxes the null.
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
		editor.putInt("TABLE_ID", tableID);
		// apply updates the in-memory preferences at once and writes to disk in the background.
		editor.apply();	
	}
	
	/**
	 * Persists the current tableID as it is, so it must be non-null.
	 */
	public void updateTableID() {

	    // Save Table ID in preferences
	    SharedPreferences.Editor editor = preferencesSettings.edit();
		editor.putInt("TABLE_ID", tableID);
		editor.apply();			
	}
	
	private void hideKeyboard(View view) {
	    InputMethodManager inputMethodManager = (InputMethodManager)
	  		  getSystemService(Context.INPUT_METHOD_SERVICE);
	    // Needs a view that is attached to a window, because the keyboard is hidden through that
	    // view's window token.
	    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }

    /**
     * Rewrites a stored name of the form "Location #n" (any letter case) to "Table #n" and
     * persists it, so that getMargins can match it. Any other stored value is left as it is.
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
     * Uses commit, so the new name is written to disk on the calling thread before this returns.
     */
    private void updateProjectorLocationActive() {

        SharedPreferences.Editor editor = preferencesSettings.edit();
        editor.putString(PROJECTOR_LOCATION_ACTIVE, projectorLocationActive);
        editor.commit();
    }

	@Override
    public void onResume(){
        // Settings are re-applied on every resume, so changes made elsewhere while this screen was
        // paused show up on return. Table type is saved before the margins and the saved data are
        // applied.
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
