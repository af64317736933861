/*
 * Shows daily sentences as swipeable pages and lets the user share the current one. initViews
 * binds the views and asks the presenter for a first batch, and the presenter answers through
 * showDailySentences. That method adds each batch to sentences, rebuilds one fragment per sentence
 * in the same order and moves the pager. Landing on page 0 asks for another batch keyed on the
 * date of the first entry of the last response. The share button passes sentences together with
 * the pager's current index.
 */
package com.valdarex.appstudentclient.modules.worldtool.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.worldtool.DailySentenceListResponse;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.worldtool.View.SideViewPager;
import com.valdarex.appstudentclient.modules.worldtool.adapter.DailySentenceViewPagerAdapter;
import com.valdarex.appstudentclient.modules.worldtool.contract.DailySentenceContract;
import com.valdarex.appstudentclient.modules.worldtool.fragment.DailySentenceFragment;
import com.valdarex.appstudentclient.modules.worldtool.presenter.DailySentencePresenter;
import com.valdarex.appstudentclient.modules.worldtool.utils.ShareDialogTool;
import com.valdarex.appstudentclient.utils.StatusBarUtils;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.utils.DateUtils2;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class DailySentenceActivity extends BaseRxActivity<DailySentencePresenter> implements  View.OnClickListener, DailySentenceContract.DailySentenceView {

    LinearLayout backButton;
    LinearLayout shareButton;
    SideViewPager viewPager;
    LinearLayout errorLayout;

    private DailySentenceViewPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Holds every loaded entry across all batches. Entry i matches fragment i and pager page i, so
     * the share dialog can use the pager index directly.
     */
    private List<DailySentenceListResponse.DataBean> sentences;
    private ShareDialogTool shareHelper;

    /**
     * Holds only the most recent batch, not the whole list. Both the page-0 trigger and the share
     * URL read it.
     */
    private DailySentenceListResponse response;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_sentence;
    }

    @Override
    protected void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.white), 0);
        }
        backButton = (LinearLayout) findViewById(R.id.line_back);
        shareButton = (LinearLayout) findViewById(R.id.line_share);
        viewPager = (SideViewPager) findViewById(R.id.view_pager);
        errorLayout = (LinearLayout) findViewById(R.id.line_err);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shareHelper = new ShareDialogTool(this,"C17",getPageInfo());
        sentences = new ArrayList<>();
        fragments = new ArrayList<>();
        // The first request passes an empty date and true. Later requests from onPageSelected pass
        // a formatted date and false.
        presenter.loadDailySentences("", true);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fetches more only when the previous batch held exactly five entries. A batch of
                // three, or a null response or data, stops further requests from page 0.
                if(position == 0 && response != null && response.getData() != null && response.getData().size() == 5) {
                    presenter.loadDailySentences(DateUtils2.formatDate(response.getData().get(0).getSentenceDate()), false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // SideViewPager reports swipes past either end, and here they only show a toast.
        viewPager.setOnSideListener(new SideViewPager.OnSideListener() {
            @Override
            public void onPrevious() {
                ToastUtils2.show(DailySentenceActivity.this,"昨天是阿智出生的日子，从此刻与你相识~");
            }

            @Override
            public void onNext() {
                ToastUtils2.show(DailySentenceActivity.this,"阿智与你相约明天，更多精彩美文等着你喔~  ");
            }
        });
    }

    @Override
    public void showDailySentences(DailySentenceListResponse response) {
        // Stored before the null check, so a null response also clears what the page-0 trigger and
        // the share button read.
        this.response = response;
        // A null response or null data hides the pager and the share button, even if earlier
        // batches are still in sentences.
        if(response == null || response.getData() == null) {
            errorLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        } else {

            // The first batch goes in as it is. Each later batch is inserted before the existing
            // entries, since it was requested with the date of the first one.
            if(sentences.size() == 0) {
                sentences.addAll(response.getData());
            } else {
                sentences.addAll(0, response.getData());
            }

            // An empty data list on the first load leaves every view's visibility as it was.
            if(sentences != null && sentences.size() > 0) {
                errorLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);

                // Fragments are rebuilt from scratch on each call, and all of them get the URL of
                // the latest response.
                fragments.clear();
                for(int i =0; i < sentences.size(); i++) {
                    DailySentenceFragment fragment = new DailySentenceFragment();
                    fragment.setSentence(sentences.get(i));
                    fragment.setBaseUrl(response.getUrl());
                    fragments.add(fragment);
                }

                if(pagerAdapter == null) {
                    pagerAdapter = new DailySentenceViewPagerAdapter(getSupportFragmentManager(), fragments);
                    viewPager.setAdapter(pagerAdapter);
                    // The first load opens on the last page; for example, five entries open on
                    // page 4.
                    viewPager.setCurrentItem(fragments.size()-1);
                } else {
                    pagerAdapter.setFragments(fragments);
                    pagerAdapter.notifyDataSetChanged();

                    // Moves to the last page, then to the index equal to the new batch size, which
                    // is where the old first entry now sits. With five new and five old entries,
                    // it goes to 9 and then to 5, so the user stays on the same sentence.
                    viewPager.setCurrentItem(fragments.size()-1, false);
                    viewPager.setCurrentItem(response.getData().size(), false);
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "C17";
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.line_back:
                finish();
                break;
            case R.id.line_share:
                LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(), "点击分享给好友", null, "C17-c1-01");
                // 分享
                if (response != null) {
                    shareHelper.show(response.getUrl(), null, sentences, viewPager.getCurrentItem());
                }
                break;
        }
    }

    /**
     * 将结果转交给友盟分享 SDK
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }

    /**
     * activity销毁前回收资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get( this ).release();
    }
}
