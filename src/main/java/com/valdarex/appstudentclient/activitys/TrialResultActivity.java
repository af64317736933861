/*
 * Shows the outcome of a PK practice round for one knowledge point. initData reads a PKCraftResult
 * and a Weak from the launching intent. refreshView titles the screen with the knowledge name,
 * taken from weak if present and otherwise from the result. It then shows the finished result when
 * a PKCraftResult was passed, or else a waiting view built from the intent's rightCount and
 * spendTime extras. While the novice guide flag is set, the guide starts one second after the
 * screen resumes, and clicks and the back key are held off until its last step clears the flag.
 * loadHeadBaseUrl is a public helper that loads a student head image into a given view.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.NoviceGuide.FinishNoviceGuide;
import com.valdarex.appstudentclient.activitys.fragments.DialogGetMedal;
import com.valdarex.appstudentclient.activitys.fragments.ShowPKResultFragment;
import com.valdarex.appstudentclient.activitys.fragments.WaitPKResultFragment;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.PKCraftResult;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.common.NoviceGuideConfigs;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.TrialResultController;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.RoundImageView;
import com.valdarex.appstudentclient.modules.main.activity.WelcomeActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 试炼场结果界面
 */
public class TrialResultActivity extends BaseActivity {
    /**
     * Taken from AppContext.getInstance in initData; loadHeadBaseUrl uses it for the shared image loader.
     */
    AppContext  appContext;

    @Bind(R.id.knowledge_title)TextView mTrialKnowledge;
    @Bind(R.id.result_title_img)ImageView mResultTitle;


    public Weak weak;
    /**
     * When absent, refreshView shows the waiting view and reads the knowledge name from weak, so
     * weak must then be present.
     */
    PKCraftResult pkCraftResult;

    TrialResultController mController;

    //novice guide
    public static TrialResultActivity instance = null;

    private final String mPageName = "TrialResultActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowP();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_result);
        modeName = "PK结果";

        // Each creation overwrites the static instance with the newest screen.
        instance = this;

        ButterKnife.bind(this);

        // initData must run before refreshView, which reads weak and pkCraftResult.
        initData();

        refreshView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    private void initData(){
        appContext = AppContext.getInstance(this);
        mController = new TrialResultController(this);
        pkCraftResult = (PKCraftResult) getIntent().getSerializableExtra("pkCraftResult");
        weak = (Weak)getIntent().getSerializableExtra("weak");
    }

    private void refreshView(){
        /**显示知识点*/
        String knowledgeName = "";
        if(weak != null){
            knowledgeName = weak.getKnowledgeName();
        }else{
            knowledgeName = pkCraftResult.getKnowledgeName();
        }

        if(!StringUtils.isEmpty(knowledgeName)){
            // Names longer than 10 characters keep their first 11 and gain "...". A 15-character
            // name shows 11 characters plus the dots, while a 10-character name is shown whole.
            if(knowledgeName.length()>10){
                knowledgeName = knowledgeName.substring(0,11);
                mTrialKnowledge.setText(knowledgeName+"...");
            }else{
                mTrialKnowledge.setText(knowledgeName);
            }
        }
        if(pkCraftResult != null){//pk已经完成
            showPKResult();
        }else{//等待对方结果
            showWaitOpponentResult();
        }
    }

    /**显示PK结果*/
    public void showPKResult(){
        // A win needs more right answers, or equal right counts with own spend time no longer than
        // the opponent's. For example, 8 vs 8 right with 30 vs 45 spent is a win, while 8 vs 8
        // with 50 vs 45 is a loss.
        if(pkCraftResult.getSelfResult().getRightQuestionCount()
                >pkCraftResult.getOpponentResult().getRightQuestionCount()){
            mResultTitle.setImageResource(R.mipmap.pk_result_win);
        }else if(pkCraftResult.getSelfResult().getRightQuestionCount()
                ==pkCraftResult.getOpponentResult().getRightQuestionCount()
                && pkCraftResult.getSelfResult().getSpendTime()
                <=pkCraftResult.getOpponentResult().getSpendTime() ){
            mResultTitle.setImageResource(R.mipmap.pk_result_win);
        }else{
            mResultTitle.setImageResource(R.mipmap.pk_result_lose);
        }

        //显示pk结果详情
        ShowPKResultFragment fragment = new ShowPKResultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pkCraftResult",pkCraftResult);
        fragment.setArguments(bundle);
        // replace swaps whatever fragment occupies layout_pk_result, the same container the
        // waiting view uses.
        getFragmentManager().beginTransaction().replace(R.id.layout_pk_result,fragment).commit();
    }

    /**显示等待对方结果*/
    private void showWaitOpponentResult(){
        mResultTitle.setImageResource(R.mipmap.pk_result_end);
        //显示等待结果动画
        WaitPKResultFragment fragment = new WaitPKResultFragment();
        Bundle bundle = new Bundle();
        // Missing extras default to 0 right answers and 0 spend time.
        bundle.putInt("rightCount",getIntent().getIntExtra("rightCount",0));
        bundle.putLong("spendTime",getIntent().getLongExtra("spendTime",0));
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.layout_pk_result,fragment).commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    //novice guide
    private boolean refreshNoviceGuide = true;
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // refreshNoviceGuide is a per-instance latch, so onPostResume, which runs on every resume,
        // schedules the guide only once. The one-second delay is posted to a Handler on the main
        // thread.
        if(NoviceGuideConfigs.isNoviceGuide && refreshNoviceGuide){
            refreshNoviceGuide = false;//only refresh once
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNoviceGuide();//process novice guid
                }
            },1000);//1 second later
        }
    }

    private void showNoviceGuide(){

        // In experience mode the guide ends here with a login prompt. Its callback clears the
        // guide flag, marks the experience finished and opens WelcomeActivity; otherwise the medal
        // dialog comes first.
        if(NoviceGuideConfigs.isExperience){//体验到末尾直接登录
            FinishNoviceGuide fragment = new FinishNoviceGuide();
            fragment.setInfo(R.mipmap.novice_guide_finish,"立即登录");
            fragment.setCallback(new CallBackInterface() {
                @Override
                public void callBack(Object object) {
                    NoviceGuideConfigs.isNoviceGuide = false;
                    LocalData.isExperienceFinished = true;
                    BaseController.jump2Activity(TrialResultActivity.this,WelcomeActivity.class,true);
                }
            });
            // add, not replace, places the prompt over the existing content of root_layout.
            getFragmentManager().beginTransaction().add(R.id.root_layout,fragment).commit();
        }else{
            showHelpMedal();
        }
    }

    /**
     * 点击新手勋章
     */
    private void showHelpMedal(){
        // Runs in two steps. The medal dialog's callback dismisses it and adds the final guide
        // prompt. That prompt's callback clears the guide flag, which re-enables clicks and back,
        // and asks the controller for the novice achievement.
        final DialogGetMedal dialog = new DialogGetMedal();
        Bundle bundle = new Bundle();
        bundle.putString("medalUrl",Constants.GUIDE_HELP);
        bundle.putString("medalName", getResources().getString(R.string.medal_help));
        dialog.setArguments(bundle);
        dialog.setCallBackInterface(new CallBackInterface() {
            @Override
            public void callBack(Object object) {
                dialog.dismiss();
                FinishNoviceGuide fragment = new FinishNoviceGuide();
                fragment.setInfo(R.mipmap.novice_guide_finish_2, "开始");
                fragment.setCallback(new CallBackInterface() {
                    @Override
                    public void callBack(Object object) {
                        NoviceGuideConfigs.isNoviceGuide = false;
                        //领取新手任务
                        mController.getNoviciateAchieve();
                    }
                });
                getFragmentManager().beginTransaction().add(R.id.root_layout, fragment).commit();
            }
        });
        dialog.show(getFragmentManager(), "DialogGetMedal");
    }

    /**
     * 加载图片异步
     *
     * @param headUrl 文件名id
     * @param headImage
     */
    public void loadHeadBaseUrl(final String headUrl, final RoundImageView headImage) {
        // The image is requested twice. The first request goes out right away without size limits.
        // The second runs after the view's layout pass via post, with its measured width and
        // height, so the loader can size the bitmap to the view. The default head image is shown
        // while loading and on error.
        final ImageLoader imageLoader = appContext.getImageLoader();
        final ImageLoader.ImageListener listener = ImageLoader.getImageListener(headImage,
                R.mipmap.default_head,
                R.mipmap.default_head);

        imageLoader.get(BaseController.getStudentHeadImg(headUrl), listener);
        headImage.post(new Runnable() {
            @Override
            public void run() {
                imageLoader.get(BaseController.getStudentHeadImg(headUrl), listener
                        ,headImage.getMeasuredWidth(),headImage.getMeasuredHeight());
            }
        });
    }

    public void activityClickEvent(View view) {
        // Taps are ignored when they come too close together, and for the whole time the novice
        // guide runs.
        if(Utils.isFastDoubleClick())return;
        /**
         * novice guide
         */
        if(NoviceGuideConfigs.isNoviceGuide)
            return;

        switch (view.getId()) {
            case R.id.title://返回
                LogSystemUtils.i(new LogMsg(modeName,"点击返回"));
                BaseController.backJump2Activity(this,TrialPromotionActivity.class,true);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the novice guide runs, back is consumed and does nothing; otherwise it opens
        // TrialPromotionActivity and returns false. Other keys get the default handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!NoviceGuideConfigs.isNoviceGuide){
                ret = false;
                BaseController.jump2Activity(this,TrialPromotionActivity.class,true);
            }
        }else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
