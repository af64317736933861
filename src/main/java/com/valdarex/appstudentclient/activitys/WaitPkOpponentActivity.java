/*
 * Shows the player's own avatar, name and school beside the knowledge point passed in the intent
 * while waiting for an opponent. Page views are reported to MobclickAgent between onResume and
 * onPause. Both the back control and the back key return to TrialPromotionActivity.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.beans.Weak;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.views.RoundImageView;
import com.umeng.analytics.MobclickAgent;

/**
 * 等待对手
 *
 */
public class WaitPkOpponentActivity extends BaseActivity {

    @Bind(R.id.myHeader)
    RoundImageView myHeader;
    @Bind(R.id.myName)
    TextView myName;
    @Bind(R.id.mySchoolName)
    TextView mySchoolName;
    @Bind(R.id.weakName)
    TextView weakName;

    public ImageLoader imageLoader;
    AppContext appContext; // 全局Context
    public Weak weak;

    private static final String mPageName = "WaitPkOpponentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-screen window setup is applied before super.onCreate. initData must run before
        // initView, which reads appContext and weak.
        setWindowFullL();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_pk_opponent);
        ButterKnife.bind(this);
        initData();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume here are paired with page end and pause in onPause, under the same
        // page name.
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    private void initData() {
        appContext = AppContext.getInstance(this);
        // The intent must carry a Weak under "weak"; without it, initView fails on
        // weak.getKnowledgeName().
        weak = (Weak) getIntent().getSerializableExtra("weak");
    }

    private void initView() {
        Student my = LocalData.getStudent();
        imageLoader = appContext.getImageLoader();
        // default_head serves as both the placeholder while loading and the image shown if the
        // load fails.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(myHeader,
                R.mipmap.default_head, R.mipmap.default_head);
        imageLoader.get(BaseController.getStudentHeadImg(my.getHeadimgurl()), listener);
        myName.setText(my.getName());
        weakName.setText(weak.getKnowledgeName());
        mySchoolName.setText("来自 " + my.getSchoolName());
    }

    public void back(View view) {
        BaseController.backJump2Activity(this, TrialPromotionActivity.class, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is handled, and it is consumed by returning true;
        // the up event and all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            BaseController.backJump2Activity(this, TrialPromotionActivity.class, true);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
