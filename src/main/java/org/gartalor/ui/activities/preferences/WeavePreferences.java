/*
 * Loads the sync enable flag, username, password and key from SaveSetting into fields and onto the
 * widgets in UseWeavePreference, and writes them back from onClick. InitView and the SaveSetting
 * assignment must both come before UseWeavePreference, since it reads stored values into the
 * widgets. The enable row flips the stored flag from the cached field and then reloads, so the
 * field, checkbox and stored value stay in step. While the activity exists, a listener on the
 * default shared preferences calls MainActivity.INSTANCE.applyPreferences on every change; it is
 * registered in onCreate and removed in onDestroy.
 */
package org.gartalor.ui.activities.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldenor.R;

import org.gartalor.ui.activities.MainActivity;
import org.gartalor.utils.ToastUtil;

/**
 * Weave sync settings screen. It has an enable toggle, a username, a password and a key, each
 * saved by its own button, plus a link to the server screen. Values live in the default
 * "com.eldenor_preferences" file, where the other screens read them.
 */
public class WeavePreferences extends Activity implements OnClickListener {
	
	private ImageView WeavePreferences_Back;
	private LinearLayout FirefoxUseWeavePreference;
	private CheckBox FirefoxUseWeavePreference_CheckBox;
	private LinearLayout FirefoxWeaveServerPreference;
	private EditText FirefoxWeaveUsername_EditText,FirefoxWeavePassword_EditText,FirefoxWeaveKey_EditText;
	private Button FirefoxWeaveUsername_Button,FirefoxWeavePassword_Button,FirefoxWeaveKey_Button;
	
	private SharedPreferences SaveSetting;
	/**
	 * Kept in a field so onDestroy can unregister the exact object that was registered.
	 */
	private OnSharedPreferenceChangeListener mPreferenceChangeListener;
	
	/**
	 * Cached copy of the stored flag; the enable row toggles from this value, so it must be
	 * reloaded after each write, as the toggle does.
	 */
	private boolean isFirefoxUseWeavePreference = false;
	private String stringFirefoxWeaveUsername;
	private String stringFirefoxWeavePassword;
	private String stringFirefoxWeaveKey;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.weave_preferences);
		
		InitView();
		
		SaveSetting = getSharedPreferences("com.eldenor_preferences", Context.MODE_PRIVATE);
		
		UseWeavePreference();
		
		mPreferenceChangeListener = new OnSharedPreferenceChangeListener() {

			@Override
			public void onSharedPreferenceChanged(
					SharedPreferences sharedPreferences, String key) {
					// Runs for any changed key, not only the sync keys, and relies on
					// MainActivity.INSTANCE being set.
					MainActivity.INSTANCE.applyPreferences();
			}
		};	
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
		
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering stops the callback, which holds a reference to this activity, from running
		// after the activity is destroyed.
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
		super.onDestroy();
	}
	
	/**
	 * 初始化UI控件
	 */
    private void InitView() {
    	// Every clickable row and button here routes to onClick, which tells them apart by view
    	// ID.
    	WeavePreferences_Back = (ImageView) findViewById(R.id.WeavePreferences_Back);
    	WeavePreferences_Back.setOnClickListener(this);
    	FirefoxUseWeavePreference = (LinearLayout) findViewById(R.id.FirefoxUseWeavePreference);
    	FirefoxUseWeavePreference.setOnClickListener(this);
    	// The checkbox has no listener of its own and is only set from the stored flag.
    	FirefoxUseWeavePreference_CheckBox = (CheckBox) findViewById(R.id.FirefoxUseWeavePreference_CheckBox);
    	FirefoxWeaveServerPreference = (LinearLayout) findViewById(R.id.FirefoxWeaveServerPreference);
    	FirefoxWeaveServerPreference.setOnClickListener(this);
    	FirefoxWeaveUsername_EditText = (EditText) findViewById(R.id.FirefoxWeaveUsername_EditText);
    	FirefoxWeaveUsername_Button = (Button) findViewById(R.id.FirefoxWeaveUsername_Button);
    	FirefoxWeaveUsername_Button.setOnClickListener(this);
    	FirefoxWeavePassword_EditText = (EditText) findViewById(R.id.FirefoxWeavePassword_EditText);
    	FirefoxWeavePassword_Button = (Button) findViewById(R.id.FirefoxWeavePassword_Button);
    	FirefoxWeavePassword_Button.setOnClickListener(this);
    	FirefoxWeaveKey_EditText = (EditText) findViewById(R.id.FirefoxWeaveKey_EditText);
    	FirefoxWeaveKey_Button = (Button) findViewById(R.id.FirefoxWeaveKey_Button);
    	FirefoxWeaveKey_Button.setOnClickListener(this);
    	
    }
    
    /**
     * 读取同步设置并刷新界面
     */
    private void UseWeavePreference() {
    	
    	// The strings default to null when unset, and null and empty both show as blank fields.
    	isFirefoxUseWeavePreference = SaveSetting.getBoolean("PREFERENCE_USE_WEAVE", false);
    	stringFirefoxWeaveUsername = SaveSetting.getString("PREFERENCE_WEAVE_USERNAME", null);
    	stringFirefoxWeavePassword = SaveSetting.getString("PREFERENCE_WEAVE_PASSWORD", null);
    	stringFirefoxWeaveKey = SaveSetting.getString("PREFERENCE_WEAVE_KEY", null);
    	if(isFirefoxUseWeavePreference) {
    		FirefoxUseWeavePreference_CheckBox.setChecked(true);
    	}else {
    		FirefoxUseWeavePreference_CheckBox.setChecked(false);
    	}
    	
    	if(stringFirefoxWeaveUsername != null && stringFirefoxWeaveUsername.length() > 0) {
    		FirefoxWeaveUsername_EditText.setText(stringFirefoxWeaveUsername);
    	}else {
    		FirefoxWeaveUsername_EditText.setText("");
    	}
    	
    	if(stringFirefoxWeavePassword != null && stringFirefoxWeavePassword.length() > 0) {
    		FirefoxWeavePassword_EditText.setText(stringFirefoxWeavePassword);
    	}else {
    		FirefoxWeavePassword_EditText.setText("");
    	}
    	
    	if(stringFirefoxWeaveKey != null && stringFirefoxWeaveKey.length() > 0) {    		
    		FirefoxWeaveKey_EditText.setText(stringFirefoxWeaveKey);
    	}else {
    		FirefoxWeaveKey_EditText.setText("");
    	}
    }
    
    /**
     * 服务器地址
     */
    private void openWeaveServerActivity() {
    	// Opens the server screen on top of this one without finishing it.
    	Intent i = new Intent(WeavePreferences.this, WeaveServerPreferenceActivity.class);
        startActivity(i);
    }
    
	@Override
	public void onClick(View v) {
		
		int ID = v.getId();
		
		switch (ID) {
		case R.id.WeavePreferences_Back:
			finish();

			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.FirefoxUseWeavePreference:
			// Example: with the cached field true, this writes false, and UseWeavePreference then
			// reads false and unchecks the box.
			if(isFirefoxUseWeavePreference) {
				SaveSetting.edit().putBoolean("PREFERENCE_USE_WEAVE", false).commit();
			}else {
				SaveSetting.edit().putBoolean("PREFERENCE_USE_WEAVE", true).commit();
			}
			UseWeavePreference();
			break;
		case R.id.FirefoxWeaveUsername_Button:
			stringFirefoxWeaveUsername = FirefoxWeaveUsername_EditText.getText().toString();
			// Empty input still overwrites the stored username with an empty string, and a failure
			// toast is shown instead of the success one.
			if(stringFirefoxWeaveUsername != null && stringFirefoxWeaveUsername.length() > 0) {
				SaveSetting.edit().putString("PREFERENCE_WEAVE_USERNAME", stringFirefoxWeaveUsername).commit();
				ToastUtil.showMessage(this, "用户名设置成功！");
			}else {
				SaveSetting.edit().putString("PREFERENCE_WEAVE_USERNAME", "").commit();
				ToastUtil.showMessage(this, "用户名设置失败！");
			}
			break;
		case R.id.FirefoxWeavePassword_Button:
			stringFirefoxWeavePassword = FirefoxWeavePassword_EditText.getText().toString();
			// Same rule as the username: empty input clears the stored password and shows a
			// failure toast.
			if(stringFirefoxWeavePassword != null && stringFirefoxWeavePassword.length() > 0) {
				SaveSetting.edit().putString("PREFERENCE_WEAVE_PASSWORD", stringFirefoxWeavePassword).commit();
				ToastUtil.showMessage(this, "密码设置成功！");
			}else {
				SaveSetting.edit().putString("PREFERENCE_WEAVE_PASSWORD", "").commit();
				ToastUtil.showMessage(this, "密码设置失败！");
			}
			break;
		case R.id.FirefoxWeaveKey_Button:
			stringFirefoxWeaveKey = FirefoxWeaveKey_EditText.getText().toString();
			// Same rule for the key.
			if(stringFirefoxWeaveKey != null && stringFirefoxWeaveKey.length() > 0) {
				SaveSetting.edit().putString("PREFERENCE_WEAVE_KEY", stringFirefoxWeaveKey).commit();
				ToastUtil.showMessage(this, "密匙设置成功！");
			}else {
				SaveSetting.edit().putString("PREFERENCE_WEAVE_KEY", "").commit();
				ToastUtil.showMessage(this, "密匙设置失败！");
			}
			break;
		case R.id.FirefoxWeaveServerPreference:
			openWeaveServerActivity();
			break;			

		default:
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes with the slide animation, and the event is still passed to super for every
		// key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
