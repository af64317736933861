/*
 * A compound view inflated from a layout that shows a send button with a badge counting cart
 * questions, and reports taps on its button image through a CallBackInterface. refreshCartCount
 * updates the badge at once. refreshCartCountAnim first plays a frame animation while the badge is
 * hidden, then, after the frames' total time, shows the new count with a pop-up scale and shakes
 * the whole button sideways. Both paths share filterShowCount, which decides whether the badge is
 * hidden, capped or shown as a plain number.
 */
package com.valdarex.appstudentclient.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.utils.CallBackInterface;

public class GoSendButton extends RelativeLayout {
    private Context mContext;
    private ImageView goSend;
    private ImageView animAddDownloadCart;
    private TextView downloadCartQuestionCount;
    private RelativeLayout goSendBtn;

    /**
     * These drawables and animator sets are replaced on each refreshCartCountAnim call and are
     * read only inside that call.
     */
    AnimationDrawable addAnim;
    AnimatorSet scaleAnim;
    AnimatorSet shakeAnim;

    /**
     * Optional listener for taps on the goSend image; while it is null, a tap does nothing.
     */
    private CallBackInterface callback;

    public CallBackInterface getCallback() {
        return callback;
    }

    public void setCallback(CallBackInterface callback) {
        this.callback = callback;
    }

    public GoSendButton(Context context) {
        this(context, null);
    }

    public GoSendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below search within this button.
        View view = LayoutInflater.from(context).inflate(R.layout.add_to_download_cart_button, this);
        goSend = (ImageView) view.findViewById(R.id.goSend);
        animAddDownloadCart = (ImageView) view.findViewById(R.id.anim_add_download_cart);
        downloadCartQuestionCount = (TextView) view.findViewById(R.id.downloadCartQuestionCount);
        goSendBtn = (RelativeLayout) view.findViewById(R.id.goSendBtn);
        // 去完成按钮
        this.goSend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The callback always gets null as its argument, so a listener only learns
                    // that the button was tapped.
                    callback.callBack(null);
                }


            }
        });
    }


    public void refreshCartCountAnim(final int count) {
        addAnim = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.refresh_download_cart);
        this.animAddDownloadCart.setImageDrawable(addAnim);
        // The badge is made invisible rather than gone while the frames play; the delayed task
        // below brings it back.
        downloadCartQuestionCount.setVisibility(View.INVISIBLE);
        animAddDownloadCart.setVisibility(View.VISIBLE);
        // AnimationDrawable.start does nothing on a drawable that is already running, so stopping
        // first makes it restart from its first frame.
        addAnim.stop();
        addAnim.start();

        // The delay is the sum of every frame's duration, so the count appears just as the frame
        // animation ends; for example, ten frames of 50 ms give 500 ms.
        int duration = 0;
        for (int i = 0; i < addAnim.getNumberOfFrames(); i++) {
            duration += addAnim.getDuration(i);
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // filterShowCount makes the badge visible again before it is scaled, or sets it to
                // GONE when count is zero or less.
                filterShowCount(count);
                animAddDownloadCart.setVisibility(View.INVISIBLE);
                ObjectAnimator anim_0 = ObjectAnimator.ofFloat(downloadCartQuestionCount, "scaleX", 0f, 1.3f);
                ObjectAnimator anim_1 = ObjectAnimator.ofFloat(downloadCartQuestionCount, "scaleY", 0f, 1.3f);
                ObjectAnimator anim_2 = ObjectAnimator.ofFloat(downloadCartQuestionCount, "scaleX", 1.3f, 1f);
                ObjectAnimator anim_3 = ObjectAnimator.ofFloat(downloadCartQuestionCount, "scaleY", 1.3f, 1f);


                // setDuration on the set gives each child 150 ms: scaleX and scaleY grow together
                // from 0 to 1.3, then shrink together to 1, so the pop lasts about 300 ms.
                scaleAnim = new AnimatorSet();
                scaleAnim.setDuration(150);
                scaleAnim.play(anim_0).with(anim_1);
                scaleAnim.play(anim_1).before(anim_2);
                scaleAnim.play(anim_2).with(anim_3);
                scaleAnim.start();
                scaleAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // After the pop, the whole button moves 2 pixels left and right along
                        // translationX in seven 60 ms steps run one after another, about 420 ms in
                        // all, and ends at 0 so it rests at its layout position.
                        shakeAnim = new AnimatorSet();
                        shakeAnim.setDuration(60);
                        float x = 2;
                        ObjectAnimator anim1 = ObjectAnimator.ofFloat(goSendBtn, "translationX", 0, x);
                        ObjectAnimator anim2 = ObjectAnimator.ofFloat(goSendBtn, "translationX", x, -x);
                        ObjectAnimator anim3 = ObjectAnimator.ofFloat(goSendBtn, "translationX", -x, x);
                        ObjectAnimator anim4 = ObjectAnimator.ofFloat(goSendBtn, "translationX", x, -x);
                        ObjectAnimator anim5 = ObjectAnimator.ofFloat(goSendBtn, "translationX", -x, x);
                        ObjectAnimator anim6 = ObjectAnimator.ofFloat(goSendBtn, "translationX", x, -x);
                        ObjectAnimator anim7 = ObjectAnimator.ofFloat(goSendBtn, "translationX", -x, 0);
                        shakeAnim.playSequentially(anim1, anim2, anim3, anim4, anim5, anim6, anim7);
                        shakeAnim.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        }, duration);
    }

    /**
     * Updates the badge without animation; it hides the frame image and lets filterShowCount
     * decide the final visibility, which may still be GONE.
     */
    public void refreshCartCount(int count) {
        this.animAddDownloadCart.setVisibility(View.INVISIBLE);
        this.downloadCartQuestionCount.setVisibility(View.VISIBLE);
        filterShowCount(count);
    }

    /**
     * Maps a count to the badge: 0 or less hides it, 1 to 99 shows the number, and 100 or more
     * shows the capped text 99+; for example, 150 is shown as 99+ and 7 as 7.
     */
    public void filterShowCount(int count) {
        if (count <= 0) {
            downloadCartQuestionCount.setVisibility(View.GONE);
        } else if (count >= 100) {
            downloadCartQuestionCount.setVisibility(View.VISIBLE);
            downloadCartQuestionCount.setText("99+");
        } else {
            downloadCartQuestionCount.setVisibility(View.VISIBLE);
            downloadCartQuestionCount.setText(String.valueOf(count));
        }
    }
}
