/*
 * Runs the wait for a PK opponent on a chosen weak point, then counts down into the match.
 * onCreate reads the weak point from the intent, shows the student's own header, name and school,
 * asks FindPkOpponentActivityController for an opponent and starts findOpponentTimer. That timer
 * shows the seconds left, animates the matching text and repeats the request every 10 s.
 * setPkOpponentInfo needs getCraftResponseBean set beforehand; it stops that timer, shows the
 * opponent and starts countdownNumTimer, whose finish opens DoPKExerciseActivity with both
 * objects. Back key presses are swallowed, and onDestroy cancels both timers and the pending
 * requests.
 */
package com.valdarex.appstudentclient.activitys;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.GetCraftResponseBean;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.common.NoviceGuideConfigs;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.controllers.FindPkOpponentActivityController;
import com.valdarex.appstudentclient.utils.LogUtils;
import com.valdarex.appstudentclient.views.RoundImageView;
import com.umeng.analytics.MobclickAgent;

/**
 * 寻找PK对手界面
 */
public class FindPkOpponentActivity extends BaseActivity {

    private final String mPageName = "FindPkOpponentActivity";

    AppContext appContext;
    FindPkOpponentActivityController controller;

    public Weak weak;
    public GetCraftResponseBean getCraftResponseBean;
    public ImageLoader imageLoader;

    @Bind(R.id.myHeader)
    RoundImageView myHeader;
    @Bind(R.id.myName)
    TextView myName;
    @Bind(R.id.mySchoolName)
    TextView mySchoolName;
    @Bind(R.id.opponentHeader)
    RoundImageView opponentHeader;
    @Bind(R.id.findOpponentCountdownNum)
    TextView findOpponentCountdownNum;
    @Bind(R.id.opponentName)
    TextView opponentName;
    @Bind(R.id.opponentSchoolName)
    TextView opponentSchoolName;
    @Bind(R.id.weakName)
    TextView weakName;

    @Bind(R.id.start_pk_soon)
    ImageView mStartPkSoon;

    @Bind(R.id.img_vs)
    ImageView imgVS;

    /** 加载动画的图片 */
    private static int[] arrCountDown = {
            R.mipmap.find_pk_opponent_go,
            R.mipmap.find_pk_opponent_1,
            R.mipmap.find_pk_opponent_2,
            R.mipmap.find_pk_opponent_3,

    };

    /** 匹配对手语句列表 */
    private String[] loadingStrs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowFullL();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pk_opponent);
        ButterKnife.bind(this);

        initData();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        appContext = AppContext.getInstance(FindPkOpponentActivity.this);
        controller = new FindPkOpponentActivityController(FindPkOpponentActivity.this);

        weak = (Weak) getIntent().getSerializableExtra("weak");

        String baseLoadingStr = getResources().getString(R.string.matching_opponent);
        // The dots shrink from three to none while trailing spaces fill in, so all four strings
        // have the same length; index 0 has three dots and index 3 has none.
        loadingStrs = new String[]{baseLoadingStr + "...", baseLoadingStr + ".. ", baseLoadingStr + ".  ", baseLoadingStr + "   "};

    }

    /**
     * 初始化View
     */
    private void initView() {

        // Names over 12 characters are cut: a 20-character name shows its first 13 characters plus
        // "...", while a 12-character name is shown whole.
        if (weak.getKnowledgeName().length() > 12) {
            weakName.setText(weak.getKnowledgeName().substring(0, 13) + "...");
        } else {
            weakName.setText(weak.getKnowledgeName());
        }

        Student my = LocalData.getStudent();

        imageLoader = appContext.getImageLoader();
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(myHeader, R.mipmap.default_head, R.mipmap.default_head);
        imageLoader.get(BaseController.getStudentHeadImg(my.getHeadimgurl()), listener);

        myName.setText(my.getName());
        mySchoolName.setText(my.getSchoolName());
        Typeface tf = Typeface.createFromAsset(getAssets(), "Impact.otf");
        findOpponentCountdownNum.setTypeface(tf);

        // Both branches make one request and start the timer; they differ in order and in passing
        // true instead of null, the same value the timer sends on its request at 10 s left.
        if (NoviceGuideConfigs.isNoviceGuide) {
            findOpponentTimer.start();
            controller.findPkOpponent(true);
        } else {
            controller.findPkOpponent(null);
            findOpponentTimer.start();
        }
    }


    /**
     * 设置PK对手信息
     */
    public void setPkOpponentInfo() {
        // Cancelled first because each tick writes the matching text into opponentName and would
        // overwrite the opponent's name set below.
        findOpponentTimer.cancel();

        opponentHeader.setVisibility(View.VISIBLE);
        findOpponentCountdownNum.setVisibility(View.GONE);

        ImageLoader.ImageListener listener = ImageLoader.getImageListener(opponentHeader, R.mipmap.default_head, R.mipmap.default_head);
        imageLoader.get(BaseController.getStudentHeadImg(getCraftResponseBean.getAccountHeadImgUrl()), listener);
        opponentName.setText(getCraftResponseBean.getAccountName());
        opponentSchoolName.setText(getCraftResponseBean.getSchoolName());

        countdownNumTimer.start();

        mStartPkSoon.setVisibility(View.VISIBLE);
    }


    /**
     * 倒计时
     */
    public CountDownTimer findOpponentTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            final long limitTime = millisUntilFinished / 1000;
            findOpponentCountdownNum.setText(limitTime + "");
            // Whole seconds left, rounded down, pick the loading text: 59, 58, 57 and 56 give
            // indexes 3, 2, 1 and 0, so the dots grow from none to three and then start again.
            refreshMatchingLoading((int) (limitTime % 4));
            // A tick whose seconds left are a multiple of 10 sends another request, such as at 50,
            // 40, 30 and 20 with null; at 10, limitTime / 10 is 1 and true is passed.
            if (limitTime % 10 == 0) {
                if (limitTime / 10 == 1) {
                    controller.findPkOpponent(true);
                } else {
                    controller.findPkOpponent(null);
                }
            }
        }

        private void refreshMatchingLoading(int index) {
            opponentName.setText(loadingStrs[index]);
        }

        // Does nothing, so if no opponent has arrived the screen just stops counting and retrying
        // after 60 s.
        @Override
        public void onFinish() {
        }
    };


    /**
     * 开始PK倒计时3，2，1动画
     *
     */
    public CountDownTimer countdownNumTimer = new CountDownTimer(5000, 1000) {
        AnimatorSet set;

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.print("currentMillis = " + millisUntilFinished / 1000) ;
            // Ticks come roughly at 4, 3, 2, and 1 s remaining, and index-1 maps them to
            // arrCountDown positions 3..0. The first tick can come with the full 5 s left and the
            // last one with under 1 s left; both are held to the first or last image.
            int index = (int) Math.max(1, Math.min(millisUntilFinished / 1000, arrCountDown.length));
            imgVS.setImageResource(arrCountDown[index - 1]);

            // A scale animation still running from the previous tick is cancelled before a new one
            // is loaded and started on imgVS, so two scales never drive the view at once.
            if (set != null && set.isRunning()) {
                set.cancel();
            }
            set = (AnimatorSet) AnimatorInflater.loadAnimator(FindPkOpponentActivity.this, R.animator.count_down_scale);
            set.setTarget(imgVS);
            set.start();
        }

        @Override
        public void onFinish() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("weak", weak);
            bundle.putSerializable("getCraftResponseBean", getCraftResponseBean);
            BaseController.jump2Activity(FindPkOpponentActivity.this, DoPKExerciseActivity.class, bundle, true);
        }
    };


    /**
     * 拦截返回键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back key presses so the player cannot leave with the back key while matching or
        // counting down; other keys and key actions go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so that no tick or finish touches views or opens
        // DoPKExerciseActivity after the activity is gone; the fields are nulled after that.
        countdownNumTimer.cancel();
        countdownNumTimer = null;
        findOpponentTimer.cancel();
        findOpponentTimer = null;
        // Requests tagged with this activity's name are cancelled on the app's request queue.
        AppContext.getInstance(this).getRequestQueue().cancelAll(getClass().getSimpleName());
    }
}
