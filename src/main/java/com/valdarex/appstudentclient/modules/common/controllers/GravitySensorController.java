/*
 * Listens to the accelerometer and turns the device's tilt into left, right or front callbacks,
 * and offers two static helpers that build rotation and vertical-translation animators.
 * Construction registers the listener at game rate, so events keep arriving until
 * unregisterListener is called. Listeners can be passed to the constructor or set later, and a
 * null listener simply skips its callback. Each sensor event fires at most one callback, and the
 * same callback fires again on every event for as long as the tilt holds.
 */
package com.valdarex.appstudentclient.modules.common.controllers;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

/**
 * 重力传感器 控制器
 */
public class GravitySensorController {

    public static final int ANIMATOR_DURATION = 300;

    public static final int SCREEN_LEFT = 0;
    public static final int SCREEN_FRONT = 1;
    public static final int SCREEN_RIGHT = 2;

    private SensorManager sm;//传感器管理
    private Sensor sensor;//传感器

    private GravityLeftListener mLeftListener;
    private GravityFrontListener mFrontListener;
    private GravityRightListener mRightListener;

    /**
     * Setters can swap listeners while registered; the next sensor event uses the new one.
     */
    public void setmLeftListener(GravityLeftListener mLeftListener) {
        this.mLeftListener = mLeftListener;
    }

    public void setmFrontListener(GravityFrontListener mFrontListener) {
        this.mFrontListener = mFrontListener;
    }

    public void setmRightListener(GravityRightListener mRightListener) {
        this.mRightListener = mRightListener;
    }

    public interface GravityLeftListener {
        void onLeft();
    }

    public interface GravityFrontListener {
        void onFront();
    }

    public interface GravityRightListener {
        void onRight();
    }

    /**
     * Registers with no listeners, so events are read but nothing is called until the setters run.
     */
    public GravitySensorController(Context context) {
        init(context);
    }

    /**
     * GravitySensorController 构造器
     *
     * @param gravityLeftListener  设备左拉动作监听器
     * @param gravityFrontListener 设备正常拉动作监听器
     * @param context              上下文
     * @param gravityRightListener 设备右拉动作监听器
     */
    public GravitySensorController(Context context, GravityLeftListener gravityLeftListener, GravityFrontListener gravityFrontListener, GravityRightListener gravityRightListener) {
        // Listeners are stored before init registers the sensor, so the first events can already
        // reach them.
        this.mLeftListener = gravityLeftListener;
        this.mFrontListener = gravityFrontListener;
        this.mRightListener = gravityRightListener;
        init(context);
    }

    /**
     * mSenEventListener is a field initializer, so it already exists when a constructor calls
     * this.
     */
    private void init(Context context) {
        sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);//获取传感器管理服务
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//加速度传感器
        //为传感器注册监听器
        sm.registerListener(mSenEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }


    private SensorEventListener mSenEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            //获取x,y轴的重力数值
            float x = event.values[0];
            float y = event.values[1];
            //垂直方向顺时针转动      左移动
            if (x > 7) {
                if (mLeftListener != null) {
                    mLeftListener.onLeft();
                }
            }
            //垂直方向逆时针转点      右移动
            else if (x < -7) {
                if (mRightListener != null) {
                    mRightListener.onRight();
                }
            }
            //水平方向
            else if (y > 7) {
                if (mFrontListener != null) {
                    mFrontListener.onFront();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * 注销监听器
     */
    public void unregisterListener() {
        // Stops the registration made in init. Without this call the listener keeps receiving
        // events after its owner is gone.
        sm.unregisterListener(mSenEventListener, sensor);
    }

    /**
     * Builds an animator on the view's rotation property, in degrees, from start to end. The
     * caller sets the duration and starts it.
     */
    public static ObjectAnimator getRotationAnimator(View view, float start, float end) {
        return ObjectAnimator.ofFloat(view, "rotation", start, end);
    }

    /**
     * Builds an animator on translationY, in pixels, from start to end. It is not started here.
     */
    public static ObjectAnimator getTranslationYAnimator(View view, float start, float end) {
        return ObjectAnimator.ofFloat(view, "translationY", start, end);
    }
}
