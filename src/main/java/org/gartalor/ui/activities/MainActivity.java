package org.gartalor.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.eldenor.R;

import java.util.ArrayList;
import java.util.List;

import org.gartalor.controllers.Controller;
import org.gartalor.ui.activities.preferences.PreferencesActivity;
import org.gartalor.ui.components.CustomWebView;

/**
 * The browser screen: one web view that shows the homepage and follows the settings.
 */
public class MainActivity extends Activity {

	/**
	 * The running browser screen; the settings screens call it when a setting changes.
	 */
	public static MainActivity INSTANCE = null;

	private static final int MENU_BOOKMARKS_HISTORY = Menu.FIRST;
	private static final int MENU_PREFERENCES = Menu.FIRST + 1;

	private List<CustomWebView> mWebViews = new ArrayList<CustomWebView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		INSTANCE = this;

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		Controller.getInstance().setPreferences(preferences);

		// The same window rules as BookmarksHistoryActivity.
		if (preferences.getBoolean("GeneralFullScreen", false)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (preferences.getBoolean("GeneralHideTitleBars", true)) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.main);

		mWebViews.add((CustomWebView) findViewById(R.id.webview));
		Controller.getInstance().setWebViewList(mWebViews);

		applyPreferences();
		mWebViews.get(0).loadUrl(preferences.getString("GeneralHomePage", "about:start"));
	}

	/**
	 * Applies the browser settings to every web view, and the cookie setting to the cookie
	 * manager.
	 */
	public void applyPreferences() {
		SharedPreferences preferences = Controller.getInstance().getPreferences();

		for (CustomWebView webView : Controller.getInstance().getWebViewList()) {
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(preferences.getBoolean("BrowserEnableJavascript", true));
			settings.setLoadsImagesAutomatically(preferences.getBoolean("BrowserEnableImages", true));
			settings.setUseWideViewPort(preferences.getBoolean("BrowserUseWideViewPort", true));
			settings.setLoadWithOverviewMode(preferences.getBoolean("BrowserLoadWithOverview", false));
			settings.setDefaultZoom(WebSettings.ZoomDensity.valueOf(
					preferences.getString("DefaultZoomLevel", WebSettings.ZoomDensity.MEDIUM.toString())));
			settings.setPluginState(WebSettings.PluginState.valueOf(
					preferences.getString("BrowserEnablePlugins", WebSettings.PluginState.ON_DEMAND.toString())));
			settings.setSaveFormData(preferences.getBoolean("BrowserEnableFormData", true));
			settings.setSavePassword(preferences.getBoolean("BrowserEnablePasswords", true));

			// An empty user agent means the web view's own.
			String userAgent = preferences.getString("BrowserUserAgent", "");
			settings.setUserAgentString(userAgent.length() > 0 ? userAgent : null);
		}

		CookieManager.getInstance().setAcceptCookie(preferences.getBoolean("BrowserEnableCookies", true));
	}

	/**
	 * Starts the browser screen anew in a new task, so its new window takes the full-screen and
	 * title bar settings.
	 */
	public void restartApplication() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_BOOKMARKS_HISTORY, 0, R.string.Main_MenuBookHistory);
		menu.add(0, MENU_PREFERENCES, 0, R.string.Main_MenuPreferences);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_BOOKMARKS_HISTORY:
			startActivity(new Intent(this, BookmarksHistoryActivity.class));
			// The mirror of the slide that BookmarksHistoryActivity closes with.
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			return true;
		case MENU_PREFERENCES:
			startActivity(new Intent(this, PreferencesActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
