/*
 * First page of the experience lesson: a fragment that shows an intro image and a start button,
 * then a three-second countdown, and finally removes itself and opens the novice guide dialog.
 * Tapping start sets isShowCountDown and calls showCountDown, which swaps the image, shows the
 * countdown text and starts a GuideCountDown kept in mc. onStop cancels that timer, and onResume
 * restarts it from three while the flag is set, so a countdown interrupted by leaving the screen
 * begins again. The dialog's initial state comes from the current student's saved newbie task
 * step.
 */
package com.valdarex.appstudentclient.activitys.NoviceGuide;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.common.LocalData;
import com.valdarex.appstudentclient.common.NoviceGuideConfigs;
import com.valdarex.appstudentclient.utils.StringUtils;

/**
 * Description：体验课 -- 第一个页面（引入界面）
 */

public class ExperienceStep1 extends Fragment implements View.OnTouchListener{

    @Bind(R.id.guide_step_1_img)
    ImageView mGuideImg;
    @Bind(R.id.start)
    TextView mStart;
    @Bind(R.id.countdown)
    TextView mCountDown;

    GuideCountDown mc;
    private boolean isShowCountDown;

    /**
     * Held so that the timer's onFinish can remove this fragment from inside the inner class.
     */
    ExperienceStep1 fragment;


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        /** 设置fragment布局 */
        View view = inflater.inflate(R.layout.fragment_novice_guide_home, container, false);
        /** 加载布局 */
        ButterKnife.bind(this,view);
        fragment = this;
        isShowCountDown = false;

        /** 设置监听 */
        mStart.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v) {
                isShowCountDown = true;
                showCountDown();
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        if (isShowCountDown){
            showCountDown();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here stops onFinish from running while the screen is hidden; the null check
        // covers a stop that comes before start was ever tapped.
        if (mc!=null){
            mc.cancel();
            mc = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放内存
        mGuideImg.setImageResource(0);
        mStart.setBackgroundResource(0);
        mCountDown.setBackgroundResource(0);
    }

    /**
     * 开启倒数计时
     */
    private void showCountDown(){

        //图片换成计时界面
        mGuideImg.setImageResource(R.mipmap.novice_guide_experience_step2);
        //隐藏开始按钮，显示倒数按钮
        mStart.setVisibility(View.GONE);
        mCountDown.setVisibility(View.VISIBLE);
        mCountDown.setText("3");

        //倒数器，3秒倒数时间
        mc = new GuideCountDown(3*1000,500);
        // The timer runs for 3000 ms with a tick every 500 ms, so the shown number is refreshed
        // twice per second.
        mc.start();

    }



    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //拦截触摸事件，不让fragment后面的界面触发事件
        //不拦截本身touch事件，不拦截onclik之类的，不影响本身的点击事件
        // 如果view没有设置clickListener或者onTouchListener，那么是不会触发onTouch的
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(this);
    }

    class GuideCountDown extends CountDownTimer {
        public GuideCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Rounds the remaining time up to whole seconds: with 2400 ms left it shows 2+1 = 3,
            // with 1900 ms it shows 2, and with 900 ms it shows 1.
            mCountDown.setText(String.valueOf(l/1000+1));
        }

        @Override
        public void onFinish() {

            // 关闭当前fragment
            getActivity().getFragmentManager().beginTransaction()
                    .remove(fragment).commit();

            // 显示新手引导dialog
            NoviceGuideFragment dialog = getNoviceGuideDialog(getActivity().getApplication());
            dialog.show(getActivity().getFragmentManager(),"NoviceGuideFragment");
        }
    }


    // 根据标识生成不同的对话框（原在 NoviceGuideConfigs，新手引导对话框随本页留在构建之外）
    private static NoviceGuideFragment getNoviceGuideDialog(Context context) {
        NoviceGuideFragment dialog = new NoviceGuideFragment();
        Student student = LocalData.getStudent();
        // Preferences are stored in a file named after the student's id, so each student keeps a
        // separate task step.
        SharedPreferences preferences = context.getSharedPreferences(String.valueOf(student.getId()), Context.MODE_PRIVATE);
        String newbieTaskStep = preferences.getString(NoviceGuideConfigs.NEWBIE_TASK_STEP, "");
        // No saved step maps to state (1, 0), NEWBIE_STEP_1 maps to (2, 1) and NEWBIE_STEP_2 maps
        // to (2, 2); any other value returns the dialog without a state being set.
        if (StringUtils.isEmpty(newbieTaskStep)) {
            dialog.setGuideTaskState(1, 0);
        } else if (newbieTaskStep.equals(NoviceGuideConfigs.NEWBIE_STEP_1)) {
            dialog.setGuideTaskState(2, 1);
        } else if (newbieTaskStep.equals(NoviceGuideConfigs.NEWBIE_STEP_2)) {
            dialog.setGuideTaskState(2, 2);
        }
        return dialog;
    }

}
