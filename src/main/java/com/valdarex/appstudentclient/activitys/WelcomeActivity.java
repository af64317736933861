/*
 * Shows a three-page welcome pager whose page images and bottom dot indicator stay in step, then
 * routes taps to login, first-time binding or an experience login. onCreate binds the views first,
 * then builds the adapter, attaches the page listener and installs the adapter. The experience
 * path sets the static guide flags, shows a progress dialog and requests a token login. On success
 * it stores the returned student and opens the home screen. Each recognised tap is logged under
 * this screen's module name.
 */
package com.valdarex.appstudentclient.activitys;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.adapters.AbstractViewPagerAdapter;
import com.valdarex.appstudentclient.api.LoginApi;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.common.NoviceGuideConfigs;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.Utils;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {


    private AppContext appContext;

    WelcomeAdapter mAdapter;
    /**
     * 底部原点图片
     */
    private static final int[] mWelcomeDotArray = new int[]{
            R.mipmap.three_point_dot_1, R.mipmap.three_point_dot_2,
            R.mipmap.three_point_dot_3,};
    @Bind(R.id.welcome_page_view)
    ViewPager mViewPager;
    @Bind(R.id.welcome_step)
    ImageView mStep;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever it sets is in place before the base activity
        // initialises.
        setWindowP();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        modeName = "欢迎页";
        // 注解框架绑定
        ButterKnife.bind(this);
        // 初始化数据
        initData();
        // 设置监听
        setListener();
        // 刷新试图
        refreshView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        appContext = (AppContext) getApplication();
        // Must run before refreshView, which hands this adapter to the pager.
        mAdapter = new WelcomeAdapter(this);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Relies on ButterKnife.bind having already filled mViewPager, otherwise this call would
        // hit a null field.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes the three-entry dot array, so the adapter's page count of 3
                // keeps it within 0 to 2; selecting page 1, for example, shows three_point_dot_2.
                mStep.setImageResource(mWelcomeDotArray[position]);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 刷新视图
     */
    private void refreshView() {
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * Dispatches a tap by view id, dropping it when Utils reports a rapid repeat click.
     */
    public void activityClickEvent(View view) {
        if (Utils.isFastDoubleClick()) {
            return;
        } else {
            // Reset so that an id matching no case leaves the name empty and the log call below is
            // skipped.
            actionName = "";
            switch (view.getId()) {
                case R.id.login:
                    NoviceGuideConfigs.isExperience = false;
                    actionName = "点击登录";
                    BaseController.jump2Activity(this, LoginActivity.class, true);
                    break;
                case R.id.login_first:
                    NoviceGuideConfigs.isExperience = false;
                    actionName = "点击绑定极课号";
                    BaseController.jump2Activity(this, FirstLoginActivity.class, true);
                    break;
                case R.id.experience:
                    // The experience flag is set here and cleared by the other two branches, so it
                    // always reflects the last choice made.
                    NoviceGuideConfigs.isExperience = true;
                    actionName = "点击体验一下";
                    LocalData.isExperienceFinished = false;
                    experienceLogin();
                    break;
            }
            if (!StringUtils.isEmpty(actionName)) {
                LogSystemUtils.i(new LogMsg(modeName, actionName));
            }
        }
    }


    /*************************************************************************************************************/
    /*****************************************体验登录***************************************************************/
    /*************************************************************************************************************/
    private void experienceLogin() {
        // Set before the request starts, so the novice guide flag is already true when the success
        // callback opens the home screen.
        NoviceGuideConfigs.isNoviceGuide = true;

        final Dialog dialog = DialogUtils.getProgressDialog(WelcomeActivity.this);
        dialog.show();
        // The dialog is passed to the API as well as being dismissed in the success callback,
        // which checks that it is still showing before dismissing it.
        LoginApi.loginByToken(WelcomeActivity.this, dialog, new HttpRequestCallBackInterface() {
            @Override
            public void requestSuccess(Object bean) {
                // The callback delivers an untyped bean, and this path treats it as a Student
                // before storing it in LocalData.
                Student student = (Student) bean;
                LocalData.setStudent(student);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                BaseController.jump2Activity(WelcomeActivity.this, HomeActivity.class, true);
            }

            @Override
            public void requestFailure() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Pager adapter that inflates a fresh item_welcome view for each requested page and fills its
     * two images from arrays indexed by position.
     */
    static class WelcomeAdapter extends AbstractViewPagerAdapter {

        private Context mContext;
        /**
         * Reassigned on every newView call, so it only ever refers to the views of the page built
         * most recently.
         */
        private ImageView mWelcomeImg;
        private ImageView mWelcomeTitle;
        private LayoutInflater layoutInflater;
        private final int[] mGuideImg = new int[]{
                R.mipmap.welcome_img_1, R.mipmap.welcome_img_2,
                R.mipmap.welcome_img_3};
        private final int[] mWelcomeTitleArray = new int[]{
                R.mipmap.welcome_title_1, R.mipmap.welcome_title_2,
                R.mipmap.welcome_title_3};

        public WelcomeAdapter(Context context) {
            // Page count of 3 must match the length of mGuideImg, mWelcomeTitleArray and the
            // activity's dot array, or indexing by position goes out of bounds.
            super(3);
            this.mContext = context;
            layoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public View newView(int position) {
            // Inflated with no parent and without attaching; the base adapter is left to add the
            // view to the pager.
            View convertView = layoutInflater.inflate(R.layout.item_welcome, null, false);
            // 初始化视图
            initView(convertView);
            // 刷新视图
            refreshView(position);
            return convertView;
        }

        /**
         * 刷新视图
         */
        private void refreshView(int position) {
            // Page 0 gets welcome_img_1 and welcome_title_1, and so on up to page 2.
            mWelcomeImg.setImageResource(mGuideImg[position]);
            mWelcomeTitle.setImageResource(mWelcomeTitleArray[position]);
        }

        /**
         * 添加控件到view上
         *
         */
        private void initView(View view) {
            mWelcomeImg = (ImageView) view.findViewById(R.id.welcome_img);
            mWelcomeTitle = (ImageView) view.findViewById(R.id.welcome_title);
        }
    }
}
