/*
 * A guide overlay that plays an inflated animator set on the scroll image, then removes itself
 * when the animation ends or when the background or close button is tapped. Each resume schedules
 * the animation to start after 300 ms unless it has already started. onPause drops the pending
 * start and cancels a running animation.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.utils.Utils;

public class ReviceExamGuide extends Fragment implements View.OnClickListener{
    @Bind({R.id.root_layout})
    RelativeLayout mRoot;
    @Bind({R.id.scrollScreen})
    ImageView mScroll;
    @Bind({R.id.del})
    ImageView mDel;
    AnimatorSet animatorSet;
    Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout =  inflater.inflate(R.layout.fragment_revise_exam,container,false);
        ButterKnife.bind(this,layout);
        // The cast requires the revise_exam_guide animator resource to be a set.
        animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getActivity(), R.animator.revise_exam_guide);
        animatorSet.setTarget(mScroll);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismiss();
            }
        });
        setListener();
        return layout;
    }

    private void setListener() {
        mRoot.setOnClickListener(this);
        mDel.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (animatorSet!=null && !animatorSet.isStarted()){
            // A new handler is created on each resume; onPause clears its pending callbacks.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because onPause or onDestroy may run during the 300 ms delay.
                    if (animatorSet!=null && !animatorSet.isStarted()){
                        animatorSet.start();
                    }
                }
            },300);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        // Android's cancel also calls onAnimationEnd on listeners, so pausing mid-animation
        // dismisses the guide.
        if (animatorSet!=null && animatorSet.isRunning()){
            animatorSet.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animatorSet!=null){
            animatorSet = null;
        }

        // Clears both images so their drawables are released along with the fragment.
        mScroll.setImageResource(0);
        mDel.setImageResource(0);
    }

    @Override
    public void onClick(View v) {
        // Taps that Utils.isFastDoubleClick reports as too quick are ignored, which keeps a double
        // tap from calling dismiss twice.
        if (!Utils.isFastDoubleClick()){
            switch (v.getId()){
                case R.id.root_layout:
                case R.id.del:
                    dismiss();
                    break;
            }
        }
    }

    public void dismiss() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
