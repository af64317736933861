/*
 * Base screen for the app: on create it registers itself with ActivityStack and pins the font
 * scale to 1.0, and on destroy it removes itself. When setPageName has given it a PageInfo with a
 * non-empty page name and a current page other than "L0", onResume records a start time and logs
 * page entry through LogSystemUtils. In the same case, onPause logs the exit with that start time.
 * The get*Param helpers read launch parameters from the intent's URI query first, then from the
 * SessionManager bundle, then from the intent extras. Permission results are forwarded to
 * EasyPermissions, which calls back onPermissionsGranted or onPermissionsDenied.
 */
package com.valdarex.appstudentclient.modules.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.utils.ActivityStack;
import com.valdarex.appstudentclient.utils.DateUtils2;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.StatusBarUtils;
import com.valdarex.baselibrary2.log.LogUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks{
	private Bundle extras;
	private SessionManager helper;
	/**
	 * Set in onResume and passed unchanged to the exit log in onPause, so the entry and exit
	 * records of one visit share the same start time.
	 */
	private String pageStartTime;//记录分析页面进入时间

	/**
	 * True from onResume until onStop, so it stays true while the activity is paused but still
	 * visible.
	 */
	private boolean resumed;// 判断Activity状态
	private PageInfo pageInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
		adjustFontScale();
	}

	/**
	 * 禁止应用内部字体跟随系统字体缩放
	 */
	private void adjustFontScale(){
		// Forcing fontScale to 1.0 and rebuilding scaledDensity from density makes sp sizes render
		// like dp: with density 3.0, scaledDensity becomes 3.0 whatever the system font size is.
		Configuration configuration = getResources().getConfiguration();
		configuration.fontScale = 1.0f;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		metrics.scaledDensity = configuration.fontScale * metrics.density;
		getBaseContext().getResources().updateConfiguration(configuration, metrics);
	}

	public void setPageName(String pageName){
		//取引流出发页ID
		String startPage = getStringParam("front_page");
		// The source page comes from the "front_page" launch parameter, so it is null when the
		// screen was opened without one.
		pageInfo = new PageInfo(startPage,pageName);
	}

	public PageInfo getPageInfo(){
		// Never returns null: if setPageName has not run, an empty PageInfo is created and kept
		// here, while getCurPage returns null in that case.
		if(pageInfo == null){
			pageInfo = new PageInfo();
		}
		return pageInfo;
	}

	public String getCurPage(){
		return pageInfo != null ? pageInfo.getCurPage() : null;
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 设置全屏显示模式
	 */
	public void setFullScreen(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// Logging is skipped when no page name is set or the current page is "L0"; onPause uses
		// the same test, so entry and exit logs stay paired.
		if(pageInfo != null && !TextUtils.isEmpty(pageInfo.getCurPageName()) && !"L0".equals(pageInfo.getCurPage())) {
			pageStartTime = DateUtils2.getCurrentTime();
			LogSystemUtils.getInstance(this.getApplicationContext()).pageLog(true,pageInfo,pageStartTime);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(pageInfo != null && !TextUtils.isEmpty(pageInfo.getCurPageName()) && !"L0".equals(pageInfo.getCurPage())) {
			LogSystemUtils.getInstance(this.getApplicationContext()).pageLog(false,pageInfo,pageStartTime);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		resumed = false;
	}

	public boolean isActivityResumed() {
		return resumed;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}

	private Bundle getExtras(){
		// The bundle is cached once found; if SessionManager returns null, it is asked again on
		// the next call.
		if(null == extras){
			extras = getHelper().getBundle();
		}
		return extras;
	}

	/**
	 * 返回按钮事件
	 */
	@Override
	public void onBackPressed() {
		// Subclasses can use onBeforeBack to run work before the default back handling closes the
		// screen.
		onBeforeBack();
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void finishWithFade(){
		onBeforeBack();
		// Calls the framework's onBackPressed directly, so this class's slide transition is not
		// applied, and a fade-in with a slide-out-bottom is used instead.
		super.onBackPressed();
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_slide_out_bottom);
	}

	public void onBeforeBack(){}

	public int getIntParam(String key, int defaultValue){
		// A URI query value wins over extras; an empty or non-numeric value returns
		// defaultValue.
		if (getIntent().getData() != null && getIntent().getData().getQueryParameterNames().contains(key)){
			try {
				return Integer.valueOf(getIntent().getData().getQueryParameter(key));
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
		// For a key absent from the URI, the SessionManager bundle wins if it has the key,
		// otherwise the intent extras are used: with the bundle holding id=5 and the intent id=7,
		// the result is 5.
		return getExtras() != null && getExtras().containsKey(key) ? getExtras().getInt(key,defaultValue) : getIntent().getIntExtra(key, defaultValue);
	}

	public long getLongParam(String key, long defaultValue){
		// Same lookup order as getIntParam; a query value that does not parse as a long returns
		// defaultValue.
		if (getIntent().getData() != null && getIntent().getData().getQueryParameterNames().contains(key)){
			try {
				return Long.valueOf(getIntent().getData().getQueryParameter(key));
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
		return getExtras() != null && getExtras().containsKey(key) ? getExtras().getLong(key,defaultValue) : getIntent().getLongExtra(key, defaultValue);
	}

	public String getStringParam(String key){
		if (getIntent().getData() != null && getIntent().getData().getQueryParameterNames().contains(key)){
			// A query such as "?key=" yields an empty string here, not null.
			return getIntent().getData().getQueryParameter(key);
		}
		return getExtras() != null && getExtras().containsKey(key) ? getExtras().getString(key) : getIntent().getStringExtra(key);
	}

	public boolean getBooleanParam(String key, boolean defaultValue){
		if (getIntent().getData() != null && getIntent().getData().getQueryParameterNames().contains(key)){
			// Android's Uri reads "false" and "0" (any case) as false and any other value as true;
			// since the key is known to exist here, defaultValue is not used.
			return getIntent().getData().getBooleanQueryParameter(key,defaultValue);
		}
		return getExtras() != null && getExtras().containsKey(key) ? getExtras().getBoolean(key,defaultValue) : getIntent().getBooleanExtra(key, defaultValue);
	}

	public Object getSerializableParam(String key){
		// Unlike the other getters, this one never reads the URI query, only the SessionManager
		// bundle and then the intent extras.
		return getExtras() != null && getExtras().containsKey(key) ? getExtras().getSerializable(key) : getIntent().getSerializableExtra(key);
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		super.setContentView(layoutResID);
		// Every layout set through this method gets the main status bar colour; override
		// setStatusBarColor to change it.
		setStatusBarColor();
	}

	protected void setStatusBarColor() {
		StatusBarUtils.setColor(this, getResources().getColor(R.color.main_color), 0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions turns the raw result into calls to onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * Empty by default; subclasses override it to act on granted permissions.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		LogUtils.print("onPermissionsDenied:" + requestCode + ":" + perms.size());
		// The settings dialog appears only when at least one denied permission was permanently
		// denied; otherwise the denial is only logged.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again))
					.setTitle(getString(R.string.title_settings_dialog))
					.setPositiveButton(getString(R.string.setting))
					.setNegativeButton(getString(R.string.cancel), null)
					.setRequestCode(125)
					.build().show();
		}
	}

	public SessionManager getHelper(){
		// Fetched once and reused, including by getExtras.
		if(null == helper){
			helper = SessionManager.getInstance(this);
		}
		return helper;
	}
}
