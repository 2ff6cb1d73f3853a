/*
 * Tests MainActivity together with the controller's first web view. It loads the stored homepage,
 * and JavaScript and zoom changes made on the settings screen reach the live web view. Its menu
 * opens the bookmarks/history screen and the settings. A restart builds a new window that takes
 * the full-screen flag stored before the restart.
 */
package org.gartalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.eldenor.R;

import org.gartalor.controllers.Controller;
import org.gartalor.ui.activities.BookmarksHistoryActivity;
import org.gartalor.ui.activities.MainActivity;
import org.gartalor.ui.activities.preferences.PreferencesActivity;
import org.gartalor.ui.components.CustomWebView;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends BrowserTest {

	@Test
	public void loadsHomepageFollowsSettingsScreenAndOpensTheOtherScreens() {
		// Stored before startBrowser because the homepage is read when the browser starts.
		preferences.edit().putString("GeneralHomePage", "http://home.example/").commit();
		MainActivity main = startBrowser();
		CustomWebView webView = Controller.getInstance().getWebViewList().get(0);
		assertEquals("http://home.example/", shadowOf(webView).getLastLoadedUrl());
		// JavaScript is on by default, and the click below switches it off.
		assertTrue(webView.getSettings().getJavaScriptEnabled());

		PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		settings.findViewById(R.id.EnableJavascriptPreference).performClick();
		// The first click opens the zoom panel, and the second picks the far choice in it.
		settings.findViewById(R.id.DefaultZoomPreference).performClick();
		settings.findViewById(R.id.DefaultZoomFar).performClick();

		assertFalse(webView.getSettings().getJavaScriptEnabled());
		assertEquals(WebSettings.ZoomDensity.FAR, webView.getSettings().getDefaultZoom());

		shadowOf(main).clickMenuItem(Menu.FIRST);
		assertEquals(BookmarksHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The menu opens that screen with slide_left_in, while closing it uses slide_right_in.
		assertEquals(R.anim.slide_left_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
		shadowOf(main).clickMenuItem(Menu.FIRST + 1);
		assertEquals(PreferencesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void restartTakesFullScreenIntoTheNewWindow() {
		MainActivity main = startBrowser();
		// The full-screen bit starts clear.
		assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

		preferences.edit().putBoolean("GeneralFullScreen", true).commit();
		// The flag is stored after this window exists, so only the activity rebuilt from the next
		// intent shows it.
		main.restartApplication();

		assertTrue(main.isFinishing());
		Intent next = shadowOf(main).getNextStartedActivity();
		MainActivity restarted = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, restarted.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

}
