/*
 * Parses an export file with a pull parser and turns each item element into one record of column
 * values. Only after the stream is closed are the records inserted one by one through
 * BookmarksProviderWrapper. Any exception, whether from opening, parsing or inserting, is caught
 * and only its message is kept. Every run then ends by passing the context, the progress dialog,
 * the import-failed title and that message to XmlHistoryBookmarksExporter.finish. The message is
 * null when nothing threw.
 */
package org.gartalor.ui.runnables;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.provider.BaseColumns;
import android.util.Base64;
import android.util.Xml;

import com.eldenor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.gartalor.providers.BookmarksProviderWrapper;
import org.gartalor.utils.IOUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a file written by XmlHistoryBookmarksExporter from the export folder and puts its
 * records back in the stock database. The whole file is read before anything is written, so a
 * malformed file imports nothing.
 */
public class XmlHistoryBookmarksImporter implements Runnable {

	private Context mContext;
	private String mFileName;
	private ProgressDialog mProgressDialog;

	public XmlHistoryBookmarksImporter(Context context, String fileName, ProgressDialog progressDialog) {
		mContext = context;
		mFileName = fileName;
		mProgressDialog = progressDialog;
	}

	@Override
	public void run() {
		String error = null;
		try {
			List<ContentValues> records = new ArrayList<ContentValues>();
			// The name is resolved inside the export folder, so a missing file throws here and
			// becomes the reported error.
			InputStream in = new FileInputStream(new File(IOUtils.getBookmarksExportFolder(), mFileName));
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				// Null outside an item, so child elements that sit outside any item are skipped.
				ContentValues values = null;
				int event = parser.next();
				while (event != XmlPullParser.END_DOCUMENT) {
					if (event == XmlPullParser.START_TAG) {
						String name = parser.getName();
						if (name.equals("item")) {
							values = new ContentValues();
						} else if (values != null) {
							// Each child element names a column, and blob="true" marks its text as
							// Base64 that must be decoded into bytes before it is stored.
							boolean blob = "true".equals(parser.getAttributeValue(null, "blob"));
							// nextText leaves the parser on the element's end tag, so the loop's
							// next call continues after that element.
							String text = parser.nextText();
							// The row id belongs to the database the file came from.
							if (!name.equals(BaseColumns._ID)) {
								if (blob) {
									values.put(name, Base64.decode(text, Base64.NO_WRAP));
								} else {
									values.put(name, text);
								}
							}
						}
					} else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
						// A record is kept only once its item's end tag is read, so an item cut
						// off by the end of the file never reaches the list.
						records.add(values);
						values = null;
					}
					event = parser.next();
				}
			} finally {
				// Closed in finally so the stream is released even when parsing throws.
				in.close();
			}

			// If an insert throws partway through, the records inserted before it stay, and the
			// exception's message is reported.
			for (ContentValues record : records) {
				BookmarksProviderWrapper.insertRawRecord(mContext.getContentResolver(), record);
			}
		} catch (Exception e) {
			error = e.getMessage();
		}

		// error stays null when no step threw.
		XmlHistoryBookmarksExporter.finish(mContext, mProgressDialog, R.string.Commons_HistoryBookmarksImportSDCardFailedTitle, error);
	}

}
