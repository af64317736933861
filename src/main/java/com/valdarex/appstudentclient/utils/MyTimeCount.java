/*
 * Counts down on a TextView. Each tick shows the remaining time as text, turns it red in the last
 * five minutes and replays a fade-in in the last minute; callBack runs when the countdown ends.
 */
package com.valdarex.appstudentclient.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.controllers.BaseController;

public class MyTimeCount  extends CountDownTimer{

	private TextView mTimer ;

	private Context mContext;

	public CallBackInterface callBack;
	
	public MyTimeCount(long millisInFuture, long countDownInterval, Context context, TextView timer) {
		super(millisInFuture, countDownInterval);
		//millisInFuture: 倒计时的总时长，其单位是毫秒
		//countDownInterval: 回调onTick(long) 的间隔时间，其单位是毫秒
		mTimer = timer;
		mContext = context;
	}

	@Override
	public void onFinish() {
		if(callBack != null){
			callBack.callBack(null);
		}
	}
	@Override
	public void onTick(long millisUntilFinished) {
		mTimer.setText(BaseController.timeToString(millisUntilFinished));
		// The tag holds whole seconds left; for example, 90500 ms gives 90.
		mTimer.setTag(millisUntilFinished / 1000);
		if(millisUntilFinished < 1000 * 60 * 5) {
			mTimer.setTextColor(Color.RED);
		}
		if(millisUntilFinished < 1000 * 60) {
			mTimer.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.abc_fade_in);
			// The animation is loaded fresh on every tick below one minute, so the text fades in
			// again on each tick.
			animation.setDuration(800);
			mTimer.startAnimation(animation);
		}
	}
}
