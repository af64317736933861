/*
 * Shows a medal award dialog that cannot be cancelled. It fills in the medal name, paints both
 * captions with a yellow-to-red gradient, loads the medal image by URL, and shows the medal count
 * as one or two digit images. On the first resume it waits 600 ms, then scales the medal up; when
 * that finishes, the count pop and the caption fade run together. Only the get-medal text closes
 * the dialog. On dismiss, animators that are still running are cancelled and the medal image is
 * cleared, and the callback, if set, receives null.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.AppContext;
import com.valdarex.appstudentclient.common.Config;
import com.valdarex.appstudentclient.utils.CallBackInterface;
import com.valdarex.appstudentclient.utils.Utils;

/**
 * 获得勋章的对话框
 */
public class DialogGetMedal extends BaseDialogFragment {
	@Bind(R.id.text1)
	TextView txt1;
	@Bind(R.id.text2)
	TextView txt2;
	@Bind(R.id.medal_img)
	ImageView mMedalImg;
	@Bind(R.id.layout_medal_count)
	LinearLayout mOnePlus;
	@Bind(R.id.get_medal)
	TextView mGetMedalTxt;
	@Bind(R.id.medal_count_1)
	ImageView medalCount1;
	@Bind(R.id.medal_count_2)
	ImageView medalCount2;
	@Bind(R.id.layout_get_medal)
	RelativeLayout mLayoutGetMedal;
	// 勋章图片url
	private String medalUrl;
	// 勋章名称
	private String medalName;
	// 勋章数量
	private int medalCount;
	// 数字对应的数组
	private static int[] numberArr = new int[] { R.mipmap.icon_medal_0,
			R.mipmap.icon_medal_1, R.mipmap.icon_medal_2, R.mipmap.icon_medal_3,
			R.mipmap.icon_medal_4, R.mipmap.icon_medal_5, R.mipmap.icon_medal_6,
			R.mipmap.icon_medal_7, R.mipmap.icon_medal_8, R.mipmap.icon_medal_9 };
	/**
	 * These are kept in fields so releaseRes can cancel any animation still running when the
	 * dialog is dismissed.
	 */
	AnimatorSet animMedal;
	AnimatorSet animOnePlus;
	ObjectAnimator animGetMedal;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_get_medal, container);
		ButterKnife.bind(this, view);
		// With cancelling turned off, the back key and taps outside are ignored, so the get-medal
		// text is the only way to close the dialog.
		setCancelable(false);
		initData();
		setListener();
		rednerViews();
		return view;
	}

	private void initData() {
		// Missing arguments fall back to a count of 1, a fixed default image path and an empty
		// name; getArguments() itself must not be null.
		medalCount = getArguments().getInt("medalCount", 1);
		medalUrl = getArguments().getString("medalUrl",
				"/badge/DiamondsCutDiamonds.png");
		medalName = getArguments().getString("medalName", "");
	}

	/**
	 * 初始化视图
	 */
	private void rednerViews() {
		// 渲染获得的勋章名称
		String medalTemplate = getResources().getString(R.string.get_medal_txt2);
		txt2.setText(String.format(medalTemplate, medalName));
		// 设置渐变颜色
		Shader mShader = new LinearGradient(0, 0, 0,
				Utils.dipToPxInt(getActivity(), txt1.getTextSize()),
				Color.YELLOW, Color.RED, Shader.TileMode.CLAMP);
		// Each gradient runs down from y=0 to a height that Utils.dipToPxInt derives from the text
		// size, and CLAMP repeats the end colours beyond that range.
		txt1.getPaint().setShader(mShader);
		Shader mShader2 = new LinearGradient(0, 0, 0,
				Utils.dipToPxInt(getActivity(), txt2.getTextSize()),
				Color.YELLOW, Color.RED, Shader.TileMode.CLAMP);
		txt2.getPaint().setShader(mShader2);
		ImageLoader mImageLoader = AppContext.getInstance(getActivity())
				.getImageLoader();
		// The loading image and the error image are both medal_normal, so a failed load still
		// shows a generic medal.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(mMedalImg,
				R.mipmap.medal_normal, R.mipmap.medal_normal);
		// 加载勋章图片
		mImageLoader.get(getString(Config.getImgServer()) + medalUrl, listener);
		// Counts are capped at two digits. A count of 100 or more shows 99. A count from 0 to 9
		// shows one digit and hides the second; for example, 7 uses numberArr[7]. A count from 10
		// to 99 is split into tens and ones; for example, 42 uses numberArr[4] and numberArr[2]. A
		// negative count matches no branch, so both images stay as the layout sets them.
		if (medalCount >= 100) {
			medalCount1.setImageResource(numberArr[9]);
			medalCount2.setImageResource(numberArr[9]);
		} else if (medalCount < 10 && medalCount >= 0) {
			medalCount1.setImageResource(numberArr[medalCount]);
			// 只有一位数字，隐藏第二位
			medalCount2.setVisibility(View.INVISIBLE);
		} else if (medalCount >= 0 && medalCount < 100) {
			medalCount1.setImageResource(numberArr[medalCount / 10]);
			medalCount2.setImageResource(numberArr[medalCount % 10]);
		}
	}

	private void setListener() {
		mGetMedalTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// The callback gets null instead of data, so it only signals that the dialog was
				// closed.
				if (callBackInterface != null) {
					callBackInterface.callBack(null);
				}
			}
		});
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		releaseRes();
		super.onDismiss(dialog);
	}

	/**
	 * 释放资源
	 */
	private void releaseRes() {
		if (animMedal != null && animMedal.isRunning()) {
			animMedal.cancel();
			animMedal = null;
		}
		if (animOnePlus != null && animOnePlus.isRunning()) {
			animOnePlus.cancel();
			animOnePlus = null;
		}
		if (animGetMedal != null && animGetMedal.isRunning()) {
			animGetMedal.cancel();
			animGetMedal = null;
		}
		mMedalImg.setImageResource(0);
	}

	private boolean hasShowMedal = false;

	@Override
	public void onResume() {
		super.onResume();
		// hasShowMedal limits the animation to the first resume of this instance, so it does not
		// replay when the dialog comes back from the background.
		if (!hasShowMedal) {
			hasShowMedal = true;
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					startMedalAnimation();
				}
			}, 600);
		}
	}

	public void setCallBackInterface(CallBackInterface callBackInterface) {
		this.callBackInterface = callBackInterface;
	}

	CallBackInterface callBackInterface;

	/**
	 * 勋章动画
	 */
	private void startMedalAnimation() {
		mMedalImg.setVisibility(View.VISIBLE);
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(mMedalImg, "scaleX",
				0, 1);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(mMedalImg, "scaleY",
				0, 1);
		animMedal = new AnimatorSet();
		animMedal.setDuration(700).playTogether(animatorX, animatorY);
		animMedal.start();
		// The listener is added right after start(), before the 700 ms run can finish, so both
		// follow-up animations start together when the medal finishes scaling.
		animMedal.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// 数字加1的动画
				startOnePlusAnimation();
				startGetMedalAnimation();

			}
		});
	}

	/**
	 * 数字加1动画
	 */
	private void startOnePlusAnimation() {
		mOnePlus.setVisibility(View.VISIBLE);
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(mOnePlus, "scaleX",
				1.3f, 1);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(mOnePlus, "scaleY",
				1.3f, 1);
		animOnePlus = new AnimatorSet();
		animOnePlus.setDuration(600).playTogether(animatorX, animatorY);
		animOnePlus.start();
	}

	/**
	 * 获得勋章动画
	 */
	private void startGetMedalAnimation() {
		mLayoutGetMedal.setVisibility(View.VISIBLE);
		animGetMedal = ObjectAnimator.ofFloat(mLayoutGetMedal, "alpha", 0f, 1f);
		animGetMedal.setDuration(600).start();
	}

}
