/*
 * Tests the bookmarks and history screens and the wrapper's clear call against the provider
 * BrowserTest registers. The tab host holds the lists, and a Weave tab appears only after its
 * preference is switched on. Data goes in through BookmarksProviderWrapper.setAsBookmark and the
 * visit helper. It is read back through the list activities' adapters, or through the bookmarks
 * and history helpers. Taps are checked by the url the controller's first web view last loaded, so
 * those tests start MainActivity first.
 */
package org.gartalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.ContentValues;
import android.provider.Browser;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.eldenor.R;

import java.util.Arrays;

import org.gartalor.controllers.Controller;
import org.gartalor.providers.BookmarksProviderWrapper;
import org.gartalor.ui.activities.BookmarksHistoryActivity;
import org.gartalor.ui.activities.BookmarksListActivity;
import org.gartalor.ui.activities.HistoryListActivity;
import org.gartalor.ui.activities.preferences.WeavePreferences;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BookmarksHistoryTest extends BrowserTest {

	@Test
	public void tabsFollowTitleAndCloseWithTheSlide() {
		startBrowser();
		BookmarksHistoryActivity screen = Robolectric.buildActivity(BookmarksHistoryActivity.class).setup().get();
		TabHost tabs = screen.getTabHost();
		// With the Weave preference off by default, only the bookmark and history tabs exist.
		assertNotNull(shadowOf(tabs).getSpecByTag("history"));
		assertNull(shadowOf(tabs).getSpecByTag("weave"));
		assertEquals(screen.getString(R.string.BookmarksListActivity_Title), screen.getTitle());

		// Index 1 is the history tab, and the activity's title follows the current tab.
		tabs.setCurrentTab(1);
		assertEquals(screen.getString(R.string.HistoryListActivity_Title), screen.getTitle());

		// Back finishes the screen with slide_right_in as its enter animation.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
		assertEquals(R.anim.slide_right_in, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void weaveTabAppearsOnceWeavePreferencesTurnedItOn() {
		startBrowser();
		WeavePreferences weave = Robolectric.buildActivity(WeavePreferences.class).setup().get();
		// Clicking the row switches Weave on, and the screen built afterwards reads it at
		// creation, so its third tab, index 2, is Weave.
		weave.findViewById(R.id.FirefoxUseWeavePreference).performClick();

		BookmarksHistoryActivity screen = Robolectric.buildActivity(BookmarksHistoryActivity.class).setup().get();
		assertNotNull(shadowOf(screen.getTabHost()).getSpecByTag("weave"));
		screen.getTabHost().setCurrentTab(2);
		assertEquals(screen.getString(R.string.WeaveBookmarksListActivity_Title), screen.getTitle());
	}

	/**
	 * Builds the adapter's row view for position afresh, with no recycled view, so the text can be
	 * read without the list being laid out.
	 */
	private String rowText(ListActivity list, int position, int viewId) {
		ListView view = list.getListView();
		return ((TextView) view.getAdapter().getView(position, null, view).findViewById(viewId)).getText().toString();
	}

	@Test
	public void bookmarksListShowsBookmarksAndTapOpensThePage() {
		startBrowser();
		BookmarksProviderWrapper.setAsBookmark(resolver, -1, "百度", "www.baidu.com", true);
		visit("http://visited.example/", 1000);

		ListActivity list = Robolectric.buildActivity(BookmarksListActivity.class).setup().get();
		// Only the bookmark is listed; the visited page inserted above does not appear among
		// bookmarks.
		assertEquals(1, list.getListAdapter().getCount());
		assertEquals("百度", rowText(list, 0, R.id.BookmarkRow_Title));
		assertEquals("www.baidu.com", rowText(list, 0, R.id.BookmarkRow_Url));

		shadowOf(list.getListView()).performItemClick(0);
		assertEquals("http://www.baidu.com/", shadowOf(Controller.getInstance().getWebViewList().get(0)).getLastLoadedUrl());
		// A tap also finishes the list screen.
		assertTrue(list.isFinishing());
	}

	@Test
	public void historyListShowsVisitedPagesNewestFirst() {
		startBrowser();
		visit("http://old.example/", 1000);
		visit("http://new.example/", 2000);
		// An unvisited bookmark stays out of history, so the count below is the two visits only.
		BookmarksProviderWrapper.setAsBookmark(resolver, -1, "未访问", "unvisited.example", true);

		ListActivity list = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
		assertEquals(2, list.getListAdapter().getCount());
		// Dates 2000 and 1000 put new.example at position 0, so the tap on position 1 opens
		// old.example.
		assertEquals("http://new.example/", rowText(list, 0, R.id.HistoryRow_Url));

		shadowOf(list.getListView()).performItemClick(1);
		assertEquals("http://old.example/", shadowOf(Controller.getInstance().getWebViewList().get(0)).getLastLoadedUrl());
	}

	@Test
	public void eachClearChoiceRemovesOnlyWhatItNames() {
		// No activity is started here, because this test calls the wrapper alone.
		BookmarksProviderWrapper.setAsBookmark(resolver, -1, "书签", "bookmark.example", true);
		BookmarksProviderWrapper.setAsBookmark(resolver, -1, "访问过的书签", "both.example", true);
		visit("history.example", 1000);
		ContentValues visited = new ContentValues();
		visited.put(Browser.BookmarkColumns.VISITS, 3);
		// Giving both.example three visits makes it a bookmark that is also in history.
		resolver.update(Browser.BOOKMARKS_URI, visited, "url = ?", new String[] { "both.example" });

		// With (false, true) only bookmarks are cleared: history.example and both.example stay in
		// history.
		BookmarksProviderWrapper.clearHistoryAndOrBookmarks(resolver, false, true);
		assertEquals(Arrays.asList(), bookmarks());
		assertEquals(2, history().size());

		// An unvisited bookmark is added again so the history-only clear can be shown to spare it.
		BookmarksProviderWrapper.setAsBookmark(resolver, -1, "书签", "bookmark.example", true);
		BookmarksProviderWrapper.clearHistoryAndOrBookmarks(resolver, true, false);
		assertEquals(Arrays.asList("bookmark.example"), bookmarks());
		assertEquals(Arrays.asList(), history());

		// Both flags set also remove the bookmark that survived the history-only clear.
		BookmarksProviderWrapper.clearHistoryAndOrBookmarks(resolver, true, true);
		assertEquals(Arrays.asList(), bookmarks());
	}

}
