package org.gartalor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.eldenor.R;

/**
 * Dialogs and checks the screens share.
 */
public class ApplicationUtils {

	/**
	 * A question with Yes and No; only Yes runs onYes.
	 */
	public static void showYesNoDialog(Context context, int icon, int title, int message, DialogInterface.OnClickListener onYes) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setIcon(icon);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.Commons_Yes, onYes);
		builder.setNegativeButton(R.string.Commons_No, null);
		builder.create().show();
	}

	/**
	 * An error with an Ok button.
	 */
	public static void showErrorDialog(Context context, int title, String message) {
		new AlertDialog.Builder(context)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(R.string.Commons_Ok, null)
			.show();
	}

	/**
	 * Whether the SD card is mounted. When it is not and showMessage is set, a dialog tells why.
	 */
	public static boolean checkCardState(Context context, boolean showMessage) {
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			if (showMessage) {
				int messageId = status.equals(Environment.MEDIA_SHARED) ? R.string.Commons_SDCardErrorSDUnavailable : R.string.Commons_SDCardErrorNoSDMsg;
				showErrorDialog(context, R.string.Commons_SDCardErrorTitle, context.getString(messageId));
			}
			return false;
		}
		return true;
	}

}
