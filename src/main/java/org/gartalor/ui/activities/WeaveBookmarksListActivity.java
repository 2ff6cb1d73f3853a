/*
 * Lists bookmarks from a Weave server. onCreate reads the server, user name and password from the
 * default settings. Without both credentials it shows the setup button. With both it starts a
 * thread that runs fetchBookmarks, which fetches and parses the records and hands the list to the
 * UI thread. A failure shows an error dialog instead. A tapped row opens its url through the
 * bookmarks tab's openUrl.
 */
package org.gartalor.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.eldenor.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.gartalor.ui.activities.preferences.WeavePreferences;
import org.gartalor.ui.activities.preferences.WeaveServerPreferenceActivity;
import org.gartalor.utils.ApplicationUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The weave tab: the bookmarks stored on the Weave server of the settings, fetched off the UI
 * thread. Without a user name or password it offers a button to the Weave settings.
 */
public class WeaveBookmarksListActivity extends Activity implements OnClickListener, OnItemClickListener {

	private ListView mList;
	private List<Map<String, String>> mBookmarks = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weave_bookmarks_list_activity);

		mList = (ListView) findViewById(R.id.WeaveBookmarksList);
		mList.setEmptyView(findViewById(R.id.WeaveBookmarksEmptyView));
		mList.setOnItemClickListener(this);
		View setupButton = findViewById(R.id.WeaveBookmarksEmptyViewSetupButton);
		setupButton.setOnClickListener(this);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to the chooser's default server when none was saved.
		final String server = preferences.getString("PREFERENCE_WEAVE_SERVER", WeaveServerPreferenceActivity.DEFAULT_SERVER);
		final String userName = preferences.getString("PREFERENCE_WEAVE_USERNAME", "");
		final String password = preferences.getString("PREFERENCE_WEAVE_PASSWORD", "");

		// An empty user name or password skips the fetch; the empty view and its setup button stay
		// on screen.
		if (userName.length() == 0 || password.length() == 0) {
			setupButton.setVisibility(View.VISIBLE);
		} else {
			setupButton.setVisibility(View.GONE);
			// The network request runs on its own thread; it touches views only through
			// runOnUiThread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					fetchBookmarks(server, userName, password);
				}
			}).start();
		}
	}

	/**
	 * GETs the bookmarks collection with basic authentication. Each record's payload holds the
	 * title and the url; records without url (folders, separators, deleted ones) are skipped.
	 */
	private void fetchBookmarks(String server, String userName, String password) {
		int errorId = R.string.Errors_WeaveSyncFailedMessage;
		try {
			if (server.endsWith("/")) {
				server = server.substring(0, server.length() - 1);
			}
			// The user name is URL-encoded because it becomes a path segment.
			URL url = new URL(server + "/1.0/" + URLEncoder.encode(userName, "UTF-8") + "/storage/bookmarks?full=1");
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			// Connecting and reading may each wait up to 15 seconds before failing into the catch
			// below.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setRequestProperty("Authorization", "Basic "
					+ Base64.encodeToString((userName + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP));
			try {
				// On a 401 the stream read below throws. The catch then shows the authentication
				// message instead of the general sync message.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
					errorId = R.string.Errors_WeaveAuthFailedMessage;
				}
				JSONArray records = new JSONArray(readAll(connection.getInputStream()));

				final List<Map<String, String>> bookmarks = new ArrayList<Map<String, String>>();
				for (int i = 0; i < records.length(); i++) {
					// Each record's payload is itself a JSON string, so it is parsed a second
					// time.
					JSONObject payload = new JSONObject(records.getJSONObject(i).getString("payload"));
					if (payload.has("bmkUri") && !payload.optBoolean("deleted")) {
						Map<String, String> bookmark = new HashMap<String, String>();
						bookmark.put("title", payload.optString("title"));
						bookmark.put("url", payload.getString("bmkUri"));
						bookmarks.add(bookmark);
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// mBookmarks is replaced only here, on the UI thread, so onItemClick
						// indexes the same list the adapter shows.
						mBookmarks = bookmarks;
						mList.setAdapter(new SimpleAdapter(WeaveBookmarksListActivity.this, mBookmarks, R.layout.bookmark_row,
								new String[] { "title", "url" }, new int[] { R.id.BookmarkRow_Title, R.id.BookmarkRow_Url }));
					}
				});
			} finally {
				// The connection is released whether parsing succeeds or throws.
				connection.disconnect();
			}
		} catch (Exception e) {
			// Copied into a final local so the UI-thread runnable can read the message chosen
			// before the failure.
			final int messageId = errorId;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ApplicationUtils.showErrorDialog(WeaveBookmarksListActivity.this, R.string.Errors_WeaveSyncFailedTitle, getString(messageId));
				}
			});
		}
	}

	/**
	 * Reads the stream to its end in 4096-byte chunks, closes it and decodes the bytes as UTF-8.
	 */
	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toString("UTF-8");
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, WeavePreferences.class));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position matches mBookmarks because the adapter was built from that list.
		BookmarksListActivity.openUrl(this, mBookmarks.get(position).get("url"));
	}

}
