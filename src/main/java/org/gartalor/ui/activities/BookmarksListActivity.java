package org.gartalor.ui.activities;

import android.app.Activity;
import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.eldenor.R;

import org.gartalor.controllers.Controller;
import org.gartalor.providers.BookmarksProviderWrapper;

/**
 * The bookmarks tab: title and url of each bookmark. A tap opens the page in the browser screen
 * and closes the bookmarks/history screen.
 */
public class BookmarksListActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setListAdapter(new SimpleCursorAdapter(this, R.layout.bookmark_row,
				BookmarksProviderWrapper.getStockBookmarks(getContentResolver()),
				new String[] { Browser.BookmarkColumns.TITLE, Browser.BookmarkColumns.URL },
				new int[] { R.id.BookmarkRow_Title, R.id.BookmarkRow_Url }, 0));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Cursor cursor = (Cursor) getListAdapter().getItem(position);
		openUrl(this, cursor.getString(cursor.getColumnIndex(Browser.BookmarkColumns.URL)));
	}

	/**
	 * Loads the url in the browser screen's web view and finishes the list, which in its tab
	 * finishes the bookmarks/history screen too.
	 */
	static void openUrl(Activity list, String url) {
		Controller.getInstance().getWebViewList().get(0).loadUrl(URLUtil.guessUrl(url));
		list.finish();
	}

}
