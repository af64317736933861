/*
 * Base page for the older screens: it writes an entry log for each page, registers itself with the
 * activity stack, tints the status bar after every layout is set, and reads page parameters.
 * String and boolean parameters come from the launching link's query first and then from the
 * Intent extras. Object parameters come first from a Bundle fetched from the session once per
 * page, then from the Intent. Subclasses must set modeName before calling super.onCreate so the
 * entry log carries the page name, and must call the window setters before setting content.
 */
package com.valdarex.appstudentclient.activitys;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.utils.ActivityStack;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.StatusBarUtils;

import java.io.Serializable;

/**
 * 旧版页面的基类：页面名称写进操作日志，窗口设置，页面参数（先取链接里的参数，再取 Intent 的 extras；
 * 对象参数取打开时交给会话的参数包）。
 */
public class BaseActivity extends AppCompatActivity {
	/** 页面名称，每条操作日志都带上它；子类在 super.onCreate 之前赋值 */
	public String modeName = "";
	/** 本次点击的操作名称，点击事件里先清空再赋值 */
	public String actionName = "";
	/**
	 * Not filled in here; it holds whatever a subclass or caller passes to setPageName.
	 */
	private String pageName;
	private String frontPage;
	/**
	 * Bundle cached from SessionManager.getBundle(); it stays null until getSerializableParam
	 * first finds a non-null one.
	 */
	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 旧版的数据、日志与请求队列都挂在旧 AppContext 上，页面用到之前先准备好
		AppContext.getInstance(this);
		// Paired with removeActivity in onDestroy, so the stack holds only pages that have not
		// been destroyed.
		ActivityStack.getInstance().addActivity(this);
		// modeName is read here, so a value a subclass sets after super.onCreate is missing from
		// this entry.
		LogSystemUtils.i(new LogMsg(modeName, "进入页面"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}

	/** 竖屏、无标题栏 */
	public void setWindowP() {
		// Window features must be requested before any content view is set, so call this (or
		// setWindowFullL) before setContentView.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** 竖屏、全屏 */
	public void setWindowFullL() {
		setWindowP();
		// Uses the same flag as both value and mask, so only the fullscreen bit changes and other
		// window flags stay as they are.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after the layout is installed, so every setContentView(int) in subclasses gets the
		// main colour; override setStatusBarColor to change it per page.
		setStatusBarColor();
	}

	protected void setStatusBarColor() {
		StatusBarUtils.setColor(this, getResources().getColor(R.color.main_color), 0);
	}

	/** 返回上一页，从左滑入 */
	public void goBack() {
		finish();
		// Must follow finish() so the back animation replaces the default close transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getPageName() {
		return pageName;
	}

	/** 从哪个页面进来的（front_page） */
	public void setFrontPage(String frontPage) {
		this.frontPage = frontPage;
	}

	public String getFrontPage() {
		return frontPage;
	}

	public String getStringParam(String key) {
		// A link query parameter wins over an extra of the same key: for a link "...?id=7" and an
		// extra id "9", this returns "7".
		if (getIntent().getData() != null && getIntent().getData().getQueryParameterNames().contains(key)) {
			return getIntent().getData().getQueryParameter(key);
		}
		// Null when the key is in neither the query nor the extras.
		return getIntent().getStringExtra(key);
	}

	public boolean getBooleanParam(String key, boolean defaultValue) {
		if (getIntent().getData() != null && getIntent().getData().getQueryParameterNames().contains(key)) {
			// A query value of "false" or "0" gives false and any other value gives true; the
			// default applies only when the key is absent.
			return getIntent().getData().getBooleanQueryParameter(key, defaultValue);
		}
		return getIntent().getBooleanExtra(key, defaultValue);
	}

	/** 打开本页时交给会话的参数包（第一次用到时取走）里的对象，没有再取 Intent 的 extras */
	public Serializable getSerializableParam(String key) {
		// If the session returns null, the lookup is repeated on every later call until a Bundle
		// is found.
		if (extras == null) {
			extras = getPrefs().getBundle();
		}
		// A key in the session Bundle wins, even when its value is null; otherwise the Intent's
		// serializable extra is used.
		return extras != null && extras.containsKey(key) ? extras.getSerializable(key) : getIntent().getSerializableExtra(key);
	}

	public SessionManager getPrefs() {
		return SessionManager.getInstance(this);
	}

	public void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view must be attached to a window; hide is requested for that window's token with no
		// flags.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
