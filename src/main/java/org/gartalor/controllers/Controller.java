package org.gartalor.controllers;

import android.content.SharedPreferences;

import java.util.List;

import org.gartalor.ui.components.CustomWebView;

/**
 * Holds what the screens share with the browser screen: its settings and its web views.
 * MainActivity fills both in onCreate.
 */
public final class Controller {

	private static final Controller INSTANCE = new Controller();

	private SharedPreferences mPreferences;
	private List<CustomWebView> mWebViewList;

	private Controller() {
	}

	public static Controller getInstance() {
		return INSTANCE;
	}

	public SharedPreferences getPreferences() {
		return mPreferences;
	}

	public void setPreferences(SharedPreferences preferences) {
		mPreferences = preferences;
	}

	public List<CustomWebView> getWebViewList() {
		return mWebViewList;
	}

	public void setWebViewList(List<CustomWebView> webViewList) {
		mWebViewList = webViewList;
	}

}
