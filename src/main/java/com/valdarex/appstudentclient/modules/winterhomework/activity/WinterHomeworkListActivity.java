/*
 * Shows one winter homework's assignments split across two tabs, in progress and submitted.
 * initViews reads the chosen HomeworkBean and a position from the intent extras and sets the
 * title. Every onResume shows the loading dialog and asks the presenter for the homework list, and
 * the presenter answers through setHomeworkList. That callback picks the entry at the saved
 * position, sorts its homeworks by submitFlag, and either builds the tabs and pager adapter on the
 * first call or hands the new split to the existing adapter on later calls.
 */
package com.valdarex.appstudentclient.modules.winterhomework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.winterhomework.adapter.WinterHomeworkListPagerAdapter;
import com.valdarex.appstudentclient.modules.winterhomework.contract.WinterHomeworkListContract;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeWorkList;
import com.valdarex.appstudentclient.modules.winterhomework.entity.HomeworkBean;
import com.valdarex.appstudentclient.modules.winterhomework.presenter.WinterHomeworkListPresenter;
import com.valdarex.appstudentclient.utils.TabLayouteflexUtil;
import com.valdarex.appstudentclient.views.NetWorkLoadingDialog;

import java.util.ArrayList;

/**
 * Description: 寒假作业列表页
 */

public class WinterHomeworkListActivity extends BaseRxActivity<WinterHomeworkListPresenter>
        implements WinterHomeworkListContract.View {

    private static final String CUR_PAGE = "C16";// 当前页面的唯一标识
    public static final String HOMEWORK = "homework";
    @Bind(R.id.tv_title)
    TextView      mTvTitle;
    @Bind(R.id.tb_question)
    TabLayout     mQuestionTab;
    @Bind(R.id.vp_content)
    ViewPager     mContentVp;
    private WinterHomeworkListPagerAdapter mQuestionPagerAdapter;
    private NetWorkLoadingDialog mLoadingDialog;
    private HomeworkBean         mHomework;
    /**
     * Index into the list the presenter returns; it stays 0 when there are no extras, and
     * setHomeworkList checks it against the list bounds before use.
     */
    private int                  position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_list_layout;
    }

    @Override
    public String getPageName() {
        return CUR_PAGE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is created in initViews; these checks skip a missing dialog and one that is
        // already on screen.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        // The request runs on every resume, so the split is rebuilt from fresh data each time the
        // screen returns to the foreground.
        presenter.getHomework();
    }


    @Override
    protected void initViews() {
        mLoadingDialog = new NetWorkLoadingDialog(this);
        getHomework(getIntent().getExtras());
        mTvTitle.setText(getTitleText());
    }

    private void getHomework(Bundle extras) {
        if (extras != null) {
            mHomework = (HomeworkBean) extras.getSerializable(HOMEWORK);
            position = extras.getInt("position");
        }

    }

    private String getTitleText() {
        // Falls back to the fixed "winter homework" title when the extras carried no homework.
        return mHomework != null ? mHomework.name : "寒假作业";
    }


    private void setFilterMenu(ArrayList<String> titleList) {
        for (String content : titleList) {
            TabLayout.Tab tab = mQuestionTab.newTab();
            tab.setText(content);
            mQuestionTab.addTab(tab);
        }

        TabLayouteflexUtil.reflex(mQuestionTab);
    }

    private HomeWorkList list;

    /**
     * Extras are copied onto the intent as given; this screen reads a HomeworkBean under HOMEWORK
     * and an int under "position".
     */
    public static void startActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, WinterHomeworkListActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }


    @OnClick(R.id.tv_left)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void setHomeworkList(ArrayList<HomeworkBean> list) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Example: with position 1 and a list of 3 entries, entry 1 is split; with position 3 or a
        // null entry, the else branch runs instead.
        if (list != null && position >= 0 && position < list.size() && list.get(position) != null) {
            HomeWorkList mHomeWorkList = new HomeWorkList();
            // Homeworks with submitFlag true go to committedList, all others to uncommittedList.
            for (int i = 0; i < list.get(position).homeworks.size(); i++) {
                if (list.get(position).homeworks.get(i).submitFlag) {
                    mHomeWorkList.committedList.add(list.get(position).homeworks.get(i));
                } else {
                    mHomeWorkList.uncommittedList.add(list.get(position).homeworks.get(i));
                }
            }
            // Tabs and adapter are built only once; later refreshes from onResume go through
            // setList so the two tabs are not added again.
            if (mQuestionPagerAdapter == null) {
                ArrayList<String> typeList = new ArrayList<>();
                typeList.add("作答中");
                typeList.add("已提交");
                setFilterMenu(typeList);
                mQuestionPagerAdapter = new WinterHomeworkListPagerAdapter(getSupportFragmentManager(), typeList, mHomeWorkList);
                mContentVp.setAdapter(mQuestionPagerAdapter);
                // Links the tab strip to the pager so that selecting a tab and swiping stay in
                // step.
                mQuestionTab.setupWithViewPager(mContentVp);
            } else {
                mQuestionPagerAdapter.setList(mHomeWorkList);
            }
        } else {
            // With no usable entry the same two tabs are still shown, and the adapter receives
            // null rather than an empty split.
            if (mQuestionPagerAdapter == null) {
                ArrayList<String> typeList = new ArrayList<>();
                typeList.add("作答中");
                typeList.add("已提交");
                setFilterMenu(typeList);
                mQuestionPagerAdapter = new WinterHomeworkListPagerAdapter(getSupportFragmentManager(), typeList, null);
                mContentVp.setAdapter(mQuestionPagerAdapter);
                mQuestionTab.setupWithViewPager(mContentVp);
            } else {
                mQuestionPagerAdapter.setList(null);
            }
        }
    }
}
