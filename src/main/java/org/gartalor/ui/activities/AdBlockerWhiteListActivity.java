package org.gartalor.ui.activities;

import com.eldenor.R;

/**
 * The hosts on which the ad blocker stays off.
 */
public class AdBlockerWhiteListActivity extends HostListActivity {

	public AdBlockerWhiteListActivity() {
		super("AdBlockerWhiteList", R.layout.adblocker_whitelist_activity, R.layout.adblocker_whitelist_row,
				R.id.AdBlockerWhiteListRow_Title, R.id.AdBlockerWhite_Back,
				R.string.AdBlockerWhiteListActivity_AddMessage, R.string.AdBlockerWhiteListActivity_ClearMessage);
	}

}
