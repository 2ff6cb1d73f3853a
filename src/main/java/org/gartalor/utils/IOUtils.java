package org.gartalor.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The application's files on the SD card.
 */
public class IOUtils {

	private static final String BOOKMARKS_EXPORT_FOLDER = "eldenor/bookmarks-exports";

	/**
	 * The folder of the exported history and bookmarks, created when missing.
	 */
	public static File getBookmarksExportFolder() {
		File folder = new File(Environment.getExternalStorageDirectory(), BOOKMARKS_EXPORT_FOLDER);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}

	/**
	 * The names of the exported files, in name order.
	 */
	public static List<String> getExportedBookmarksFileList() {
		List<String> result = new ArrayList<String>();
		File[] files = getBookmarksExportFolder().listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.getName().endsWith(".xml")) {
					result.add(file.getName());
				}
			}
		}
		Collections.sort(result);
		return result;
	}

}
