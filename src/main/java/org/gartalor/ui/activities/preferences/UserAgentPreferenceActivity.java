package org.gartalor.ui.activities.preferences;

import android.preference.PreferenceManager;

import com.eldenor.R;

/**
 * User agent chooser: default, desktop, then a custom string. Saved under BrowserUserAgent.
 */
public class UserAgentPreferenceActivity extends BaseSpinnerCustomPreferenceActivity {

	/**
	 * In the order of UserAgentValues; empty means the web view's own user agent.
	 */
	private static final String[] USER_AGENTS = {
		"",
		"Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36"
	};

	@Override
	protected int getSpinnerPromptId() {
		return R.string.UserAgentPreferenceActivity_Prompt;
	}

	@Override
	protected int getSpinnerValuesArrayId() {
		return R.array.UserAgentValues;
	}

	@Override
	protected void onOk() {
		PreferenceManager.getDefaultSharedPreferences(this).edit().putString("BrowserUserAgent", mCustomEditText.getText().toString()).commit();
	}

	@Override
	protected void onSpinnerItemSelected(int position) {
		selectBuiltInValue(USER_AGENTS, position);
	}

	@Override
	protected void setSpinnerValueFromPreferences() {
		showStoredValue(USER_AGENTS, PreferenceManager.getDefaultSharedPreferences(this).getString("BrowserUserAgent", ""));
	}

}
