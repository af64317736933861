/*
 * Shows the questions of one question pool as a list and lets the user pick some of them to
 * download. Callers go through start or startWithPoolId, which place the parameters in a Bundle
 * held by SessionManager instead of in the Intent. onCreate wires the views, checks the member's
 * access, and then either loads the pool or shows an empty panel that promotes the paid service.
 * Loading fetches either a recommended pool by knowledge id or a pool by id, and refreshList
 * builds the adapter once a result arrives. A checkbox switches the adapter into multi-select
 * mode, and the download button logs the chosen ids and passes them to the download page through
 * the same SessionManager bundle.
 */
package com.valdarex.appstudentclient.modules.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.beans.QuestionPool;
import com.valdarex.appstudentclient.beans.QuestionPoolDetail;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.common.adapter.QuestionListDetailAdapter;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.net.QuestionPoolRepository;
import com.valdarex.appstudentclient.utils.ResultCallback;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;
import com.valdarex.baselibrary2.utils.PreferenceUtils;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 *  题库详情
 */

public class QuestionListDetailActivity extends BaseActivity implements View.OnClickListener, QuestionListDetailAdapter.OnSelectionChangedListener {

    private TextView titleTextView;
    private RecyclerView recyclerView;
    private TextView cancelView;
    RelativeLayout downloadLayout;
    TextView downloadButton;
    private CheckBox downloadCheckBox;
    private QuestionPool questionPool;
    private QuestionListDetailAdapter adapter;
    private int subjectId;
    TextView selectedCountText;
    @Bind(R.id.lin_empty)
    LinearLayout mLinEmpty;
    @Bind(R.id.tv_line_one)
    TextView mTvLineOne;
    @Bind(R.id.tv_line_two)
    TextView mTvLineTwo;

    /**
     * Opens the recommended-pool view for a knowledge point; poolId is 0 because loadPool never
     * reads it when isRecommend is true.
     */
    public static void start(Context context, String frontPage, int knowledgeId, int subjectList, String title) {
        launch(context, frontPage, knowledgeId, 0L, subjectList, true, title);
    }

    /**
     * isRecommend is passed as false here, so loadPool takes the pool-detail branch and reads
     * the poolId stored here.
     */
    public static void startWithPoolId(Context context, long poolId, String frontPage , int subjectList) {
        launch(context, frontPage, 0, poolId, subjectList, false, "标题");
    }

    //isRecommend表示是否是进入推荐题库
    private static void launch(Context context, String frontPage, int knowledgeId, long poolId, int subjectList, boolean isRecommend, String title) {
        Intent intent = new Intent(context , QuestionListDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("front_page" , frontPage);
        bundle.putString("title", title);
        bundle.putInt("knowledgeId", knowledgeId);
        bundle.putLong("poolId", poolId);
        bundle.putInt("subjectList", subjectList);
        bundle.putBoolean("isRecommend", isRecommend);
        SessionManager.getInstance(context).setBundle(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list_detail);
        // ButterKnife.bind has to run before any use of mLinEmpty, mTvLineOne or mTvLineTwo,
        // because the access branches below use them.
        ButterKnife.bind(this);
        setPageName("C22");
        // getExtras finds and wires the plain views, so it has to run before the access check,
        // whose denied branch hides downloadCheckBox.
        getExtras();
        initBackButton();

        MemberInfo info =  SessionManager.getInstance(this).getMemberInfo();
        // The pool loads when the member has the isYxlx menu permission or a member flag of 1;
        // null member info, or neither condition, leads to the empty panel.
        if (info != null && info.getMenuConfig().isYxlx()){
            //用户有优选练习权限
            loadPool();
        } else if(info != null && info.getMemberFlag() == 1){
            loadPool();
        }else {
            downloadCheckBox.setVisibility(View.GONE);
            mLinEmpty.setVisibility(View.VISIBLE);
            // Only a member with flag 3 whose menu config lacks isWptf gets the
            // region-not-available message with no action; every other denied case shows the
            // prompt plus a tappable second line.
            if(info != null && !info.getMenuConfig().isWptf() && info.getMemberFlag() == 3){
                //所在区域未开通该服务
                mTvLineOne.setText("您所在的区域还未开通该服务，\n感谢您的理解和支持！");
                mTvLineTwo.setVisibility(View.GONE);
            }else {
                //非VIP用户进入提示用户开通优选
                mTvLineOne.setText("优质习题让你掌握命题思路\n开通王牌提分即可获取");
                mTvLineTwo.setText("去开通");
                mTvLineTwo.setVisibility(View.VISIBLE);
            }

            // The listener is attached in both denied cases, but in the region case the second
            // line is hidden, so it cannot be tapped.
            mTvLineTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ImageUrlHelper.jump2KingPromoteActivity(QuestionListDetailActivity.this);
                }
            });
        }
    }

    private void loadPool() {
        // A missing isRecommend defaults to true, so the recommended-pool request is made when the
        // flag is absent.
        final boolean recommend = getBooleanParam("isRecommend" , true);
        // Stores true under a per-user key built by the helper before either request starts.
        PreferenceUtils.putBoolean(this,getHelper().buildUserKey( "finishedAnswer"),true);
        subjectId = getIntParam("subjectList", 1);
        if (recommend) {
            QuestionPoolRepository.getInstance().getRecommendPool(getIntParam("knowledgeId", 0), new ResultCallback<QuestionPool>() {
                @Override
                public void onSuccess(QuestionPool body) {
                    // A recommended pool is always labelled as the preferred-practice type, and
                    // its id is reported through notifyPoolLoaded before the list is built.
                    body.setType("优选练习");
                    questionPool = body;
                    ApiClient2.getInstance().notifyPoolLoaded(body.getId(), null, QuestionListDetailActivity.this, null, null);
                    refreshList();
                }

                @Override
                public void onFailure(int code) {
                    // On failure questionPool keeps its previous value, which is null on the first
                    // load, so refreshList shows the empty message.
                    refreshList();
                }
            }, QuestionListDetailActivity.this, null, null);
        } else {
            QuestionPoolRepository.getInstance().getPoolDetail(getLongParam("poolId", 0L), new ResultCallback<QuestionPool>() {
                @Override
                public void onSuccess(QuestionPool body) {
                    // Degree 1 marks the pool as free; any other degree, including 0, marks it as
                    // needing VIP. For example, degree 2 leads to setNeedVip(true).
                    if (body.getDegree() == 1) {
                        body.setNeedVip(false);
                    } else {
                        body.setNeedVip(true);
                    }
                    // Only poolType 1 gets the type label; any other pool keeps the type it
                    // already had.
                    if (body.getPoolType() == 1) {
                        body.setType("优选练习");
                    }
                    questionPool = body;
                    ApiClient2.getInstance().notifyPoolLoaded(body.getId(), null, QuestionListDetailActivity.this, null, null);
                    refreshList();
                }

                @Override
                public void onFailure(int code) {
                    refreshList();
                }
            }, QuestionListDetailActivity.this, null, null);
        }
    }

    private void getExtras() {
        titleTextView = (TextView) findViewById(R.id.title);
        // The title view is only updated when its current text differs from the passed title.
        if(!titleTextView.getText().toString().equals(getStringParam("title"))) {
            titleTextView.setText(getStringParam("title"));
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv_questionList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        downloadCheckBox = (CheckBox) findViewById(R.id.cb_download);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        selectedCountText=(TextView)findViewById(R.id.tv_download_num);
        downloadButton = (TextView) findViewById(R.id.tv_download);
        downloadLayout = (RelativeLayout) findViewById(R.id.rel_download);
        downloadButton.setOnClickListener(this);

        // Checking the box hides the box itself and shows the cancel link and the download bar;
        // unchecking it reverses this. If the pool has not loaded yet, the adapter is null and
        // only the views change.
        downloadCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                VdsAgent.onCheckedChanged(this, buttonView, checked);
                downloadCheckBox.setVisibility(checked ? View.GONE : View.VISIBLE);
                cancelView.setVisibility(checked ? View.VISIBLE : View.GONE);
                downloadLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
                if (adapter != null) {
                    adapter.setMultiSelect(checked);
                }
            }
        });
    }

    private void initBackButton() {
        findViewById(R.id.icon_back).setOnClickListener(this);
    }

    /**
     * Runs after every load attempt, whether it succeeded or failed. With no pool it shows the
     * empty text. Otherwise it replaces any earlier adapter with a new one for the pool and asks
     * ApiClient2 for the pool data by id.
     */
    private void refreshList() {
        if (questionPool == null) {
            mLinEmpty.setVisibility(View.VISIBLE);
            mTvLineOne.setText("空空如也~");
            mTvLineTwo.setVisibility(View.GONE);
        } else {
            mLinEmpty.setVisibility(View.GONE);
            adapter = new QuestionListDetailAdapter(this, questionPool, this, subjectId);
            recyclerView.setAdapter(adapter);
            ApiClient2.getInstance().requestPoolData(questionPool.getId(), this, null, null);
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Repeated taps inside the fast-double-click window are dropped before any case runs.
        if (Utils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.icon_back:
                onBackPressed();

                break;
            case R.id.tv_cancel:
                // Unchecking triggers the checkbox listener, which hides the download bar and
                // turns off multi-select.
                downloadCheckBox.setChecked(false);

                break;
            case R.id.tv_download:
                // Nothing is sent before the pool has loaded and an adapter exists.
                if (adapter == null) {
                    break;
                }
                HashMap parms = new HashMap<String,String>();
                parms.put("fromfunctionnumber", "B21-b1-02");
                StringBuffer questionId = new StringBuffer();
                // Joins the selected question ids with commas for the click log, with no trailing
                // comma. For example, selections with ids 5, 7 and 5 give "5,7,5".
                for(int i=0;i<adapter.getSelectedDetails().size();i++){
                    QuestionPoolDetail detail = adapter.getSelectedDetails().get(i);
                    if(i == adapter.getSelectedDetails().size()-1){
                        questionId.append(detail.getQuestionId());
                    }else {
                        questionId.append(detail.getQuestionId() + ",");
                    }
                }
                parms.put("examquestionids",questionId.toString());
                LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(), "立即下载按钮", parms, "C22-c1-01");

                // The Set drops repeated ids, so for the same selection the download page gets
                // only 5 and 7, in line with the duplicate-removal note shown beside the count.
                Set ids = new HashSet<>();
                for (QuestionPoolDetail detail : adapter.getSelectedDetails()) {
                    ids.add(detail.getQuestionId());
                }
                Bundle bundle = new Bundle();
                //返回科目id
                bundle.putInt("subjectBaseId", 1);
                bundle.putString("jkQuestionIdsStr", StringUtils.setToString(ids, ","));//习题id集合 用逗号分隔
                bundle.putString("front_page", getCurPage());
                // The download page receives its parameters through the SessionManager bundle, so
                // the bundle is stored before SchemeRouter opens the page.
                SessionManager.getInstance(this).setBundle(bundle);
                SchemeRouter.open(this, R.string.scheme, R.string.host_notebook, R.string.path_download);
                break;
        }
    }


    @Override
    public void onSelectionCountChanged(int count) {
        // The adapter calls this when the selection size changes, and the button is disabled at
        // zero. For example, count 3 shows "已选:3题（去掉重复题目）" with the number in one color resource,
        // while count 0 uses the other color resource.
        downloadButton.setEnabled(count == 0 ? false : true);
        SpanUtils spanUtils = new SpanUtils();
        selectedCountText.setText(spanUtils
                .append("已选:")
                .append(""+count)
                .setForegroundColor(ContextCompat.getColor(this, count > 0 ? R.color.color_60d371 : R.color.color_4a4a4a))
                .append("题（去掉重复题目）").create());
    }
}
