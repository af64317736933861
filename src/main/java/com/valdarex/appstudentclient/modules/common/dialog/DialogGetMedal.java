/*
 * A non-cancelable award dialog that shows a medal image, a two-digit count drawn from digit
 * images and a confirm button, then animates them in. onCreateView reads the arguments, binds
 * views, wires the button and fills the content; onResume starts the animation chain once, 600 ms
 * later. The medal scales up first, and when that set ends the count bar and the button area
 * animate together. onDismiss cancels running animators and clears the medal image, and the button
 * dismisses before calling the optional callback.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.baselibrary2.net.ImageLoader;
import com.valdarex.baselibrary2.utils.Utils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 动画弹获奖框
 */
public class DialogGetMedal extends DialogFragment {
    protected TextView titleView;
    protected TextView subtitleView;
    protected ImageView medalImage;
    protected LinearLayout medalCountLayout;
    protected RelativeLayout getMedalLayout;
    protected TextView getMedalButton;
    protected ImageView medalCountTens;
    protected ImageView medalCountOnes;
    private String medalUrl;
    private String medalName;
    private int medalCount;
    private BaseCallback callback;
    /**
     * Digit images indexed by value 0 to 9, used to draw the medal count.
     */
    private static int[] medalIcons = {
            R.mipmap.icon_medal_0, R.mipmap.icon_medal_1, R.mipmap.icon_medal_2,
            R.mipmap.icon_medal_3, R.mipmap.icon_medal_4, R.mipmap.icon_medal_5,
            R.mipmap.icon_medal_6, R.mipmap.icon_medal_7, R.mipmap.icon_medal_8,
            R.mipmap.icon_medal_9};
    /**
     * Set on the first onResume so coming back to the dialog does not replay the animations.
     */
    private boolean animationStarted = false;
    /**
     * Animators are kept in fields so onDismiss can cancel the ones still running.
     */
    private AnimatorSet medalScaleAnimator;
    private AnimatorSet countScaleAnimator;
    private ObjectAnimator layoutFadeAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.fragment_get_medal, container);
        // Back presses and outside taps are ignored, so the button is the only way to close the
        // dialog.
        setCancelable(false);
        loadArguments();
        bindViews(rootView);
        setupClickListener();
        setupContent();
        return rootView;
    }

    /**
     * 加载传递的参数
     */
    private void loadArguments() {
        // Defaults apply when a key is missing: count 1, a fixed badge path and an empty name; the
        // arguments bundle itself must be set.
        medalCount = getArguments().getInt("medalCount", 1);
        medalUrl = getArguments().getString("medalUrl", "/badge/DiamondsCutDiamonds.png");
        medalName = getArguments().getString("medalName", "");
    }

    /**
     * 查找具体的对应视图
     */
    private void bindViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.text1);
        subtitleView = (TextView) rootView.findViewById(R.id.text2);
        medalImage = (ImageView) rootView.findViewById(R.id.medal_img);
        medalCountLayout = (LinearLayout) rootView.findViewById(R.id.layout_medal_count);
        getMedalLayout = (RelativeLayout) rootView.findViewById(R.id.layout_get_medal);
        getMedalButton = (TextView) rootView.findViewById(R.id.get_medal);
        medalCountTens = (ImageView) rootView.findViewById(R.id.medal_count_1);
        medalCountOnes = (ImageView) rootView.findViewById(R.id.medal_count_2);
    }

    /**
     * 设置具体的内容
     */
    private void setupContent() {
        //设置内容
        String content = getResources().getString(R.string.get_medal_txt2);
        subtitleView.setText(String.format(content, medalName));
        //设置字体颜色
        LinearGradient titleShader = new
                LinearGradient(0, 0, 0, Utils.dipToPxInt(getActivity(), titleView.getTextSize()),
                0xffffff00, 0xffff0000, Shader.TileMode.CLAMP);
        // The shader runs vertically from opaque yellow at the top to opaque red at a height
        // derived from the text size, and CLAMP holds the end colors past that range; setting it
        // on the paint tints the whole text.
        titleView.getPaint().setShader(titleShader);
        LinearGradient immediatelyShader = new
                LinearGradient(0, 0, 0, Utils.dipToPxInt(getActivity(), subtitleView.getTextSize()),
                0xffffff00, 0xffff0000, Shader.TileMode.CLAMP);
        // The subtitle gets the same gradient, sized from its own text size.
        subtitleView.getPaint().setShader(immediatelyShader);
        //显示奖章图像
        String ICON_URL = ImageUrlHelper.getOssAbsolutePath(medalUrl);
        ImageLoader.createLoader(getContext()).loadImageToView(ICON_URL, medalImage,
                R.mipmap.medal_normal, R.mipmap.medal_normal);
        //奖杯个数的显示
        if (medalCount >= 100) {
            // Counts of 100 or more are capped at 99, with both digits set to the 9 image.
            medalCountTens.setImageResource(medalIcons[9]);
            medalCountOnes.setImageResource(medalIcons[9]);
        } else if (medalCount < 10 && medalCount >= 0) {
            // A single digit goes in the first slot and the second slot is hidden but keeps its
            // space, e.g. 7 shows just the 7 image.
            medalCountTens.setImageResource(medalIcons[medalCount]);
            medalCountOnes.setVisibility(View.INVISIBLE);
        } else if (medalCount >= 0 && medalCount < 100) {
            // Two digits are split by division and remainder, e.g. 42 gives 42 / 10 = 4 and 42 %
            // 10 = 2.
            medalCountTens.setImageResource(medalIcons[medalCount / 10]);
            medalCountOnes.setImageResource(medalIcons[medalCount % 10]);
        }
    }

    /**
     * 设置点击事件
     */
    private void setupClickListener() {
        //设置按钮点击事件
        getMedalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The dialog is dismissed first and the callback, if set, runs afterwards with a
                // null argument.
                dismiss();
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //停止所有动画
        cancelAnimations();
        super.onDismiss(dialog);
    }

    /**
     * 停止所有动画
     */
    private void cancelAnimations() {
        //停止所有动画
        if (medalScaleAnimator != null && medalScaleAnimator.isRunning()) {
            // Only running animators are cancelled and cleared; finished ones keep their
            // references.
            medalScaleAnimator.cancel();
            medalScaleAnimator = null;
        }
        if (countScaleAnimator != null && countScaleAnimator.isRunning()) {
            countScaleAnimator.cancel();
            countScaleAnimator = null;
        }
        if (layoutFadeAnimator != null && layoutFadeAnimator.isRunning()) {
            layoutFadeAnimator.cancel();
            layoutFadeAnimator = null;
        }
        // Clearing the image resource drops the medal picture from the view once the dialog
        // closes.
        medalImage.setImageResource(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        //启动动画
        if (!animationStarted) {
            animationStarted = true;
            // The Handler is created on the thread running onResume, the main thread, so the
            // animation starts there 600 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playMedalAnimation();
                }
            }, 600);
        }
    }

    /**
     * 设置回调函数
     */
    public void setCallback(BaseCallback callback) {
        this.callback = callback;
    }

    /**
     * 播放奖杯出现时的动画
     */
    private void playMedalAnimation() {
        // The medal grows from scale 0 to 1 on both axes over 700 ms.
        medalImage.setVisibility(View.VISIBLE);
        ObjectAnimator imageScaleXAnimation =
                ObjectAnimator.ofFloat(medalImage, "scaleX", 0, 1);
        ObjectAnimator imageScaleYAnimation =
                ObjectAnimator.ofFloat(medalImage, "scaleY", 0, 1);
        medalScaleAnimator = new AnimatorSet();
        medalScaleAnimator.setDuration(700).playTogether(imageScaleXAnimation, imageScaleYAnimation);
        medalScaleAnimator.start();
        // The listener is added right after start, which still works because the 700 ms set has
        // not ended yet; its end callback starts the next two stages together.
        medalScaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //启动数栏的显示动画
                playCountAnimation();
                //显示动画
                playLayoutAnimation();
            }
        });
    }

    /**
     * 播放数栏出现时的动画
     */
    private void playCountAnimation() {
        medalCountLayout.setVisibility(View.VISIBLE);
        // The count bar starts 1.3 times larger and shrinks to normal size over 600 ms.
        ObjectAnimator medalCountXAnimation =
                ObjectAnimator.ofFloat(medalCountLayout, "scaleX", 1.3f, 1);
        ObjectAnimator medalCountYAnimation =
                ObjectAnimator.ofFloat(medalCountLayout, "scaleY", 1.3f, 1);
        countScaleAnimator = new AnimatorSet();
        countScaleAnimator.setDuration(600).playTogether(medalCountXAnimation, medalCountYAnimation);
        countScaleAnimator.start();
    }

    /**
     * 播放确定按钮出现时的动画
     */
    private void playLayoutAnimation() {
        getMedalLayout.setVisibility(View.VISIBLE);
        // The button area fades from transparent to opaque over 600 ms, alongside the count bar.
        layoutFadeAnimator = ObjectAnimator.ofFloat(getMedalLayout, "alpha", 0, 1);
        layoutFadeAnimator.setDuration(600).start();
    }

}
