/*
 * Shows the practice ground for the current subject: its name, four practice statistics and a
 * two-tab pager of weak-point lists. onCreate binds the views, creates the controller, and fills
 * the subject name and pager from LocalData. onResume and every subject change ask the controller
 * for craft results; setCraftResult writes those into the statistics views, and initCraftResult
 * resets them to dashes. Changing subject through the chooser dialog updates LocalData first, so
 * refreshView then reads the new subject. Back, by key or by icon, returns to SuperActivity.
 */
package com.valdarex.appstudentclient.activitys;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.fragments.ChooseSubjectDialog;
import com.valdarex.appstudentclient.activitys.fragments.WeakListFragment;
import com.valdarex.appstudentclient.beans.CraftResult;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.TrialPromotionActivityController;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.Utils;
import com.valdarex.appstudentclient.views.PagerSlidingTabStrip;
import com.valdarex.appstudentclient.modules.main.activity.SuperActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;

/**
 * 试炼场
 */
public class TrialPromotionActivity extends BaseActivity {

    @Bind(R.id.tabs)PagerSlidingTabStrip mTabs;

    @Bind(R.id.pager)ViewPager mPager;
    AppContext mAppContext;

    @Bind(R.id.subjectName)TextView subjectName;
    @Bind(R.id.correctRate)TextView correctRate;
    @Bind(R.id.practiceCount)TextView practiceCount;
    @Bind(R.id.rightQuestionCount)TextView rightQuestionCount;
    @Bind(R.id.lastTime)TextView lastTime;

    TrialPromotionActivityController controller;
    /**
     * Base id of the subject on screen, set from LocalData in refreshView and from the chooser
     * dialog's result in changeSubject.
     */
    public int subjectBaseId;

    /**
     * Formats the last practice time as year/month/day, then two spaces, then 24-hour time.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");

    private final String mPageName = "TrialPromotionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowP();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_promotion);
        modeName = "试炼提升";

        // Views must be bound before refreshView, which writes subjectName and wires mPager and
        // mTabs.
        ButterKnife.bind(this);

        initData();
        initView();
        refreshView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    private void initData() {
        PushAgent.getInstance(this).onAppStart();
        controller = new TrialPromotionActivityController(this);
        mAppContext = AppContext.getInstance(this);
        // 友盟活跃度统计注册
    }

    private void initView() {

    }

    private void refreshView() {
        //设置学科名称
        Subject subject = LocalData.getCurrentSubject();
        subjectBaseId = subject.getSubjectBaseId();
        subjectName.setText(subject.getSubjectName());

        //设置viewpager
        mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mTabs.setViewPager(mPager);
        initTabsValue();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        // Runs on every return to the screen; the controller was already created by initData in
        // onCreate.
        controller.getCraftResult();
    }


    public void  setCraftResult(CraftResult craftResult){
        // The percentage is truncated, not rounded: 7 right of 9 gives 7/9 = 0.777…, times 100 is
        // 77.7, shown as 77. The float cast avoids integer division, which would give 0 here. With
        // zero questions and zero right the result is NaN, and the int cast turns it into 0.
        int rate = (int) ((float) craftResult.getRightQuestionCount()
                / craftResult.getQuestionCount() * 100);
        correctRate.setText(rate + "");
        practiceCount.setText(craftResult.getCraftCount() + "");
        rightQuestionCount.setText(craftResult.getRightQuestionCount()+"");
        // A missing last time is shown with the same dash placeholder that initCraftResult uses.
        if(craftResult.getLastTime() == null){
            lastTime.setText( "--");
        }else{
            lastTime.setText(simpleDateFormat.format(craftResult.getLastTime()));
        }
    }

    /**
     * 初始化学生试炼场数据
     */
    public void initCraftResult(){
        correctRate.setText("--");
        practiceCount.setText("--");
        rightQuestionCount.setText("--");
        lastTime.setText("--");
    }

    private void initTabsValue() {
        mTabs.setSelectedTextColor(this.getResources().getColor(R.color.login_background));

        mTabs.setTextColor(getResources().getColor(R.color.item_task_text_color));
        mTabs.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        mTabs.setTextSize(16);
    }

    public void activityClickEvent(View v){
        // Ignores taps that come too soon after the previous one, as decided by
        // Utils.isFastDoubleClick.
        if(Utils.isFastDoubleClick()) return;
        // Reset so that only the two recognized views produce a log entry below.
        actionName = "";
        switch (v.getId()) {
            case R.id.icon_back:
                actionName = "点击返回";
                BaseController.backJump2Activity(this, SuperActivity.class,true);
                break;
            case R.id.subject_bg:
                actionName = "点击切换学科";
                changeSubject();
                break;
            default:
                break;
        }
        if (!StringUtils.isEmpty(actionName)) {
            LogSystemUtils.i(new LogMsg(modeName, actionName));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled by jumping to SuperActivity and returning false; every other key
        // goes to the default handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = false;
            BaseController.backJump2Activity(this, SuperActivity.class,true);
        }else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }




    /**
     * Supplies two pages whose titles and rateType arguments share indices. Position 0 builds a
     * WeakListFragment with "down" and position 1 one with "up".
     */
    public static class MyPagerAdapter  extends FragmentStatePagerAdapter {
        private final String[] TITLES = { "需要试炼" ,"不用操心"};

        private final String[] RATE_TYPES = { "down" ,"up"};
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new WeakListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("rateType",RATE_TYPES[position]);
            fragment.setArguments(bundle);
            return fragment;
        }

    }

    /**
     * 改变试炼场学科
     */
    public void changeSubject(){
        // The dialog's callback delivers the chosen subject base id as an Integer. It is stored in
        // LocalData before refreshView runs, so refreshView reads the newly chosen subject.
        final ChooseSubjectDialog dialog = new ChooseSubjectDialog();
        dialog.setCallback(new CallBackInterface() {
            @Override
            public void callBack(Object object) {
                dialog.dismiss();
                subjectBaseId = (Integer) object;
                LocalData.setSubjectIndexBySubjectBaseId(subjectBaseId);
                controller.getCraftResult();
                refreshView();//刷新界面
            }
        });
        // Shown through the platform fragment manager, while the pager uses the support one.
        dialog.show(getFragmentManager(), "ChooseSubjectDialog");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity's name on the app's request queue.
        AppContext.getInstance(this).getRequestQueue().cancelAll(getClass().getSimpleName());
    }
}
