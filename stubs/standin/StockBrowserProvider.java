/*
 * STAND-IN: Android's stock browser content provider (content://browser/bookmarks), which a
 * device ships and Robolectric lacks. A small SQLite table with the Browser.BookmarkColumns
 * columns; the start and the tests register it at authority "browser".
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.Browser;

public class StockBrowserProvider extends ContentProvider {

	private static final String TABLE = "bookmarks";

	private SQLiteOpenHelper mHelper;

	@Override
	public boolean onCreate() {
		mHelper = new SQLiteOpenHelper(getContext(), "browser.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " ("
						+ Browser.BookmarkColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ Browser.BookmarkColumns.TITLE + " TEXT, "
						+ Browser.BookmarkColumns.URL + " TEXT, "
						+ Browser.BookmarkColumns.VISITS + " INTEGER DEFAULT 0, "
						+ Browser.BookmarkColumns.DATE + " INTEGER DEFAULT 0, "
						+ Browser.BookmarkColumns.CREATED + " INTEGER DEFAULT 0, "
						+ Browser.BookmarkColumns.BOOKMARK + " INTEGER DEFAULT 0, "
						+ Browser.BookmarkColumns.FAVICON + " BLOB, "
						+ Browser.BookmarkColumns.THUMBNAIL + " BLOB, "
						+ Browser.BookmarkColumns.TOUCH_ICON + " BLOB, "
						+ Browser.BookmarkColumns.USER_ENTERED + " INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The uri serves only for change notification, so an id appended to it does not narrow the
		// rows. This is unlike Android's browser provider, which limits bookmarks/ID to that one
		// row.
		Cursor cursor = mHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = mHelper.getWritableDatabase().insert(TABLE, null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(Browser.BOOKMARKS_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = mHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

}
