/*
 * Shows the stock history rows, newest first, as title and url, and opens a tapped row through the
 * bookmarks tab's openUrl.
 */
package org.gartalor.ui.activities;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.eldenor.R;

import org.gartalor.providers.BookmarksProviderWrapper;

/**
 * The history tab: the visited pages, newest first. A tap opens the page as in the bookmarks tab.
 */
public class HistoryListActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cursor comes from getStockHistory, which already orders by date descending, so the
		// adapter keeps that order.
		setListAdapter(new SimpleCursorAdapter(this, R.layout.history_row,
				BookmarksProviderWrapper.getStockHistory(getContentResolver()),
				new String[] { Browser.BookmarkColumns.TITLE, Browser.BookmarkColumns.URL },
				new int[] { R.id.HistoryRow_Title, R.id.HistoryRow_Url }, 0));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter returns the cursor moved to the tapped row, so the url column is read from
		// that row.
		Cursor cursor = (Cursor) getListAdapter().getItem(position);
		BookmarksListActivity.openUrl(this, cursor.getString(cursor.getColumnIndex(Browser.BookmarkColumns.URL)));
	}

}
