/*
 * Tests the ad-blocker white list and the mobile view list. Hosts are added through an
 * options-menu dialog and stored trimmed, and they are kept across openings. A blank entry is
 * refused with a toast. The second menu item, once confirmed, empties both the list and its stored
 * preference.
 */
package org.gartalor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;

import com.eldenor.R;

import org.gartalor.ui.activities.MobileViewListActivity;
import org.gartalor.ui.activities.preferences.PreferencesActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HostListTest extends BrowserTest {

	private ListActivity openWhiteList() throws Exception {
		PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
		settings.findViewById(R.id.AdBlockerWhiteListPreference).performClick();
		// The class is taken from the intent the settings row started, and a fresh activity is
		// built on each call.
		String name = shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
		return Robolectric.buildActivity(Class.forName(name).asSubclass(ListActivity.class)).setup().get();
	}

	private void add(ListActivity list, String host) {
		// Menu.FIRST is the add item, and its dialog's view is the EditText the host is typed
		// into.
		shadowOf(list).clickMenuItem(Menu.FIRST);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(host);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addedHostsAreListedAndKept() throws Exception {
		startBrowser();
		ListActivity list = openWhiteList();
		assertEquals(0, list.getListAdapter().getCount());
		add(list, "example.com");
		// The spaces around this host are trimmed before storing, as the reopened list shows.
		add(list, " news.example ");
		assertEquals(2, list.getListAdapter().getCount());

		// A newly built activity reads the stored hosts, which shows they persist beyond the first
		// adapter.
		ListActivity reopened = openWhiteList();
		assertEquals("example.com", reopened.getListAdapter().getItem(0));
		assertEquals("news.example", reopened.getListAdapter().getItem(1));
	}

	@Test
	public void emptyEntryIsRefusedAndClearEmptiesTheList() {
		ListActivity list = Robolectric.buildActivity(MobileViewListActivity.class).setup().get();
		add(list, "m.example");
		// Spaces alone count as empty, so nothing is added and a toast says the host name is
		// empty.
		add(list, "   ");
		assertEquals(1, list.getListAdapter().getCount());
		assertEquals("主机名为空！", ShadowToast.getTextOfLatestToast());

		// Menu.FIRST + 1 clears the list after a yes in its confirmation dialog.
		shadowOf(list).clickMenuItem(Menu.FIRST + 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getListAdapter().getCount());
		// A cleared list is stored as the empty string rather than removed.
		assertEquals("", preferences.getString("MobileViewList", null));
	}

}
