/*
 * Shows the signed-in student's achievement summary. Avatar and name come straight from locally
 * held user info, while experience, counts and level icon arrive from an asynchronous
 * getAllAchievement request and are filled in by bindAchieveData when it succeeds. The fetched
 * AllAchievement is kept in a field and passed to MedalWallActivity when the medal entry is
 * tapped, so that entry does nothing until a fetch has succeeded. Pending requests for this
 * activity are cancelled in onDestroy.
 */
package com.valdarex.appstudentclient.modules.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.AllAchievement;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.ResultCallback;
import com.valdarex.appstudentclient.views.RoundImageView;
import com.valdarex.baselibrary2.net.HttpUtils;
import com.valdarex.baselibrary2.net.ImageLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

public class MyAchieveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Indexed by levelId - 1, so levelId 1 maps to index 0 and valid levelIds are 1 to 10.
     * Anything outside that range throws in bindAchieveData.
     */
    private static final int[] levelIcons =
            new int[]{R.mipmap.lvl_up_1_small, R.mipmap.lvl_up_2_small, R.mipmap.lvl_up_3_small, R.mipmap.lvl_up_4_small,
                    R.mipmap.lvl_up_5_small, R.mipmap.lvl_up_6_small, R.mipmap.lvl_up_7_small,
                    R.mipmap.lvl_up_8_small, R.mipmap.lvl_up_9_small, R.mipmap.lvl_up_10_small};

    /**
     * 个人头像
     */
    private RoundImageView headImg;
    /**
     * 个人昵称
     */
    private TextView nickNameView;
    /**
     * 个人积分
     */
    private TextView integralView;
    /**
     * 累计杀怪题
     */
    private TextView killQuestionView;
    /**
     * 累计杀怪特
     */
    private TextView killWeakView;
    /**
     * 累计节省时间
     */
    private TextView saveTimeView;
    private ProgressBar integralProgress;
    /**
     * 等级图标
     */
    private ImageView levelIcon;

    private LinearLayout emptyLayout;
    /**
     * 徽章
     */
    private AllAchievement achievement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_achieve);
        // Views are looked up before loadData starts the request, because the request's success
        // callback writes to them.
        findViews();
        loadData();
        showUserInfo();
        initListeners();
    }

    private void findViews() {
        headImg = (RoundImageView) findViewById(R.id.headImg);
        nickNameView = (TextView) findViewById(R.id.tv_nickName);
        integralView = (TextView) findViewById(R.id.tv_integral);
        killQuestionView = (TextView) findViewById(R.id.tv_killQuestionCount);
        killWeakView = (TextView) findViewById(R.id.tv_killWeakCount);
        saveTimeView = (TextView) findViewById(R.id.tv_saveTime);
        integralProgress = (ProgressBar) findViewById(R.id.pb_integralProgress);
        levelIcon = (ImageView) findViewById(R.id.iv_level);


        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
    }

    private void loadData() {
        setPageName("C8");
        fetchAchievements();
    }

    /**
     * 显示个人信息
     */
    private void showUserInfo() {
        UserInfoBean userInfoBean = getHelper().getUserInfo();
        ImageLoader.createLoader(this)
                .loadImageToView(ImageUrlHelper.getStudentHeadImg(this, userInfoBean.getAvatar()), headImg, R.mipmap.default_head,
                        R.mipmap.default_head);

        // TextUtils.isEmpty treats null and an empty string alike, so a missing nickname falls
        // back to the real name.
        if (TextUtils.isEmpty(userInfoBean.getNickname())) {
            nickNameView.setText(userInfoBean.getRealName());
        } else {
            nickNameView.setText(userInfoBean.getNickname());
        }

    }

    public void bindAchieveData() {
        // The label shows expTotal over maxExp, for example "120/300".
        integralView.setText(achievement.getAccountLevel().getExpTotal() + "/" + achievement.getAccountLevel().getMaxExp());
        // setMax runs before setProgress because ProgressBar clamps progress to its current max;
        // with the default max of 100, an expTotal of 120 set first would be stored as 100.
        integralProgress.setMax(achievement.getAccountLevel().getMaxExp());
        integralProgress.setProgress(achievement.getAccountLevel().getExpTotal());
        killQuestionView.setText(String.valueOf(achievement.getRightQuestionsNum()));
        // Saved time is counted as five per correctly answered question, so 12 questions show 60.
        saveTimeView.setText(String.valueOf(achievement.getRightQuestionsNum() * 5));
        killWeakView.setText(String.valueOf(achievement.getIncreaseNum()));
        levelIcon.setImageResource(levelIcons[achievement.getAccountLevel().getLevelId() - 1]);
    }


    private void initListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.iv_viewState).setOnClickListener(this);
        findViewById(R.id.tv_top).setOnClickListener(this);
        findViewById(R.id.tv_medal).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The achievement fetch hands this activity to the client; cancelAll with the same object
        // drops such pending requests, so their callbacks don't bind data to a destroyed screen.
        HttpUtils.getInstance(this).getRequestQueue().cancelAll(this);
    }

    /**
     * 获取奖章
     */
    public void fetchAchievements() {
        // Without stored user info no request is sent, and achievement stays null.
        if (getHelper().getUserInfo() != null) {
            ApiClient2.getInstance().getAllAchievement(getHelper().getUserInfo().getSchoolId(), getHelper().getUserInfo().getSchoolStudentId(), this,
                    null, null, new ResultCallback<AllAchievement>() {
                        @Override
                        public void onSuccess(AllAchievement allAchievement) {
                            achievement = allAchievement;
                            bindAchieveData();
                        }

                        // Failures are ignored: the views keep their layout values, and the medal
                        // entry stays inactive because achievement remains null.
                        @Override
                        public void onError(int code) {

                        }
                    });

        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        final int id = v.getId();
        // The map is filled and used only by the top-board branch.
        Map<String, String> map = new HashMap<>();
        if (id == R.id.icon_back) {
            onBackPressed();
        }else  if (id == R.id.iv_viewState) {
            // The view-state icon also just goes back, the same as the back icon.
            onBackPressed();
        }else if (id == R.id.tv_top) {
            // Passes this screen's page name, C8, the same value loadData sets, as the front_page
            // parameter.
            map.put("front_page", "C8");
            SchemeRouter.open(this,R.string.scheme, R.string.host_subject_state, R.string.path_top_board,map);

        } else if (id == R.id.tv_medal) {//勋章墙
            // The medal wall needs the fetched data, so taps before a successful fetch are
            // ignored.
            if (achievement != null) {
                MedalWallActivity.start(this,achievement);
            }
        }
    }
}
