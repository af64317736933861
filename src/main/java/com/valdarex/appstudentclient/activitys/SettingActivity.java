/*
 * Settings screen that loads the stored student, shows a red dot while unread notifications exist,
 * and routes menu clicks to other screens. Each handled click sets actionName, and after the
 * switch a non-empty actionName is logged together with modeName.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.LogMsg;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.helper.NotificationEntityHelper;
import com.valdarex.appstudentclient.utils.LogSystemUtils;
import com.valdarex.appstudentclient.utils.StringUtils;
import com.valdarex.appstudentclient.utils.Utils;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
    /**
     * 学生
     */
    public Student student;
    @Bind(R.id.red_point)
    ImageView mRedPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowP();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Set before any click can arrive, so every logged action carries this screen's name.
        modeName = "设置";
        ButterKnife.bind(this);
        // Read once here and not reloaded in onResume.
        student = LocalData.getStudent();
        setListener();
        refreshView();
    }

    /**
     * 设置事件监听
     */
    private void setListener() {
    }

    /**
     * 刷新界面
     */
    private void refreshView() {
    }

    /**
     * Checked in onResume rather than onCreate, so coming back from the notification list updates
     * the dot.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(NotificationEntityHelper.getUnReadNotificationCount(this)>0){
            mRedPoint.setVisibility(View.VISIBLE);
        }else{
            mRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件
     */
    public void activityClickEvent(View v) {
        // Rapid repeat taps return before any state changes, so they cause no jump and no log.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // Reset on every click, so an id matching no case leaves it empty and nothing is logged.
        actionName = "";
        switch (v.getId()) {
            case R.id.icon_back://返回
                actionName = "点击返回";
                finish();
                break;
            case R.id.myInfo://我的资料
                actionName = "点击 我的资料";
                BaseController.jump2Activity(this, MyInformationActivity.class, false);
                break;
            case R.id.myAchievement://我的成就
                actionName = "点击 我的成就";
                BaseController.jump2Activity(this, HonorRollActivity.class, false);
                break;
            case R.id.myMsg://我的消息
                actionName = "点击 我的通知";
                BaseController.jump2Activity(this, NotificationListActivity.class, false);
                break;
            case R.id.aboutJike://关于极课同学
                actionName = "点击 关于极课同学";
                BaseController.jump2Activity(this, AboutJikeActivity.class, false);
                break;
            // Local data is cleared before the jump to login, which passes true where the other
            // jumps pass false.
            case R.id.appExit://退出极课同学
                actionName = "点击 退出极课同学";
                // 清除数据
                LocalData.clearData();
                // 跳转到登录界面
                BaseController.jump2Activity(this, LoginActivity.class, true);
                break;
            default:
                break;
        }
        if (!StringUtils.isEmpty(actionName)) {
            LogSystemUtils.i(new LogMsg(modeName, actionName));
        }
    }

    @Override
    public void finish() {
        // Every call to finish on this screen, the back icon included, uses this slide-in-left,
        // slide-out-right transition.
        super.finish();
        //系统过场动画
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
