package com.valdarex.appstudentclient.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

/**
 * Sets up a Captcha object once in the constructor. On each start(), it opens the captcha and
 * checks its parameters on a background thread, then calls Validate() back on the main thread.
 * Results reach the CaptchaListener given to the constructor.
 */
public class CaptchaUtils {


    private CaptchaListener myCaptchaListener;
    public Captcha mCaptcha;
    private UserLoginTask mLoginTask;
    private Context mContext;
    public CaptchaUtils(CaptchaListener myCaptchaListener,Context context){
        this.myCaptchaListener = myCaptchaListener;
        this.mContext = context;
        mLoginTask = new UserLoginTask();
        initCaptcha();
    }

    public void start() {
        mCaptcha.start();
        // A fresh task is created on each call because an AsyncTask instance can execute only
        // once; the one built in the constructor is replaced here.
        mLoginTask = new UserLoginTask();
        mLoginTask.execute();
    }

    private void initCaptcha(){
        if (mCaptcha == null) {
            mCaptcha = new Captcha(mContext);
        }
        mCaptcha.setCaptchaId("YOUR_CAPTCHA_ID");
        mCaptcha.setCaListener(myCaptchaListener);
        //配置Debug模式
        mCaptcha.setDebug(false);
        //设置超时时间
        mCaptcha.setTimeout(10000);
        //背景遮罩设置
        mCaptcha.setBackgroundDimEnabled(true);
        mCaptcha.setCanceledOnTouchOutside(true);
        //  背景遮罩透明度,值越小越透明
        mCaptcha.setBackgroundDimAmount(0.5f);
    }

    /**
     * 后台检查验证码参数，通过后开始验证
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        UserLoginTask() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // checkParams() runs off the main thread, and its result decides in onPostExecute
            // whether validation starts.
            return mCaptcha.checkParams();
        }

        @Override
        protected void onPostExecute(final Boolean hasSuccess) {
            if(hasSuccess) {
                //执行验证
                mCaptcha.Validate();
                mLoginTask = null;
            } else{
                // On failure only a log line is written; nothing here notifies the listener.
                Log.e("CaptchaListener", "验证码SDK参数设置错误,请检查配置");
            }
        }

        @Override
        protected void onCancelled() {
            mLoginTask = null;
        }
    }
}
