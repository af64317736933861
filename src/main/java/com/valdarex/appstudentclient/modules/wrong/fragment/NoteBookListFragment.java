/*
 * Shows one subject's wrong-question papers as an expandable list that loads more on demand,
 * filters by revise status and can switch into a selection mode for downloading. newInstance packs
 * the source type, title and subject into arguments. initViews reads them and builds the adapter,
 * pull-up loader and event subscription, and lazyLoad asks the presenter for the first page. The
 * presenter answers through showPapers or showError, which update items, pageIndex, the footer and
 * the empty views. A revise-status event only sets reviseChanged; the reload happens in onResume,
 * and showPapers then replaces the list instead of appending.
 */
package com.valdarex.appstudentclient.modules.wrong.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valdarex.appstudentclient.R;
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
import com.valdarex.appstudentclient.modules.wrong.contract.NoteBookListFContract;
import com.valdarex.appstudentclient.modules.wrong.presenter.NoteBookListFPresenter;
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

public class NoteBookListFragment extends BaseRxFragment<NoteBookListFPresenter>
        implements  NoteBookQuestionsRcvAdapter.ItemActionListener,NoteBookListFContract.NoteBookListView {

    public RecyclerView recyclerView;
    public SpringView springView;
    public TextView downloadNumView;
    public TextView downloadView;
    public RelativeLayout downloadLayout;

    private String sourceType;
    private String title;
    private int subjectId;//科目ID
    private boolean downloadMode;//下载模式

    public String getTitle(){
        return title;
    }

    public int getSubjectId(){
        return subjectId;
    }

    public String getReviseStatus(){
        return reviseStatus;
    }

    //改错的情况，默认unrevise(未订正)
    private String reviseStatus = "unrevise";


    public boolean isDownloadMode() {
        return downloadMode;
    }

    /**
     * Set by the RxBus event and cleared by showPapers once the reloaded data has replaced the
     * list.
     */
    private boolean reviseChanged;//当前错题是否有订正变更
    private NoteBookQuestionsRcvAdapter adapter;

    /**
     * The papers currently listed. This list is handed to the adapter in initViews, and showPapers
     * clears or appends to it before notifying the adapter.
     */
    private List<MultiItemEntity> items = new ArrayList<>();

    /**
     * 分页相关
     */
    private int pageIndex = 0;
    /**
     * pageIndex counts the pages received so far and is the next page to request. pageSize is both
     * the request size and the threshold for a full page.
     */
    private int pageSize = 10;

    public static NoteBookListFragment newInstance(String sourceType,String title,int subjectId) {
        Bundle args = new Bundle();
        // initViews reads these values back under the same keys, so the keys on both sides must
        // match.
        args.putString("a",sourceType);
        args.putString("b",title);
        args.putInt("c",subjectId);
        NoteBookListFragment fragment = new NoteBookListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notebook_questions;
    }

    @Override
    protected void initViews() {
        recyclerView=getRootView().findViewById(R.id.rcv_content);
        springView=getRootView().findViewById(R.id.spring_view);
        downloadNumView=getRootView().findViewById(R.id.tv_download_num);
        downloadView=getRootView().findViewById(R.id.tv_download);
        downloadLayout=getRootView().findViewById(R.id.rel_download);
        Bundle bundle=getArguments();
        if (bundle!=null){
            sourceType=bundle.getString("a");
            title=bundle.getString("b");
            subjectId=bundle.getInt("c");
        }
        // The adapter is built only after the arguments are read, because it takes sourceType.
        adapter = new NoteBookQuestionsRcvAdapter(items,sourceType, this,this,getActivity(),1);
        RecyclerViewUtils.initRecyclerView(getContext(), recyclerView, adapter);
        LinearLayoutManagerPlus linearLayoutManagerPlus=new LinearLayoutManagerPlus(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManagerPlus);
        adapter.setLayoutManager(linearLayoutManagerPlus);
        springView.setFooter(new DefaultFooter(getContext()));
        // Pull-down refresh does nothing. Pulling up requests page pageIndex with a filter made of
        // sourceType, a comma and reviseStatus, such as "X,unrevise" for a source type X.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadmore() {
                presenter.loadQuestions(pageIndex, pageSize, subjectId, sourceType+","+reviseStatus);
            }
        });
        // An event only marks the data stale. The reload waits until onResume, so several events
        // before then cause a single reload.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<QuestionReviseStatusChangedEvent>(){
            @Override
            public void onEvent(QuestionReviseStatusChangedEvent questionReviseStatusChangedEvents) {
                onReviseStatusChanged(questionReviseStatusChangedEvents);
            }
            public void onReviseStatusChanged(QuestionReviseStatusChangedEvent questionReviseStatusChangedEvents) {
                reviseChanged=true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches every page received so far in one request, as page 0 with size
        // pageSize*pageIndex. With pageIndex 3 and pageSize 10 that asks for 30 items, and
        // showPapers replaces the list because reviseChanged is set.
        if(reviseChanged){
            //更新改错状态
            presenter.loadQuestions(0, pageSize*pageIndex, subjectId, sourceType+","+reviseStatus);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Loads only while no page has been received, so showing an already loaded tab again does
        // not refetch. switchReviseStatus resets pageIndex to 0 so that this check passes.
        if (pageIndex==0) {
            presenter.loadQuestions(pageIndex, pageSize, subjectId, sourceType+","+reviseStatus);
        }
    }

    @OnClick(R.id.tv_download)
    public void onViewClicked() {
        DownloadActivity.startDownload(getContext(), "1", subjectId,
                this.adapter.getSelectedQuestions(), getCurPage(), title, NoteBookListActivity.getReviseStatusText(reviseStatus));

        HashMap map=new HashMap<>();
        map.put("subjectid",subjectId+"");
        StringBuffer sb=new StringBuffer();
        // Joins the selected question ids with commas and no trailing comma: ids 5, 8 and 9 become
        // "5,8,9". With nothing selected, the string is empty.
        for (int i=0;i<this.adapter.getSelectedQuestions().size();i++){
            QuestionBean bean=this.adapter.getSelectedQuestions().get(i);
            if(i==this.adapter.getSelectedQuestions().size()-1){
                sb.append(bean.getQuestionId());
            }else{
                sb.append(bean.getQuestionId()+",");
            }
        }
        map.put("examquestionids",sb.toString());
        // The cast requires the host activity to be a NoteBookListActivity.
        LogSystemUtils.getInstance(getContext())
                .info(LogEventEnum.Click, ((NoteBookListActivity) getActivity()).getPageInfo(),
                        "立即下载按钮", map, "C20-c1-07");
    }

    /**
     * 切换订正状态
     */
    public void switchReviseStatus(String reviseS){
        // A new status restarts paging at page 0. The load runs now only if the fragment is
        // visible; otherwise it waits for the next lazyLoad call.
        if(!reviseStatus.equals(reviseS)){
            reviseStatus=reviseS;
            pageIndex=0;
            if (getUserVisibleHint()) {
                lazyLoad();
            }
        }
    }

    /**
     * 设置下载模式
     */
    public void setDownloadMode(boolean downloadMode) {
        // Requires initViews to have run, because downloadLayout and adapter are assigned there. A
        // call with the current value does nothing.
        if(this.downloadMode!=downloadMode){
            this.downloadMode = downloadMode;
            if (downloadMode) {
                downloadLayout.setVisibility(View.VISIBLE);
            }else {
                downloadLayout.setVisibility(View.GONE);
            }
            downloadLayout.setVisibility(downloadMode ? View.VISIBLE : View.GONE);
            adapter.setSelectMode(downloadMode);
        }

    }
    
    /**
     * 分页相关
     */
    @Override
    public void showPapers(List<PaperInfoBean> paperInfo) {
        // The pull-up spinner is stopped in every case, whether or not data came back.
        springView.onFinishFreshAndLoad();
        // An empty response clears the list only for a first page or a revise reload. An empty
        // later page leaves the list and pageIndex as they were.
        if (paperInfo==null||paperInfo.size() <= 0) {
            if (pageIndex==0||reviseChanged) {//如果是第一页没有数据清空一下view
                items.clear();
                reviseChanged=false;
                adapter.notifyDataSetChanged();
            }
        }else{
            // A revise reload replaces the list but leaves pageIndex, the footer and the selection
            // count alone, since it refetched the pages already counted.
            if(reviseChanged){//订正状态会改变
                items.clear();
                reviseChanged=false;
            }else{
                if(pageIndex==0){
                    items.clear();
                    onSelectionCountChanged(0);//清空选中的信息
                }
                // A full page (at least pageSize papers) keeps the pull-up loader on. A shorter
                // page is the last one, so the loader is turned off and an end-of-list footer is
                // shown. Both cases advance pageIndex; for example, 10 papers at page 0 make the
                // next request ask for page 1.
                if (paperInfo.size() >= pageSize) {
                    pageIndex++;//设置此时页数
                    springView.setEnableFooter(true);//开启自动加载
                    adapter.removeAllFooterView();
                } else {//加载完了
                    pageIndex++;//设置此时页数
                    springView.setEnableFooter(false);
                    View view = View.inflate(getContext(), R.layout.item_bottom_view, null);
                    adapter.setFooterView(view);
                }
            }
            if(paperInfo != null && paperInfo.size() > 0){
                for(PaperInfoBean paperInfoBean : paperInfo){
                    // Each paper's questions become its sub-items, so the expandable adapter can
                    // show them under the paper.
                    paperInfoBean.setSubItems(paperInfoBean.getQuestions());
                    items.add(paperInfoBean);
                }
            }
            adapter.notifyDataSetChanged();
            // The first paper is expanded after every non-empty update.
            adapter.expand(0);
        }
        // With no papers, the unrevise filter shows a message that every wrong question is
        // revised, and any other status shows a plain empty message. In both cases the practice
        // button gets a label only for subject 1 and an empty label otherwise.
        if (items.size() == 0&&reviseStatus.equals("unrevise")){
            adapter.setEmptyView(RecyclerViewUtils.createEmptyView(getActivity(), recyclerView,
                    "你的错题已全部订正\n在这里你已是徘徊在牛A和牛C之间的人！",
                    subjectId==1?"练习试试":"",new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Both empty-view buttons start RecommendActivity and log the click
                            // under their own event code.
                            RecommendActivity.start(getContext(),1,getCurPage());
                            LogSystemUtils.getInstance(getContext())
                                    .info(LogEventEnum.Click, getPageInfo(),
                                            "练习试试按钮", null, "C20-c3-01");
                        }
                    }));
        } else if(items.size() == 0){
            adapter.setEmptyView(RecyclerViewUtils.createEmptyView(getActivity(), recyclerView,
                    "空空如也\n先去做练习吧",
                    subjectId==1?"去练习":"",new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            RecommendActivity.start(getContext(),1,getCurPage());
                            LogSystemUtils.getInstance(getContext())
                                    .info(LogEventEnum.Click, getPageInfo(),
                                            "去练习按钮", null, "C20-c2-01");
                        }
                    }));
        }
    }

    @Override
    public void showError() {
        springView.onFinishFreshAndLoad();
        adapter.loadMoreFail();
        // The error view is shown only when no page has been received. Its retry button calls
        // lazyLoad, which loads because pageIndex is still 0.
        if (pageIndex == 0) {
            adapter.setEmptyView(RecyclerViewUtils.createEmptyView(getActivity(), recyclerView, "数据加载失败", "刷新", new View.OnClickListener() {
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
        // The download button is enabled only when at least one question is selected, and the
        // count is colored differently when it is above zero.
        downloadView.setEnabled(count != 0);
        downloadNumView.setText(new SpanUtils()
                .append("已选:").append("" + count).setForegroundColor(ContextCompat.getColor(getContext(), count > 0 ? R.color.color_60d371 : R.color.color_4a4a4a))
                .append("题（去掉重复题目）").create());
    }

    @Override
    public void onQuestionClick(PaperInfoBean parent, QuestionBean child) {
        // Returns without opening anything if the parent, its sub-items or the child is missing.
        if (parent==null){
            return;
        }
        if(parent==null||parent.getSubItems()==null){
            return;
        }
        if(child==null){
            return;
        }
        // The detail screen receives the paper's whole question list and the clicked question's
        // position in it.
        NoteBookDetailActivity.start(getContext(),  parent.getSubItems(),parent.getSubItemPosition(child),
                subjectId,child.getDmQuestSourceId(), getCurPage());
    }

}
