/*
 * Shows one homework's items across two tabs, one for answers in progress and one for submitted
 * answers, with the pages supplied by HomeworkListPagerAdapter. The homework arrives as a
 * serializable extra under "homework" in the launch bundle. It sets the title and is handed to the
 * pager adapter, which gets null when the bundle or the key is missing. The tabs are added first
 * and then linked to the pager with setupWithViewPager.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.homework.HomeWorkItem;
import com.valdarex.appstudentclient.model.homework.HomeworkBean;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.oldhomework.homework.adapter.HomeworkListPagerAdapter;
import com.valdarex.appstudentclient.modules.oldhomework.homework.contract.HomeworkListContract;
import com.valdarex.appstudentclient.modules.oldhomework.homework.presenter.HomeworkListPresenter;

import java.util.ArrayList;

public class HomeworkListActivity extends BaseRxActivity<HomeworkListPresenter>
		implements HomeworkListContract.HomeworkListView {


	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.tb_question)
	TabLayout mQuestionTab;
	@Bind(R.id.vp_content)
	ViewPager mContentVp;

	private HomeworkListPagerAdapter pagerAdapter;
	private HomeworkBean homework;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_homework_list_layout;
	}

	@Override
	public String getPageName() {
		return "C16";
	}

	@Override
	protected void initViews() {
		// This has to run before the title and adapter lines, because both read homework.
		loadHomework(getIntent().getExtras());

		mTvTitle.setText(getHomeworkTitle());

		ArrayList<String> titleList = new ArrayList<>();
		titleList.add("作答中");
		titleList.add("已提交");
		addTabs(titleList);
		// The same titleList feeds both the tabs and the adapter, so there are two of each.
		pagerAdapter = new HomeworkListPagerAdapter(getSupportFragmentManager(), titleList,homework);
		mContentVp.setAdapter(pagerAdapter);

		mQuestionTab.setupWithViewPager(mContentVp);
	}

	@Override
	public void onHomeworkListLoaded(ArrayList<HomeWorkItem> homeworks) {

	}

	@OnClick({R.id.tv_left})
	public void onViewClicked() {
		// Going through onBackPressed rather than finish keeps the platform's normal back
		// handling.
		onBackPressed();
	}

	/**
	 * A null bundle starts the screen with no extras, which leaves homework null and the title at
	 * its default.
	 */
	public static void launch(Context context, Bundle bundle){
		Intent intent=new Intent(context,HomeworkListActivity.class);
		if(bundle != null){
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	private void loadHomework(Bundle bundle) {
		if (bundle != null) {
			homework = (HomeworkBean) bundle.getSerializable("homework");
		}
	}

	private String getHomeworkTitle() {
		// With no homework passed in, the title falls back to the fixed summer-homework text.
		return homework != null ? homework.name : "暑假作业";
	}

	private void addTabs(ArrayList<String> list) {
		for (String item : list) {
			TabLayout.Tab tab = mQuestionTab.newTab();
			tab.setText(item);
			mQuestionTab.addTab(tab);
		}
	}
}
