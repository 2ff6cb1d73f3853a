/*
 * Tests the settings screen rows. Panel rows open a panel that shows the stored choice. Checkbox
 * rows store a flag and apply it to the web view or the cookie manager. The history size field
 * accepts only numbers of zero and more. The full-screen row asks before restarting, and each
 * privacy clear row runs its job behind a progress dialog. Before each test MainActivity is
 * started, so the controller holds a web view that the settings can reach.
 */
package org.gartalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eldenor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.gartalor.controllers.Controller;
import org.gartalor.providers.BookmarksProviderWrapper;
import org.gartalor.ui.activities.MainActivity;
import org.gartalor.ui.activities.preferences.PreferencesActivity;
import org.gartalor.ui.components.CustomWebView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PreferencesActivityTest extends BrowserTest {

	private MainActivity main;
	private PreferencesActivity settings;

	@Before
	public void openSettings() {
		main = startBrowser();
		settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
	}

	private void click(int id) {
		settings.findViewById(id).performClick();
	}

	private boolean checked(int id) {
		return ((CheckBox) settings.findViewById(id)).isChecked();
	}

	/**
	 * Presses yes on the latest alert, then idles so work posted by the click runs.
	 */
	private void answerYes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void waitForProgressDismissed() throws InterruptedException {
		// Taken right after the click that opened it, while the progress dialog is still the
		// latest dialog.
		final Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
	}

	@Test
	public void panelShowsStoredChoiceAndSettingsAreStoredShownAndApplied() {
		click(R.id.BarDurationPreference);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.BarDurationPreference_HidePanel).getVisibility());
		// With nothing stored, the 10-second choice is the one checked.
		assertTrue(checked(R.id.BarDuration10sec_CheckBox));
		click(R.id.BarDuration30sec);
		// The 30-second choice is stored in milliseconds, as a string.
		assertEquals("30000", preferences.getString("GeneralBarsDuration", null));
		// Reopening the panel moves the check to the new choice.
		click(R.id.BarDurationPreference);
		assertTrue(checked(R.id.BarDuration30sec_CheckBox));
		assertFalse(checked(R.id.BarDuration10sec_CheckBox));

		CustomWebView webView = Controller.getInstance().getWebViewList().get(0);
		click(R.id.LoadImagesPreference);
		assertFalse(preferences.getBoolean("BrowserEnableImages", true));
		assertFalse(checked(R.id.LoadImagesPreference_CheckBox));
		// Switching images off reaches the live web view as well as the stored flag.
		assertFalse(webView.getSettings().getLoadsImagesAutomatically());

		// The privacy row opens the panel that holds the cookies row.
		click(R.id.PrivacyPreference);
		click(R.id.EnableCookiesPreference);
		assertFalse(checked(R.id.EnableCookiesPreference_CheckBox));
		assertFalse(CookieManager.getInstance().acceptCookie());

		// Rows without a panel show their stored state from the start.
		preferences.edit().putBoolean("BrowserEnableProxySettings", true).commit();
		// Rebuilt so the new activity reads the preference stored after the first one was made.
		settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		// The ad blocker was never stored here, so its checked box shows that its default is on.
		assertTrue(checked(R.id.EnableAdBlockerPreference_CheckBox));
		assertTrue(checked(R.id.EnableProxySettings_CheckBox));
	}

	@Test
	public void historySizeTakesNumbersOfZeroAndMoreAndRefusesTheRest() {
		EditText field = (EditText) settings.findViewById(R.id.HistorySizePreference_EditText);
		// 120 and 0 are both accepted, so zero is inside the allowed range, and the panel closes
		// after each.
		for (String accepted : Arrays.asList("120", "0")) {
			click(R.id.HistorySizePreference);
			field.setText(accepted);
			click(R.id.HistorySizePreference_Button);
			assertEquals(accepted, preferences.getString("BrowserHistorySize", null));
			assertEquals(View.GONE, settings.findViewById(R.id.HistorySizePreference_HidePanel).getVisibility());
		}
		// A negative number, letters, a value beyond the int range and an empty field are each
		// refused. The stored value stays at the last accepted "0", and a toast asks for a number.
		for (String refused : Arrays.asList("-5", "abc", "99999999999", "")) {
			ShadowToast.reset();
			click(R.id.HistorySizePreference);
			field.setText(refused);
			click(R.id.HistorySizePreference_Button);
			assertEquals("0", preferences.getString("BrowserHistorySize", null));
			assertEquals("输入类型不正确，请输入数字！", ShadowToast.getTextOfLatestToast());
			click(R.id.HistorySizePreference);
		}
	}

	@Test
	public void restartDialogStoresBothFlagsAndRestartsTheBrowser() {
		click(R.id.FullScreenPreference);
		// Clicking the row only asks; nothing restarts until yes.
		assertFalse(main.isFinishing());
		answerYes();

		assertTrue(preferences.getBoolean("GeneralFullScreen", false));
		// One yes stores both the full-screen and the hide-title-bars flags.
		assertTrue(preferences.getBoolean("GeneralHideTitleBars", false));
		assertTrue(main.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachClearRowRunsItsClearerAndDismissesItsDialog() throws InterruptedException {
		// Records the thread of each web view call: a device throws off the UI thread.
		final List<Looper> loopers = new ArrayList<Looper>();
		// An anonymous subclass records the looper of each clear call, then runs the real one.
		CustomWebView webView = new CustomWebView(main) {
			@Override
			public void clearHistory() {
				loopers.add(Looper.myLooper());
				super.clearHistory();
			}

			@Override
			public void clearFormData() {
				loopers.add(Looper.myLooper());
				super.clearFormData();
			}

			@Override
			public void clearCache(boolean includeDiskFiles) {
				loopers.add(Looper.myLooper());
				super.clearCache(includeDiskFiles);
			}
		};
		// Replaces the controller's first web view so the clear rows act on this one.
		Controller.getInstance().getWebViewList().set(0, webView);
		BookmarksProviderWrapper.setAsBookmark(resolver, -1, "书签", "bookmark.example", true);
		visit("history.example", 1000);
		// A cookie is set so that clearing cookies has something to remove.
		CookieManager.getInstance().setCookie("http://cookie.example/", "a=b");

		click(R.id.PrivacyClearHistory);
		answerYes();
		waitForProgressDismissed();
		assertEquals(Arrays.asList(), history());
		// Clearing history spares the bookmark that was never visited.
		assertEquals(Arrays.asList("bookmark.example"), bookmarks());
		assertTrue(shadowOf(webView).wasClearHistoryCalled());

		click(R.id.PrivacyClearFormData);
		answerYes();
		waitForProgressDismissed();
		assertTrue(shadowOf(webView).wasClearFormDataCalled());

		click(R.id.PrivacyClearCache);
		answerYes();
		waitForProgressDismissed();
		assertTrue(shadowOf(webView).wasClearCacheCalled());

		click(R.id.PrivacyClearCookies);
		answerYes();
		waitForProgressDismissed();
		assertFalse(CookieManager.getInstance().hasCookies());
		// Exactly three web view calls were recorded, and each ran on the main looper.
		assertEquals(Collections.nCopies(3, Looper.getMainLooper()), loopers);

		click(R.id.PrivacyClearHistoryBookmarks);
		// Item 1 of the choice list; afterwards no bookmarks remain.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitForProgressDismissed();
		assertEquals(Arrays.asList(), bookmarks());
	}

}
