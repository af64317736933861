/*
 * A reusable guide page showing one image plus an optional exit button and an optional next
 * button. The caller configures it through setters before the view exists. onCreateView then binds
 * the views, applies that configuration once in initView and attaches three click handlers, so
 * setter calls made afterwards do not change the screen. Tapping the image runs callback, tapping
 * next runs nextCallback, and exit always jumps to the login screen.
 */
package com.valdarex.appstudentclient.activitys.NoviceGuide;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.account.activity.LoginActivity;
import com.valdarex.appstudentclient.controllers.BaseController;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.Utils;

/**
 * Description：引导界面
 */

public class NoviceGuideCommon extends Fragment {

    private CallBackInterface callback;
    private int mImgId;
    private String btnText;

    /**
     * Zero means keep the bottom margin from the layout; any other value replaces it for the next
     * button.
     */
    private int startMarginBottom = 0; //起始marginBottom

    /**
     * Both buttons start hidden, so a page shows neither unless the caller sets VISIBLE.
     */
    private int exitVisibility = View.GONE; //退出按钮是否隐藏
    private int nextVisibility = View.GONE;

    private CallBackInterface nextCallback;

    @Bind(R.id.guide_common_img)
    ImageView mCommonImg;
    @Bind(R.id.exitGuide)
    TextView mExit;
    @Bind(R.id.next_step)
    TextView mNext;

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setmImgId(int mImgId) {
        this.mImgId = mImgId;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {

        /** 设置fragment布局 */
        View view = inflater.inflate(R.layout.fragment_novice_guide_common, container, false);
        /** 加载布局 */
        ButterKnife.bind(this,view);
        /** 初始化数据 */
        initView();
        /** 设置监听 */
        setListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放内存
        mCommonImg.setImageResource(0);
        // Only visible buttons have their backgrounds cleared; hidden ones are left as they were
        // inflated.
        if (mExit.getVisibility() == View.VISIBLE){
            mExit.setBackgroundResource(0);
        }
        if (mNext.getVisibility() == View.VISIBLE){
            mNext.setBackgroundResource(0);
        }
    }

    /**
     * 初始化展示数据
     */
    private void initView(){

        //设置ImageView基础信息
        ViewGroup.LayoutParams params = mCommonImg.getLayoutParams();
        // The image height is taken from Utils.getGoalHeight with 100 and the activity, replacing
        // the layout's own height.
        params.height = Utils.getGoalHeight(100,getActivity());
        mCommonImg.setLayoutParams(params);

        mCommonImg.setImageResource(mImgId);

        mExit.setVisibility(exitVisibility);

        mNext.setVisibility(nextVisibility);
        //初始化按钮信息
        if (mNext.getVisibility() == View.VISIBLE){
            // Label and margin are applied only when the next button is visible, so btnText and
            // startMarginBottom have no effect on a page without it.
            mNext.setText(btnText);
            if (startMarginBottom!=0){ //设置初始偏移距离
                // The cast assumes the next button's parent gives it margin layout params.
                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)mNext.getLayoutParams();
                param.bottomMargin = startMarginBottom;
                mNext.setLayoutParams(param);
            }
        }
    }

    public void setStartMarginBottom(int startMarginBottom) {
        this.startMarginBottom = startMarginBottom;
    }

    /**
     * 添加监听
     */
    private void setListener(){
        //设置图片监听
        mCommonImg.setOnClickListener(new View.OnClickListener() {
            // Without a callback, tapping the image does nothing, and the callback receives null.
            @Override
            public void onClick(View view) {
                //执行跳转动作
                if (callback!=null){
                    callback.callBack(null);
                }
            }
        });

        //设置退出按钮监听（跳转至登录页面）
        mExit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseController.jump2Activity(getActivity(), LoginActivity.class,true);
            }
        });

        //设置下一页的监听
        mNext.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //执行下一页的操作
                if (nextCallback!=null){
                    nextCallback.callBack(null);
                }
            }
        });
    }

    public void setNextCallback(CallBackInterface nextCallback) {
        this.nextCallback = nextCallback;
    }

    /**
     * Reports the configured value, not the view's current visibility.
     */
    public int getNextVisibility() {
        return nextVisibility;
    }

    public void setNextVisibility(int nextVisibility) {
        this.nextVisibility = nextVisibility;
    }

    public void setExitVisibility(int visibility){
        this.exitVisibility = visibility;
    }


    public void setCallback(CallBackInterface callback) {
        this.callback = callback;
    }
}
