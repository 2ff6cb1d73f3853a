package org.gartalor.providers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Browser;

/**
 * Reads and writes history and bookmarks in the stock browser database. A row is a bookmark when
 * its bookmark column is 1, and history when it has been visited.
 */
public class BookmarksProviderWrapper {

	private static final Uri BOOKMARKS_URI = Browser.BOOKMARKS_URI;

	private static final String[] sRecordsProjection = new String[] {
		Browser.BookmarkColumns._ID,
		Browser.BookmarkColumns.TITLE,
		Browser.BookmarkColumns.URL
	};

	private static final String BOOKMARKS_WHERE = Browser.BookmarkColumns.BOOKMARK + " = 1";
	private static final String HISTORY_WHERE = Browser.BookmarkColumns.VISITS + " > 0";

	/**
	 * Clears history, bookmarks or both. Clearing history keeps the bookmarks, without their
	 * visits; clearing bookmarks keeps the pages that were visited, as history.
	 */
	public static void clearHistoryAndOrBookmarks(ContentResolver contentResolver, boolean history, boolean bookmarks) {
		if (history && bookmarks) {
			contentResolver.delete(BOOKMARKS_URI, null, null);
		} else if (history) {
			contentResolver.delete(BOOKMARKS_URI, Browser.BookmarkColumns.BOOKMARK + " = 0", null);

			ContentValues values = new ContentValues();
			values.put(Browser.BookmarkColumns.VISITS, 0);
			values.put(Browser.BookmarkColumns.DATE, 0);
			contentResolver.update(BOOKMARKS_URI, values, null, null);
		} else if (bookmarks) {
			contentResolver.delete(BOOKMARKS_URI, BOOKMARKS_WHERE + " AND " + Browser.BookmarkColumns.VISITS + " = 0", null);

			ContentValues values = new ContentValues();
			values.put(Browser.BookmarkColumns.BOOKMARK, 0);
			contentResolver.update(BOOKMARKS_URI, values, null, null);
		}
	}

	/**
	 * Marks a page as bookmark or not. An id of -1 means the row is not known: the row of that
	 * url is used, or a new one is inserted.
	 */
	public static void setAsBookmark(ContentResolver contentResolver, long id, String title, String url, boolean isBookmark) {
		if (id == -1) {
			id = findByUrl(contentResolver, url);
		}

		ContentValues values = new ContentValues();
		values.put(Browser.BookmarkColumns.TITLE, title);
		values.put(Browser.BookmarkColumns.URL, url);
		values.put(Browser.BookmarkColumns.BOOKMARK, isBookmark ? 1 : 0);
		if (isBookmark) {
			values.put(Browser.BookmarkColumns.CREATED, System.currentTimeMillis());
		}

		if (id != -1) {
			contentResolver.update(BOOKMARKS_URI, values, Browser.BookmarkColumns._ID + " = ?", new String[] { String.valueOf(id) });
		} else {
			values.put(Browser.BookmarkColumns.VISITS, 0);
			values.put(Browser.BookmarkColumns.DATE, 0);
			contentResolver.insert(BOOKMARKS_URI, values);
		}
	}

	/**
	 * Every row with all its columns.
	 */
	public static Cursor getAllStockRecords(ContentResolver contentResolver) {
		return contentResolver.query(BOOKMARKS_URI, null, null, null, null);
	}

	/**
	 * The bookmarks, in the order they were added.
	 */
	public static Cursor getStockBookmarks(ContentResolver contentResolver) {
		return contentResolver.query(BOOKMARKS_URI, sRecordsProjection, BOOKMARKS_WHERE, null, Browser.BookmarkColumns._ID);
	}

	/**
	 * The visited pages, newest first.
	 */
	public static Cursor getStockHistory(ContentResolver contentResolver) {
		return contentResolver.query(BOOKMARKS_URI, sRecordsProjection, HISTORY_WHERE, null, Browser.BookmarkColumns.DATE + " DESC");
	}

	/**
	 * Writes an imported record: it replaces the row of the same url, or is inserted.
	 */
	public static void insertRawRecord(ContentResolver contentResolver, ContentValues values) {
		long id = findByUrl(contentResolver, values.getAsString(Browser.BookmarkColumns.URL));
		if (id != -1) {
			contentResolver.update(BOOKMARKS_URI, values, Browser.BookmarkColumns._ID + " = ?", new String[] { String.valueOf(id) });
		} else {
			contentResolver.insert(BOOKMARKS_URI, values);
		}
	}

	private static long findByUrl(ContentResolver contentResolver, String url) {
		long id = -1;
		Cursor cursor = contentResolver.query(BOOKMARKS_URI, sRecordsProjection, Browser.BookmarkColumns.URL + " = ?", new String[] { url }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				id = cursor.getLong(0);
			}
			cursor.close();
		}
		return id;
	}

}
