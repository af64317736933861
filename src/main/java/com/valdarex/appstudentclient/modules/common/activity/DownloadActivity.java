/*
 * Runs a three-step download flow in which processStep (0 to 2) picks both the progress image and
 * a cached fragment placed in R.id.content. startDownload builds the parameters from a question
 * list, stores them as a SessionManager bundle and routes here; initPresenter reads them back by
 * the same keys and prepares requestParams. setSelectedOptions moves to step index 1. When
 * pendingDone is set, the next onResume jumps to index 2. The submit methods pass the subject, the
 * selected options and the id strings to DownloadActivityController, which also receives share
 * results through onActivityResult.
 */
package com.valdarex.appstudentclient.modules.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.NoRepeatQuestionList;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.model.wrong.SUBJECT_INFO;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.common.controllers.DownloadActivityController;
import com.valdarex.appstudentclient.modules.common.fragment.DownloadProcess1Fragment;
import com.valdarex.appstudentclient.modules.common.fragment.DownloadProcess2Fragment;
import com.valdarex.appstudentclient.modules.common.fragment.DownloadProcess3Fragment;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DownloadActivity extends BaseActivity implements View.OnClickListener{


    public FragmentManager fragmentManager;
    private ImageView processImage;
    private String examQuestionIds; // 题目id集合的字符串，逗号隔开
    private String jkQuestionIds; // 题集id的集合字符串，逗号隔开

    /**
     * When true, the next onResume shows the last step (index 2) and clears the flag, so the jump
     * happens once.
     */
    public boolean pendingDone;
    /**
     * Indexes both processIcons and the fragment cache; only 0, 1 and 2 are valid, and any other
     * value throws ArrayIndexOutOfBoundsException in showStep.
     */
    public int processStep = 0;
    private int subjectId;
    private String selectedOptions;
    private String myQuestions;
    private static final int[] processIcons = {R.mipmap.download_process1,R.mipmap.download_process2,R.mipmap.download_process3};
    private Fragment[] fragments;
    /**
     * Filled once in initPresenter with subjectid, subjectname and examquestionids, and read
     * through getRequestParams.
     */
    private HashMap requestParams;

    // 分享使用
    public DownloadActivityController downloadPresenter;
    public Tencent mTencent;

    @Override
    protected void onResume() {
        super.onResume();
        if(pendingDone){
            processStep = 2;
            showStep();
            pendingDone = false;
        }
    }

    public HashMap getRequestParams(){
        return requestParams;
    }

    /**
     * 跳转到下载页面
     */
    public static void startDownload(Context context,String sourceType,int subjectBaseId,NoRepeatQuestionList mData,
                                     String frontPage, String wrong_type, String wrong_correctie_type) {

        // 初始化存储 考试 和 题集 问题id的集合
        Set examQuestionIds = new HashSet<>();
        Set jkQuestionIds = new HashSet<>();

        // Builds my_questions: an entry whose questionIds contains a comma adds that whole string,
        // otherwise its single questionId is added, with commas between entries but none after the
        // last. [ids "4,5", id 7] gives "4,5,7", and an empty list gives "".
        StringBuffer examQuestionIdsBuffer = new StringBuffer();
        for (int i = 0; i < mData.size(); i++) {
            QuestionBean questionBean = mData.get(i);
            if (i == mData.size() - 1) {
                if (questionBean.getQuestionIds() != null && questionBean.getQuestionIds().contains(",")) {
                    examQuestionIdsBuffer.append(questionBean.getQuestionIds());
                } else {
                    examQuestionIdsBuffer.append(questionBean.getQuestionId());
                }
            } else {
                if (questionBean.getQuestionIds() != null && questionBean.getQuestionIds().contains(",")) {
                    examQuestionIdsBuffer.append(questionBean.getQuestionIds() + ",");
                } else {
                    examQuestionIdsBuffer.append(questionBean.getQuestionId() + ",");
                }
            }
        }

        // Source 2 entries go to the question-set ids and all others to the exam ids. Comma lists
        // are split and parsed with Integer.parseInt, empty pieces are skipped, and the sets
        // collapse duplicates.
        for (QuestionBean bean : mData) {
            if (bean.getSource() == 2) {
                // 题集
                if (bean.getQuestionIds() != null && bean.getQuestionIds().contains(",")) {
                    String[] ids = bean.getQuestionIds().split(",");
                    for (int i = 0; i < ids.length; i++) {
                        if (!ids[i].trim().isEmpty())
                            jkQuestionIds.add(Integer.parseInt(ids[i]));
                    }

                } else {
                    jkQuestionIds.add(bean.getQuestionId());
                }
            } else {
                // 考试
                if (bean.getQuestionIds() != null && bean.getQuestionIds().contains(",")) {
                    String[] ids = bean.getQuestionIds().split(",");
                    for (int i = 0; i < ids.length; i++) {
                        if (!ids[i].trim().isEmpty())
                            examQuestionIds.add(Integer.parseInt(ids[i]));
                    }

                } else {
                    examQuestionIds.add(bean.getQuestionId());
                }
            }
        }


        // 传递参数到fragment里去
        Bundle bundle = new Bundle();
        // initPresenter reads these keys back after routing, so both sides must stay in step;
        // sourceType is read again later by submitWithSourceType.
        bundle.putInt("subjectBaseId",subjectBaseId);
        bundle.putString("jkQuestionIdsStr", StringUtils.setToString(jkQuestionIds, ","));
        bundle.putString("examQuestionIdsStr", StringUtils.setToString(examQuestionIds, ","));
        bundle.putString("front_page",frontPage);
        bundle.putString("wrongtype",wrong_type);
        bundle.putString("wrong_correctie_type",wrong_correctie_type);
        bundle.putString("my_questions",examQuestionIdsBuffer.toString());
        bundle.putString("sourceType",sourceType);

        SessionManager userManager = SessionManager.getInstance(context);
        userManager.putBundle(bundle);

        SchemeRouter.navigate(context, R.string.scheme,R.string.host_notebook, R.string.path_download);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        // initPresenter must run first, because initViews calls showStep, which needs
        // fragmentManager.
        initPresenter();
        initViews();
        setPageName("D10");
    }

    private void initPresenter() {
        downloadPresenter = new DownloadActivityController(this);
        fragmentManager = getSupportFragmentManager();

        // 考试里这题目id集合，如果是题目的集合，那么id间会用逗号隔开
        examQuestionIds = getStringParam("examQuestionIdsStr");
        // 题集问题id的集合，如果是题目的集合，那么id间会用逗号隔开
        jkQuestionIds = getStringParam("jkQuestionIdsStr");

        // Falls back to subject 1 when no id was passed; the subject name is looked up from this
        // value.
        subjectId = getIntParam("subjectBaseId", 1);

        myQuestions = getStringParam("my_questions");

        requestParams = new HashMap();
        requestParams.put("subjectid",subjectId+"");
        requestParams.put("subjectname", SUBJECT_INFO.getIcon(subjectId).getSubjectName());
        // The comma-joined list from startDownload, not the deduplicated set strings.
        requestParams.put("examquestionids",myQuestions);
    }

    private void initViews(){
        processImage = (ImageView) findViewById(R.id.img_process);
        findViewById(R.id.icon_back).setOnClickListener(this);

        showStep();

    }

    // 显示当前步骤的fragment
    public void showStep() {
        // Skipped once the activity is destroyed. commitAllowingStateLoss lets the replace go
        // through even after state has been saved, as can happen when steps advance from
        // callbacks.
        if(!isDestroyed()){
            processImage.setImageResource(processIcons[processStep]);
            fragmentManager.beginTransaction().replace(R.id.content,getStepFragment(processStep)).commitAllowingStateLoss();
        }
    }

    // 页面切换
    private Fragment getStepFragment(int step){
        // 防止fragment重复创建
        if(fragments==null){
            // The array is made on first use, and each step's fragment is stored after it is
            // created, so returning to a step reuses the same instance.
            fragments = new Fragment[3];
        }
        Fragment f = fragments[step];
        if(f==null){
            switch (step){
                case 0:
                    f = new DownloadProcess1Fragment();
                    break;
                case 1:
                    f = new DownloadProcess2Fragment();
                    break;
                case 2:
                    f = new DownloadProcess3Fragment();
                    break;
            }
        }
        fragments[step] = f;
        return f;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 快速点击检测
        if(Utils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()){
            case R.id.icon_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Receiving the selected options advances the flow to step 2 (index 1).
     */
    public void setSelectedOptions(String options){
        this.selectedOptions = options;
        processStep = 1;
        showStep();
    }

    public void submitWithSourceType(String sourceType) {
        // Two source types are passed: the one stored in the launch bundle and the one given by
        // the caller.
        downloadPresenter.sendMine(getStringParam("sourceType"),subjectId, selectedOptions, sourceType,examQuestionIds,jkQuestionIds);
    }

    /**
     * 判断是否绑定父母角色，没绑定提示信息，绑定了提交信息
     */
    public void submitOrWarn() {

        // 是否绑定父母角色
        boolean isBoundToParent = SessionManager.getInstance(this).isBoundToParent();

        // Without a parent binding nothing is sent, and the user only sees a toast.
        if (isBoundToParent) {// 绑定了
            downloadPresenter.sendParent(subjectId, selectedOptions, examQuestionIds, jkQuestionIds);
        } else {// 没绑定
            ToastUtils2.show(this, "你的父母未绑定你的信息，暂时无法通知");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every queued HTTP request tagged with this activity, so that none of them
        // finishes against a destroyed page.
        HttpUtils.getInstance(this).getRequestQueue().cancelAll(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 10103 go to the presenter's qqShareListener; all other
        // results are ignored here.
        if (requestCode == 10103){
            Tencent.onActivityResultData(requestCode,resultCode,data, downloadPresenter.qqShareListener);
        }
    }
}
