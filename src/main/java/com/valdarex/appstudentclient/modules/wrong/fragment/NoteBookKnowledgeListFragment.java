/*
 * Shows a paged, expandable list of papers and their wrong questions for one subject and source,
 * filtered by revise status, and lets the user select questions to download. initViews must run
 * first: it reads the arguments, builds the adapter and registers load-more and the revise-status
 * event. Requests go out through presenter.loadQuestions with a "source,status" filter, and the
 * view callbacks showPaperInfo and showError handle the results. showPaperInfo rebuilds or appends
 * the items, advances pageIndex and decides whether more can be loaded. changeReviseStatus and
 * setSelectMode are the public entry points for switching the filter and toggling selection.
 */
package com.valdarex.appstudentclient.modules.wrong.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.NoteBookPaperInfoBean;
import com.valdarex.appstudentclient.model.wrong.PaperInfoBean;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.model.wrong.QuestionReviseStatusChangedEvent;
import com.valdarex.appstudentclient.modules.base.BaseRxFragment;
import com.valdarex.appstudentclient.modules.common.activity.DownloadActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.recommend.activity.RecommendActivity;
import com.valdarex.appstudentclient.modules.wrong.activity.NoteBookDetailActivity;
import com.valdarex.appstudentclient.modules.wrong.activity.NoteBookListActivity;
import com.valdarex.appstudentclient.modules.wrong.adapter.NoteBookQuestionsRcvAdapter;
import com.valdarex.appstudentclient.modules.wrong.contract.NoteBookKnowLedgeListContract;
import com.valdarex.appstudentclient.modules.wrong.presenter.NoteBookKnowledgePresenter;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.valdarex.appstudentclient.views.LinearLayoutManagerPlus;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoteBookKnowledgeListFragment extends BaseRxFragment<NoteBookKnowledgePresenter> implements NoteBookQuestionsRcvAdapter.ItemActionListener, NoteBookKnowLedgeListContract.KnowledgeListView {
    @Bind(R.id.rcv_content)
    RecyclerView mRcvContent;
    @Bind(R.id.spring_view)
    SpringView springView;
    @Bind(R.id.tv_download_num)
    TextView mTvDownloadNum;
    @Bind(R.id.tv_download)
    TextView mTvDownload;
    @Bind(R.id.rel_download)
    RelativeLayout mRelDownload;

    private NoteBookQuestionsRcvAdapter adapter;
    /**
     * This list is passed to the adapter at construction; showPaperInfo clears and refills it in
     * place and then calls notifyDataSetChanged.
     */
    private List<MultiItemEntity> items = new ArrayList<>();

    /**
     * Counts the pages loaded under the current revise status. A value of 0 means the next
     * response starts a fresh list, and changeReviseStatus resets it to 0.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    private String sourceType;
    private String title;
    private int subjectId;
    /**
     * Joined to sourceType with a comma to form the filter, so source "x" with this default gives
     * "x,unrevise".
     */
    private String reviseStatus = "unrevise";
    private boolean selectMode;
    /**
     * Set by a revise-status change event so that the next onResume reloads; showPaperInfo clears
     * it.
     */
    private boolean needRefresh;
    /**
     * A per-response tally used to decide whether another page may exist; it is reset to 0 at the
     * end of every showPaperInfo.
     */
    private int loadedCount;

    public String getTitle() {
        return title;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getReviseStatus() {
        return reviseStatus;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * The argument keys must match the ones initViews reads back.
     */
    public static NoteBookKnowledgeListFragment newInstance(String sourceType, String title, int subject) {
        Bundle bundle = new Bundle();
        bundle.putString("a", sourceType);
        bundle.putString("b", title);
        bundle.putInt("c", subject);

        NoteBookKnowledgeListFragment fragment = new NoteBookKnowledgeListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notebook_questions;
    }

    @Override
    protected void initViews() {

        // With no arguments, sourceType and title stay null and subjectId stays 0.
        Bundle bundle = getArguments();
        if (null != bundle) {
            sourceType = bundle.getString("a");
            title = bundle.getString("b");
            subjectId = bundle.getInt("c");
        }

        adapter = new NoteBookQuestionsRcvAdapter(items, sourceType, this, this,  getActivity(), 2);
        RecyclerViewUtils.initRecyclerView(getContext(), mRcvContent, adapter);
        LinearLayoutManagerPlus llm = new LinearLayoutManagerPlus(getContext(), LinearLayoutManagerPlus.VERTICAL, false);
        // The layout manager is set after initRecyclerView, so this vertical manager is the one in
        // effect, and the adapter is given the same instance.
        mRcvContent.setLayoutManager(llm);
        adapter.setLayoutManager(llm);

        springView.setFooter(new DefaultFooter(getContext()));
        // Only load-more does anything here; it requests page pageIndex, which showPaperInfo has
        // already advanced past the pages shown so far. Pull-to-refresh does nothing.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadmore() {
                presenter.loadQuestions(pageIndex, pageSize, subjectId, sourceType + "," + reviseStatus);
            }
        });

        // The event only marks the list as stale; the reload itself waits until onResume.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<QuestionReviseStatusChangedEvent>() {
            @Override
            public void onEvent(QuestionReviseStatusChangedEvent event) {
                needRefresh = true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needRefresh) {
            // Reloads everything shown so far in one request from page 0. For example, after 2
            // pages of 10 it asks for 20 items.
            presenter.loadQuestions(0, pageSize*pageIndex, subjectId, sourceType + "," + reviseStatus);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // Only the first page is issued here, so once a page has loaded, later lazyLoad calls do
        // not reload.
        if (pageIndex == 0) {
            presenter.loadQuestions(pageIndex, pageSize, subjectId, sourceType + "," + reviseStatus);
        }
    }

    @OnClick(R.id.tv_download)
    public void onViewClicked() {
        // The download screen is opened with the adapter's selected questions, the page info and
        // the display text for the current revise status.
        DownloadActivity.startDownload(getContext(), "1", subjectId, adapter.getSelectedQuestions(), getCurPage(), title, NoteBookListActivity.getReviseStatusText(reviseStatus));

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("subjectid", "" + subjectId);
        // Builds the selected question ids as a comma list with no trailing comma, for example ids
        // 5 and 8 give "5,8". With no selection the string is empty.
        StringBuffer examquestionids = new StringBuffer();
        for( int i = 0; i<adapter.getSelectedQuestions().size();i++){
            QuestionBean  questionBean = adapter.getSelectedQuestions().get(i);
            if (i==adapter.getSelectedQuestions().size()-1){
                examquestionids.append(questionBean.getQuestionId());
            }else {
                examquestionids.append(questionBean.getQuestionId()+",");
            }
        }
        map.put("examquestionids", examquestionids.toString());
        // Requires the host activity to be a NoteBookListActivity, because the cast fails
        // otherwise.
        LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click, ((NoteBookListActivity) getActivity()).getPageInfo(),"立即下载按钮", map,"C20-c1-07");
    }

    /**
     * A real change resets pageIndex so that lazyLoad treats the next load as a first page. The
     * load is issued now only if the fragment is visible; otherwise it waits for a later lazyLoad
     * call.
     */
    public void changeReviseStatus(String status) {
        if (!reviseStatus.equals(status)) {
            reviseStatus = status;
            pageIndex = 0;
            if (getUserVisibleHint()) {
                lazyLoad();
            }
        }
    }

    /**
     * Does nothing when the mode is unchanged; otherwise it shows or hides the download bar and
     * switches the adapter's selection mode.
     */
    public void setSelectMode(boolean mode) {
        if (selectMode != mode) {
            selectMode = mode;
            if (mode) {
                mRelDownload.setVisibility(View.VISIBLE);
            } else {
                mRelDownload.setVisibility(View.GONE);
            }
            mRelDownload.setVisibility(mode ? View.VISIBLE : View.GONE);
            adapter.setSelectMode(mode);
        }
    }

    @Override
    public void showPaperInfo(NoteBookPaperInfoBean bean) {
        // Stops the spring loading indicator on every response, including a null one.
        springView.onFinishFreshAndLoad();
        if (bean != null) {
            // A stale-list reload replaces the items wholesale and skips the paging and footer
            // bookkeeping, since it re-fetches pages that are already counted.
            if (needRefresh) {
                items.clear();
                needRefresh = false;
            } else {
                // A first page drops the old items and resets the selection count display to 0.
                if (pageIndex == 0) {
                    items.clear();
                    onSelectionCountChanged(0);
                }

                // Counts homework papers plus one each for early and weakness, but not holiday
                // papers. With pageSize 10, 8 homework papers plus early and weakness make 10, so
                // load-more stays enabled. With 7 homework papers plus early, the count is 8, so
                // load-more is turned off and the bottom view is shown as a footer.
                if (bean.getHomework() != null) {
                    loadedCount += bean.getHomework().size();
                }
                if (bean.getEarly() != null) {
                    loadedCount++;
                }
                if (bean.getWeakness() != null) {
                    loadedCount++;
                }

                if (loadedCount >= pageSize) {
                    ++pageIndex;
                    springView.setEnableFooter(true);
                    adapter.removeAllFooterView();
                } else {
                    ++pageIndex;
                    springView.setEnableFooter(false);

                    View view = View.inflate(getContext(), R.layout.item_bottom_view, null);
                    adapter.setFooterView(view);
                }
            }

            // Papers are appended in a fixed order: winter holiday, holiday, weakness, early, then
            // each homework paper. Each one gets its questions as sub-items so the adapter can
            // expand it.
            if (bean.getHolidayworkQuestionsWinter() != null) {
                PaperInfoBean res = bean.getHolidayworkQuestionsWinter();
                res.setSubItems(res.getQuestions());
                items.add(res);
            }
            if (bean.getHolidaywork() != null) {
                PaperInfoBean holiday = bean.getHolidaywork();
                holiday.setSubItems(holiday.getQuestions());
                items.add(holiday);
            }
            if (bean.getWeakness() != null) {
                PaperInfoBean bu = bean.getWeakness();
                bu.setSubItems(bu.getQuestions());
                items.add(bu);
            }
            if (bean.getEarly() != null) {
                PaperInfoBean zao = bean.getEarly();
                zao.setSubItems(zao.getQuestions());
                items.add(zao);
            }
            if (bean.getHomework() != null) {
                for (PaperInfoBean paper : bean.getHomework()) {
                    paper.setSubItems(paper.getQuestions());
                    items.add(paper);
                }
            }

            adapter.notifyDataSetChanged();
            // After refreshing, the adapter expands the item at position 0.
            adapter.expand(0);
        }

        // An empty view is set only when nothing is listed, and its text depends on whether the
        // filter is "unrevise". The action label is given only when subjectId is 1.
        if (items.size() == 0 && reviseStatus.equals("unrevise")) {
            adapter.setEmptyView(RecyclerViewUtils.createEmptyView(getActivity(), mRcvContent, "你的错题已全部订正\n在这里你已是徘徊在牛A和牛C之间的人！", subjectId == 1 ? "练习试试" : "", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    //跳转到推荐页面
                    RecommendActivity.start(getContext(),1,getCurPage());

                    LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click,getPageInfo(),"练习试试按钮",null,"C20-c3-01");
                }
            }));
        } else if (items.size() == 0) {
            adapter.setEmptyView(RecyclerViewUtils.createEmptyView(getActivity(), mRcvContent, "空空如也\n先去做练习吧", subjectId == 1 ? "去练习" : "", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    //跳转到推荐页面
                    RecommendActivity.start(getContext(),1,getCurPage());

                    LogSystemUtils.getInstance(getContext()).info(LogEventEnum.Click,getPageInfo(),"去练习按钮",null,"C20-c2-01");
                }
            }));
        }
        // Reset so that the next response counts its papers from zero.
        loadedCount = 0;
    }

    @Override
    public void showError() {
        springView.onFinishFreshAndLoad();
        // The adapter's load-more is marked as failed. A retry view replaces the list only on the
        // first page, and its lazyLoad call reissues the request because pageIndex is still 0.
        adapter.loadMoreFail();
        if (pageIndex == 0) {
            adapter.setEmptyView(RecyclerViewUtils.createEmptyView(getActivity(), mRcvContent,
                    "数据加载失败","刷新",
                    new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            lazyLoad();
                        }
                    }));
        }
    }

    @Override
    public void onSelectionCountChanged(int count) {
        // The download button is enabled only when at least one question is selected. The count is
        // drawn in one of two colors depending on whether it is above zero.
        mTvDownload.setEnabled(count == 0 ? false : true);

        mTvDownloadNum.setText(new SpanUtils()
                .append("已选:").append("" + count).setForegroundColor(ContextCompat.getColor(getContext(), count > 0 ? R.color.color_60d371 : R.color.color_4a4a4a))
                .append("题（去掉重复题目）").create());

    }

    @Override
    public void onQuestionClick(PaperInfoBean paper, QuestionBean question) {
        // Ignores clicks that lack a paper, its sub-items or a question.
        if (paper == null || paper.getSubItems() == null || question == null) {
            return;
        }

        // Opens the detail screen on the paper's whole question list, starting at the clicked
        // question's index within it.
        NoteBookDetailActivity.start(getContext(), paper.getSubItems(), paper.getSubItemPosition(question), subjectId, question.getDmQuestSourceId(), getCurPage());
    }
}
