/*
 * Lets the user pick a search engine URL or type one, storing the text field under
 * GeneralSearchUrl when Ok is pressed. A stored URL that is not one of the seven built-in ones
 * opens the chooser at position 7, the custom entry.
 */
package org.gartalor.ui.activities.preferences;

import android.preference.PreferenceManager;

import com.eldenor.R;

/**
 * Search URL chooser: the built-in search engines, then a custom URL. Saved under GeneralSearchUrl.
 */
public class SearchUrlPreferenceActivity extends BaseSpinnerCustomPreferenceActivity {

	/**
	 * In the order of SearchUrlValues; %s stands for the query.
	 */
	private static final String[] SEARCH_URLS = {
		"https://www.google.com/search?q=%s",
		"https://www.bing.com/search?q=%s",
		"https://zh.wikipedia.org/w/index.php?search=%s",
		"https://www.sogou.com/web?query=%s",
		"http://www.soso.com/q?w=%s",
		"https://s.taobao.com/search?q=%s",
		"http://www.youdao.com/search?q=%s"
	};

	@Override
	protected int getSpinnerPromptId() {
		return R.string.SearchUrlPreferenceActivity_Prompt;
	}

	@Override
	protected int getSpinnerValuesArrayId() {
		return R.array.SearchUrlValues;
	}

	@Override
	protected void onOk() {
		// Saves the field as shown, whether it holds a built-in URL or a custom one.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putString("GeneralSearchUrl", mCustomEditText.getText().toString()).commit();
	}

	@Override
	protected void onSpinnerItemSelected(int position) {
		// Positions 0 to 6 fill and lock the field with that engine's URL; any later position
		// unlocks it.
		selectBuiltInValue(SEARCH_URLS, position);
	}

	@Override
	protected void setSpinnerValueFromPreferences() {
		// With nothing saved, the chooser opens on the first built-in URL.
		showStoredValue(SEARCH_URLS, PreferenceManager.getDefaultSharedPreferences(this).getString("GeneralSearchUrl", SEARCH_URLS[0]));
	}

}
