/*
 * Lets the user choose the home page through an inherited spinner and text field: position 0 means
 * "about:start", 1 means "about:blank" and 2 means a custom address typed in the field.
 * setSpinnerValueFromPreferences maps the stored "GeneralHomePage" value onto a position.
 * onSpinnerItemSelected fills or unlocks the field, and onOk saves the field text.
 */
package org.gartalor.ui.activities.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.eldenor.R;

public class HomepagePreferenceActivity extends BaseSpinnerCustomPreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getSpinnerPromptId() {
		return R.string.HomepagePreferenceActivity_Prompt;
	}

	@Override
	protected int getSpinnerValuesArrayId() {
		return R.array.HomepageValues;
	}

	@Override
	protected void onOk() {

    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	SharedPreferences.Editor editor = preferences.edit();
    	
    	// The field always holds the value to save, either fixed text for positions 0 and 1 or the
    	// typed address for 2, so saving its text covers every choice; empty custom text is saved
    	// as an empty string.
    	editor.putString("GeneralHomePage", mCustomEditText.getText().toString());
    	
    	editor.commit();
    	
	}

	@Override
	protected void onSpinnerItemSelected(int position) {
		
        switch (position) {
            case 0:	
            	mCustomEditText.setEnabled(false);
            	mCustomEditText.setText("about:start");
            	break;
            	
            case 1:
            	mCustomEditText.setEnabled(false);
            	mCustomEditText.setText("about:blank");
            	break;

            case 2:
            	mCustomEditText.setEnabled(true);
            	
            	// Clears only the two fixed values so the user starts typing fresh, while an
            	// address typed earlier is kept.
            	if ((mCustomEditText.getText().toString().equals("about:start")) || (mCustomEditText.getText().toString().equals("about:blank"))) {
            		mCustomEditText.setText(null);
            	}
            	
            	break;
            
            default:
            	mCustomEditText.setEnabled(false);
            	mCustomEditText.setText("about:start");
        }
	}

	@Override
	protected void setSpinnerValueFromPreferences() {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String currentHomepage = preferences.getString("GeneralHomePage", "about:start");
			   
		if (currentHomepage.equals("about:start")) {
			mSpinner.setSelection(0);
			mCustomEditText.setEnabled(false);
			mCustomEditText.setText("about:start");
		} else if (currentHomepage.equals("about:blank")) {
			mSpinner.setSelection(1);
			mCustomEditText.setEnabled(false);
			mCustomEditText.setText("about:blank");
		} else {
			mSpinner.setSelection(2);
			mCustomEditText.setEnabled(true);
			mCustomEditText.setText(currentHomepage);
		}
	}

}
