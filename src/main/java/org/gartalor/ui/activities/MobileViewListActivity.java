/*
 * A host list stored under the MobileViewList setting.
 */
package org.gartalor.ui.activities;

import com.eldenor.R;

/**
 * The hosts shown in their mobile view.
 */
public class MobileViewListActivity extends HostListActivity {

	public MobileViewListActivity() {
		// Passes the setting key and this screen's layout, row, back and message resources.
		super("MobileViewList", R.layout.mobile_view_list_activity, R.layout.mobile_view_list_row,
				R.id.MobileViewListRow_Title, R.id.MobileViewList_Back,
				R.string.MobileViewListActivity_AddMessage, R.string.MobileViewListActivity_ClearMessage);
	}

}
