/*
 * Runs as a Runnable that serializes the given cursor. It writes the rows to the named file,
 * closes the file and cursor, and then calls finish. finish posts the dismissal of the progress
 * dialog and any error dialog to the main thread.
 */
package org.gartalor.ui.runnables;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Xml;

import com.eldenor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.gartalor.utils.ApplicationUtils;
import org.gartalor.utils.IOUtils;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes every history and bookmarks record, with all its columns, to an XML file in the export
 * folder. Blob columns are written in Base64; null columns are left out.
 */
public class XmlHistoryBookmarksExporter implements Runnable {

	private Context mContext;
	private String mFileName;
	private Cursor mCursor;
	private ProgressDialog mProgressDialog;

	public XmlHistoryBookmarksExporter(Context context, String fileName, Cursor cursor, ProgressDialog progressDialog) {
		mContext = context;
		mFileName = fileName;
		mCursor = cursor;
		mProgressDialog = progressDialog;
	}

	@Override
	public void run() {
		String error = null;
		try {
			// The file goes into the folder that IOUtils gives for bookmark exports; an existing
			// file of that name is overwritten.
			OutputStream out = new FileOutputStream(new File(IOUtils.getBookmarksExportFolder(), mFileName));
			try {
				XmlSerializer serializer = Xml.newSerializer();
				serializer.setOutput(out, "UTF-8");
				serializer.startDocument("UTF-8", true);
				serializer.startTag(null, "itemlist");
				// One item element per row; each non-null column becomes a child element named
				// after the column, so a row with _id 3 and a null title writes _id but no title.
				while (mCursor.moveToNext()) {
					serializer.startTag(null, "item");
					for (int i = 0; i < mCursor.getColumnCount(); i++) {
						int type = mCursor.getType(i);
						if (type != Cursor.FIELD_TYPE_NULL) {
							serializer.startTag(null, mCursor.getColumnName(i));
							// Blob values are marked with blob="true" so they can be told apart
							// from text.
							if (type == Cursor.FIELD_TYPE_BLOB) {
								serializer.attribute(null, "blob", "true");
								serializer.text(Base64.encodeToString(mCursor.getBlob(i), Base64.NO_WRAP));
							} else {
								serializer.text(mCursor.getString(i));
							}
							serializer.endTag(null, mCursor.getColumnName(i));
						}
					}
					serializer.endTag(null, "item");
				}
				serializer.endTag(null, "itemlist");
				serializer.endDocument();
			} finally {
				// The file and the cursor are closed whether or not serialization succeeds.
				out.close();
				mCursor.close();
			}
		} catch (Exception e) {
			// Any failure is reduced to its message, which finish puts into the error dialog.
			error = e.getMessage();
		}

		finish(mContext, mProgressDialog, R.string.Commons_HistoryBookmarksExportSDCardFailedTitle, error);
	}

	/**
	 * Dismisses the progress dialog on the UI thread and, when error is set, tells the user that
	 * the operation failed and why.
	 */
	static void finish(final Context context, final ProgressDialog progressDialog, final int failedTitleId, final String error) {
		// Posting to the main looper lets this be called from the export thread, since dialogs
		// must be touched on the UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				if (error != null) {
					ApplicationUtils.showErrorDialog(context, failedTitleId,
							String.format(context.getString(R.string.Commons_HistoryBookmarksFailedMessage), error));
				}
			}
		});
	}

}
