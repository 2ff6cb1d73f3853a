/*
 * Runs the weave bookmarks list against a real HTTP server on a free localhost port. The browser
 * preferences point at that server before each test, and the server is stopped after. The put
 * helper writes records straight into server storage. Each test then opens
 * WeaveBookmarksListActivity and polls with waitFor until the background load shows a result. Only
 * then does it assert on the list, the setup button, the auth error dialog or the activity
 * started.
 */
package org.gartalor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.eldenor.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import org.gartalor.controllers.Controller;
import org.gartalor.ui.activities.WeaveBookmarksListActivity;
import org.gartalor.ui.activities.preferences.WeavePreferences;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.WeaveServer;

public class WeaveTest extends BrowserTest {

	/**
	 * A new server is made for each test, so records stored by one test never reach another.
	 */
	private WeaveServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 makes the server choose a free port. The preference URL below is built from
		// getPort(), so the two always agree.
		server = new WeaveServer(0, Collections.singletonMap("alice", "secret"));
		// commit() writes synchronously, so the activity built later in the test already sees
		// these values.
		preferences.edit()
			.putString("PREFERENCE_WEAVE_SERVER", "http://localhost:" + server.getPort() + "/")
			.putString("PREFERENCE_WEAVE_USERNAME", "alice")
			.putString("PREFERENCE_WEAVE_PASSWORD", "secret")
			.commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Sends one record as a JSON object whose payload field is itself a JSON string. For example,
	 * put("f1", {title, type}) sends {"id":"f1","payload":"{\"title\":…,\"type\":\"folder\"}"}.
	 * The test fails unless the server answers 200.
	 */
	private void put(String id, Map<String, String> payload) throws Exception {
		URL url = new URL("http://localhost:" + server.getPort() + "/1.0/alice/storage/bookmarks/" + id);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("PUT");
		connection.setDoOutput(true);
		// These are the same credentials given to the server in startServer. Without this header
		// the server answers 401 and the assertion below fails.
		connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("alice:secret".getBytes(StandardCharsets.UTF_8)));
		try (OutputStream out = connection.getOutputStream()) {
			out.write(new JSONObject().put("id", id).put("payload", new JSONObject(payload).toString()).toString().getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, connection.getResponseCode());
	}

	@Test
	public void listsTheBookmarksStoredOnTheServer() throws Exception {
		// The click below is checked against the first web view in Controller's list, so the
		// browser is started before the list opens.
		startBrowser();
		put("b1", Map.of("title", "百度", "bmkUri", "http://www.baidu.com/"));
		// The folder record has no bmkUri. The expected count of 2 below shows the list leaves it
		// out.
		put("f1", Map.of("title", "文件夹", "type", "folder"));
		put("b2", Map.of("title", "淘宝", "bmkUri", "http://www.taobao.com/"));

		WeaveBookmarksListActivity list = Robolectric.buildActivity(WeaveBookmarksListActivity.class).setup().get();
		final ListView view = (ListView) list.findViewById(R.id.WeaveBookmarksList);
		// The list fills in asynchronously, so asserting before the adapter is set would see no
		// items.
		waitFor(() -> view.getAdapter() != null);

		assertEquals(2, view.getAdapter().getCount());
		assertEquals(View.GONE, list.findViewById(R.id.WeaveBookmarksEmptyViewSetupButton).getVisibility());
		// The server returns records in the order they were put. With the folder dropped, b1 is at
		// position 0 and b2 (taobao) at 1.
		shadowOf(view).performItemClick(1);
		assertEquals("http://www.taobao.com/", shadowOf(Controller.getInstance().getWebViewList().get(0)).getLastLoadedUrl());
	}

	@Test
	public void wrongPasswordEndsInTheAuthMessage() throws Exception {
		// The server holds "secret" for alice, so every request with this password gets 401. That
		// must end in the auth-failed message.
		preferences.edit().putString("PREFERENCE_WEAVE_PASSWORD", "wrong").commit();
		WeaveBookmarksListActivity list = Robolectric.buildActivity(WeaveBookmarksListActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.Errors_WeaveAuthFailedMessage), shadowOf(alert).getMessage().toString());
	}

	@Test
	public void withoutPasswordOffersSetupThatOpensWeavePreferences() {
		// With an empty password, the setup button must be visible, and clicking it must start
		// WeavePreferences.
		preferences.edit().putString("PREFERENCE_WEAVE_PASSWORD", "").commit();
		WeaveBookmarksListActivity list = Robolectric.buildActivity(WeaveBookmarksListActivity.class).setup().get();
		View setup = list.findViewById(R.id.WeaveBookmarksEmptyViewSetupButton);

		assertEquals(View.VISIBLE, setup.getVisibility());
		setup.performClick();
		assertEquals(WeavePreferences.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

}
