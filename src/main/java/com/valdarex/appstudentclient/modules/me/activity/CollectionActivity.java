/*
 * Shows the user's collected items as one tab and one pager page per subject, or an empty-state
 * view when there are none. The presenter is asked to load the list on every onResume.
 * showCollections, part of the CollectionView contract this activity implements, rebuilds the
 * tabs, fragments and adapter from scratch on each call. onPause saves the current page in
 * lastTabIndex, so a later rebuild can move back to that page.
 */
package com.valdarex.appstudentclient.modules.me.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.CollectionInfoBean;
import com.valdarex.appstudentclient.model.wrong.SUBJECT_INFO;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.common.adapter.FragmentTabAdapter;
import com.valdarex.appstudentclient.modules.me.fragment.CollectionFragment;
import com.valdarex.appstudentclient.modules.wrong.contract.CollectionAContract;
import com.valdarex.appstudentclient.modules.wrong.presenter.CollectionAPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 收藏
 */

public class CollectionActivity extends BaseRxActivity<CollectionAPresenter> implements CollectionAContract.CollectionView {


    /**
     * 标题
     */
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    /**
     * 标题选择
     */
    @Bind(R.id.tab_title)
    TabLayout mTabTitle;
    /**
     * 内容
     */
    @Bind(R.id.vp_content)
    ViewPager mVpContent;

    /**
     * 上次选择的tabIndex
     */
    private int lastTabIndex;
    /**
     * Empty-state container, shown only when the list is null or empty; its text is set once in
     * initViews.
     */
    @Bind(R.id.lin_empty)
    LinearLayout mLinEmpty;
    @Bind(R.id.tv_line_one)
    TextView mTvLineOne;
    @Bind(R.id.tv_line_two)
    TextView mTvLineTwo;

    /**
     * 启动页
     *
     * @param context
     */
    public static void start(Context context, String frontPage) {
        // The caller's page name travels as the front_page extra.
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("front_page", frontPage);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "B20";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initViews() {
        // Fixed title and empty-state text are set once; the second empty-state line is hidden so
        // only one line shows.
        mTvTitle.setText("我的收藏");
        mTvLineOne.setText("空空如也~");
        mTvLineTwo.setVisibility(View.GONE);
    }

    @Override
    public void showCollections(List<CollectionInfoBean> list) {
        // A null or empty list clears the tabs and pager and shows the empty view.
        if (list == null || list.size() == 0) {
            mVpContent.setAdapter(null);
            mTabTitle.removeAllTabs();
            mLinEmpty.setVisibility(View.VISIBLE);
        } else {
            mLinEmpty.setVisibility(View.GONE);
            List<String> tab = new ArrayList<>();

            List<Fragment> fragments = new ArrayList<>();

            for (CollectionInfoBean bean : list) {
                SUBJECT_INFO info;
                if (bean.getSubjectBaseId() > 0 && bean.getSubjectBaseId() < 14) {
                    info = SUBJECT_INFO.getIcon(bean.getSubjectBaseId());
                } else {
                    info = SUBJECT_INFO.getIcon(bean.getSubjectBaseId());
                }
                // The same subject name goes into the adapter's title list and into a new tab, so
                // position i in tab, fragments and the tab strip all refer to bean i.
                tab.add(info.getSubjectName());
                mTabTitle.addTab(mTabTitle.newTab().setText(info.getSubjectName()));
                fragments.add(CollectionFragment.newInstance(bean));
            }
            // A new adapter is built on every call, so pages from an earlier load are replaced,
            // not updated.
            FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, tab);
            mVpContent.setAdapter(adapter);
            // setupWithViewPager links the tab strip to the pager, so tab taps and swipes stay in
            // step.
            mTabTitle.setupWithViewPager(mVpContent);
            // Restores the saved page only when it is still in range and is not the first page;
            // e.g. with three subjects and lastTabIndex 2 the pager moves to page 2, but if the
            // list has shrunk to two subjects it stays on page 0.
            if (tab.size() > lastTabIndex && lastTabIndex > 0) {
                mVpContent.setCurrentItem(lastTabIndex);
            }
        }
    }

    @Override
    public void hideLoading() {

    }

    @OnClick(R.id.tv_left)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on other screens appear when the user comes
        // back.
        presenter.loadCollectionList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mVpContent is checked because it is a bound field that the view binder's unbind sets to
        // null.
        if (mVpContent != null) {
            lastTabIndex = mVpContent.getCurrentItem();
        }
    }

}
