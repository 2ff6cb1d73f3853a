package org.gartalor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats of the application.
 */
public class DateUtils {

	/**
	 * The current time, usable in a file name.
	 */
	public static String getNowForFileName() {
		return new SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.US).format(new Date());
	}

}
