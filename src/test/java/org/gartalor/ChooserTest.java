/*
 * Tests the choosers for homepage, search url, user agent and Weave server. Each is an activity
 * where a spinner position picks a preset or a custom entry. OK stores the text field's value
 * under a preference key and finishes; Cancel finishes and stores nothing. The homepage test
 * reopens the same intent, to check that the stored value selects the spinner position and fills
 * the field at the next opening.
 */
package org.gartalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.eldenor.R;

import org.gartalor.controllers.Controller;
import org.gartalor.ui.activities.preferences.PreferencesActivity;
import org.gartalor.ui.activities.preferences.SearchUrlPreferenceActivity;
import org.gartalor.ui.activities.preferences.UserAgentPreferenceActivity;
import org.gartalor.ui.activities.preferences.WeaveServerPreferenceActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ChooserTest extends BrowserTest {

	/**
	 * Builds whatever activity the intent's component names, so the test follows the class the
	 * settings screen actually started.
	 */
	private Activity open(Intent intent) {
		return Robolectric.buildActivity(classOf(intent), intent).setup().get();
	}

	private Class<? extends Activity> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			// Rethrown as an AssertionError so callers need not declare a checked exception.
			throw new AssertionError(e);
		}
	}

	private Spinner spinner(Activity chooser) {
		return (Spinner) chooser.findViewById(R.id.BaseSpinnerCustomPreferenceSpinner);
	}

	private EditText field(Activity chooser) {
		return (EditText) chooser.findViewById(R.id.BaseSpinnerCustomPreferenceEditText);
	}

	/**
	 * Idling after setSelection runs the spinner's selection callback. That callback fills or
	 * enables the field, so the checks that follow see its effect.
	 */
	private void select(Activity chooser, int position) {
		spinner(chooser).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void ok(Activity chooser) {
		chooser.findViewById(R.id.BaseSpinnerCustomPreferenceOk).performClick();
		// OK both stores the value and finishes the chooser.
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void homepageChoicesAreStoredAndShownOnReopening() {
		PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		settings.findViewById(R.id.HomepagePreference).performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();

		Activity chooser = open(intent);
		// With nothing stored, the field shows the default about:start at position 0.
		assertEquals("about:start", field(chooser).getText().toString());
		select(chooser, 1);
		assertEquals("about:blank", field(chooser).getText().toString());
		// A preset position disables the field, so typed text is taken only at the custom
		// position, 2.
		assertFalse(field(chooser).isEnabled());
		ok(chooser);
		assertEquals("about:blank", preferences.getString("GeneralHomePage", null));

		chooser = open(intent);
		// The reopened chooser finds about:blank stored and selects its preset, position 1.
		assertEquals(1, spinner(chooser).getSelectedItemPosition());
		select(chooser, 2);
		assertTrue(field(chooser).isEnabled());
		// Switching to custom empties the field for typing.
		assertEquals("", field(chooser).getText().toString());
		field(chooser).setText("http://my.example/");
		ok(chooser);
		assertEquals("http://my.example/", preferences.getString("GeneralHomePage", null));

		chooser = open(intent);
		// A stored value that matches no preset selects the custom position, with the value in the
		// field.
		assertEquals(2, spinner(chooser).getSelectedItemPosition());
		assertEquals("http://my.example/", field(chooser).getText().toString());
		// Position 0 followed by Cancel leaves the stored custom homepage unchanged.
		select(chooser, 0);
		chooser.findViewById(R.id.BaseSpinnerCustomPreferenceCancel).performClick();
		assertTrue(chooser.isFinishing());
		assertEquals("http://my.example/", preferences.getString("GeneralHomePage", null));
	}

	@Test
	public void searchUrlChooserStoresTheChosenEngine() {
		Activity chooser = Robolectric.buildActivity(SearchUrlPreferenceActivity.class).setup().get();
		select(chooser, 1);
		ok(chooser);
		// Position 1 stores that engine's url template, where %s marks the place for the query.
		assertEquals("https://www.bing.com/search?q=%s", preferences.getString("GeneralSearchUrl", null));
	}

	@Test
	public void userAgentChooserStoresACustomAgentThatReachesTheWebView() {
		// The browser is started first so that a web view exists for the stored agent to reach.
		startBrowser();
		PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		settings.findViewById(R.id.UserAgentPreference).performClick();
		Activity chooser = open(shadowOf(settings).getNextStartedActivity());
		assertTrue(chooser instanceof UserAgentPreferenceActivity);
		select(chooser, 2);
		field(chooser).setText("TestAgent/1.0");
		ok(chooser);
		assertEquals("TestAgent/1.0", preferences.getString("BrowserUserAgent", null));
		// The agent is applied to the controller's existing web view, not only stored.
		assertEquals("TestAgent/1.0", Controller.getInstance().getWebViewList().get(0).getSettings().getUserAgentString());
	}

	@Test
	public void weaveServerChooserStoresACustomServer() {
		Activity chooser = Robolectric.buildActivity(WeaveServerPreferenceActivity.class).setup().get();
		// Here position 1 is already the custom entry, since the field takes the typed server.
		select(chooser, 1);
		field(chooser).setText("http://localhost:8080/");
		ok(chooser);
		assertEquals("http://localhost:8080/", preferences.getString("PREFERENCE_WEAVE_SERVER", null));
	}

}
