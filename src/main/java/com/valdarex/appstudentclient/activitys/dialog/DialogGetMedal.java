/*
 * Shows a medal award dialog that cannot be cancelled. Its arguments give the count, the image
 * path and the name. These fill a gradient-tinted message, a remotely loaded medal image and a
 * two-digit counter built from digit images. On the first resume a delayed handler starts a chain
 * of animations: the medal scales up from nothing, then the counter pops down from 1.3x to normal
 * size while the award layout fades in. The button dismisses the dialog and then fires the
 * optional callback. Dismissal cancels any animator still running and clears the medal image.
 */
package com.valdarex.appstudentclient.activitys.dialog;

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
import com.valdarex.baselibrary.callback.ResultCallback;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.ImageLoader;

public class DialogGetMedal extends DialogFragment {
    /**
     * The array is indexed by a single decimal digit, so every lookup must stay in 0 to 9. The
     * counter picks each shown digit's image from here.
     */
    private static int[] medalIcons = { //获得勋章的数字的icon资源
            R.mipmap.icon_medal_0,
            R.mipmap.icon_medal_1,
            R.mipmap.icon_medal_2,
            R.mipmap.icon_medal_3,
            R.mipmap.icon_medal_4,
            R.mipmap.icon_medal_5,
            R.mipmap.icon_medal_6,
            R.mipmap.icon_medal_7,
            R.mipmap.icon_medal_8,
            R.mipmap.icon_medal_9,
    };
    // 控件
    protected TextView titleText; // 标题
    protected TextView messageText; // 辅助文字
    protected ImageView medalImage; // 勋章图片
    protected LinearLayout medalCountLayout; // 勋章次数
    protected RelativeLayout getMedalLayout; // 获得勋章展示的布局
    protected TextView getMedalButton; // 获得勋章按钮
    protected ImageView medalDigitTens; // 勋章个数-十位
    protected ImageView medalDigitOnes; // 勋章个数-个位

    private AnimatorSet scaleAnimatorSet; // 勋章缩放动画set
    private AnimatorSet countAnimatorSet; // 获得次数（数字）缩放动画set
    private ObjectAnimator alphaAnimator; // 获得勋章布局渐显动画
    /**
     * This flag makes the entrance animation start once per fragment instance, even though
     * onResume runs again each time the dialog returns to the foreground.
     */
    private boolean animationPlayed = false;

    private int medalCount; // 获得勋章的次数
    private String medalUrl; // 勋章地址
    private String medalName; // 勋章名称
    private ResultCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.fragment_get_medal, container);
        // With cancelable off, back presses and outside taps do not close the dialog, so the
        // get-medal button is its only exit in this code.
        setCancelable(false);

        readArguments();
        initViews(view);
        setupListeners();
        populateViews();

        return view;
    }

    private void readArguments() {
        // getArguments() is dereferenced directly, so the fragment needs an arguments Bundle
        // before it is shown. Missing keys fall back to a count of 1, a fixed badge path and an
        // empty name.
        this.medalCount = getArguments().getInt("medalCount", 1);
        this.medalUrl = getArguments().getString("medalUrl", "/badge/DiamondsCutDiamonds.png");
        this.medalName = getArguments().getString("medalName", "");
    }

    private void initViews(View view) {
        this.titleText = (TextView) view.findViewById(R.id.text1);
        this.messageText = (TextView) view.findViewById(R.id.text2);
        this.medalImage = (ImageView) view.findViewById(R.id.medal_img);
        this.medalCountLayout = (LinearLayout) view.findViewById(R.id.layout_medal_count);
        this.getMedalLayout = (RelativeLayout) view.findViewById(R.id.layout_get_medal);
        this.getMedalButton = (TextView) view.findViewById(R.id.get_medal);
        this.medalDigitTens = (ImageView) view.findViewById(R.id.medal_count_1);
        this.medalDigitOnes = (ImageView) view.findViewById(R.id.medal_count_2);
    }

    private void populateViews() {
        String message = getResources().getString(R.string.get_medal_txt2);
        // The string resource is a format pattern, and its placeholder receives the medal name.
        this.messageText.setText(String.format(message, this.medalName));

        // 文字渐变色
        LinearGradient linearGradient1 = new LinearGradient(0, 0, 0, ClickUtils.convertSize(getActivity(), titleText.getTextSize()),
                0xffffff00, 0xffff0000, Shader.TileMode.CLAMP);
        // The vertical gradient runs from opaque yellow at y=0 to opaque red at a height taken
        // from the text size through ClickUtils.convertSize. CLAMP keeps red past that height.
        // Because the shader is set on the paint, the glyphs themselves are tinted.
        titleText.getPaint().setShader(linearGradient1);
        LinearGradient linearGradient2 = new LinearGradient(0, 0, 0, ClickUtils.convertSize(getActivity(), messageText.getTextSize()),
                0xffffff00, 0xffff0000, Shader.TileMode.CLAMP);
        messageText.getPaint().setShader(linearGradient2);

        // 勋章图片
        ImageLoader.loadImage(getContext(), this.medalImage,
                "https://img.example" + this.medalUrl, R.mipmap.medal_normal, R.mipmap.medal_normal);

        // 获得次数
        if (this.medalCount >= 100) {   // 100次及以上
            // Counts of 100 or more cannot fit in two digits, so both views show 9. For example, a
            // count of 150 displays as 99.
            this.medalDigitTens.setImageResource(medalIcons[9]);
            this.medalDigitOnes.setImageResource(medalIcons[9]);
        } else if (this.medalCount < 10 && this.medalCount >= 0) { // 十次以内
            // A single-digit count uses the tens view for its only digit and hides the ones view
            // with INVISIBLE, which keeps its space in the layout. For example, a count of 7 shows
            // the 7 image alone.
            this.medalDigitTens.setImageResource(DialogGetMedal.medalIcons[this.medalCount]);
            this.medalDigitOnes.setVisibility(View.INVISIBLE);
        } else if (this.medalCount >= 0 && this.medalCount < 100) { // 十次及以上
            // This branch covers counts of 10 to 99. For example, 42 gives 42/10 = 4 in the tens
            // view and 42%10 = 2 in the ones view. A negative count matches no branch and leaves
            // both views as the layout sets them.
            this.medalDigitTens.setImageResource(DialogGetMedal.medalIcons[this.medalCount / 10]);
            this.medalDigitOnes.setImageResource(DialogGetMedal.medalIcons[this.medalCount % 10]);
        }
    }

    private void setupListeners() {
        this.getMedalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs first, which triggers onDismiss and the animation cleanup. Only
                // after that does the callback receive its null result.
                dismiss();

                if (DialogGetMedal.this.callback != null) {
                    callback.callBack(null);
                }
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        cancelAnimations();
        super.onDismiss(dialog);
    }

    /**
     * Each animator is cancelled and its reference dropped only while it is still running. An
     * animator that has finished keeps its reference. Setting image resource 0 then clears the
     * medal drawable.
     */
    private void cancelAnimations() {
        if (scaleAnimatorSet != null && scaleAnimatorSet.isRunning()) {
            scaleAnimatorSet.cancel();
            scaleAnimatorSet = null;
        }

        if (countAnimatorSet != null && countAnimatorSet.isRunning()) {
            countAnimatorSet.cancel();
            countAnimatorSet = null;
        }

        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }

        // 重置勋章图像icon
        medalImage.setImageResource(0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 动画只播放一次
        if(!animationPlayed){
            // The flag is set before posting, so a pause and resume inside the 600 ms delay cannot
            // queue a second animation run.
            animationPlayed = true;
            // The Handler is created in onResume on the main thread, so the runnable runs there,
            // 600 ms after the first resume.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMedalAnimation();
                }
            }, 600);
        }
    }

    /**
     * The callback is held in a field, not in the arguments, so a newly created instance of this
     * dialog starts with no callback until this is called again.
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    private void startMedalAnimation() {
        // The medal becomes visible here and its scale starts at 0 on both axes, so it grows from
        // nothing to full size over 700 ms.
        medalImage.setVisibility(View.VISIBLE);

        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(medalImage, "scaleX", 0, 1);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(medalImage, "scaleY", 0, 1);

        scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.setDuration(700)
                .playTogether(objectAnimatorX, objectAnimatorY);

        // The listener is attached after start(). It still sees the end, because that arrives on
        // the main thread after the 700 ms run.
        scaleAnimatorSet.start();
        scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the scale-up ends, the counter pop and the layout fade both begin, and each
                // lasts 600 ms.
                super.onAnimationEnd(animation);
                // 次数
                startCountAnimation();
                // 提示文字
                startAlphaAnimation();
            }
        });
    }

    private void startCountAnimation() {
        medalCountLayout.setVisibility(View.VISIBLE);

        // The counter starts 30% larger than normal and shrinks back to 1, so it appears to pop
        // into place.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(medalCountLayout, "scaleX", 1.3f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(medalCountLayout, "scaleY", 1.3f, 1f);

        countAnimatorSet = new AnimatorSet();
        countAnimatorSet.setDuration(600)
                .playTogether(objectAnimatorX, objectAnimatorY);

        countAnimatorSet.start();
    }

    private void startAlphaAnimation() {
        getMedalLayout.setVisibility(View.VISIBLE);

        // The award layout goes from fully transparent to fully opaque over 600 ms.
        alphaAnimator = ObjectAnimator.ofFloat(getMedalLayout, "alpha", 0f, 1f);
        alphaAnimator.setDuration(600).start();
    }
}
