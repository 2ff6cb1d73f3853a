/*
 * Shows the splash layout, and on the first run only it clears stored history and bookmarks and
 * seeds five default bookmarks, with the "SplashInit" flag recording that this has happened. After
 * a 3000 ms delay it starts MainActivity and finishes itself.
 */
package org.gartalor.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.eldenor.R;

import org.gartalor.providers.BookmarksProviderWrapper;

public class SplashScreen extends Activity{
	
	SharedPreferences SaveSetting;
	
	/**
	 * Each row is {title, url}, and column 0 then column 1 are passed in that order to
	 * setAsBookmark.
	 */
	private String[][] bookMarksUrl = {
        {"导航主页","www.portal.example"},
        {"百度","www.baidu.com"},
        {"腾讯","www.qq.com/?mobile"},
        {"优酷","www.youku.com"},
        {"淘宝","www.taobao.com"}
    };	
	
	 @Override
	    public void onCreate(Bundle savedInstanceState)
	    {
	    	super.onCreate(savedInstanceState);
	    	getWindow().setFormat(PixelFormat.RGBA_8888);
	    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
	    	setContentView(R.layout.splashscreen);
	    	
	    	SaveSetting = getSharedPreferences("com.eldenor_preferences",Context.MODE_PRIVATE);
			boolean isFirstRun = SaveSetting.getBoolean("SplashInit", true);
			if(isFirstRun == true) {
				BookmarksProviderWrapper.clearHistoryAndOrBookmarks(getContentResolver(), true, true);
				for(int i=0; i<bookMarksUrl.length; i++){
    				BookmarksProviderWrapper.setAsBookmark(getContentResolver(), -1, bookMarksUrl[i][0], bookMarksUrl[i][1], true);
    			} 
			}
			
			// Written on every launch, so the seeding above runs only once until this preferences
			// file is cleared.
			SaveSetting.edit().putBoolean("SplashInit", false).commit();
			
	       new Handler().postDelayed(new Runnable(){ 
	           public void run() { 
	               Intent mainIntent = new Intent(SplashScreen.this,MainActivity.class); 
	               SplashScreen.this.startActivity(mainIntent); 
	               // Finishing here keeps the back key from returning to the splash.
	               SplashScreen.this.finish(); 
	           } 
	           
	           }, 3000); 
	    	
	    }

}
