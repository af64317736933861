/*
 * Turns accelerometer readings into left, right and front tilt events, and offers two static
 * animator helpers. The constructors register the sensor listener right away, so readings arrive
 * before any setter runs. The listener fields are read on each event, so listeners set later still
 * take effect. unregisterListener must be called to stop updates.
 */
package com.valdarex.appstudentclient.controllers;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

public class GravitySensorController {

    //变量声明
    SensorManager sm;
    Sensor sensor;
    private GravityLeftListener mLeftListener;
    private GravityRightListener mRightListener;
    private GravityFrontListener mFrontListener;
    /**
     * ImageCropController switches on these three codes to choose a photo's rotation.
     */
    public static final int SCREEN_LEFT = 0;
    public static final int SCREEN_FRONT = 1;
    public static final int SCREEN_RIGHT = 2;
    public static final int ANIMATOR_DURATION = 300;


    //接口方法
    public interface GravityLeftListener {
        public void onLeft();
    }

    public interface GravityRightListener {
        public void onRight();
    }

    public interface GravityFrontListener {
        public void onFront();
    }


    public void setmLeftListener(GravityLeftListener mLeftListener) {
        this.mLeftListener = mLeftListener;
    }


    public void setmFrontListener(GravityFrontListener mFrontListener) {
        this.mFrontListener = mFrontListener;
    }


    public void setmRightListener(GravityRightListener mRightListener) {
        this.mRightListener = mRightListener;
    }

    public GravitySensorController(Context context) {
        init(context);
    }

    public GravitySensorController(Context context,GravityLeftListener mLeftListener,GravityFrontListener mFrontListener,GravityRightListener mRightListener) {
        this.mLeftListener=mLeftListener;
        this.mFrontListener=mFrontListener;
        this.mRightListener=mRightListener;

        init(context);
    }


    /**
     * mSenEventListener is set by a field initializer, which runs before the constructor body, so
     * it is already non-null when it is registered here.
     */
    private void init(Context context) {
        //实例化感应管理器
        sm = (SensorManager) context.getSystemService(context.SENSOR_SERVICE);
        //获取加速度传感器
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        //注册加速度获取监听器
        sm.registerListener(mSenEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregisterListener(){
        sm.unregisterListener(mSenEventListener, sensor);
    }

    //SensorEventListener实现
    SensorEventListener mSenEventListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            //加速度 x,y,z(x-->手机横放时平行地面的方向，向右为正数，是负数时向左)
            float x = event.values[0];
            //加速度 x,y,z(y-->手机竖放时平行地面的方向，向前为正数，是负数时向后)
            float y = event.values[1];

            // The checks run in this order and stop at the first match, so x takes precedence over
            // y. For example, x = 8 and y = 9 fires only onLeft. An x between -7 and 7 with y at
            // most 7 fires nothing. A tilt that is held fires again on every reading.
            if (x > 7) {
                if (mLeftListener != null) {
                    mLeftListener.onLeft();
                }
            } else if (x < -7) {
                if (mRightListener != null) {
                    mRightListener.onRight();
                }
            } else if (y > 7) {
                if (mFrontListener != null) {
                    mFrontListener.onFront();
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

    };

    /**
     * Both helpers only build an ObjectAnimator on the named property. Neither sets a duration nor
     * starts it.
     */
    public static ObjectAnimator getRotationAnimator(View view,float start,float end){
        return  ObjectAnimator.ofFloat(view, "rotation", start,end);
    }
    public static ObjectAnimator getTranslationYAnimator(View view,float start,float end){
        return  ObjectAnimator.ofFloat(view, "translationY", start,end);
    }
}
