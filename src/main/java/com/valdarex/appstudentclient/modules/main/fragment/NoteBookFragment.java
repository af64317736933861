/*
 * Shows the wrong-question notebook as a two-column grid of subjects, under a line that counts how
 * many students use it. initViews builds a per-member cache key, the adapter with its click
 * handler, and a subscription to revise-status events. lazyLoad asks the presenter for the user
 * count and the subjects unless dataLoaded is set, and the presenter answers through
 * selectClassify, showClassifies or showError. A Hawk cache holds the last-seen subject list:
 * showClassifies compares fresh question counts against it to flag subjects as updated, and a
 * click writes that subject back so its flag clears. Revise events and errors clear dataLoaded so
 * the next lazyLoad fetches again.
 */
package com.valdarex.appstudentclient.modules.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.orhanobut.hawk.Hawk;
import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.ClassifyInfoBean;
import com.valdarex.appstudentclient.model.wrong.QuestionReviseStatusChangedEvent;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.main.adapter.NoteBookClassifyRcvAdapter;
import com.valdarex.appstudentclient.modules.wrong.activity.NoteBookListActivity;
import com.valdarex.appstudentclient.modules.wrong.contract.NoteBookFContract;
import com.valdarex.appstudentclient.modules.wrong.presenter.NoteBookFPresenter;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.valdarex.appstudentclient.utils.DateUtils2;
import com.valdarex.appstudentclient.utils.UnitUtils2;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.youdao.sdk.app.YouDaoApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteBookFragment extends BaseRxFragment<NoteBookFPresenter> implements NoteBookFContract.NoteBookFView {

    /**
     * Timestamp of the page log that is currently open, or null when no enter record is pending.
     */
    String pageId;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_user_num)
    TextView mTvUserNum;
    @Bind(R.id.rcv_content)
    RecyclerView mRcvContent;
    @Bind(R.id.tv_left)
    TextView mTvLeft;
    private NoteBookClassifyRcvAdapter classifyAdapter;
    /**
     * Set when showClassifies receives a non-null list; cleared by showError and by revise-status
     * events so lazyLoad reloads.
     */
    private boolean dataLoaded;
    /**
     * Stays null when there is no session or member info.
     */
    private String cacheKey;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notebook_classify;
    }

    @Override
    protected void initViews() {
        setPageName("B22");

        // The member id is part of the key, so one account's seen question counts never mark
        // subjects for another account.
        if (SessionManager.getInstance(getContext()) != null && SessionManager.getInstance(getContext()).getMemberInfo() != null) {
            cacheKey = "KEY_NOTEBOOK_CLASSIFY_INFO" + SessionManager.getInstance(getContext()).getMemberInfo().getId();
        }

        mTvTitle.setText("错题本");
        mTvLeft.setVisibility(View.INVISIBLE);

        classifyAdapter = new NoteBookClassifyRcvAdapter();
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassifyInfoBean classifyInfo = (ClassifyInfoBean) adapter.getData().get(position);
                // Remembers the clicked subject id as a string under a fixed key.
                Hawk.put("note_book_detail_id", "" + classifyInfo.getSubjectBaseId());

                NoteBookListActivity.launch(getContext(), classifyInfo.getSubjectBaseId(), getCurPage());
                // Clears the updated badge at once, before any reload, so the returning user no
                // longer sees it.
                classifyInfo.setUpdated(false);
                classifyAdapter.notifyItemChanged(position);

                // Replaces this subject's cached entry with the clicked bean, making its current
                // question count the new baseline. Example: cached 5, now 8, click stores 8, so a
                // later load flags it only if the count passes 8.
                List<ClassifyInfoBean> classifyInfoBeanList = Hawk.get(cacheKey, new ArrayList<ClassifyInfoBean>());
                ClassifyInfoBean existedClassifyInfo = null;
                for (ClassifyInfoBean c : classifyInfoBeanList) {
                    // If the cache holds the same subject more than once, the last match wins and
                    // only that entry is removed.
                    existedClassifyInfo = classifyInfo.getSubjectBaseId() == c.getSubjectBaseId() ? c : existedClassifyInfo;
                }
                if (existedClassifyInfo != null) {
                    classifyInfoBeanList.remove(existedClassifyInfo);
                }
                classifyInfoBeanList.add(classifyInfo);
                Hawk.put(cacheKey, classifyInfoBeanList);
                //点击学科log
                Map<String, String> classify = new HashMap<>();
                classify.put("subjectid", "" + classifyInfo.getSubjectBaseId());
                LogSystemUtils.getInstance(getContext()).i(LogEventEnum.Click, getPageInfo(), "切换学科", classify, "B22-b1-01");
            }
        });
        // Lays the subjects out two per row.
        RecyclerViewUtils.setupGrid(getContext(), mRcvContent, 2, classifyAdapter);
        RxBus.getDefault().subscribe(this, new RxBus.Callback<QuestionReviseStatusChangedEvent>() {


            @Override
            public void onEvent(QuestionReviseStatusChangedEvent questionReviseStatusChangedEvent) {
                onReviseStatusChanged(questionReviseStatusChangedEvent);
            }

            public void onReviseStatusChanged(QuestionReviseStatusChangedEvent questionReviseStatusChangedEvent) {
                // Only marks the data as stale; nothing reloads until the next lazyLoad.
                dataLoaded = false;
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Skips both requests once a list has been shown, so switching back to this page keeps the
        // current grid.
        if (!dataLoaded) {
            presenter.loadUsers();
            presenter.loadClassify();
        }
    }

    @Override
    public void selectClassify(int num) {
        // The count starts at index 2, right after the two-character prefix. For num = 128,
        // colorStr is "128", so both spans cover [2, 5) and enlarge and recolor exactly the
        // digits.
        String colorStr = "" + num;
        String userNumStr = "已有" + num + "名同学使用了错题本功能";
        SpannableStringBuilder ssb = new SpannableStringBuilder(userNumStr);
        ssb.setSpan(new AbsoluteSizeSpan(UnitUtils2.dip2px(getActivity(), 16.0F)),
                2, colorStr.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_65D371)),
                2, colorStr.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvUserNum.setText(ssb);
    }

    @Override
    public void showClassifies(List<ClassifyInfoBean> classifyInfoList) {
        // On the first load the cache is empty, so it is seeded with the server list itself. Every
        // subject then matches its own entry with equal counts, and none is flagged.
        List<ClassifyInfoBean> cacheClassifyList = Hawk.get(cacheKey);
        if (cacheClassifyList == null && classifyInfoList != null) {
            Hawk.put(cacheKey, classifyInfoList);
            cacheClassifyList = classifyInfoList;
        }

        if (classifyInfoList != null) {
            dataLoaded = true;
            // Examples: cached 5 and now 7 is flagged; absent from the cache with 3 is flagged;
            // absent with 0 is not; cached 7 and now 7 is not.
            for (ClassifyInfoBean c : classifyInfoList) {
                ClassifyInfoBean cacheClassifyInfo = null;
                for (ClassifyInfoBean cacheC : cacheClassifyList) {
                    cacheClassifyInfo = cacheC.getSubjectBaseId() == c.getSubjectBaseId() ? cacheC : cacheClassifyInfo;
                }

                // 题目数比缓存中多时标记为有更新
                c.setUpdated((cacheClassifyInfo == null && c.getQuestionNum() > 0) || (cacheClassifyInfo != null && cacheClassifyInfo.getQuestionNum() < c.getQuestionNum()));


            }
        }
        // Passed through even when null, so the adapter receives whatever the presenter sent.
        classifyAdapter.setNewData(classifyInfoList);
    }

    @Override
    public void showError() {
        dataLoaded = false;
    }

    @Override
    public void onFragmentInit(int selectedPage) {
        // With a log open, this call closes it with the same id, whatever selectedPage is. If
        // pageInfo has no page name, pageId stays set and the next call tries again.
        if (pageId != null && !TextUtils.isEmpty(pageId)) {
            if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getCurPageName())) {
                LogSystemUtils.getInstance(YouDaoApplication.getApplicationContext()).pageLog(false, pageInfo, pageId);
                pageId = null;
            }
        } else {
            // Only selectedPage 1 starts a page log; the timestamp becomes the id that pairs
            // enter and leave records.
            if (selectedPage == 1) {
                // pageId is set even when no enter record is written, because pageInfo lacks a
                // page name.
                pageId = DateUtils2.getCurrentTime();
                if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getCurPageName())) {
                    LogSystemUtils.getInstance(YouDaoApplication.getApplicationContext()).pageLog(true, pageInfo, pageId);
                }
            }
        }
    }
}
