/*
 * Builds a tabbed screen with a bookmarks list tab and a history list tab. A third sync-bookmarks
 * tab is added only when "PREFERENCE_USE_WEAVE" is true in the default shared preferences.
 * Fullscreen and title-bar window settings come from Controller's preferences and are applied
 * before the layout is set. A tab change listener keeps the activity title in step with the
 * selected tab's tag. Both the back image and the hardware back key finish the activity with the
 * same slide animation.
 */
package org.gartalor.ui.activities;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.eldenor.R;

import org.gartalor.controllers.Controller;

public class BookmarksHistoryActivity extends TabActivity implements OnClickListener {
	
	private ImageView BookmarksHistory_Back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fullscreen stays off unless this preference is set, while the title bar is hidden unless
		// "GeneralHideTitleBars" is explicitly false.
		if (Controller.getInstance().getPreferences().getBoolean("GeneralFullScreen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                                 WindowManager.LayoutParams.FLAG_FULLSCREEN);    
          }      
		
		
		if (Controller.getInstance().getPreferences().getBoolean("GeneralHideTitleBars", true)) {
    		// requestWindowFeature has to run before setContentView or Android throws, so this
    		// check must stay above the layout call.
    		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	}
		setContentView(R.layout.bookmarks_history_activity);
		// The title is set here to match tab 0, because the change listener is attached after
		// setCurrentTab(0) and does not fire for the initial tab.
		setTitle(R.string.BookmarksListActivity_Title);
		
		BookmarksHistory_Back = (ImageView) findViewById(R.id.BookmarksHistory_Back);
		BookmarksHistory_Back.setOnClickListener(this);	
		
		Resources res = getResources();
	    TabHost tabHost = getTabHost();
	 
	    // Every indicator is inflated from the same tabwidget layout with no parent, then filled
	    // with its own icon and label.
	    View view1 = LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
	    ImageView iv1 = (ImageView) view1.findViewById(R.id.tabWidget_Image);
	    iv1.setImageDrawable(res.getDrawable(R.drawable.bookmarks));
	    TextView tv1 = (TextView) view1.findViewById(R.id.tabWidget_Text);
	    tv1.setText(res.getString(R.string.Main_MenuShowBookmarks));
	    
	    View view2 = LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
	    ImageView iv2 = (ImageView) view2.findViewById(R.id.tabWidget_Image);
	    iv2.setImageDrawable(res.getDrawable(R.drawable.tab_btn_history));
	    TextView tv2 = (TextView) view2.findViewById(R.id.tabWidget_Text);
	    tv2.setText(res.getString(R.string.Main_MenuShowHistory));	    	    	    	    	    
	    
	    // The third indicator is built even when the sync tab is not added below.
	    View view3 = LayoutInflater.from(this).inflate(R.layout.tabwidget, null);
	    ImageView iv3 = (ImageView) view3.findViewById(R.id.tabWidget_Image);
	    iv3.setImageDrawable(res.getDrawable(R.drawable.tab_btn_weave));
	    TextView tv3 = (TextView) view3.findViewById(R.id.tabWidget_Text);
	    tv3.setText(res.getString(R.string.WeaveBookmarksListActivity_Title));
	    
	    Intent intent = new Intent().setClass(this, BookmarksListActivity.class);
	    // These tab tags must match the strings tested in onTabChanged, or the title falls through
	    // to the application name.
	    TabSpec spec = tabHost.newTabSpec("bookmarks").setIndicator(view1).setContent(intent);
	    tabHost.addTab(spec);
	    intent = new Intent().setClass(this, HistoryListActivity.class);
	    spec = tabHost.newTabSpec("history").setIndicator(view2).setContent(intent);
	    tabHost.addTab(spec);

	    SharedPreferences SaveSetting = PreferenceManager.getDefaultSharedPreferences(this);
		// Read once per creation, so toggling the setting shows or hides the tab only the next
		// time this activity is created.
		boolean weaveFlag = SaveSetting.getBoolean("PREFERENCE_USE_WEAVE", false);
		if(weaveFlag) {
			intent = new Intent().setClass(this, WeaveBookmarksListActivity.class);
			spec = tabHost.newTabSpec("weave").setIndicator(view3).setContent(intent);
			tabHost.addTab(spec);
		}	    
	    	    	    
	    tabHost.setCurrentTab(0);
	    
	    tabHost.setOnTabChangedListener(new OnTabChangeListener() {
	    	@Override
	    	public void onTabChanged(String tag) {
	    		if (tag.equals("bookmarks")) {
	    		    setTitle(R.string.BookmarksListActivity_Title);
	    		} else if (tag.equals("history")) {
	    		    setTitle(R.string.HistoryListActivity_Title);
	    		}  else if (tag.equals("weave")) {
	    		    setTitle(R.string.WeaveBookmarksListActivity_Title);
	    		}
	    		else {
	    			// Fallback title for any tag not listed above.
	    			setTitle(R.string.ApplicationName);
	    		}
	    		
			}
	    });		
		
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }

	@Override
	public void onClick(View v) {
		int ID = v.getId();
		switch (ID) {
		case R.id.BookmarksHistory_Back:
			finish();
			// Called right after finish so this animation is used for closing the screen.
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;

		default:
			break;
		}
		
	}	
	
	@Override  
    public boolean dispatchKeyEvent(KeyEvent event) {  
		// Only a back key press on ACTION_DOWN is consumed here; its ACTION_UP and every other key
		// are passed to the superclass unchanged.
		boolean flag = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {   
               switch (event.getKeyCode()) {   
                   case KeyEvent.KEYCODE_BACK:
                	   finish();
           			   overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                	   flag = true;
                       break;         
               }   
        }
        if(flag) {
        	return flag;
        }else {
        	return super.dispatchKeyEvent(event);
        }  
    }	

}
