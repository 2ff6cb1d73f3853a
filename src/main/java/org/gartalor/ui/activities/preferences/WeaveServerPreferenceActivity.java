/*
 * Lets the user keep the default Weave server or enter another URL, stored under
 * PREFERENCE_WEAVE_SERVER. With one built-in value, position 0 is the default server and position
 * 1 is custom.
 */
package org.gartalor.ui.activities.preferences;

import android.preference.PreferenceManager;

import com.eldenor.R;

/**
 * Weave server chooser: the default server, then a custom URL. Saved under PREFERENCE_WEAVE_SERVER.
 */
public class WeaveServerPreferenceActivity extends BaseSpinnerCustomPreferenceActivity {

	/**
	 * Also read by the Weave bookmarks tab as its server when none is saved.
	 */
	public static final String DEFAULT_SERVER = "https://auth.services.mozilla.com/";

	/**
	 * In the order of WeaveServerValues.
	 */
	private static final String[] SERVERS = { DEFAULT_SERVER };

	@Override
	protected int getSpinnerPromptId() {
		return R.string.WeaveServerPreferenceActivity_Prompt;
	}

	@Override
	protected int getSpinnerValuesArrayId() {
		return R.array.WeaveServerValues;
	}

	@Override
	protected void onOk() {
		PreferenceManager.getDefaultSharedPreferences(this).edit().putString("PREFERENCE_WEAVE_SERVER", mCustomEditText.getText().toString()).commit();
	}

	@Override
	protected void onSpinnerItemSelected(int position) {
		// Position 0 locks the field to DEFAULT_SERVER; position 1 unlocks it and clears the
		// default URL from it.
		selectBuiltInValue(SERVERS, position);
	}

	@Override
	protected void setSpinnerValueFromPreferences() {
		showStoredValue(SERVERS, PreferenceManager.getDefaultSharedPreferences(this).getString("PREFERENCE_WEAVE_SERVER", DEFAULT_SERVER));
	}

}
