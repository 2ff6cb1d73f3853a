/*
 * Settings screen for a browser: one activity shows every option as a row, with groups that fold
 * open under a header row and one-of-several choices drawn as lists of checkboxes. All values live
 * in one private SharedPreferences file. On the first launch a fixed set of defaults is written.
 * After that, loader methods copy stored values into fields and checkboxes when a panel opens, and
 * onClick writes new values back with commit. Clearing cookies, cache, form data, history and
 * bookmarks each asks for confirmation, shows a progress dialog kept in one shared field, and runs
 * on a new thread; the clearer classes at the end dismiss that dialog through a handler created on
 * the UI thread.
 */
package org.gartalor.ui.activities.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldenor.R;

import java.util.List;

import org.gartalor.controllers.Controller;
import org.gartalor.providers.BookmarksProviderWrapper;
import org.gartalor.ui.activities.AdBlockerWhiteListActivity;
import org.gartalor.ui.activities.MainActivity;
import org.gartalor.ui.activities.MobileViewListActivity;
import org.gartalor.ui.components.CustomWebView;
import org.gartalor.ui.runnables.XmlHistoryBookmarksExporter;
import org.gartalor.ui.runnables.XmlHistoryBookmarksImporter;
import org.gartalor.utils.ApplicationUtils;
import org.gartalor.utils.DateUtils;
import org.gartalor.utils.IOUtils;
import org.gartalor.utils.ToastUtil;

/**
 * The activity is itself the click listener, so InitView registers this one object on every row
 * and button, and onClick tells them apart by view id.
 */
public class PreferencesActivity extends Activity implements View.OnClickListener{
	private LinearLayout HomepagePreference;              //设置---主页
	private LinearLayout SearchUrlPreference;             //设置---搜索框地址
	private LinearLayout UserUIPreference;                   //设置---UI
	/**
	 * Each folding group has three parts: a header row, a HidePanel that showPreferencePanel and
	 * hidePreferencePanel animate in and out, and an Arrow image whose background shows whether
	 * the group is open or closed.
	 */
	private LinearLayout UserUIPreference_HidePanel;         
	private ImageView UserUIPreference_Arrow;
	private LinearLayout FullScreenPreference;               //UI---全屏显示
	private CheckBox FullScreenPreference_CheckBox;
	private LinearLayout HideTitleBarPreference;              //UI---是否隐藏顶部和底部控制条
	private CheckBox HideTitleBarPreference_CheckBox;
	private LinearLayout ShowToastOnTabSwitchPreference;     //UI---切换标签时显示提示
	private CheckBox ShowToastOnTabSwitchPreference_CheckBox;
	private LinearLayout SwitchTabsMethodPreference;          //UI--标签切换方式
	private LinearLayout SwitchTabsMethodPreference_HidePanel;
	private ImageView SwitchTabsMethodPreference_Arrow;
	/**
	 * The Buttons, Fling and Both rows act as one choice. Their checkboxes are set only by
	 * SwitchTabPreference when the panel opens; the click cases for these rows just store a
	 * string.
	 */
	private LinearLayout SwitchTabButtons;               //标签切换方式---按钮切换
	private CheckBox SwitchTabButtons_CheckBox;
	private LinearLayout SwitchTabFling;                  //标签切换方式--手势滑动切换
	private CheckBox SwitchTabFling_CheckBox;
	private LinearLayout SwitchTabBoth;                   //标签切换方式--两者
	private CheckBox SwitchTabBoth_CheckBox;
	private LinearLayout BarDurationPreference;             //UI--隐藏朝控制条显示时间
	private LinearLayout BarDurationPreference_HidePanel;
	private ImageView BarDurationPreference_Arrow;
	/**
	 * Each duration row stores its time as a millisecond string, so 5 seconds is "5000" and 120
	 * seconds is "120000". BarDurationPreference compares against exactly these strings.
	 */
	private LinearLayout BarDuration5sec;                   //隐藏朝控制条显示时间--5秒钟（5000毫秒）
	private CheckBox BarDuration5sec_CheckBox;
	private LinearLayout BarDuration10sec;                   //隐藏朝控制条显示时间--10秒钟
	private CheckBox BarDuration10sec_CheckBox;
	private LinearLayout BarDuration30sec;                   //30秒钟
	private CheckBox BarDuration30sec_CheckBox;
	private LinearLayout BarDuration60sec;                   //60秒钟
	private CheckBox BarDuration60sec_CheckBox;    
	private LinearLayout BarDuration120sec;                  //120秒钟
	private CheckBox BarDuration120sec_CheckBox;
	private LinearLayout BubblePositionPreference;             //UI---气泡位置
	private LinearLayout BubblePositionPreference_HidePanel;
	private ImageView BubblePositionPreference_Arrow;
	private LinearLayout BubbleRight;                    //气泡位置--右边
	private CheckBox BubbleRight_CheckBox;
	private LinearLayout BubbleLeft;                     //气泡位置--左边
	private CheckBox BubbleLeft_CheckBox;
	private LinearLayout BubbleBoth;                     //气泡位置--两边
	private CheckBox BubbleBoth_CheckBox;
	private LinearLayout VolumeKeysBehaviourPreference;     //调节音量键来滚动网页，或切换网页，前进后退等
	private LinearLayout VolumeKeysBehaviourPreference_HidePanel;
	private ImageView VolumeKeysBehaviourPreference_Arrow;
	/**
	 * The five behaviour rows store the names DEFAULT, ZOOM, SCROLL, SWITCH_TABS and HISTORY.
	 * VolumeKeysBehaviourPreference must match the same spelling and case.
	 */
	private LinearLayout VolumeKeysActionDefault;           //调节音量键来滚动网页，或切换网页，前进后退等 ---默认
	private CheckBox VolumeKeysActionDefault_CheckBox;
	private LinearLayout VolumeKeysActionZoom;              //调节音量键来滚动网页，或切换网页，前进后退等   ---缩放网页
	private CheckBox VolumeKeysActionZoom_CheckBox;
	private LinearLayout VolumeKeysActionScroll;            //滚动网页
	private CheckBox VolumeKeysActionScroll_CheckBox;
	private LinearLayout VolumeKeysActionSwitchTabs;        //切换网页
	private CheckBox VolumeKeysActionSwitchTabs_CheckBox;
	private LinearLayout VolumeKeysActionHistory;           //前进后退
	private CheckBox VolumeKeysActionHistory_CheckBox;
	private LinearLayout FirefoxWeavePreference;             //火狐弯曲设置
	private LinearLayout Firefox_Weave_Preference_HidePanel;
	private ImageView FirefoxWeavePreference_Arrow;
	private LinearLayout UseWeavePreference;               //是否使用弯曲型
	private CheckBox UseWeavePreference_CheckBox;
	private LinearLayout WeaveServerPreference;           //火狐弯曲设置--设置服务地址
	private LinearLayout WeaveUsername;                  //火狐弯曲设置--弯曲用户名
	/**
	 * The username, password and key panels are shown and hidden by plain visibility changes, with
	 * no animation. Each panel has its own open flag and its own save button.
	 */
	private LinearLayout WeaveUsername_HidePanel;
	private EditText WeaveUsername_EditText;
	private Button WeaveUsername_Button;
	private LinearLayout WeavePassword;                 //火狐弯曲设置--弯曲密码
	private LinearLayout WeavePassword_HidePanel;
	private EditText WeavePassword_EditText;
	private Button WeavePassword_Button;
	private LinearLayout WeaveKey;                     //火狐弯曲设置--弯曲密匙
	private LinearLayout WeaveKey_HidePanel;
	private EditText WeaveKey_EditText;
	private Button WeaveKey_Button;
	private LinearLayout DefaultZoomPreference;          //设置默认缩放位置
	private LinearLayout DefaultZoomPreference_HidePanel;
	private ImageView DefaultZoomPreference_Arrow;
	private LinearLayout DefaultZoomClose;              //缩放位置--近，中，远
	private CheckBox DefaultZoomClose_CheckBox;
	private LinearLayout DefaultZoomMedium;
	private CheckBox DefaultZoomMedium_CheckBox;
	private LinearLayout DefaultZoomFar;
	private CheckBox DefaultZoomFar_CheckBox;
	private LinearLayout EnableJavascriptPreference;    //设置，网页javascript脚本使能
	private CheckBox EnableJavascriptPreference_CheckBox;
	private LinearLayout LoadImagesPreference;            //设置，加载网页图片使能
	private CheckBox LoadImagesPreference_CheckBox;
	private LinearLayout UseWideViewPortPreference;        //设置，网页使用宽视角
	private CheckBox UseWideViewPortPreference_CheckBox;
	private LinearLayout LoadWithOverviewPreference;         //设置，加载全局网页
	private CheckBox LoadWithOverviewPreference_CheckBox;
	private LinearLayout EnableRestoreLastPagePreference;    //设置，恢复上次网页
	private CheckBox EnableRestoreLastPagePreference_CheckBox;
	/**
	 * In the privacy group, the clear rows run one-off actions behind a confirm dialog. The
	 * toggles and the history size are stored values that PrivacyPreferences loads.
	 */
	private LinearLayout PrivacyPreference;                 //私有参数
	private LinearLayout Privacy_Preference_HidePanel;
	private ImageView PrivacyPreference_Arrow;
	private LinearLayout PrivacyClearHistory;               //私有参数-清除历史记录
	private LinearLayout PrivacyClearFormData;                //清除网页表单信息--
	private LinearLayout PrivacyClearCache;                    //清除网页缓存
	private LinearLayout PrivacyClearCookies;                  //清除网页cookie
	private LinearLayout HistorySizePreference;                  //历史记录大小设置
	private LinearLayout HistorySizePreference_HidePanel;
	private EditText HistorySizePreference_EditText;
	private Button HistorySizePreference_Button;
	private LinearLayout EnableFormDataPreference;                //是否启用填表数据选项
	private CheckBox EnableFormDataPreference_CheckBox;
	private LinearLayout EnablePasswordsPreference;             //启用保存密码
	private CheckBox EnablePasswordsPreference_CheckBox;
	private LinearLayout EnableCookiesPreference;              //启用网页cookie
	private CheckBox EnableCookiesPreference_CheckBox;
	private LinearLayout ClearCacheOnExitPreference;            //启用在推出时清除网页缓存
	private CheckBox ClearCacheOnExitPreference_CheckBox;
	private LinearLayout EnablePluginsPreference;                //是否启用浏览器插件
	private LinearLayout EnablePluginsPreference_HidePanel;
	private ImageView EnablePluginsPreference_Arrow;
	private LinearLayout PluginsAlwaysOff;                      //永不开启浏览器插件
	private CheckBox PluginsAlwaysOff_CheckBox;
	private LinearLayout PluginsOnDemand;                      //按需开启浏览器插件
	private CheckBox PluginsOnDemand_CheckBox;
	private LinearLayout PluginsAlwaysOn;                      //总是开启浏览器插件
	private CheckBox PluginsAlwaysOn_CheckBox;
	private LinearLayout UserAgentPreference;                      //设定用户代理
	private LinearLayout EnableAdBlockerPreference;               //是否启用广告过滤
	private CheckBox EnableAdBlockerPreference_CheckBox;
	private LinearLayout AdBlockerWhiteListPreference;              //广告过滤白名单
	private LinearLayout MobileViewListPreference;                    //手机视图列表
	/**
	 * The rows of the history and bookmarks tools group start export, import and clearing; none of
	 * them stores a value.
	 */
	private LinearLayout ToolsHistoryBookmarksPreference;             //历史记录和书签
	private LinearLayout ToolsHistory_Bookmarks_Preference_HidePanel;
	private ImageView ToolsHistoryBookmarksPreference_Arrow;
	private LinearLayout ExportHistoryBookmarksPreference;             //导出历史记录和书签
	private LinearLayout ImportHistoryBookmarksPreference;             //导入历史记录和书签
	private LinearLayout PrivacyClearHistoryBookmarks;                  //清除历史记录和书签
	private LinearLayout BookmarksDatabasePreference;                   //书签数据库
	private LinearLayout BookmarksDatabasePreference_HidePanel;
	private ImageView BookmarksDatabasePreference_Arrow;
	private LinearLayout BookmarksDatabaseStock;                     //标签收藏库
	private CheckBox BookmarksDatabaseStock_CheckBox;
	private LinearLayout BookmarksDatabaseInternal;
	private CheckBox BookmarksDatabaseInternal_CheckBox;
	private LinearLayout EnableProxySettings;                      //是否启用代理服务器
	private CheckBox EnableProxySettings_CheckBox;
	 /**
	  * The back arrow uses the same finish-and-slide exit that onKeyDown applies to the hardware
	  * back key.
	  */
	 private ImageView Preferences_Back;                  //返回键
	
	/**
	 * Opened in onCreate on the "com.eldenor_preferences" file; every read and write in this class
	 * goes through it.
	 */
	private SharedPreferences SaveSetting;
	/**
	 * This field holds the dialog of whichever long operation started last. The clearer handlers
	 * dismiss the dialog the field holds when their message arrives, not a dialog captured when
	 * they started.
	 */
	private ProgressDialog mProgressDialog;   //进程提示框
	
	/**
	 * Flags named after group headers (this one, isSwitchTabsMethodPreference,
	 * isBarDurationPreference and the like) record whether that panel is open, so the next tap on
	 * the header closes it. They all start false, with every panel closed.
	 */
	private boolean isUserUIPreference = false;
	/**
	 * Flags named after single settings mirror stored values, and the loader methods refresh them.
	 * A toggle case in onClick writes the opposite of the flag, so the flag must match storage
	 * when the row is tapped.
	 */
	private boolean isFullScreenPreference = false;
	/**
	 * This flag starts true, but ScreenPreference overwrites it from storage each time the UI
	 * panel opens.
	 */
	private boolean isHideTitleBarPreference = true;
	private boolean isShowToastOnTabSwitchPreference = true;
	private boolean isSwitchTabsMethodPreference = false;
	/**
	 * This field caches the last value SwitchTabPreference read; the other string fields below do
	 * the same for their own loaders.
	 */
	private String stringSwitchTabPreference;
	private boolean isBarDurationPreference = false;
	private String stringBarDurationPreference;
	private boolean isBubblePositionPreference = false;
	private String stringBubblePositionPreference;
	private boolean isVolumeKeysBehaviourPreference = false;
	private String stringVolumeKeysBehaviourPreference;
	private boolean isFirefoxWeavePreference = false;
	private boolean isUseWeavePreference = false;
	/**
	 * These fields hold the text last loaded from storage or last typed into the matching
	 * EditText. A key missing from storage leaves them null.
	 */
	private String stringWeaveUsername;
	private boolean isWeaveUsername = false;
	private String stringWeavePassword;
	private boolean isWeavePassword = false;
	private String stringWeaveKey;
	private boolean isWeaveKey = false;
	private boolean isDefaultZoomPreference = false;
	private String stringDefaultZoomPreference;
	private boolean isEnableJavascriptPreference = false;
	private boolean isLoadImagesPreference = false;
	private boolean isUseWideViewPortPreference = false;
	private boolean isLoadWithOverviewPreference = false;
	private boolean isEnableRestoreLastPagePreference = false;
	private boolean isPrivacyPreference = false;
	private String stringHistorySizePreference;
	/**
	 * This flag tracks whether the history size input panel is open. Unlike the checkbox mirrors
	 * around it, it is not a stored value.
	 */
	private boolean isHistorySizePreference = false;
	private boolean isEnableFormDataPreference = false;
	private boolean isEnablePasswordsPreference = false;
	private boolean isEnableCookiesPreference = false;
	private boolean isClearCacheOnExitPreference = false;
	private boolean isEnablePluginsPreference = false;
	private String stringEnablePluginsPreference;
	private boolean isEnableAdBlockerPreference = false;
	private boolean isToolsHistoryBookmarksPreference = false;
	private boolean isBookmarksDatabasePreference = false;
	private String stringBookmarksDatabasePreference;
	private boolean isEnableProxySettings = false;
	
	
	/**
	 * The listener is kept in a field so onDestroy can unregister the same instance.
	 * SharedPreferences holds its listeners only weakly, so without this reference the listener
	 * could be garbage-collected while the screen is still open.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener;
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before InitView; otherwise every findViewById there returns null.
		setContentView(R.layout.preferences);
		
		// InitView must run before anything that touches a checkbox, including
		// setPreferenceState's callers and BrowserPreference below.
		InitView();
		
		//第一次打开此应用
		SaveSetting = getSharedPreferences("com.eldenor_preferences", Context.MODE_PRIVATE);
		// FirstFlag reads false only when the key is absent, so the defaults are written once per
		// install, or again if the file has been wiped.
		boolean FirstFlag = SaveSetting.getBoolean("FirstFlag", false);
		if(!FirstFlag){
			setPreferenceState();
		}
		// This line runs on every launch, but only the first launch changes anything.
		SaveSetting.edit().putBoolean("FirstFlag", true).commit();
	
		// This call loads the five browser flags once. The toggle cases for JavaScript, images,
		// wide viewport, overview and restore-last-page depend on these flags matching storage.
		BrowserPreference();
		// The ad blocker and proxy rows have no loader either; their checkboxes show storage.
		EnableAdBlockerPreference_CheckBox.setChecked(SaveSetting.getBoolean("AdBlockerEnable", false));
		EnableProxySettings_CheckBox.setChecked(SaveSetting.getBoolean("BrowserEnableProxySettings", false));
		
		// The listener body forwards every change straight to the main activity; it ignores which
		// key changed.
		mPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

			@Override
			public void onSharedPreferenceChanged(
					SharedPreferences sharedPreferences, String key) {
				// MainActivity.INSTANCE is read each time a change arrives, not when the listener
				// is built, so a commit here triggers one full reapply.
				MainActivity.INSTANCE.applyPreferences();
			}
			
		};
		
		// The listener is attached to the default preferences file. It only hears the writes made
		// through SaveSetting if that file is "com.eldenor_preferences"; the default file name is
		// the package name followed by "_preferences".
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
	}
	
	@Override
	protected void onDestroy() {
		// This unregisters the same listener instance from the same file used at registration, so
		// the main activity stops hearing of changes once this screen is gone.
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
		super.onDestroy();
	}
	/**
	 * Fetches every row, checkbox, arrow, panel, text field and button from the layout and makes
	 * this activity the click listener of each row and save button. Checkboxes, arrows and panels
	 * are fetched but get no listener here.
	 */
	private void InitView(){
		 Preferences_Back = (ImageView)findViewById(R.id.Preferences_Back);
		 Preferences_Back.setOnClickListener(this);
		 HomepagePreference = (LinearLayout)findViewById(R.id.HomepagePreference);
		 HomepagePreference.setOnClickListener(this);
		 SearchUrlPreference = (LinearLayout)findViewById(R.id.SearchUrlPreference);
		 SearchUrlPreference.setOnClickListener(this);
		 UserUIPreference = (LinearLayout)findViewById(R.id.UserUIPreference);
		 UserUIPreference.setOnClickListener(this);
		 UserUIPreference_HidePanel = (LinearLayout)findViewById(R.id.UserUIPreference_HidePanel);
		 UserUIPreference_Arrow = (ImageView)findViewById(R.id.UserUIPreference_Arrow);
		 FullScreenPreference = (LinearLayout)findViewById(R.id.FullScreenPreference);
		 FullScreenPreference.setOnClickListener(this);
		 FullScreenPreference_CheckBox = (CheckBox)findViewById(R.id.FullScreenPreference_CheckBox);
		 HideTitleBarPreference = (LinearLayout)findViewById(R.id.HideTitleBarPreference);
		 HideTitleBarPreference.setOnClickListener(this);
		 HideTitleBarPreference_CheckBox = (CheckBox)findViewById(R.id.HideTitleBarPreference_CheckBox);
		 ShowToastOnTabSwitchPreference = (LinearLayout)findViewById(R.id.ShowToastOnTabSwitchPreference);
		 ShowToastOnTabSwitchPreference.setOnClickListener(this);
		 ShowToastOnTabSwitchPreference_CheckBox = (CheckBox)findViewById(R.id.ShowToastOnTabSwitchPreference_CheckBox);
		 SwitchTabsMethodPreference = (LinearLayout)findViewById(R.id.SwitchTabsMethodPreference);
		 SwitchTabsMethodPreference.setOnClickListener(this);
		 SwitchTabsMethodPreference_HidePanel = (LinearLayout)findViewById(R.id.SwitchTabsMethodPreference_HidePanel);
		 SwitchTabsMethodPreference_Arrow = (ImageView)findViewById(R.id.SwitchTabsMethodPreference_Arrow);
		 SwitchTabButtons = (LinearLayout)findViewById(R.id.SwitchTabButtons);
		 SwitchTabButtons.setOnClickListener(this);
		 SwitchTabButtons_CheckBox = (CheckBox)findViewById(R.id.SwitchTabButtons_CheckBox);
		 SwitchTabFling = (LinearLayout)findViewById(R.id.SwitchTabFling);
		 SwitchTabFling.setOnClickListener(this);
		 SwitchTabFling_CheckBox = (CheckBox)findViewById(R.id.SwitchTabFling_CheckBox);
		 SwitchTabBoth = (LinearLayout)findViewById(R.id.SwitchTabBoth);
		 SwitchTabBoth.setOnClickListener(this);
		 SwitchTabBoth_CheckBox = (CheckBox)findViewById(R.id.SwitchTabBoth_CheckBox);
		 BarDurationPreference = (LinearLayout)findViewById(R.id.BarDurationPreference);
		 BarDurationPreference.setOnClickListener(this);
		 BarDurationPreference_HidePanel = (LinearLayout)findViewById(R.id.BarDurationPreference_HidePanel);
		 BarDurationPreference_Arrow = (ImageView)findViewById(R.id.BarDurationPreference_Arrow);
		 BarDuration5sec = (LinearLayout)findViewById(R.id.BarDuration5sec);
		 BarDuration5sec.setOnClickListener(this);
		 BarDuration5sec_CheckBox = (CheckBox)findViewById(R.id.BarDuration5sec_CheckBox);
		 BarDuration10sec = (LinearLayout)findViewById(R.id.BarDuration10sec);
		 BarDuration10sec.setOnClickListener(this);
		 BarDuration10sec_CheckBox = (CheckBox)findViewById(R.id.BarDuration10sec_CheckBox);
		 BarDuration30sec = (LinearLayout)findViewById(R.id.BarDuration30sec);
		 BarDuration30sec.setOnClickListener(this);
		 BarDuration30sec_CheckBox = (CheckBox)findViewById(R.id.BarDuration30sec_CheckBox);
		 BarDuration60sec = (LinearLayout)findViewById(R.id.BarDuration60sec);
		 BarDuration60sec.setOnClickListener(this);
		 BarDuration60sec_CheckBox = (CheckBox)findViewById(R.id.BarDuration60sec_CheckBox);
		 BarDuration120sec = (LinearLayout)findViewById(R.id.BarDuration120sec);
		 BarDuration120sec.setOnClickListener(this);
		 BarDuration120sec_CheckBox = (CheckBox)findViewById(R.id.BarDuration120sec_CheckBox);
		 BubblePositionPreference = (LinearLayout)findViewById(R.id.BubblePositionPreference);
		 BubblePositionPreference.setOnClickListener(this);
		 BubblePositionPreference_HidePanel = (LinearLayout)findViewById(R.id.BubblePositionPreference_HidePanel);
		 BubblePositionPreference_Arrow = (ImageView)findViewById(R.id.BubblePositionPreference_Arrow);
		 BubbleRight = (LinearLayout)findViewById(R.id.BubbleRight);
		 BubbleRight.setOnClickListener(this);
		 BubbleRight_CheckBox = (CheckBox)findViewById(R.id.BubbleRight_CheckBox);
		 BubbleLeft = (LinearLayout)findViewById(R.id.BubbleLeft);
		 BubbleLeft.setOnClickListener(this);
		 BubbleLeft_CheckBox = (CheckBox)findViewById(R.id.BubbleLeft_CheckBox);
		 BubbleBoth = (LinearLayout)findViewById(R.id.BubbleBoth);
		 BubbleBoth.setOnClickListener(this);
		 BubbleBoth_CheckBox = (CheckBox)findViewById(R.id.BubbleBoth_CheckBox);
		 VolumeKeysBehaviourPreference = (LinearLayout)findViewById(R.id.VolumeKeysBehaviourPreference);
		 VolumeKeysBehaviourPreference.setOnClickListener(this);
		 VolumeKeysBehaviourPreference_HidePanel = (LinearLayout)findViewById(R.id.VolumeKeysBehaviourPreference_HidePanel);
		 VolumeKeysBehaviourPreference_Arrow = (ImageView)findViewById(R.id.VolumeKeysBehaviourPreference_Arrow);
		 VolumeKeysActionDefault = (LinearLayout)findViewById(R.id.VolumeKeysActionDefault);
		 VolumeKeysActionDefault.setOnClickListener(this);
		 VolumeKeysActionDefault_CheckBox = (CheckBox)findViewById(R.id.VolumeKeysActionDefault_CheckBox);
		 VolumeKeysActionZoom = (LinearLayout)findViewById(R.id.VolumeKeysActionZoom);
		 VolumeKeysActionZoom.setOnClickListener(this);
		 VolumeKeysActionZoom_CheckBox = (CheckBox)findViewById(R.id.VolumeKeysActionZoom_CheckBox);
		 VolumeKeysActionScroll = (LinearLayout)findViewById(R.id.VolumeKeysActionScroll);
		 VolumeKeysActionScroll.setOnClickListener(this);
		 VolumeKeysActionScroll_CheckBox = (CheckBox)findViewById(R.id.VolumeKeysActionScroll_CheckBox);
		 VolumeKeysActionSwitchTabs = (LinearLayout)findViewById(R.id.VolumeKeysActionSwitchTabs);
		 VolumeKeysActionSwitchTabs.setOnClickListener(this);
		 VolumeKeysActionSwitchTabs_CheckBox = (CheckBox)findViewById(R.id.VolumeKeysActionSwitchTabs_CheckBox);
		 VolumeKeysActionHistory = (LinearLayout)findViewById(R.id.VolumeKeysActionHistory);
		 VolumeKeysActionHistory.setOnClickListener(this);
		 VolumeKeysActionHistory_CheckBox = (CheckBox)findViewById(R.id.VolumeKeysActionHistory_CheckBox);
		 FirefoxWeavePreference = (LinearLayout)findViewById(R.id.FirefoxWeavePreference);
		 FirefoxWeavePreference.setOnClickListener(this);
		 Firefox_Weave_Preference_HidePanel = (LinearLayout)findViewById(R.id.Firefox_Weave_Preference_HidePanel);
		 FirefoxWeavePreference_Arrow = (ImageView)findViewById(R.id.FirefoxWeavePreference_Arrow);
		 UseWeavePreference = (LinearLayout)findViewById(R.id.UseWeavePreference);
		 UseWeavePreference.setOnClickListener(this);
		 UseWeavePreference_CheckBox = (CheckBox)findViewById(R.id.UseWeavePreference_CheckBox);
		 WeaveServerPreference = (LinearLayout)findViewById(R.id.WeaveServerPreference);
		 WeaveServerPreference.setOnClickListener(this);
		 WeaveUsername = (LinearLayout)findViewById(R.id.WeaveUsername);
		 WeaveUsername.setOnClickListener(this);
		 WeaveUsername_HidePanel = (LinearLayout)findViewById(R.id.WeaveUsername_HidePanel);
		 WeaveUsername_EditText = (EditText)findViewById(R.id.WeaveUsername_EditText);
		 WeaveUsername_Button = (Button)findViewById(R.id.WeaveUsername_Button);
		 WeaveUsername_Button.setOnClickListener(this);
		 WeavePassword = (LinearLayout)findViewById(R.id.WeavePassword);
		 WeavePassword.setOnClickListener(this);
		 WeavePassword_HidePanel = (LinearLayout)findViewById(R.id.WeavePassword_HidePanel);
		 WeavePassword_EditText = (EditText)findViewById(R.id.WeavePassword_EditText);
		 WeavePassword_Button = (Button)findViewById(R.id.WeavePassword_Button);
		 WeavePassword_Button.setOnClickListener(this);
		 WeaveKey = (LinearLayout)findViewById(R.id.WeaveKey);
		 WeaveKey.setOnClickListener(this);
		 WeaveKey_HidePanel = (LinearLayout)findViewById(R.id.WeaveKey_HidePanel);
		 WeaveKey_EditText = (EditText)findViewById(R.id.WeaveKey_EditText);
		 WeaveKey_Button = (Button)findViewById(R.id.WeaveKey_Button);
		 WeaveKey_Button.setOnClickListener(this);
		 DefaultZoomPreference = (LinearLayout)findViewById(R.id.DefaultZoomPreference);
		 DefaultZoomPreference.setOnClickListener(this);
		 DefaultZoomPreference_HidePanel = (LinearLayout)findViewById(R.id.DefaultZoomPreference_HidePanel);
		 DefaultZoomPreference_Arrow = (ImageView)findViewById(R.id.DefaultZoomPreference_Arrow);
		 DefaultZoomClose = (LinearLayout)findViewById(R.id.DefaultZoomClose);
		 DefaultZoomClose.setOnClickListener(this);
		 DefaultZoomClose_CheckBox = (CheckBox)findViewById(R.id.DefaultZoomClose_CheckBox);
		 DefaultZoomMedium = (LinearLayout)findViewById(R.id.DefaultZoomMedium);
		 DefaultZoomMedium.setOnClickListener(this);
		 DefaultZoomMedium_CheckBox = (CheckBox)findViewById(R.id.DefaultZoomMedium_CheckBox);
		 DefaultZoomFar = (LinearLayout)findViewById(R.id.DefaultZoomFar);
		 DefaultZoomFar.setOnClickListener(this);
		 DefaultZoomFar_CheckBox = (CheckBox)findViewById(R.id.DefaultZoomFar_CheckBox);
		 EnableJavascriptPreference = (LinearLayout)findViewById(R.id.EnableJavascriptPreference);
		 EnableJavascriptPreference.setOnClickListener(this);
		 EnableJavascriptPreference_CheckBox = (CheckBox)findViewById(R.id.EnableJavascriptPreference_CheckBox);
		 LoadImagesPreference = (LinearLayout)findViewById(R.id.LoadImagesPreference);
		 LoadImagesPreference.setOnClickListener(this);
		 LoadImagesPreference_CheckBox = (CheckBox)findViewById(R.id.LoadImagesPreference_CheckBox);
		 UseWideViewPortPreference = (LinearLayout)findViewById(R.id.UseWideViewPortPreference);
		 UseWideViewPortPreference.setOnClickListener(this);
		 UseWideViewPortPreference_CheckBox = (CheckBox)findViewById(R.id.UseWideViewPortPreference_CheckBox);
		 LoadWithOverviewPreference = (LinearLayout)findViewById(R.id.LoadWithOverviewPreference);
		 LoadWithOverviewPreference.setOnClickListener(this);
		 LoadWithOverviewPreference_CheckBox = (CheckBox)findViewById(R.id.LoadWithOverviewPreference_CheckBox);
		 EnableRestoreLastPagePreference = (LinearLayout)findViewById(R.id.EnableRestoreLastPagePreference);
		 EnableRestoreLastPagePreference.setOnClickListener(this);
		 EnableRestoreLastPagePreference_CheckBox = (CheckBox)findViewById(R.id.EnableRestoreLastPagePreference_CheckBox);
		 PrivacyPreference = (LinearLayout)findViewById(R.id.PrivacyPreference);
		 PrivacyPreference.setOnClickListener(this);
		 Privacy_Preference_HidePanel = (LinearLayout)findViewById(R.id.Privacy_Preference_HidePanel);
		 PrivacyPreference_Arrow = (ImageView)findViewById(R.id.PrivacyPreference_Arrow);
		 HistorySizePreference = (LinearLayout)findViewById(R.id.HistorySizePreference);
		 HistorySizePreference.setOnClickListener(this);
		 HistorySizePreference_HidePanel = (LinearLayout)findViewById(R.id.HistorySizePreference_HidePanel);
		 HistorySizePreference_EditText = (EditText)findViewById(R.id.HistorySizePreference_EditText);
		 HistorySizePreference_Button = (Button)findViewById(R.id.HistorySizePreference_Button);
		 HistorySizePreference_Button.setOnClickListener(this);
		 EnableFormDataPreference = (LinearLayout)findViewById(R.id.EnableFormDataPreference);
		 EnableFormDataPreference.setOnClickListener(this);
		 EnableFormDataPreference_CheckBox = (CheckBox)findViewById(R.id.EnableFormDataPreference_CheckBox);
		 EnablePasswordsPreference = (LinearLayout)findViewById(R.id.EnablePasswordsPreference);
		 EnablePasswordsPreference.setOnClickListener(this);
		 EnablePasswordsPreference_CheckBox = (CheckBox)findViewById(R.id.EnablePasswordsPreference_CheckBox);
		 EnableCookiesPreference = (LinearLayout)findViewById(R.id.EnableCookiesPreference);
		 EnableCookiesPreference.setOnClickListener(this);
		 EnableCookiesPreference_CheckBox = (CheckBox)findViewById(R.id.EnableCookiesPreference_CheckBox);
		 ClearCacheOnExitPreference = (LinearLayout)findViewById(R.id.ClearCacheOnExitPreference);
		 ClearCacheOnExitPreference.setOnClickListener(this);
		 ClearCacheOnExitPreference_CheckBox = (CheckBox)findViewById(R.id.ClearCacheOnExitPreference_CheckBox);
		 PrivacyClearHistory = (LinearLayout)findViewById(R.id.PrivacyClearHistory);
		 PrivacyClearHistory.setOnClickListener(this);
		 PrivacyClearFormData = (LinearLayout)findViewById(R.id.PrivacyClearFormData);
		 PrivacyClearFormData.setOnClickListener(this);
		 PrivacyClearCache = (LinearLayout)findViewById(R.id.PrivacyClearCache);
		 PrivacyClearCache.setOnClickListener(this);
		 PrivacyClearCookies = (LinearLayout)findViewById(R.id.PrivacyClearCookies);
		 PrivacyClearCookies.setOnClickListener(this);
		 EnablePluginsPreference = (LinearLayout)findViewById(R.id.EnablePluginsPreference);
		 EnablePluginsPreference.setOnClickListener(this);
		 EnablePluginsPreference_HidePanel = (LinearLayout)findViewById(R.id.EnablePluginsPreference_HidePanel);
		 EnablePluginsPreference_Arrow = (ImageView)findViewById(R.id.EnablePluginsPreference_Arrow);
		 PluginsAlwaysOff = (LinearLayout)findViewById(R.id.PluginsAlwaysOff);
		 PluginsAlwaysOff.setOnClickListener(this);
		 PluginsAlwaysOff_CheckBox = (CheckBox)findViewById(R.id.PluginsAlwaysOff_CheckBox);
		 PluginsOnDemand = (LinearLayout)findViewById(R.id.PluginsOnDemand);
		 PluginsOnDemand.setOnClickListener(this);
		 PluginsOnDemand_CheckBox = (CheckBox)findViewById(R.id.PluginsOnDemand_CheckBox);
		 PluginsAlwaysOn = (LinearLayout)findViewById(R.id.PluginsAlwaysOn);
		 PluginsAlwaysOn.setOnClickListener(this);
		 PluginsAlwaysOn_CheckBox = (CheckBox)findViewById(R.id.PluginsAlwaysOn_CheckBox);
		 UserAgentPreference = (LinearLayout)findViewById(R.id.UserAgentPreference);
		 UserAgentPreference.setOnClickListener(this);
		 EnableAdBlockerPreference = (LinearLayout)findViewById(R.id.EnableAdBlockerPreference);
		 EnableAdBlockerPreference.setOnClickListener(this);
		 EnableAdBlockerPreference_CheckBox = (CheckBox)findViewById(R.id.EnableAdBlockerPreference_CheckBox);
		 AdBlockerWhiteListPreference = (LinearLayout)findViewById(R.id.AdBlockerWhiteListPreference);
		 AdBlockerWhiteListPreference.setOnClickListener(this);
		 MobileViewListPreference = (LinearLayout)findViewById(R.id.MobileViewListPreference);
		 MobileViewListPreference.setOnClickListener(this);
		 ToolsHistoryBookmarksPreference = (LinearLayout)findViewById(R.id.ToolsHistoryBookmarksPreference);
		 ToolsHistoryBookmarksPreference.setOnClickListener(this);
		 ToolsHistory_Bookmarks_Preference_HidePanel = (LinearLayout)findViewById(R.id.ToolsHistory_Bookmarks_Preference_HidePanel);
		 ToolsHistoryBookmarksPreference_Arrow = (ImageView)findViewById(R.id.ToolsHistoryBookmarksPreference_Arrow);
		 ExportHistoryBookmarksPreference = (LinearLayout)findViewById(R.id.ExportHistoryBookmarksPreference);
		 ExportHistoryBookmarksPreference.setOnClickListener(this);
		 ImportHistoryBookmarksPreference = (LinearLayout)findViewById(R.id.ImportHistoryBookmarksPreference);
		 ImportHistoryBookmarksPreference.setOnClickListener(this);
		 PrivacyClearHistoryBookmarks = (LinearLayout)findViewById(R.id.PrivacyClearHistoryBookmarks);
		 PrivacyClearHistoryBookmarks.setOnClickListener(this);
		 BookmarksDatabasePreference = (LinearLayout)findViewById(R.id.BookmarksDatabasePreference);
		 BookmarksDatabasePreference.setOnClickListener(this);
		 BookmarksDatabasePreference_HidePanel = (LinearLayout)findViewById(R.id.BookmarksDatabasePreference_HidePanel);
		 BookmarksDatabasePreference_Arrow = (ImageView)findViewById(R.id.BookmarksDatabasePreference_Arrow);
		 BookmarksDatabaseStock = (LinearLayout)findViewById(R.id.BookmarksDatabaseStock);
		 BookmarksDatabaseStock.setOnClickListener(this);
		 BookmarksDatabaseStock_CheckBox = (CheckBox)findViewById(R.id.BookmarksDatabaseStock_CheckBox);
		 BookmarksDatabaseInternal = (LinearLayout)findViewById(R.id.BookmarksDatabaseInternal);
		 BookmarksDatabaseInternal.setOnClickListener(this);
		 BookmarksDatabaseInternal_CheckBox = (CheckBox)findViewById(R.id.BookmarksDatabaseInternal_CheckBox);
		 EnableProxySettings = (LinearLayout)findViewById(R.id.EnableProxySettings);
		 EnableProxySettings.setOnClickListener(this);
		 EnableProxySettings_CheckBox = (CheckBox)findViewById(R.id.EnableProxySettings_CheckBox);
	}
	 
	@Override
	public void onClick(View v) {
		// Dispatches on the id of the tapped view; an id not listed falls to default and does
		// nothing.
		int ID = v.getId();
		switch (ID) {
		
		//返回按钮
		case R.id.Preferences_Back:
			// overridePendingTransition only takes effect right after finish or startActivity, so
			// it must stay directly after finish.
			finish();
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
			//主页
		case R.id.HomepagePreference:
			openHomepageActivity();
			break;
			//地址栏输入框
		case R.id.SearchUrlPreference:
			
			openSearchUrlActivity();
			break;
			//设置---》通用
		case R.id.UserUIPreference:
			// Collapsing needs no reload. Expanding first calls ScreenPreference so the three
			// flags and checkboxes match storage before the panel becomes visible.
			if(isUserUIPreference){
				isUserUIPreference = false;
				hidePreferencePanel(UserUIPreference_HidePanel,UserUIPreference_Arrow,200);
			}else{
				ScreenPreference();
				isUserUIPreference = true;
				showPreferencePanel(UserUIPreference_HidePanel, UserUIPreference_Arrow, 200);
			}
			break;
			//----全屏显示
		case R.id.FullScreenPreference:
			// Only the field flips and the restart dialog opens. The checkbox and storage stay
			// untouched until the dialog's confirm listener writes the value and restarts the app.
			if(isFullScreenPreference){
				isFullScreenPreference = false;
				askForRestart();
			}else{
				isFullScreenPreference = true;
				askForRestart();
			}
			break;
			//----是否隐藏标题条
		case R.id.HideTitleBarPreference:
			// This row follows the same flow as full screen. The confirm listener writes both the
			// full-screen and the title-bar flag, not only this one.
			if(isHideTitleBarPreference){
				isHideTitleBarPreference = false;
				askForRestart();
			}else{
				isHideTitleBarPreference = true;
				askForRestart();
			}
			break;
			//----切换标签时显示提示
		case R.id.ShowToastOnTabSwitchPreference:
			// This row flips the mirror flag, the checkbox and the stored value together, with no
			// restart.
			if(isShowToastOnTabSwitchPreference){
				isShowToastOnTabSwitchPreference = false;
				ShowToastOnTabSwitchPreference_CheckBox.setChecked(false);
				SaveSetting.edit().putBoolean("GeneralShowToastOnTabSwitch", false).commit();
			}else{
				isShowToastOnTabSwitchPreference = true;
				ShowToastOnTabSwitchPreference_CheckBox.setChecked(true);
				SaveSetting.edit().putBoolean("GeneralShowToastOnTabSwitch", true).commit();
			}
			break;
			//----切换标签方式
		case R.id.SwitchTabsMethodPreference:
			if(isSwitchTabsMethodPreference){
				isSwitchTabsMethodPreference = false;
				hidePreferencePanel(SwitchTabsMethodPreference_HidePanel, SwitchTabsMethodPreference_Arrow, 200);
			}else{
				SwitchTabPreference();
				isSwitchTabsMethodPreference = true;
				showPreferencePanel(SwitchTabsMethodPreference_HidePanel, SwitchTabsMethodPreference_Arrow, 200);
			}
			break;
			//--------按钮切换方式
		case R.id.SwitchTabButtons:
			// Picking a choice closes the panel and stores the value but leaves the checkboxes
			// alone. SwitchTabPreference redraws them from storage the next time the panel opens.
			isSwitchTabsMethodPreference = false;
			hidePreferencePanel(SwitchTabsMethodPreference_HidePanel, SwitchTabsMethodPreference_Arrow, 200);
			
			SaveSetting.edit().putString("GeneralSwitchTabMethod", "buttons").commit();
			break;
			//---------手势滑动切换方式
		case R.id.SwitchTabFling:
			isSwitchTabsMethodPreference = false;
			hidePreferencePanel(SwitchTabsMethodPreference_HidePanel, SwitchTabsMethodPreference_Arrow, 200);
			
			SaveSetting.edit().putString("GeneralSwitchTabMethod", "fling").commit();
			break;
			//--------两者切换方式
		case R.id.SwitchTabBoth:
			isSwitchTabsMethodPreference = false;
			hidePreferencePanel(SwitchTabsMethodPreference_HidePanel, SwitchTabsMethodPreference_Arrow, 200);

			SaveSetting.edit().putString("GeneralSwitchTabMethod", "both").commit();
			break;
			//--------隐藏条显示时间
		case R.id.BarDurationPreference:
			if(isBarDurationPreference){
				isBarDurationPreference = false;
				hidePreferencePanel(BarDurationPreference_HidePanel, BarDurationPreference_Arrow, 200);
			}else{
				BarDurationPreference();
				isBarDurationPreference = true;
				showPreferencePanel(BarDurationPreference_HidePanel, BarDurationPreference_Arrow, 200);
			}
			break;
			//---------5秒钟
		case R.id.BarDuration5sec:
			// Every choice row has the same shape: clear the open flag, start the collapse, then
			// commit one string. The commit finishes before the panel disappears, because the hide
			// runs on a delayed post.
			isBarDurationPreference = false;
			hidePreferencePanel(BarDurationPreference_HidePanel, BarDurationPreference_Arrow, 200);
			
			SaveSetting.edit().putString("GeneralBarsDuration", "5000").commit();
			break;
			//--------10秒
		case R.id.BarDuration10sec:
			isBarDurationPreference = false;
			hidePreferencePanel(BarDurationPreference_HidePanel, BarDurationPreference_Arrow, 200);
			
			SaveSetting.edit().putString("GeneralBarsDuration", "10000").commit();
			break;
			//--------30秒
		case R.id.BarDuration30sec:
			isBarDurationPreference = false;
			hidePreferencePanel(BarDurationPreference_HidePanel, BarDurationPreference_Arrow, 200);
			
			SaveSetting.edit().putString("GeneralBarsDuration", "30000").commit();
			break;
			//--------60秒
		case R.id.BarDuration60sec:
			isBarDurationPreference = false;
			hidePreferencePanel(BarDurationPreference_HidePanel, BarDurationPreference_Arrow, 200);
			
			SaveSetting.edit().putString("GeneralBarsDuration", "60000").commit();
			break;
			//--------120秒
		case R.id.BarDuration120sec:
			isBarDurationPreference = false;
			hidePreferencePanel(BarDurationPreference_HidePanel, BarDurationPreference_Arrow, 200);
			
			SaveSetting.edit().putString("GeneralBarsDuration", "120000").commit();
			break;
			//--------气泡位置
		case R.id.BubblePositionPreference:
			// The stored values are "right", "left" or "both", the same strings
			// BubblePositionPreference matches.
			if(isBubblePositionPreference){
				isBubblePositionPreference = false;
				hidePreferencePanel(BubblePositionPreference_HidePanel, BubblePositionPreference_Arrow, 200);
			}else{
				BubblePositionPreference();
				isBubblePositionPreference = true;
				showPreferencePanel(BubblePositionPreference_HidePanel, BubblePositionPreference_Arrow, 200);
			}
			break;
			//按钮------右边
		case R.id.BubbleRight:
			isBubblePositionPreference = false;
			hidePreferencePanel(BubblePositionPreference_HidePanel, BubblePositionPreference_Arrow, 200);

			SaveSetting.edit().putString("GeneralBubblePosition", "right").commit();
			break;
			//------左边
		case R.id.BubbleLeft:
			isBubblePositionPreference = false;
			hidePreferencePanel(BubblePositionPreference_HidePanel, BubblePositionPreference_Arrow, 200);

			SaveSetting.edit().putString("GeneralBubblePosition", "left").commit();
			break;
			//------二者
		case R.id.BubbleBoth:
			isBubblePositionPreference = false;
			hidePreferencePanel(BubblePositionPreference_HidePanel, BubblePositionPreference_Arrow, 200);

			SaveSetting.edit().putString("GeneralBubblePosition", "both").commit();
			break;
			//------控制音量键作用
		case R.id.VolumeKeysBehaviourPreference:
			if(isVolumeKeysBehaviourPreference){
				isVolumeKeysBehaviourPreference = false;
				hidePreferencePanel(VolumeKeysBehaviourPreference_HidePanel, VolumeKeysBehaviourPreference_Arrow, 200);
			}else{
				VolumeKeysBehaviourPreference();
				isVolumeKeysBehaviourPreference = true;
				showPreferencePanel(VolumeKeysBehaviourPreference_HidePanel, VolumeKeysBehaviourPreference_Arrow, 200);
			}
			break;
			//音量键默认作用
		case R.id.VolumeKeysActionDefault:
			isVolumeKeysBehaviourPreference = false;
			hidePreferencePanel(VolumeKeysBehaviourPreference_HidePanel, VolumeKeysBehaviourPreference_Arrow, 200);

			SaveSetting.edit().putString("GeneralVolumeKeysBehaviour", "DEFAULT").commit();
			break;
			//------音量键缩放作用
		case R.id.VolumeKeysActionZoom:
			isVolumeKeysBehaviourPreference = false;
			hidePreferencePanel(VolumeKeysBehaviourPreference_HidePanel, VolumeKeysBehaviourPreference_Arrow, 200);

			SaveSetting.edit().putString("GeneralVolumeKeysBehaviour", "ZOOM").commit();
			break;
			//-------音量键滚动网页
		case R.id.VolumeKeysActionScroll:
			isVolumeKeysBehaviourPreference = false;
			hidePreferencePanel(VolumeKeysBehaviourPreference_HidePanel, VolumeKeysBehaviourPreference_Arrow, 200);

			SaveSetting.edit().putString("GeneralVolumeKeysBehaviour", "SCROLL").commit();
			break;
			//-------音量键作用为切换网页
		case R.id.VolumeKeysActionSwitchTabs:
			isVolumeKeysBehaviourPreference = false;
			hidePreferencePanel(VolumeKeysBehaviourPreference_HidePanel, VolumeKeysBehaviourPreference_Arrow, 200);

			SaveSetting.edit().putString("GeneralVolumeKeysBehaviour", "SWITCH_TABS").commit();
			break;
			//------音量键前进后退
		case R.id.VolumeKeysActionHistory:
			isVolumeKeysBehaviourPreference = false;
			hidePreferencePanel(VolumeKeysBehaviourPreference_HidePanel, VolumeKeysBehaviourPreference_Arrow, 200);

			SaveSetting.edit().putString("GeneralVolumeKeysBehaviour", "HISTORY").commit();
			break;
			//--------火狐弯曲设置
		case R.id.FirefoxWeavePreference:
			if(isFirefoxWeavePreference){
				isFirefoxWeavePreference = false;
				hidePreferencePanel(Firefox_Weave_Preference_HidePanel, FirefoxWeavePreference_Arrow, 200);
			}else{
				// UseWeavePreference refreshes the use flag and copies the stored username,
				// password and key into the three text fields before the panel shows.
				UseWeavePreference();
				isFirefoxWeavePreference = true;
				showPreferencePanel(Firefox_Weave_Preference_HidePanel, FirefoxWeavePreference_Arrow, 200);
			}
			break;
			//-----是否开启弯曲型选项
		case R.id.UseWeavePreference:
			// This writes the opposite of the mirror flag, then UseWeavePreference reloads the
			// flag and checkbox from storage, so the field, the checkbox and the file end up in
			// step.
			if(isUseWeavePreference){
				SaveSetting.edit().putBoolean("PREFERENCE_USE_WEAVE", false).commit();
			}else{
				SaveSetting.edit().putBoolean("PREFERENCE_USE_WEAVE", true).commit();
			}
			UseWeavePreference();
			break;
			//设置服务器地址
		case R.id.WeaveServerPreference:
			 
			openWeaveServerActivity();
			break;
			//-------弯曲型用户设置
		case R.id.WeaveUsername:
			// This only shows or hides the input panel; the text is not reloaded, so the field
			// keeps what UseWeavePreference last put in or whatever has been typed since.
			if(isWeaveUsername){
				isWeaveUsername = false;
				WeaveUsername_HidePanel.setVisibility(View.GONE);
			}else{
				isWeaveUsername = true;
				WeaveUsername_HidePanel.setVisibility(View.VISIBLE);
			}
			break;
			//用户名存储更新
		case R.id.WeaveUsername_Button:
			stringWeaveUsername = WeaveUsername_EditText.getText().toString();
			// An empty field is still saved, as the empty string, so clearing the field and
			// pressing the button erases the stored username, and a toast reports it as empty. The
			// panel closes in both cases.
			if (stringWeaveUsername != null && stringWeaveUsername.length() > 0) {
				SaveSetting.edit().putString("PREFERENCE_WEAVE_USERNAME", stringWeaveUsername).commit();
			} else {
				SaveSetting.edit().putString("PREFERENCE_WEAVE_USERNAME", "").commit();
				ToastUtil.showMessage(this, "用户名为空！");
			}
			
			isWeaveUsername = false;
			WeaveUsername_HidePanel.setVisibility(View.GONE);
			break;
			//-----弯曲型密码设置
		case R.id.WeavePassword:
			if(isWeavePassword){
				isWeavePassword = false;
				WeavePassword_HidePanel.setVisibility(View.GONE);
			}else{
				isWeavePassword = true;
				WeavePassword_HidePanel.setVisibility(View.VISIBLE);
			}
			break;
			//密码更新
		case R.id.WeavePassword_Button:
			stringWeavePassword = WeavePassword_EditText.getText().toString();
			// Empty input follows the username rule: it overwrites the stored password with an
			// empty string and shows a toast.
			if (stringWeavePassword != null && stringWeavePassword.length() > 0) {
				SaveSetting.edit().putString("PREFERENCE_WEAVE_PASSWORD", stringWeavePassword).commit();
			} else {
				SaveSetting.edit().putString("PREFERENCE_WEAVE_PASSWORD", "").commit();
				ToastUtil.showMessage(this, "密码为空！");
			}
			
			isWeavePassword = false;
			WeavePassword_HidePanel.setVisibility(View.GONE);
			break;
			//------弯曲性密匙选项
		case R.id.WeaveKey:
			if(isWeaveKey){
				isWeaveKey = false;
				WeaveKey_HidePanel.setVisibility(View.GONE);
			}else{
				isWeaveKey = true;
				WeaveKey_HidePanel.setVisibility(View.VISIBLE);
			}
			break;
			//更新密匙
		case R.id.WeaveKey_Button:
			stringWeaveKey = WeaveKey_EditText.getText().toString();
			// The key follows the same rule: an empty field stores an empty string, a toast
			// follows, and the panel closes either way.
			if (stringWeaveKey != null && stringWeaveKey.length() > 0) {
				SaveSetting.edit().putString("PREFERENCE_WEAVE_KEY", stringWeaveKey).commit();
			} else {
				SaveSetting.edit().putString("PREFERENCE_WEAVE_KEY", "").commit();
				ToastUtil.showMessage(this, "密匙为空！");
			}
			
			isWeaveKey = false;
			WeaveKey_HidePanel.setVisibility(View.GONE);
			break;
			//--------默认缩放设置
		case R.id.DefaultZoomPreference:
			if(isDefaultZoomPreference){
				isDefaultZoomPreference = false;
				hidePreferencePanel(DefaultZoomPreference_HidePanel, DefaultZoomPreference_Arrow, 200);
			}else{
				DefaultZoomPreference();
				isDefaultZoomPreference = true;
				showPreferencePanel(DefaultZoomPreference_HidePanel, DefaultZoomPreference_Arrow, 200);
			}
			break;
			//-----缩放按钮--近
		case R.id.DefaultZoomClose:
			// The stored names CLOSE, MEDIUM and FAR match the branches of DefaultZoomPreference.
			isDefaultZoomPreference = false;
			hidePreferencePanel(DefaultZoomPreference_HidePanel, DefaultZoomPreference_Arrow, 200);

			SaveSetting.edit().putString("DefaultZoomLevel", "CLOSE").commit();
			break;
			//---缩放---中
		case R.id.DefaultZoomMedium:
			isDefaultZoomPreference = false;
			hidePreferencePanel(DefaultZoomPreference_HidePanel, DefaultZoomPreference_Arrow, 200);

			SaveSetting.edit().putString("DefaultZoomLevel", "MEDIUM").commit();
			break;
			//------远
		case R.id.DefaultZoomFar:
			isDefaultZoomPreference = false;
			hidePreferencePanel(DefaultZoomPreference_HidePanel, DefaultZoomPreference_Arrow, 200);

			SaveSetting.edit().putString("DefaultZoomLevel", "FAR").commit();
			break;
			//-------是否可执行javascript脚本
		case R.id.EnableJavascriptPreference:
			// This relies on BrowserPreference having loaded the flag in onCreate; the flag, the
			// checkbox and the stored value are switched together. The images, wide viewport,
			// overview and restore rows below use the same pattern.
			if(isEnableJavascriptPreference){
				isEnableJavascriptPreference = false;
				EnableJavascriptPreference_CheckBox.setChecked(false);
				SaveSetting.edit().putBoolean("BrowserEnableJavascript", false).commit();
			}else{
				isEnableJavascriptPreference = true;
				EnableJavascriptPreference_CheckBox.setChecked(true);
				SaveSetting.edit().putBoolean("BrowserEnableJavascript", true).commit();
			}
			break;
			//--------是否可加载图片
		case R.id.LoadImagesPreference:
			if(isLoadImagesPreference){
				isLoadImagesPreference = false;
				LoadImagesPreference_CheckBox.setChecked(false);
				SaveSetting.edit().putBoolean("BrowserEnableImages", false).commit();
			}else{
				isLoadImagesPreference = true;
				LoadImagesPreference_CheckBox.setChecked(true);
				SaveSetting.edit().putBoolean("BrowserEnableImages", true).commit();
			}
			break;
			//--------宽视角
		case R.id.UseWideViewPortPreference:
			if(isUseWideViewPortPreference){
				isUseWideViewPortPreference = false;
				UseWideViewPortPreference_CheckBox.setChecked(false);
				SaveSetting.edit().putBoolean("BrowserUseWideViewPort", false).commit();
			}else{
				isUseWideViewPortPreference = true;
				UseWideViewPortPreference_CheckBox.setChecked(true);
				SaveSetting.edit().putBoolean("BrowserUseWideViewPort", true).commit();
			}
			break;
			//-------设置加载初始尺寸
		case R.id.LoadWithOverviewPreference:
			if(isLoadWithOverviewPreference){
				isLoadWithOverviewPreference = false;
				LoadWithOverviewPreference_CheckBox.setChecked(false);
				SaveSetting.edit().putBoolean("BrowserLoadWithOverview", false).commit();
			}else{
				isLoadWithOverviewPreference = true;
				LoadWithOverviewPreference_CheckBox.setChecked(true);
				SaveSetting.edit().putBoolean("BrowserLoadWithOverview", true).commit();
			}
			break;
			//---------恢复上次网页
		case R.id.EnableRestoreLastPagePreference:
			if(isEnableRestoreLastPagePreference){
				isEnableRestoreLastPagePreference = false;
				EnableRestoreLastPagePreference_CheckBox.setChecked(false);
				SaveSetting.edit().putBoolean("PREFERENCES_BROWSER_RESTORE_LAST_PAGE", false).commit();
			}else{
				isEnableRestoreLastPagePreference = true;
				EnableRestoreLastPagePreference_CheckBox.setChecked(true);
				SaveSetting.edit().putBoolean("PREFERENCES_BROWSER_RESTORE_LAST_PAGE", true).commit();
			}
			break;
			//---------私有参数
		case R.id.PrivacyPreference:
			// Opening the group runs PrivacyPreferences, which loads the history size text plus
			// four privacy flags and checkboxes.
			if(isPrivacyPreference){
				isPrivacyPreference = false;
				hidePreferencePanel(Privacy_Preference_HidePanel, PrivacyPreference_Arrow, 200);
			}else{
				PrivacyPreferences();
				isPrivacyPreference = true;
				showPreferencePanel(Privacy_Preference_HidePanel, PrivacyPreference_Arrow, 200);
			}
			break;
			//--------清除网页历史记录
		case R.id.PrivacyClearHistory:
			// Each clear row asks for confirmation first; the work starts only from the dialog's
			// confirm listener.
			clearHistory();
			break;
			//清除网页表单信息
		case R.id.PrivacyClearFormData:
			clearFormData();
			break;
			//清除网页缓存
		case R.id.PrivacyClearCache:
			clearCache();
			break;
			//清除网页cookie
		case R.id.PrivacyClearCookies:
			clearCookies();
			break;
			//历史记录大小选项
		case R.id.HistorySizePreference:
			// The history size panel toggles by plain visibility. Opening it reloads the privacy
			// values, so the field shows the stored size and replaces any unsaved typing.
			if(isHistorySizePreference){
				isHistorySizePreference = false;
				HistorySizePreference_HidePanel.setVisibility(View.GONE);
			}else{
				PrivacyPreferences();
				isHistorySizePreference = true;
				HistorySizePreference_HidePanel.setVisibility(View.VISIBLE);
			}
			break;
			//历史记录大小存储
		case R.id.HistorySizePreference_Button:
			stringHistorySizePreference = HistorySizePreference_EditText.getText().toString();
			// Worked cases: "30" parses to 30. "", "abc" and a number too large for int throw and
			// become -1, while "-5" parses to -5. Those last cases fail the check below, show the
			// toast and leave the panel open, so 0 is the smallest size accepted.
			int historySize = 0;
			try{
				historySize = Integer.valueOf(stringHistorySizePreference).intValue();
			}catch(Exception e){
				//非数字输入按无效处理
				historySize = -1;
			}
			if(historySize < 0){
				ToastUtil.showMessage(this, "输入类型不正确，请输入数字！");
			}else{
				isHistorySizePreference = false;
				HistorySizePreference_HidePanel.setVisibility(View.GONE);
				// The raw text is stored, not the parsed int, so typing "030" stores "030".
				SaveSetting.edit().putString("BrowserHistorySize", stringHistorySizePreference).commit();
			}
			break;
			//是否启用填表数据
		case R.id.EnableFormDataPreference:
			// Unlike the browser toggles, these four write the opposite of the flag, then let
			// PrivacyPreferences reload the flag and checkbox from storage.
			if(isEnableFormDataPreference){
				SaveSetting.edit().putBoolean("BrowserEnableFormData", false).commit();
			}else{
				SaveSetting.edit().putBoolean("BrowserEnableFormData", true).commit();
			}
			PrivacyPreferences();
			break;
			//是否启用保存密码
		case R.id.EnablePasswordsPreference:
			if(isEnablePasswordsPreference){
				SaveSetting.edit().putBoolean("BrowserEnablePasswords", false).commit();
			}else{
				SaveSetting.edit().putBoolean("BrowserEnablePasswords", true).commit();
			}
			PrivacyPreferences();
			break;
			//是否启用网页cookie
		case R.id.EnableCookiesPreference:
			if(isEnableCookiesPreference){
				SaveSetting.edit().putBoolean("BrowserEnableCookies", false).commit();
			}else{
				SaveSetting.edit().putBoolean("BrowserEnableCookies", true).commit();
			}
			PrivacyPreferences();
			break;
			//再退出时清除网络缓存
		case R.id.ClearCacheOnExitPreference:
			if(isClearCacheOnExitPreference){
				SaveSetting.edit().putBoolean("PrivacyClearCacheOnExit", false).commit();
			}else{
				SaveSetting.edit().putBoolean("PrivacyClearCacheOnExit", true).commit();
			}
			PrivacyPreferences();
			break;
			//插件
		case R.id.EnablePluginsPreference:
			if(isEnablePluginsPreference){
				isEnablePluginsPreference = false;
				hidePreferencePanel(EnablePluginsPreference_HidePanel, EnablePluginsPreference_Arrow, 200);
			}else{
				EnablePluginsPreference();
				isEnablePluginsPreference = true;
				showPreferencePanel(EnablePluginsPreference_HidePanel, EnablePluginsPreference_Arrow, 200);
			}
			break;
			//-------永不开启插件
		case R.id.PluginsAlwaysOff:
			// The stored names OFF, ON_DEMAND and ON are the strings EnablePluginsPreference
			// matches.
			isEnablePluginsPreference = false;
			hidePreferencePanel(EnablePluginsPreference_HidePanel, EnablePluginsPreference_Arrow, 200);

			SaveSetting.edit().putString("BrowserEnablePlugins", "OFF").commit();
			break;
			//按需开启插件
		case R.id.PluginsOnDemand:
			isEnablePluginsPreference = false;
			hidePreferencePanel(EnablePluginsPreference_HidePanel, EnablePluginsPreference_Arrow, 200);

			SaveSetting.edit().putString("BrowserEnablePlugins", "ON_DEMAND").commit();
			break;
			//总是开启
		case R.id.PluginsAlwaysOn:
			isEnablePluginsPreference = false;
			hidePreferencePanel(EnablePluginsPreference_HidePanel, EnablePluginsPreference_Arrow, 200);

			SaveSetting.edit().putString("BrowserEnablePlugins", "ON").commit();
			break;
			//---------用户使用代理标识
		case R.id.UserAgentPreference:
			openUserAgentActivity();
			break;
			//启用广告过滤
		case R.id.EnableAdBlockerPreference:
			// The ad blocker and proxy rows read the flag straight from storage on every tap
			// instead of relying on a loader, so the write is always the opposite of the stored
			// value.
			isEnableAdBlockerPreference = SaveSetting.getBoolean("AdBlockerEnable", false);
			if(isEnableAdBlockerPreference){
				EnableAdBlockerPreference_CheckBox.setChecked(false);
				SaveSetting.edit().putBoolean("AdBlockerEnable", false).commit();
			}else{
				EnableAdBlockerPreference_CheckBox.setChecked(true);
				SaveSetting.edit().putBoolean("AdBlockerEnable", true).commit();
			}
			
			break;
		//广告过滤白名单
		case R.id.AdBlockerWhiteListPreference:
			openWhiteListActivity();
			break;
		//手机视图列表
		case R.id.MobileViewListPreference:
			openMobileViewListActivity();
			break;
		//历史记录和书签工具
		case R.id.ToolsHistoryBookmarksPreference:
			// This group has no loader, because its rows start actions rather than show stored
			// choices.
			if(isToolsHistoryBookmarksPreference){
				isToolsHistoryBookmarksPreference = false;
				hidePreferencePanel(ToolsHistory_Bookmarks_Preference_HidePanel, ToolsHistoryBookmarksPreference_Arrow, 200);
			}else{
				isToolsHistoryBookmarksPreference = true;
				showPreferencePanel(ToolsHistory_Bookmarks_Preference_HidePanel, ToolsHistoryBookmarksPreference_Arrow, 200);
			}
			break;
			//导出数据
		case R.id.ExportHistoryBookmarksPreference:
			exportHistoryBookmarks();
			break;
			//导入
		case R.id.ImportHistoryBookmarksPreference:
			importHistoryBookmarks();
			break;
			//清除历史记录和书签
		case R.id.PrivacyClearHistoryBookmarks:
			clearHistoryBookmarks();
			break;
			//书签数据库
		case R.id.BookmarksDatabasePreference:
			if(isBookmarksDatabasePreference){
				isBookmarksDatabasePreference = false;
				hidePreferencePanel(BookmarksDatabasePreference_HidePanel, BookmarksDatabasePreference_Arrow, 200);
			}else{
				BookmarksDatabasePreference();
				isBookmarksDatabasePreference = true;
				showPreferencePanel(BookmarksDatabasePreference_HidePanel, BookmarksDatabasePreference_Arrow, 200);
			}
			break;
			//系统书签库
		case R.id.BookmarksDatabaseStock:
			// STOCK and INTERNAL are stored as plain strings; this case only records the choice.
			isBookmarksDatabasePreference = false;
			hidePreferencePanel(BookmarksDatabasePreference_HidePanel, BookmarksDatabasePreference_Arrow, 200);
			SaveSetting.edit().putString("PREFERENCE_BOOKMARKS_DATABASE", "STOCK").commit();
			break;
			//内部数据库
		case R.id.BookmarksDatabaseInternal:
			isBookmarksDatabasePreference = false;
			hidePreferencePanel(BookmarksDatabasePreference_HidePanel, BookmarksDatabasePreference_Arrow, 200);
			SaveSetting.edit().putString("PREFERENCE_BOOKMARKS_DATABASE", "INTERNAL").commit();
			break;
			//设置代理服务器
		case R.id.EnableProxySettings:
			// The proxy row uses the same read-from-storage toggle as the ad blocker.
			isEnableProxySettings = SaveSetting.getBoolean("BrowserEnableProxySettings", false);
			if(isEnableProxySettings){
				EnableProxySettings_CheckBox.setChecked(false);
				SaveSetting.edit().putBoolean("BrowserEnableProxySettings", false).commit();
			}else{
				EnableProxySettings_CheckBox.setChecked(true);
				SaveSetting.edit().putBoolean("BrowserEnableProxySettings", true).commit();
			}
			break;
		default:
			break;
		}
		
	}
	
	private void showPreferencePanel(final LinearLayout linearLayout,final ImageView arrowImage, int animationTime){
		// The panel becomes visible at once with a layout animation: each child fades in and
		// slides down into place over animationTime ms, and the arrow turns to the expanded image
		// after the same delay. Every caller passes 200.
		AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(animationTime);
        set.addAnimation(animation);

        // With RELATIVE_TO_SELF, a y start of -1.0 means the child starts one full own height
        // above its place and ends at 0, in place.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(animationTime);
        set.addAnimation(animation);

        // The 0.5 delay is a fraction of each child's animation time, so with 200 ms each next
        // child starts 100 ms after the one before.
        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.5f);

        linearLayout.setLayoutAnimation(controller);
        linearLayout.setVisibility(View.VISIBLE);
        
        // The Handler is created on the calling thread, the UI thread when called from onClick, so
        // the delayed arrow change runs there.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
            	arrowImage.setBackgroundResource(R.drawable.preference_expand);
                handler.removeCallbacks(this);
            }
        };
        handler.postDelayed(runnable, animationTime);
	}
	
private void hidePreferencePanel(final LinearLayout linearLayout,final ImageView arrowImage, int animationTime){
		
		// The collapse builds the same kind of set, but the slide goes from in place up by one own
		// height. The fade still runs from 0 to 1.
		AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(animationTime);
        set.addAnimation(animation);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(animationTime);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(
                set, 0.5f);
        linearLayout.setLayoutAnimation(controller);
        // The hide and the arrow reset wait on a UI-thread post instead of an animation listener.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // The panel leaves the layout only here, after the delay; until then it stays
                // visible and takes up space.
                linearLayout.setVisibility(View.GONE);
                arrowImage.setBackgroundResource(R.drawable.preference_expand_default);
                handler.removeCallbacks(this);
            }
        };
        // The delay is half the duration: with the 200 used in onClick, the panel disappears after
        // 100 ms.
        handler.postDelayed(runnable, animationTime/2);
	}
	
//第一次进来设定默认值
	private void setPreferenceState(){
		// Each key is committed on its own, fourteen synchronous writes. Keys not listed here,
		// such as switch method, bar duration, bubble position and history size, take their
		// defaults from the loaders' getString fallbacks instead.
		SaveSetting.edit().putBoolean("GeneralFullScreen", false).commit();
		SaveSetting.edit().putBoolean("GeneralHideTitleBars", true).commit();
		SaveSetting.edit().putBoolean("GeneralShowToastOnTabSwitch", true).commit();
		SaveSetting.edit().putBoolean("BrowserEnableJavascript", true).commit();
		SaveSetting.edit().putBoolean("BrowserEnableImages", true).commit();
		SaveSetting.edit().putBoolean("BrowserUseWideViewPort", true).commit();
		SaveSetting.edit().putBoolean("BrowserLoadWithOverview", false).commit();
		SaveSetting.edit().putBoolean("PREFERENCES_BROWSER_RESTORE_LAST_PAGE", false).commit();
		SaveSetting.edit().putBoolean("BrowserEnableFormData", true).commit();
		SaveSetting.edit().putBoolean("BrowserEnablePasswords", true).commit();
		SaveSetting.edit().putBoolean("BrowserEnableCookies", true).commit();
		SaveSetting.edit().putBoolean("PrivacyClearCacheOnExit", false).commit();
		SaveSetting.edit().putBoolean("AdBlockerEnable", true).commit();
		SaveSetting.edit().putBoolean("BrowserEnableProxySettings", false).commit();
	}
	
	//设置---通用设置
	private void ScreenPreference(){
		//再取出保存数据
		isFullScreenPreference = SaveSetting.getBoolean("GeneralFullScreen", false);
		// The flag and the checkbox are both set from the stored value, so a later toggle in
		// onClick starts from what the user sees.
		if(isFullScreenPreference){
			FullScreenPreference_CheckBox.setChecked(true);
		}else{
			FullScreenPreference_CheckBox.setChecked(false);
		}
		// The false fallback applies only when the key is absent; in that case it replaces the
		// field's initial true. After setPreferenceState has run, the stored true is read.
		isHideTitleBarPreference = SaveSetting.getBoolean("GeneralHideTitleBars", false);
		if(isHideTitleBarPreference){
			HideTitleBarPreference_CheckBox.setChecked(true);
		}else{
			HideTitleBarPreference_CheckBox.setChecked(false);
		}
		// The fallback false here differs from the true that setPreferenceState stores, so it only
		// matters if the file lacks this key.
		isShowToastOnTabSwitchPreference = SaveSetting.getBoolean("GeneralShowToastOnTabSwitch", false);
		if(isShowToastOnTabSwitchPreference){
			ShowToastOnTabSwitchPreference_CheckBox.setChecked(true);
		}else{
			ShowToastOnTabSwitchPreference_CheckBox.setChecked(false);
		}
	}

	//----切换tab方式
	private void SwitchTabPreference(){
		// An absent key falls back to "buttons", and the last else also shows Buttons for any
		// unrecognised stored string.
		stringSwitchTabPreference = SaveSetting.getString("GeneralSwitchTabMethod", "buttons");
		if(stringSwitchTabPreference.equals("buttons")){
			SwitchTabButtons_CheckBox.setChecked(true);
			SwitchTabFling_CheckBox.setChecked(false);
			SwitchTabBoth_CheckBox.setChecked(false);
		}else if(stringSwitchTabPreference.equals("fling")){
			SwitchTabButtons_CheckBox.setChecked(false);
			SwitchTabFling_CheckBox.setChecked(true);
			SwitchTabBoth_CheckBox.setChecked(false);
		}else if(stringSwitchTabPreference.equals("both")){
			SwitchTabButtons_CheckBox.setChecked(false);
			SwitchTabFling_CheckBox.setChecked(false);
			SwitchTabBoth_CheckBox.setChecked(true);
		}else{
			SwitchTabButtons_CheckBox.setChecked(true);
			SwitchTabFling_CheckBox.setChecked(false);
			SwitchTabBoth_CheckBox.setChecked(false);
		}
	}
	
	//响应显示朝控制条显示时间
	private void BarDurationPreference(){
		// An absent key means "10000", ten seconds. There is no final else: a stored value outside
		// the five strings, such as "15000", leaves every checkbox as it was.
		stringBarDurationPreference = SaveSetting.getString("GeneralBarsDuration", "10000");
		if(stringBarDurationPreference.equals("5000")){
			BarDuration5sec_CheckBox.setChecked(true);
			BarDuration10sec_CheckBox.setChecked(false);
			BarDuration30sec_CheckBox.setChecked(false);
			BarDuration60sec_CheckBox.setChecked(false);
			BarDuration120sec_CheckBox.setChecked(false);
		}else if(stringBarDurationPreference.equals("10000")){
			BarDuration5sec_CheckBox.setChecked(false);
			BarDuration10sec_CheckBox.setChecked(true);
			BarDuration30sec_CheckBox.setChecked(false);
			BarDuration60sec_CheckBox.setChecked(false);
			BarDuration120sec_CheckBox.setChecked(false);
		}else if(stringBarDurationPreference.equals("30000")){
			BarDuration5sec_CheckBox.setChecked(false);
			BarDuration10sec_CheckBox.setChecked(false);
			BarDuration30sec_CheckBox.setChecked(true);
			BarDuration60sec_CheckBox.setChecked(false);
			BarDuration120sec_CheckBox.setChecked(false);
		}else if(stringBarDurationPreference.equals("60000")){
			BarDuration5sec_CheckBox.setChecked(false);
			BarDuration10sec_CheckBox.setChecked(false);
			BarDuration30sec_CheckBox.setChecked(false);
			BarDuration60sec_CheckBox.setChecked(true);
			BarDuration120sec_CheckBox.setChecked(false);
		}else if(stringBarDurationPreference.equals("120000")){
			BarDuration5sec_CheckBox.setChecked(false);
			BarDuration10sec_CheckBox.setChecked(false);
			BarDuration30sec_CheckBox.setChecked(false);
			BarDuration60sec_CheckBox.setChecked(false);
			BarDuration120sec_CheckBox.setChecked(true);
		}
	}
	//气泡位置
private void BubblePositionPreference(){
		
	// An absent key shows Both. As with bar duration, an unknown stored value changes no checkbox.
	stringBubblePositionPreference = SaveSetting.getString("GeneralBubblePosition", "both");
	if(stringBubblePositionPreference.equals("right")){
		BubbleRight_CheckBox.setChecked(true);
		BubbleLeft_CheckBox.setChecked(false);
		BubbleBoth_CheckBox.setChecked(false);
	}else if(stringBubblePositionPreference.equals("left")){
		BubbleRight_CheckBox.setChecked(false);
		BubbleLeft_CheckBox.setChecked(true);
		BubbleBoth_CheckBox.setChecked(false);
	}else if(stringBubblePositionPreference.equals("both")){
		BubbleRight_CheckBox.setChecked(false);
		BubbleLeft_CheckBox.setChecked(false);
		BubbleBoth_CheckBox.setChecked(true);
	}
}
	
	//控制音量键作用
private void VolumeKeysBehaviourPreference(){
	// An absent key falls back to DEFAULT; the comparisons are exact and case-sensitive.
	stringVolumeKeysBehaviourPreference = SaveSetting.getString("GeneralVolumeKeysBehaviour", "DEFAULT");

	if(stringVolumeKeysBehaviourPreference.equals("DEFAULT")){
		VolumeKeysActionDefault_CheckBox.setChecked(true);
		VolumeKeysActionZoom_CheckBox.setChecked(false);
		VolumeKeysActionScroll_CheckBox.setChecked(false);
		VolumeKeysActionSwitchTabs_CheckBox.setChecked(false);
		VolumeKeysActionHistory_CheckBox.setChecked(false);
	}else if(stringVolumeKeysBehaviourPreference.equals("ZOOM")){
		VolumeKeysActionDefault_CheckBox.setChecked(false);
		VolumeKeysActionZoom_CheckBox.setChecked(true);
		VolumeKeysActionScroll_CheckBox.setChecked(false);
		VolumeKeysActionSwitchTabs_CheckBox.setChecked(false);
		VolumeKeysActionHistory_CheckBox.setChecked(false);
	}else if(stringVolumeKeysBehaviourPreference.equals("SCROLL")){
		VolumeKeysActionDefault_CheckBox.setChecked(false);
		VolumeKeysActionZoom_CheckBox.setChecked(false);
		VolumeKeysActionScroll_CheckBox.setChecked(true);
		VolumeKeysActionSwitchTabs_CheckBox.setChecked(false);
		VolumeKeysActionHistory_CheckBox.setChecked(false);
	}else if(stringVolumeKeysBehaviourPreference.equals("SWITCH_TABS")){
		VolumeKeysActionDefault_CheckBox.setChecked(false);
		VolumeKeysActionZoom_CheckBox.setChecked(false);
		VolumeKeysActionScroll_CheckBox.setChecked(false);
		VolumeKeysActionSwitchTabs_CheckBox.setChecked(true);
		VolumeKeysActionHistory_CheckBox.setChecked(false);
	}else if(stringVolumeKeysBehaviourPreference.equals("HISTORY")){
		VolumeKeysActionDefault_CheckBox.setChecked(false);
		VolumeKeysActionZoom_CheckBox.setChecked(false);
		VolumeKeysActionScroll_CheckBox.setChecked(false);
		VolumeKeysActionSwitchTabs_CheckBox.setChecked(false);
		VolumeKeysActionHistory_CheckBox.setChecked(true);
	}else{
		// Any stored string other than the five names shows the Scroll row as chosen.
		VolumeKeysActionDefault_CheckBox.setChecked(false);
		VolumeKeysActionZoom_CheckBox.setChecked(false);
		VolumeKeysActionScroll_CheckBox.setChecked(true);
		VolumeKeysActionSwitchTabs_CheckBox.setChecked(false);
		VolumeKeysActionHistory_CheckBox.setChecked(false);
	}
}
	
private void UseWeavePreference(){
	
	// All four values are read together each time the Weave panel opens and after each tap on the
	// use row.
	isUseWeavePreference = SaveSetting.getBoolean("PREFERENCE_USE_WEAVE", false);
	stringWeaveUsername = SaveSetting.getString("PREFERENCE_WEAVE_USERNAME", null);
	stringWeavePassword = SaveSetting.getString("PREFERENCE_WEAVE_PASSWORD", null);
	stringWeaveKey = SaveSetting.getString("PREFERENCE_WEAVE_KEY", null);

	if(isUseWeavePreference){
		UseWeavePreference_CheckBox.setChecked(true);
	}else{
		UseWeavePreference_CheckBox.setChecked(false);
	}
	// A missing key gives null. Null and empty both leave the text field empty.
	if (stringWeaveUsername != null && stringWeaveUsername.length() > 0) {
		WeaveUsername_EditText.setText(stringWeaveUsername);
	} else {
		WeaveUsername_EditText.setText("");
	}
	
	if (stringWeavePassword != null && stringWeavePassword.length() > 0) {
		WeavePassword_EditText.setText(stringWeavePassword);
	} else {
		WeavePassword_EditText.setText("");
	}
	
	if (stringWeaveKey != null && stringWeaveKey.length() > 0) {
		WeaveKey_EditText.setText(stringWeaveKey);
	} else {
		WeaveKey_EditText.setText("");
	}
}
	
private void DefaultZoomPreference(){
	// The fallback is the name of the MEDIUM zoom density, and the final else also shows Medium,
	// so an absent or unrecognised value displays as Medium.
	stringDefaultZoomPreference = SaveSetting.getString("DefaultZoomLevel", WebSettings.ZoomDensity.MEDIUM.toString());
	if(stringDefaultZoomPreference.equals("CLOSE")){
		DefaultZoomClose_CheckBox.setChecked(true);
		DefaultZoomMedium_CheckBox.setChecked(false);
		DefaultZoomFar_CheckBox.setChecked(false);
	}else if(stringDefaultZoomPreference.equals("MEDIUM")){
		DefaultZoomClose_CheckBox.setChecked(false);
		DefaultZoomMedium_CheckBox.setChecked(true);
		DefaultZoomFar_CheckBox.setChecked(false);
	}else if(stringDefaultZoomPreference.equals("FAR")){
		DefaultZoomClose_CheckBox.setChecked(false);
		DefaultZoomMedium_CheckBox.setChecked(false);
		DefaultZoomFar_CheckBox.setChecked(true);
	}else{
		DefaultZoomClose_CheckBox.setChecked(false);
		DefaultZoomMedium_CheckBox.setChecked(true);
		DefaultZoomFar_CheckBox.setChecked(false);
	}
}

//插件设置
private void EnablePluginsPreference(){
	
	// In the same way, an absent or unrecognised plugin value displays as On demand.
	stringEnablePluginsPreference = SaveSetting.getString("BrowserEnablePlugins", WebSettings.PluginState.ON_DEMAND.toString());

	if(stringEnablePluginsPreference.equals("OFF")){
		PluginsAlwaysOff_CheckBox.setChecked(true);
		PluginsOnDemand_CheckBox.setChecked(false);
		PluginsAlwaysOn_CheckBox.setChecked(false);
	}else if(stringEnablePluginsPreference.equals("ON_DEMAND")){
		PluginsAlwaysOff_CheckBox.setChecked(false);
		PluginsOnDemand_CheckBox.setChecked(true);
		PluginsAlwaysOn_CheckBox.setChecked(false);
	}else if(stringEnablePluginsPreference.equals("ON")){
		PluginsAlwaysOff_CheckBox.setChecked(false);
		PluginsOnDemand_CheckBox.setChecked(false);
		PluginsAlwaysOn_CheckBox.setChecked(true);
	}else{
		PluginsAlwaysOff_CheckBox.setChecked(false);
		PluginsOnDemand_CheckBox.setChecked(true);
		PluginsAlwaysOn_CheckBox.setChecked(false);
	}
}
	
//书签数据库模式
private void BookmarksDatabasePreference(){
	
	// An absent or unrecognised value displays as STOCK.
	stringBookmarksDatabasePreference = SaveSetting.getString("PREFERENCE_BOOKMARKS_DATABASE", "STOCK");

	if(stringBookmarksDatabasePreference.equals("STOCK")){
		BookmarksDatabaseStock_CheckBox.setChecked(true);
		BookmarksDatabaseInternal_CheckBox.setChecked(false);
	}else if(stringBookmarksDatabasePreference.equals("INTERNAL")){
		BookmarksDatabaseStock_CheckBox.setChecked(false);
		BookmarksDatabaseInternal_CheckBox.setChecked(true);
	}else{
		BookmarksDatabaseStock_CheckBox.setChecked(true);
		BookmarksDatabaseInternal_CheckBox.setChecked(false);
	}
}

private void BrowserPreference(){
	// This runs once from onCreate, unlike the group loaders that run on each panel open. Its
	// false fallbacks apply only to absent keys, since setPreferenceState stores all five.
	isEnableJavascriptPreference = SaveSetting.getBoolean("BrowserEnableJavascript", false);
	isLoadImagesPreference = SaveSetting.getBoolean("BrowserEnableImages", false);
	isUseWideViewPortPreference = SaveSetting.getBoolean("BrowserUseWideViewPort", false);
	isLoadWithOverviewPreference = SaveSetting.getBoolean("BrowserLoadWithOverview", false);
	isEnableRestoreLastPagePreference = SaveSetting.getBoolean("PREFERENCES_BROWSER_RESTORE_LAST_PAGE", false);
	
	if(isEnableJavascriptPreference){
		EnableJavascriptPreference_CheckBox.setChecked(true);
	}else{
		EnableJavascriptPreference_CheckBox.setChecked(false);
	}
	if(isLoadImagesPreference){
		LoadImagesPreference_CheckBox.setChecked(true);
	}else{
		LoadImagesPreference_CheckBox.setChecked(false);
	}
	if(isUseWideViewPortPreference){
		UseWideViewPortPreference_CheckBox.setChecked(true);
	}else{
		UseWideViewPortPreference_CheckBox.setChecked(false);
	}
	if(isLoadWithOverviewPreference){
		LoadWithOverviewPreference_CheckBox.setChecked(true);
	}else{
		LoadWithOverviewPreference_CheckBox.setChecked(false);
	}
	if(isEnableRestoreLastPagePreference){
		EnableRestoreLastPagePreference_CheckBox.setChecked(true);
	}else{
		EnableRestoreLastPagePreference_CheckBox.setChecked(false);
	}
}

private void PrivacyPreferences(){
	// The history size falls back to "90" when absent. This runs when the privacy panel or the
	// history size panel opens, and after each of the four privacy toggles.
	stringHistorySizePreference = SaveSetting.getString("BrowserHistorySize", "90");
	isEnableFormDataPreference = SaveSetting.getBoolean("BrowserEnableFormData", false);
	isEnablePasswordsPreference = SaveSetting.getBoolean("BrowserEnablePasswords", false);
	isEnableCookiesPreference = SaveSetting.getBoolean("BrowserEnableCookies", false);
	isClearCacheOnExitPreference = SaveSetting.getBoolean("PrivacyClearCacheOnExit", false);
	
	// An unparsable stored value leaves historySize at 90, so a stored "abc" shows as 90. A
	// negative stored value shows an empty field, and "007" shows as "7".
	int historySize = 90;
	try{
		historySize = Integer.parseInt(stringHistorySizePreference);
	}catch(Exception e){
		
	}
	if(historySize < 0){
		HistorySizePreference_EditText.setText("");
	}else{
		HistorySizePreference_EditText.setText(""+historySize);
	}
	
	if(isEnableFormDataPreference){
		EnableFormDataPreference_CheckBox.setChecked(true);
	}else{
		EnableFormDataPreference_CheckBox.setChecked(false);
	}
	if(isEnablePasswordsPreference){
		EnablePasswordsPreference_CheckBox.setChecked(true);
	}else{
		EnablePasswordsPreference_CheckBox.setChecked(false);
	}
	if(isEnableCookiesPreference){
		EnableCookiesPreference_CheckBox.setChecked(true);
	}else{
		EnableCookiesPreference_CheckBox.setChecked(false);
	}
	if(isClearCacheOnExitPreference){
		ClearCacheOnExitPreference_CheckBox.setChecked(true);
	}else{
		ClearCacheOnExitPreference_CheckBox.setChecked(false);
	}
}

private void askForRestart() {
	// Only the listener passed here stores anything. It writes both window flags from their
	// fields, so a pending change to either is saved together, and then asks the main activity to
	// restart.
	ApplicationUtils.showYesNoDialog(this, 
				android.R.drawable.ic_dialog_alert, 
				R.string.PreferencesActivity_RestartDialogTitle, 
				R.string.PreferencesActivity_RestartDialogMessage, 
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(isFullScreenPreference){
							SaveSetting.edit().putBoolean("GeneralFullScreen", true).commit();
						}else{
							SaveSetting.edit().putBoolean("GeneralFullScreen", false).commit();
						}
						if(isHideTitleBarPreference){
							SaveSetting.edit().putBoolean("GeneralHideTitleBars", true).commit();
						}else{
							SaveSetting.edit().putBoolean("GeneralHideTitleBars", false).commit();
						}
						// MainActivity.INSTANCE is read when the confirm button is pressed.
						MainActivity.INSTANCE.restartApplication();
					}
					
				});
}
//打开主页设置
	private void openHomepageActivity() {
		// Each open method starts a sub-screen with an explicit intent and returns at once; this
		// class reads nothing back when the sub-screen closes.
		Intent i = new Intent(this, HomepagePreferenceActivity.class);
		startActivity(i);
	}
	
	private void openSearchUrlActivity(){
		Intent i =new Intent(this, SearchUrlPreferenceActivity.class);
		startActivity(i);
	}
	
	private void openUserAgentActivity() {
		Intent i = new Intent(this, UserAgentPreferenceActivity.class);
		startActivity(i);
	}
	
	private void openWhiteListActivity() {
		Intent i = new Intent(this, AdBlockerWhiteListActivity.class);
		startActivity(i);
		
		// This must directly follow startActivity to replace the default transition; the main
		// opener methods here do not call it.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	
	private void openMobileViewListActivity() {
		Intent i = new Intent(this, MobileViewListActivity.class);
		startActivity(i);
		
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	
	private void openWeaveServerActivity() {
		Intent i = new Intent(this, WeaveServerPreferenceActivity.class);
		startActivity(i);
	}
	
	private void doClearCookies() {
		// The dialog is stored in the shared field before the clearer is built, because the
		// clearer's handler dismisses whatever that field holds.
		mProgressDialog = ProgressDialog.show(this, 
											  getResources().getString(R.string.Commons_PleaseWait),
											  getResources().getString(R.string.Commons_ClearingCookies));
		
		// The constructor starts its own thread, so creating the object is the whole call, and no
		// reference to it is kept.
		new CookiesClearer();
	}
	
	private void clearCookies() {
		ApplicationUtils.showYesNoDialog(this, 
										 android.R.drawable.ic_dialog_alert, 
										 R.string.Commons_ClearCookies, 
										 R.string.Commons_NoUndoMessage, 
										 new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The confirm dialog is dismissed before the progress dialog appears, so the two
				// are never shown together.
				dialog.dismiss();
				doClearCookies();
			}
		});
	}
	
	private void doClearCache() {
		mProgressDialog = ProgressDialog.show(this,
											  getResources().getString(R.string.Commons_PleaseWait),
											  getResources().getString(R.string.Commons_ClearingCache));
		// Like the cookie path, this only builds the clearer; its constructor starts the thread.
		new CacheClearer();
	}
	
	private void clearCache() {
		ApplicationUtils.showYesNoDialog(this, 
										 android.R.drawable.ic_dialog_alert, 
										 R.string.Commons_ClearCache, 
										 R.string.Commons_NoUndoMessage, 
										 new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// This is the only path into doClearCache, so the cache is never cleared without
				// the confirmation above.
				doClearCache();
			}
		});
	}
	
	private void doClearFormData() {
		mProgressDialog = ProgressDialog.show(this, 
											  getResources().getString(R.string.Commons_PleaseWait),
											  getResources().getString(R.string.Commons_ClearingFormData));
		// The form data clearer posts its work back to the UI thread; see FormDataClearer.
		new FormDataClearer();
	}
	
	private void clearFormData() {
		ApplicationUtils.showYesNoDialog(this, 
										 android.R.drawable.ic_dialog_alert, 
										 R.string.Commons_ClearFormData, 
										 R.string.Commons_NoUndoMessage, 
										 new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				doClearFormData();
			}
		});
	}
	
	private void doClearHistory() {
		mProgressDialog = ProgressDialog.show(this, 
											  getResources().getString(R.string.Commons_PleaseWait),
											  getResources().getString(R.string.Commons_ClearingHistory));
		// The history clearer deletes provider history on its own thread, then clears each web
		// view's list on the UI thread.
		new HistoryClearer();
	}
	
	private void clearHistory() {
		ApplicationUtils.showYesNoDialog(this, 
										 android.R.drawable.ic_dialog_alert, 
										 R.string.Commons_ClearHistory, 
										 R.string.Commons_NoUndoMessage, 
										 new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				doClearHistory();
			}
		});
	}
	
	private void doClearHistoryBookmarks(int choice) {
		mProgressDialog = ProgressDialog.show(this, 
											  getResources().getString(R.string.Commons_PleaseWait),
											  getResources().getString(R.string.Commons_ClearingHistoryBookmarks));
		// choice is the tapped index from clearHistoryBookmarks: 0 clears history, 1 clears
		// bookmarks, 2 clears both.
		new HistoryBookmarksClearer(choice);
	}
	
	private void clearHistoryBookmarks() {
		// The order of this array fixes the index meaning used by HistoryBookmarksClearer: History
		// 0, Bookmarks 1, All 2.
		final String[] choices = { getString(R.string.Commons_History), getString(R.string.Commons_Bookmarks), getString(R.string.Commons_All) };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setInverseBackgroundForced(true);
		
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.Commons_ClearHistoryBookmarks);
		// Tapping any item acts at once. Index 0 is only pre-selected, and nothing happens until
		// an item is tapped.
		builder.setSingleChoiceItems(choices, 0, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		        
		    	doClearHistoryBookmarks(which);
		    	
		        dialog.dismiss();
		    }
		});
		builder.setCancelable(true);		
		// A null listener on Cancel just closes the dialog; nothing is cleared.
		builder.setNegativeButton(R.string.Commons_Cancel, null);
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private void doImportHistoryBookmarks(String filePath) {
		// This goes ahead only when checkCardState returns true; otherwise no dialog or thread is
		// started.
		if (ApplicationUtils.checkCardState(this, true)) {
			mProgressDialog = ProgressDialog.show(this,
												  getResources().getString(R.string.Commons_PleaseWait), 
												  getResources().getString(R.string.Commons_ImportingHistoryBookmarks));
		
			// The progress dialog is handed to the importer instead of being dismissed by a
			// handler in this class.
			XmlHistoryBookmarksImporter importer = new XmlHistoryBookmarksImporter(this, filePath, mProgressDialog);
			
			new Thread(importer).start();
		}
	}
	
	private void importHistoryBookmarks() {
		
		// Each entry of this list is passed as-is to the importer as its file path.
		List<String> exportedFiles = IOUtils.getExportedBookmarksFileList();
		
		// An empty list still builds and shows the dialog, just with no items.
		final String[] choices = exportedFiles.toArray(new String[exportedFiles.size()]);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setInverseBackgroundForced(true);
		
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(getResources().getString(R.string.Commons_ImportHistoryBookmarksSource));
		builder.setSingleChoiceItems(choices, 0, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	// The chosen path is read from the final array captured above, indexed by the
		    	// tapped row.
		    	doImportHistoryBookmarks(choices[which]);
		    	dialog.dismiss();
		    }
		});
		builder.setCancelable(true);		
		builder.setNegativeButton(R.string.Commons_Cancel, null);
		
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void doExportHistoryBookmarks() {
		
		// The export follows the same storage check as the import and does nothing when the check
		// returns false.
		if (ApplicationUtils.checkCardState(this, true)) {
			mProgressDialog = ProgressDialog.show(this, 
					  							getResources().getString(R.string.Commons_PleaseWait),
					  							getResources().getString(R.string.Commons_ExportingHistoryBookmarks));
		
			// The file name is the current time from DateUtils plus ".xml". The stock records are
			// read by getAllStockRecords on the calling UI thread before the worker thread starts,
			// so the exporter receives records that are already read.
			XmlHistoryBookmarksExporter exporter = new XmlHistoryBookmarksExporter(this,
																   DateUtils.getNowForFileName() + ".xml",
																   BookmarksProviderWrapper.getAllStockRecords(getContentResolver()),
																   mProgressDialog);
			
			new Thread(exporter).start();
		}
	}
	
	private void exportHistoryBookmarks() {
		ApplicationUtils.showYesNoDialog(this, 
										 android.R.drawable.ic_dialog_info, 
										 R.string.Commons_HistoryBookmarksExportSDCardConfirmation, 
										 R.string.Commons_OperationCanBeLongMessage, 
										 new DialogInterface.OnClickListener() {
					
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// As with the clear actions, the confirm dialog is dismissed before the progress
				// dialog appears.
				doExportHistoryBookmarks();
			}
		});
	}
	
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key finishes with the same slide transition as the back arrow, and the
			// event still goes on to super.
			if(keyCode == KeyEvent.KEYCODE_BACK){
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
			return super.onKeyDown(keyCode, event);
		}
	
	/**
	 * This class gets its UI-thread mHandler from AbstractClearer. The parent's field initializer
	 * runs inside the super constructor, so the handler exists before the thread below starts.
	 */
	private class HistoryBookmarksClearer extends AbstractClearer {
		
		private int mChoice;
		
		public HistoryBookmarksClearer(int choice) {
			mChoice = choice;
			
			//选项赋值后再启动线程
			new Thread(this).start();
		}

		@Override
		public void run() {
			
			// A choice outside 0 to 2 clears nothing but still sends the message, so the progress
			// dialog closes either way.
			switch (mChoice) {
				case 0:
					BookmarksProviderWrapper.clearHistoryAndOrBookmarks(getContentResolver(), true, false);
					break;
					
				case 1:
					BookmarksProviderWrapper.clearHistoryAndOrBookmarks(getContentResolver(), false, true);
					break;
		
				case 2:
					BookmarksProviderWrapper.clearHistoryAndOrBookmarks(getContentResolver(), true, true);
					break;
			}
			
			// The message is sent from the worker thread, but mHandler was created on the UI
			// thread, so the dismiss runs there.
			mHandler.sendEmptyMessage(0);
		}
	}
	
	private class CookiesClearer implements Runnable {

		/**
		 * Field initializers run before the constructor body, so the handler is already bound to
		 * the UI thread (the constructor is called from a dialog click) before the thread starts.
		 */
		public CookiesClearer() {
			new Thread(this).start();
		}
		
		private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            mProgressDialog.dismiss();
	        }
		};
		
		@Override
		public void run() {
			// removeAllCookie runs on the worker thread; then the handler message closes the
			// progress dialog on the UI thread.
			CookieManager.getInstance().removeAllCookie();
			
			handler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * This class shares one dismiss-on-message handler among the clearers that extend it. It adds
	 * no run, so a subclass supplies the work and must send a message to mHandler when done.
	 */
	private abstract class AbstractClearer implements Runnable {
		
		protected Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            mProgressDialog.dismiss();
	        }
		};
	}
	
	/**
	 * Clears the WebView cache on the UI thread, where web view methods must run, then dismisses
	 * the progress dialog.
	 */
	private class CacheClearer implements Runnable {

		public CacheClearer() {
			new Thread(this).start();
		}
		
		private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            mProgressDialog.dismiss();
	        }
		};
		
		@Override
		public void run() {
			// runOnUiThread called from the worker thread posts this runnable and returns at once.
			// The dismiss message sent next lands on the same main queue behind it, so the dialog
			// closes after the cache is cleared.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only the first entry of the controller's web view list is cleared here; the
					// true argument also removes the cache files on disk.
					Controller.getInstance().getWebViewList().get(0).clearCache(true);
				}
			});
			
			handler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * Clears saved form data for every open web view, on the UI thread.
	 */
	private class FormDataClearer implements Runnable {

		public FormDataClearer() {
			new Thread(this).start();
		}
		
		private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            mProgressDialog.dismiss();
	        }
		};
		
		@Override
		public void run() {
			
			// The work is posted to the UI thread, and the dismiss message queues behind it, as in
			// CacheClearer.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The loop covers every view in the controller's list at the moment the posted
					// runnable runs, not when the clearer was built.
					for (CustomWebView webView : Controller.getInstance().getWebViewList()) {
						webView.clearFormData();
					}
				}
			});
			
			handler.sendEmptyMessage(0);
		}
	}
	
	private class HistoryClearer implements Runnable {

		public HistoryClearer() {
			new Thread(this).start();
		}
		
		private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            mProgressDialog.dismiss();
	        }
		};
		
		@Override
		public void run() {
			// Provider history is deleted on the worker thread with history true and bookmarks
			// false, so bookmarks survive.
			BookmarksProviderWrapper.clearHistoryAndOrBookmarks(getContentResolver(), true, false);
			// Provider rows go first, then each view's in-memory back/forward list, on the UI
			// thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (CustomWebView webView : Controller.getInstance().getWebViewList()) {
						webView.clearHistory();
					}
				}
			});
			
			// This message queues after the posted view-history clear, so the dialog closes only
			// once both steps are done.
			handler.sendEmptyMessage(0);
		}
	}
}
