package com.valdarex.appstudentclient.activitys.fragments;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.utils.StringUtils;

/**
 * General dialog with title, up to three content lines, and a tail that is either a loading
 * animation or two buttons; all setters must be called before the view is created, except
 * showTail*, which need the view.
 */
public class AlertDialogFragment extends DialogFragment{
	private View mCurrentView = null;

	private ImageView dialogDel;
	private int dialogDelRes = R.drawable.dialog_delete;

	private String title = "";
	/**
	 * -1 means keep the layout's own title background.
	 */
	private int titleBgRes = -1;

	private String content1;
	private String content2;
	private String content3;

	private int contentColor1 = R.color.item_task_text_color;
	private int contentColor2 = R.color.item_task_text_color;

	private String positiveStr = "确定";
	private String negativeStr = "取消";

	/**
	 * Defaults to COLOR_STYLE_GREEN.
	 */
	private int colorStyle = COLOR_STYLE_GREEN;

	public static final int COLOR_STYLE_BLUE = 0;
	public static final int COLOR_STYLE_GREEN = 1;
	public static final int COLOR_STYLE_DARK = 2;
	
	public static final int TAIL_FLAG_LOADING = 0;
	public static final int TAIL_FLAG_NAVIGATION = 1;
	
    /**
     * Defaults to TAIL_FLAG_NAVIGATION; any other value shows neither tail branch's setup.
     */
    public int tailFlag = TAIL_FLAG_NAVIGATION;

	private LinearLayout dialogTailLoading = null;
	private ImageView loadingImage = null;
	private AnimationDrawable animationDrawable = null;

	private RelativeLayout dialogTailNavigate = null;
	private TextView positiveText = null;
	private TextView negativeText = null;
	
	private OnPositiveListener onPositiveListener;
	private OnNegativeListener onNegativeListener;
	private OnDelDialogListener onDelDialogListener;
	private int dialogDelVisibilityValue = View.VISIBLE;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		
		View view = inflater.inflate(R.layout.alert_dialog_common, container);
		
		dialogDel = (ImageView) view.findViewById(R.id.dialog_delete);
		dialogDel.setVisibility(dialogDelVisibilityValue);
		dialogDel.setImageResource(getDialogDelRes(colorStyle));
		
		dialogDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onDelDialogListener != null) {
					onDelDialogListener.onDel();
				}
				dismiss();
			}
		});

		RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.dialog_title_layout);
		ImageView titleBackgroud  = (ImageView) view.findViewById(R.id.dialog_title_bg);
		TextView titleText = (TextView) view.findViewById(R.id.dialog_title);
		if (titleBgRes != -1) {
			titleBackgroud.setBackgroundResource(titleBgRes);
		}
		titleText.setText(title);

		TextView contentText1 = (TextView)view.findViewById(R.id.dialog_content1);
		TextView contentText3 = (TextView)view.findViewById(R.id.dialog_content3);

		TextView contextText2 = (TextView)view.findViewById(R.id.dialog_content2);
		// Empty content lines are hidden so they take no space.
		if (StringUtils.isEmpty(content1)) {
			contentText1.setVisibility(View.GONE);
		} else {
		    contentText1.setVisibility(View.VISIBLE);
			 contentText1.setText(content1);
			 contentText1.setTextColor(getResources().getColor(contentColor1));
		}

		if (StringUtils.isEmpty(content3)) {
		    contentText3.setVisibility(View.GONE);
		} else {
		    contentText3.setVisibility(View.VISIBLE);
		    contentText3.setText(content3);
		    // content3 has no color of its own and reuses contentColor1.
		    contentText3.setTextColor(getResources().getColor(contentColor1));
		}
		
		if (StringUtils.isEmpty(content2)) {
			contextText2.setVisibility(View.GONE);
		} else {
			contextText2.setVisibility(View.VISIBLE);
			contextText2.setText(content2);
			contextText2.setTextColor(getResources().getColor(contentColor2));
		}

		dialogTailLoading = (LinearLayout)view.findViewById(R.id.dialog_tai_loading_progress);
		dialogTailNavigate = (RelativeLayout)view.findViewById(R.id.dialog_tail_navigate);

		if (tailFlag == TAIL_FLAG_LOADING) {
			initTailLoading(view);
		} else if (tailFlag == TAIL_FLAG_NAVIGATION) {
			initTailNavigate(view);
		}
		
		// Kept so showTailLoading and showTailNavigate can switch the tail after creation; calling
		// them before onCreateView fails on a null view.
		mCurrentView = view;

		return view;
	}
	
	public void setDialogCancelable(boolean flag) {
		setCancelable(flag);
	}

	public void setOnPositiveListener(OnPositiveListener onPositiveListener){
		this.onPositiveListener = onPositiveListener;
	}

	public void setOnNegativeListener(OnNegativeListener onNegativeListener){
		this.onNegativeListener = onNegativeListener;
	}

	public void setOnDelDialogListener(OnDelDialogListener onDelDialogListener){
		this.onDelDialogListener = onDelDialogListener;
	}

	public void setContentColor1(int color) {
        this.contentColor1 = color;
    }

    public void setColorStyle(int color) {
		this.colorStyle = color;
	}
	
	public void setTailFlag(int talFlag) {
		this.tailFlag = talFlag;
	}

	public void setTitleInfo(int resId, String text) {
		this.titleBgRes = resId;
		this.title = text;
	}

	public void setContentInfo(String content1, String content2, String content3) {
		this.content1 = content1;
		this.content2 = content2;
		this.content3 = content3;
	}

    /**
     * This overload leaves content3 unchanged.
     */
    public void setContentInfo(String content1, int color1, String content2, int color2) {
        this.content1 = content1;
        this.content2 = content2;
        this.contentColor1 = color1;
        this.contentColor2 = color2;
    }

	public void setTailInfo(String negative, String positive) {
		this.negativeStr = negative;
		this.positiveStr = positive;
	}

	public void setTailInfo(String negative, OnNegativeListener onNegativeListener, String positive,  OnPositiveListener onPositiveListener) {
		this.negativeStr = negative;
		this.onNegativeListener = onNegativeListener;
		this.positiveStr = positive;
		this.onPositiveListener = onPositiveListener;
	}

	public void showTailLoading() {
		initTailLoading(mCurrentView);
	}

	public void showTailNavigate() {
		initTailNavigate(mCurrentView);
	}

	public void setDialogDelVisibilityValue(int visibilityValue) {
		this.dialogDelVisibilityValue = visibilityValue;
	}

	public void showDialogDel() {
		// Needs the view to exist, as dialogDel is set only in onCreateView.
		dialogDel.setVisibility(View.VISIBLE);
	}

	/**
	 * Unknown styles fall back to the green background.
	 */
	private int getPositiveBackground(int colorStyle) {
		int result = R.drawable.btn_background_radius_5;
		switch (colorStyle) {
		case COLOR_STYLE_BLUE:
			result = R.drawable.btn_background_radius_5_blue;;
			break;
		case COLOR_STYLE_GREEN:
			result = R.drawable.btn_background_radius_5;
			break;
		case COLOR_STYLE_DARK:
			result = R.drawable.btn_background_radius_5_dark;
			break;
		default:
			break;
		}
		return result;
	}

	private int getTextColor(int colorStyle) {
		int result = R.color.login_background;
		switch (colorStyle) {
		case COLOR_STYLE_BLUE:
			result = R.color.download_color;
			break;
		case COLOR_STYLE_GREEN:
			result = R.color.login_background;
			break;
		case COLOR_STYLE_DARK:
			result = R.color.dialog_text_dark_color;
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * Also stores the result in dialogDelRes, so an unknown style keeps the last chosen icon.
	 */
	private int getDialogDelRes(int colorStyle) {
		switch (colorStyle) {
		case COLOR_STYLE_BLUE:
			dialogDelRes = R.drawable.dialog_delete_blue;
			;
			break;
		case COLOR_STYLE_GREEN:
			dialogDelRes = R.drawable.dialog_delete;
			break;
		case COLOR_STYLE_DARK:
			dialogDelRes = R.drawable.dialog_delete_dark;
			break;
		default:
			break;
		}
		return dialogDelRes;
	}
	
	private void initTailLoading(View view) {
		tailFlag = TAIL_FLAG_LOADING;
		dialogTailLoading.setVisibility(View.VISIBLE);
		dialogTailNavigate.setVisibility(View.GONE);
		loadingImage = (ImageView)view.findViewById(R.id.loading);
		// The loading image's drawable must be an AnimationDrawable or this cast throws.
		animationDrawable = (AnimationDrawable)loadingImage.getDrawable();
		animationDrawable.start();
	}

	private void initTailNavigate(View view) {
		tailFlag = TAIL_FLAG_NAVIGATION;
		// Stops the loading animation when switching from the loading tail.
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
		positiveText = (TextView) view.findViewById(R.id.positive);
		negativeText = (TextView) view.findViewById(R.id.negative);

		positiveText.setText(positiveStr);
		positiveText.setBackgroundResource(getPositiveBackground(colorStyle));
		negativeText.setText(negativeStr);
		negativeText.setTextColor(getResources().getColor(getTextColor(colorStyle)));
				
		positiveText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Neither button dismisses the dialog; the listener must do it.
				if (onPositiveListener != null) {
					onPositiveListener.onPositive();
				}

			}
		});
		
		negativeText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onNegativeListener != null) {
					onNegativeListener.onNegative();
				}
			}
		});

		dialogTailLoading.setVisibility(View.GONE);
		dialogTailNavigate.setVisibility(View.VISIBLE);
	}
	
	public interface OnPositiveListener{
		public void onPositive();
	}
	public interface OnNegativeListener{
		public void onNegative();
	}
	public interface OnDelDialogListener{
		public void onDel();
	}
}
