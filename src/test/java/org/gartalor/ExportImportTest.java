/*
 * Tests exporting and importing history and bookmarks through the settings screen. Export is
 * confirmed in a yes/no dialog, and import picks a file from a list dialog. Each runs on a worker
 * behind a progress dialog that the test waits to see dismissed. Beyond the round trip, it checks
 * that an unmounted card stops the export with an error dialog. It also checks that a truncated
 * file leaves the database empty and shows the import-failed title.
 */
package org.gartalor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import com.eldenor.R;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import org.gartalor.providers.BookmarksProviderWrapper;
import org.gartalor.ui.activities.preferences.PreferencesActivity;
import org.gartalor.utils.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class ExportImportTest extends BrowserTest {

	private PreferencesActivity settings;

	@Before
	public void openSettings() {
		startBrowser();
		settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
	}

	private void confirmExport() {
		settings.findViewById(R.id.ExportHistoryBookmarksPreference).performClick();
		// The positive button starts the export, and idling runs what the click posted to the main
		// looper.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void importAndWait(int position) throws InterruptedException {
		settings.findViewById(R.id.ImportHistoryBookmarksPreference).performClick();
		// File names are listed in sorted order, so when there is a single file, position 0 is
		// that file.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
		// The progress dialog is taken right after the choice, while it is still the latest
		// dialog.
		final Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
	}

	private String latestAlertTitle() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(alert).getTitle().toString();
	}

	@Test
	public void exportThenClearThenImportBringsBackHistoryAndBookmarks() throws InterruptedException {
		// The title holds &, < and >, so the round trip shows those characters survive being
		// written to XML and read back.
		BookmarksProviderWrapper.setAsBookmark(resolver, -1, "百度 & <书签>", "www.baidu.com", true);
		visit("http://visited.example/", 2000);
		visit("http://older.example/", 1000);
		// The expected lists are read before export, to compare with what the import restores
		// after the clear.
		List<String> bookmarks = bookmarks();
		List<String> history = history();

		confirmExport();
		final Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		// Exactly one file was written to the export folder.
		assertEquals(1, IOUtils.getExportedBookmarksFileList().size());

		BookmarksProviderWrapper.clearHistoryAndOrBookmarks(resolver, true, true);
		assertEquals(Arrays.asList(), bookmarks());

		importAndWait(0);
		assertEquals(bookmarks, bookmarks());
		assertEquals(history, history());
	}

	@Test
	public void removedCardWritesNothingAndSaysWhy() throws InterruptedException {
		// With the card removed, the card check shows its error dialog instead of starting an
		// export.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		confirmExport();

		assertEquals(settings.getString(R.string.Commons_SDCardErrorTitle), latestAlertTitle());
		assertEquals(Arrays.asList(), IOUtils.getExportedBookmarksFileList());
	}

	@Test
	public void malformedFileImportsNothingAndReportsFailure() throws Exception {
		try (FileWriter out = new FileWriter(new File(IOUtils.getBookmarksExportFolder(), "broken.xml"))) {
			// The first item is complete and the second is cut off. The parse fails before any
			// insert, so even the complete item is not stored.
			out.write("<itemlist><item><url>http://broken.example/</url><bookmark>1</bookmark></item><item><url>");
		}
		importAndWait(0);

		assertEquals(Arrays.asList(), bookmarks());
		assertEquals(settings.getString(R.string.Commons_HistoryBookmarksImportSDCardFailedTitle), latestAlertTitle());
	}

}
