/*
 * Base for the Robolectric tests. Before each test it registers StockBrowserProvider under
 * authority "browser" and marks external storage mounted. It also keeps the application's content
 * resolver and default shared preferences in fields for subclasses. Its helpers start
 * MainActivity, read urls from the wrapper's stock bookmark and history cursors, insert visited
 * pages, and pump the main looper until a background worker's result has arrived.
 */
package org.gartalor;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Browser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.gartalor.providers.BookmarksProviderWrapper;
import org.gartalor.ui.activities.MainActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StockBrowserProvider;

/**
 * What a device gives the app: the stock browser database and a mounted SD card.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BrowserTest {

	protected ContentResolver resolver;
	protected SharedPreferences preferences;

	@Before
	public void setUpDevice() {
		Robolectric.setupContentProvider(StockBrowserProvider.class, "browser");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
		preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	protected MainActivity startBrowser() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Reads the URL column of each row in cursor order, then closes the cursor, so any cursor
	 * passed in is used up.
	 */
	protected List<String> urls(Cursor cursor) {
		List<String> urls = new ArrayList<String>();
		while (cursor.moveToNext()) {
			urls.add(cursor.getString(cursor.getColumnIndex(Browser.BookmarkColumns.URL)));
		}
		cursor.close();
		return urls;
	}

	protected List<String> bookmarks() {
		return urls(BookmarksProviderWrapper.getStockBookmarks(resolver));
	}

	protected List<String> history() {
		return urls(BookmarksProviderWrapper.getStockHistory(resolver));
	}

	/**
	 * Inserts a row with one visit, the url as its title and the given date. The date is what
	 * orders history, as the newest-first test relies on.
	 */
	protected void visit(String url, long date) {
		ContentValues values = new ContentValues();
		values.put(Browser.BookmarkColumns.URL, url);
		values.put(Browser.BookmarkColumns.TITLE, url);
		values.put(Browser.BookmarkColumns.VISITS, 1);
		values.put(Browser.BookmarkColumns.DATE, date);
		resolver.insert(Browser.BOOKMARKS_URI, values);
	}

	/** Runs the UI thread until a worker's result has arrived there. */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds in all. The sleep gives the worker thread
		// time, and idling the main looper runs what it posted there.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more so that a condition met during the last round still passes.
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

}
