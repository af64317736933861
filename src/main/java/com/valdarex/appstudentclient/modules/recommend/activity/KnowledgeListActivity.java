/*
 * Lists the knowledge points of one chapter and opens a question list for the one tapped.
 * initViews prepares the empty-state text and asks the presenter to load the list for the
 * chapterId extra. The result comes back through onKnowledgeListLoaded, which either fills the
 * RecyclerView or shows the empty layout. A non-empty knowledgeName extra narrows the list to the
 * first entry with exactly that name. Taps start QuestionListDetailActivity and are logged under
 * code C23-01.
 */
package com.valdarex.appstudentclient.modules.recommend.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.recommend.ResponseKnowledgeListBody;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.common.activity.QuestionListDetailActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.recommend.adapter.KnowledgeListRcvAdapter;
import com.valdarex.appstudentclient.modules.recommend.contract.KnowledgeListFContract;
import com.valdarex.appstudentclient.modules.recommend.presenter.KnowledgeListFPresenter;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.valdarex.appstudentclient.views.LinearLayoutManagerPlus;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeListActivity extends BaseRxActivity<KnowledgeListFPresenter> implements View.OnClickListener,KnowledgeListFContract.KnowledgeListView{

    @Bind(R.id.tv_left)
    TextView mTvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycle_view)
    RecyclerView mRcvContent;
    @Bind(R.id.lin_empty)
    LinearLayout mLinEmpty;
    @Bind(R.id.tv_line_one)
    TextView mTvLineOne;
    @Bind(R.id.tv_line_two)
    TextView mTvLineTwo;

    private KnowledgeListRcvAdapter knowledgeAdapter;


    /**
     * subjectList is an int that is later forwarded to QuestionListDetailActivity, read with a
     * default of 1. knowledgeName, when set, filters the loaded list.
     */
    public static void start(Context context,String pageId,String chapterId,int subjectList,String knowledgeName){
        Intent intent = new Intent(context,KnowledgeListActivity.class);
        intent.putExtra("front_page",pageId);
        intent.putExtra("chapterId",chapterId);
        intent.putExtra("subjectList",subjectList);
        intent.putExtra("knowledgeName",knowledgeName);

        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        // Page code used as the source passed to QuestionListDetailActivity and as the prefix of
        // the C23-01 event.
        return "C23";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_list;
    }


    @Override
    protected void initViews() {
        // The empty-state text is set before loading, so mLinEmpty is ready if the result turns
        // out empty; only its first line is shown.
        mTvLineOne.setText("空空如也~");
        mTvLineTwo.setVisibility(View.GONE);

        mTvTitle.setText("知识点");
        mTvBack.setOnClickListener(this);
        // A null chapterId extra is passed on to the presenter as is; the result arrives in
        // onKnowledgeListLoaded.
        presenter.loadKnowledgeList(getIntent().getStringExtra("chapterId"));

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            default:break;
        }
    }

    @Override
    public void onKnowledgeListLoaded(final ResponseKnowledgeListBody body) {
        // A null body, null data or a zero-size list all show mLinEmpty instead of the list.
        if(body != null && body.getData() != null && body.getData().size() > 0){
            mLinEmpty.setVisibility(View.GONE);

            // A new adapter is built on every load, so a repeated load replaces the previous list
            // and click listener.
            knowledgeAdapter = new KnowledgeListRcvAdapter();
            knowledgeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the adapter's shown rows, so in the filtered case the
                    // single row at position 0 maps to the matching entry.
                    ResponseKnowledgeListBody.DataBean item = (ResponseKnowledgeListBody.DataBean) adapter.getData().get(position);
                    // The row's knowledge id and name go to the detail screen, with C23 as the
                    // source page and subjectList defaulting to 1.
                    QuestionListDetailActivity.start(KnowledgeListActivity.this, "C23", item.getKnowledgeId(), getIntent().getIntExtra("subjectList",1), item.getKnowledgeName());

                    //点击：知识点列表-知识点，传参-thkcode,知识点ID
                    Map<String, String> params_one = new HashMap<>();
                    params_one.put("thkcode", item.getKnowledgeId() + "");
                    LogSystemUtils.getInstance(KnowledgeListActivity.this).info(LogEventEnum.Click, getPageInfo(), "知识点列表知识点", params_one, "C23-01");
                }
            });
            mRcvContent.setLayoutManager(new LinearLayoutManagerPlus(this,
                    LinearLayoutManager.VERTICAL, false));
            mRcvContent.setAdapter(knowledgeAdapter);

            if(!EmptyUtils.isEmpty(body)){
                String knowledgeName = getIntent().getStringExtra("knowledgeName");

                // A null or empty name shows every entry. Otherwise the loop keeps only the first
                // exact match and stops. For example, entries A, B, B with name B show a single B
                // row, and no match shows an empty list.
                if(knowledgeName == null || "".equals(knowledgeName)){
                    knowledgeAdapter.setNewData(body.getData());
                }else{
                    List<ResponseKnowledgeListBody.DataBean> dataBeen = new ArrayList<>();
                    for (int i = 0; i < body.getData().size(); i++){
                        if(knowledgeName.equals(body.getData().get(i).getKnowledgeName())) {
                            dataBeen.add(body.getData().get(i));
                            break;
                        }
                    }
                    knowledgeAdapter.setNewData(dataBeen);
                }

            }else{
                // Here the adapter's own empty view, built by RecyclerViewUtils with the same
                // "空空如也" text, stands in for the rows.
                knowledgeAdapter.setEmptyView(RecyclerViewUtils.createEmptyView(this,mRcvContent,"空空如也","",null));
            }
        }else{
            mLinEmpty.setVisibility(View.VISIBLE);
        }
    }
}
