/*
 * Shows a guide screen with an example image and a check box. The image resource is set in
 * onResume and cleared with 0 in onPause, so it is attached only while the screen is in the
 * foreground. The confirm button closes the screen and stores a preference flag only when the box
 * is ticked.
 */
package com.valdarex.appstudentclient.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.utils.PreferenceUtils;
import com.valdarex.appstudentclient.utils.Utils;

/**
 * 用QQ发送题目引导页
 *
 */
public class UseQQSendQuestionsGuideActivity extends BaseActivity {

	@Bind(R.id.exampleImg)
	ImageView exampleImg;

	@Bind(R.id.checkBox)
	CheckBox checkBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWindowP();
		setContentView(R.layout.activity_use_qq_send_questions_guide);
		// Binding must come after setContentView, since the fields are looked up in that layout.
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		exampleImg.setImageResource(R.mipmap.click_download_example);
	}

	@Override
	protected void onPause() {
		super.onPause();
		exampleImg.setImageResource(0);
	}

	public void activityClickEvent(View v) {
		// Rapid repeated taps are ignored, so one tap cannot finish the screen or write the
		// preference twice.
		if (!Utils.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.icon_back:
				finish();
				break;
			case R.id.iKnow:
				iKnow();
				break;
			default:
				break;
			}
		}
	}

	private void iKnow() {
		if (checkBox.isChecked()) {
			PreferenceUtils.putBoolean(this, Constants.USE_QQ_GUIDE_I_KNOW, true);
		}
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Every exit through finish, including the back icon and the confirm button, plays this
		// slide-out animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
