/*
 * Shows one homework's items in two tabs, titled as in progress and submitted. It reads an
 * optional HomeworkBean from the launch extras and titles the page with its name or a default. The
 * tab titles and the homework go to a fragment pager adapter, and the tab bar is linked to the
 * pager so swipes and tab taps stay in step. The back view leaves through onBackPressed.
 */
package com.valdarex.appstudentclient.modules.homework.activity;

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
import com.valdarex.appstudentclient.modules.homework.adapter.HomeworkListPagerAdapter;
import com.valdarex.appstudentclient.modules.homework.contract.HomeworkListContract;
import com.valdarex.appstudentclient.modules.homework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.homework.entity.HomeworkBean;
import com.valdarex.appstudentclient.modules.homework.presenter.HomeworkListPresenter;
import com.valdarex.appstudentclient.utils.TabLayouteflexUtil;

import java.util.ArrayList;

public class HomeworkListActivity extends BaseRxActivity<HomeworkListPresenter> implements  HomeworkListContract.View {
    @Bind(R.id.vp_content)
    ViewPager mContentVp;
    @Bind(R.id.tb_question)
    TabLayout mQuestionTab;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Extra key for the serialized HomeworkBean; without it mHomework stays null and the pager
     * adapter receives null.
     */
    public final static String HOMEWORK = "homework";
    private static final String CUR_PAGE = "C16";

    private HomeworkListPagerAdapter mQuestionPagerAdapter;
    private HomeworkBean mHomework;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_list_layout;
    }

    @Override
    protected void initViews() {
        // Must run first, since the title and the pager adapter both read mHomework.
        getHomework(getIntent().getExtras());

        mTvTitle.setText(getTitleText());

        // The same list supplies both the tabs added here and the page titles given to the
        // adapter, so tab and page order match.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("作答中");
        titles.add("已提交");
        setFilterMenu(titles);

        mQuestionPagerAdapter = new HomeworkListPagerAdapter(getSupportFragmentManager(), titles, mHomework);
        mContentVp.setAdapter(mQuestionPagerAdapter);
        mQuestionTab.setupWithViewPager(mContentVp);
    }

    @Override
    public String getPageName() {
        return CUR_PAGE;
    }

    @Override
    public void setQuestionList(ArrayList<HomeWorkItem> questionList) {

    }

    private void getHomework(Bundle bundle) {
        if (bundle != null) {
            mHomework = (HomeworkBean) bundle.getSerializable(HOMEWORK);
        }
    }

    private String getTitleText() {
        // A missing homework falls back to the fixed summer homework title.
        return mHomework != null ? mHomework.name : "暑假作业";
    }

    private void setFilterMenu(ArrayList<String> titles) {
        for (String title : titles) {
            TabLayout.Tab tab = mQuestionTab.newTab();
            tab.setText(title);
            mQuestionTab.addTab(tab);
        }

        TabLayouteflexUtil.reflex(mQuestionTab);
    }

    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, HomeworkListActivity.class);
        // A null bundle is allowed; the page then opens with no homework and the default title.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked() {
        onBackPressed();
    }

}
