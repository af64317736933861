/*
 * Lists the student's summer homework in an expandable list and lets the student jump to one
 * item's answer analysis by typing its number. Homework comes from the data manager. If none is
 * cached, SummerHomeWorkLoader loads it; otherwise the list is shown at once. showNoDataView
 * reveals the empty-state container, and showHomeWorkList hides it again. Tapping the back icon
 * leaves the page, and any handled click first hides the keyboard.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.router.SchemeRouter;
import com.valdarex.appstudentclient.adapters.SummerHomeWorkAdapter;
import com.valdarex.appstudentclient.helper.SummerHomeWorkLoader;
import com.valdarex.appstudentclient.core.ToastUtils;
import com.valdarex.baselibrary.utils.ClickUtils;

/**
 * @description :我的暑假作业
 */
public class MySummerHomeWorkActivity extends BaseActivity implements View.OnClickListener {
	private ExpandableListView expandableListView;
	private EditText searchEdit;
	private SummerHomeWorkLoader loader;
	private RelativeLayout noDataContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_summer_homework);
		setPageName("我的暑假作业");
		setupLoader();
	}

	// 初始化加载对象
	private void setupLoader() {
		// The loader is created before initViews because initViews may call loader.load().
		loader = new SummerHomeWorkLoader(this);
		setFrontPage(getStringParam("front_page"));
		initViews();
	}

	// 初始化界面
	private void initViews() {
		findViewById(R.id.icon_back).setOnClickListener(this);
		findViewById(R.id.root).setOnClickListener(this);
		expandableListView = (ExpandableListView) findViewById(R.id.eListView);
		searchEdit = (EditText) findViewById(R.id.et_search);
		noDataContainer = (RelativeLayout) findViewById(R.id.no_data_container);

		// 已有作业数据时直接显示，否则加载
		if ((getDataManager().getHomeWorks() == null) || (getDataManager().getHomeWorks().size() == 0)) {
			// 加载作业数据
			loader.load();
		} else {
			showHomeWorkList();
		}

	}

	// 列表展示
	public void showHomeWorkList() {

		if (noDataContainer.getVisibility() != View.GONE) {
			noDataContainer.setVisibility(View.GONE);
		}
		// The count is captured when the list is shown, so the valid search range stays tied to
		// the list size at that moment.
		final int homeWorkCount = getDataManager().getHomeWorks().size();
		SummerHomeWorkAdapter homeWorkAdapter = new SummerHomeWorkAdapter(this);
		expandableListView.setAdapter(homeWorkAdapter);

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// If triggered by an enter key, this is the event; otherwise,
				// this is null.
				if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null)
						&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if ((v.getText() != null) && !TextUtils.isEmpty(v.getText())) {
						// Non-numeric text or a number too large for an int counts as 0 and shows
						// the not-found toast.
						int searchNum;
						try {
							searchNum = Integer.valueOf(v.getText().toString());
						} catch (NumberFormatException e) {
							searchNum = 0;
						}
						// Valid numbers are 1 to homeWorkCount. With 20 items, typing 5 stores
						// index 4 and opens the answer analysis, while 0 or 21 shows the toast.
						if ((searchNum > 0) && (searchNum <= homeWorkCount)) {
							getDataManager().setSelectedIndex(searchNum - 1);
							SchemeRouter.route(MySummerHomeWorkActivity.this, R.string.scheme,
									R.string.host_account, R.string.path_homework_answer_analysis);
						} else {
							ToastUtils.showToast(getApplicationContext(), "没有搜索到相关题目哦~");
						}
					}
					// Any Done or Enter is consumed, even when the text is empty.
					return true;
				}
				return false;
			}
		});
	}

	// 无数据
	public void showNoDataView() {
		if (noDataContainer.getVisibility() != View.VISIBLE) {
			noDataContainer.setVisibility(View.VISIBLE);
		}
	}

	// 点击监听事件
	@Override
	public void onClick(View v) {
		if (!ClickUtils.isFastClick()) {
			// The root view is also wired to this listener, so tapping outside the field hides the
			// keyboard.
			hideKeyboard(v);
			if (v.getId() == R.id.icon_back) {
				goBack();
			}
		}
	}
}
