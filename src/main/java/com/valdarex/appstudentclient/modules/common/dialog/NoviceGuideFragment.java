/*
 * Builds its view in code as one ImageView showing imageRes, so setImageRes and setCallback have
 * to be called before the fragment creates its view; a tap is only forwarded to the callback.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.valdarex.baselibrary2.utils.callback.BaseCallback;

/**
 * 新手引导：全屏显示一张引导图，点击图片回调（由调用方关闭）
 */
public class NoviceGuideFragment extends DialogFragment {

    private int imageRes;
    /**
     * May stay null; a tap then does nothing and the guide stays open.
     */
    private BaseCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // No title bar and a transparent window background leave the image as the only visible
            // part.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(imageRes);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Nothing is passed; the tap itself is the signal.
                    callback.callback(null);
                }
            }
        });
        return imageView;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setCallback(BaseCallback callback) {
        this.callback = callback;
    }
}
