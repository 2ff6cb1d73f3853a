/*
 * Keeps an editable list of host names in one string setting, which subclasses pick by key and
 * screen resources. onCreate splits the stored string into mHosts. Each add or clear changes
 * mHosts, then saveHosts joins it back, commits it and rebuilds the list adapter. The menu starts
 * the add dialog or the clear confirmation.
 */
package org.gartalor.ui.activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.eldenor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.gartalor.utils.ApplicationUtils;
import org.gartalor.utils.ToastUtil;

/**
 * A list of host names kept in the default settings under one key, separated by ";". Its menu
 * adds a host through a dialog (an empty entry is refused) and clears the list after a
 * confirmation. The back image and the back key close it with the slide of the other screens.
 */
public abstract class HostListActivity extends ListActivity implements OnClickListener {

	private static final int MENU_ADD = Menu.FIRST;
	private static final int MENU_CLEAR = Menu.FIRST + 1;

	/**
	 * Set once by each subclass's no-argument constructor, which the system calls when it starts
	 * the screen.
	 */
	private final String mPreferenceKey;
	private final int mLayoutId;
	private final int mRowLayoutId;
	private final int mRowTitleId;
	private final int mBackId;
	private final int mAddMessageId;
	private final int mClearMessageId;

	private SharedPreferences mPreferences;
	private List<String> mHosts;

	protected HostListActivity(String preferenceKey, int layoutId, int rowLayoutId, int rowTitleId, int backId, int addMessageId, int clearMessageId) {
		mPreferenceKey = preferenceKey;
		mLayoutId = layoutId;
		mRowLayoutId = rowLayoutId;
		mRowTitleId = rowTitleId;
		mBackId = backId;
		mAddMessageId = addMessageId;
		mClearMessageId = clearMessageId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayoutId);
		findViewById(mBackId).setOnClickListener(this);

		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		String stored = mPreferences.getString(mPreferenceKey, "");
		mHosts = new ArrayList<String>();
		// An empty setting is skipped because splitting "" gives one empty string, which would
		// show as a blank host; "a.com;b.org" gives two hosts.
		if (stored.length() > 0) {
			mHosts.addAll(Arrays.asList(stored.split(";")));
		}
		showHosts();
	}

	private void showHosts() {
		setListAdapter(new ArrayAdapter<String>(this, mRowLayoutId, mRowTitleId, mHosts));
	}

	/**
	 * Joins mHosts with ";" and no trailing separator: ["a.com", "b.org"] is stored as
	 * "a.com;b.org" and an empty list as "".
	 */
	private void saveHosts() {
		StringBuilder stored = new StringBuilder();
		for (String host : mHosts) {
			if (stored.length() > 0) {
				stored.append(';');
			}
			stored.append(host);
		}
		mPreferences.edit().putString(mPreferenceKey, stored.toString()).commit();
		// A new adapter is built over mHosts so the list shows the change.
		showHosts();
	}

	private void addHost() {
		final EditText input = new EditText(this);
		input.setSingleLine();

		new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle(R.string.Commons_Add)
			.setMessage(mAddMessageId)
			.setView(input)
			.setPositiveButton(R.string.Commons_Ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only surrounding spaces are trimmed; a host already in the list is added
					// again.
					String host = input.getText().toString().trim();
					if (host.length() > 0) {
						mHosts.add(host);
						saveHosts();
					} else {
						// Shows a message and adds nothing when the trimmed input is empty.
						ToastUtil.showMessage(HostListActivity.this, "主机名为空！");
					}
				}
			})
			.setNegativeButton(R.string.Commons_Cancel, null)
			.show();
	}

	private void clearHosts() {
		ApplicationUtils.showYesNoDialog(this,
				android.R.drawable.ic_dialog_alert,
				R.string.Commons_Clear,
				mClearMessageId,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Runs only when the user confirms; the stored setting becomes empty.
				mHosts.clear();
				saveHosts();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_ADD, 0, R.string.Commons_Add);
		menu.add(0, MENU_CLEAR, 0, R.string.Commons_Clear);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_ADD:
			addHost();
			return true;
		case MENU_CLEAR:
			clearHosts();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key lets the screen close with the same slide as the back image
		// instead of the default transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
