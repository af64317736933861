/*
 * Final screen of the novice guide: an image and one button whose picture, label and click action
 * are supplied by the caller. The setters only store values. refreshView copies imgRes and btnText
 * into the views once during onCreateView, so they must be set before the fragment's view is
 * created, and later changes do not reach the screen.
 */
package com.valdarex.appstudentclient.activitys.NoviceGuide;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.utils.CallBackInterface;

/**
 * Description：完成新手引导时显示的界面（注册成功，或者登录）
 */

public class FinishNoviceGuide extends Fragment implements View.OnTouchListener {

    /**
     * Drawable id for mFinishImg; if it is left at 0, the image is cleared.
     */
    private int imgRes;
    private String btnText;
    private CallBackInterface callback;

    @Bind(R.id.finish_login)
    TextView mFinishLogin;
    @Bind(R.id.finish_img)
    ImageView mFinishImg;

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setCallback(CallBackInterface callback) {
        this.callback = callback;
    }

    public void setInfo(int imgRes,String text){
        this.imgRes = imgRes;
        this.btnText = text;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_finish_novice_guide, container, false);
        ButterKnife.bind(this, view);
        setListener();
        refreshView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFinishImg.setImageResource(0);
        mFinishLogin.setBackgroundResource(0);
    }

    private void setListener(){
        mFinishLogin.setOnClickListener(new View.OnClickListener() {
            // Without a callback the button does nothing, and the callback receives null.
            @Override
            public void onClick(View view) {
                //执行跳转动作
                if (callback!=null){
                    callback.callBack(null);
                }
            }
        });
    }

    private void refreshView(){
        mFinishLogin.setText(btnText);
        mFinishImg.setImageResource(imgRes);
    }


    /**
     * Returning true marks touches on the root as handled, so they stop here instead of passing to
     * views underneath.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //不拦截本身touch事件，不拦截onclik之类的，不影响本身的点击事件
        // 如果view没有设置clickListener或者onTouchListener，那么是不会触发onTouch的
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(this);
    }


}
