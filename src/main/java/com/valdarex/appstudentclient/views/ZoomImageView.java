/*
 * Extends PhotoView, calling its enable() at construction, and adds a tap callback that receives
 * the last ACTION_UP event. onTouchEvent copies each up event before PhotoView handles it. The
 * click listener built by setTapListener then hands that copy to the OnTapListener, and passing
 * null removes the click listener.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bm.library.PhotoView;

/**
 * 可双指缩放、拖动的图片（PhotoView）；单击时通知 OnTapListener。
 */
public class ZoomImageView extends PhotoView {

    public interface OnTapListener {
        void onTap(MotionEvent e);
    }

    private MotionEvent lastUp;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enable();
    }

    public void setTapListener(final OnTapListener tapListener) {
        setOnClickListener(tapListener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                tapListener.onTap(lastUp);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Copied with obtain because the event passed in may be reused by the system after
            // this call returns.
            lastUp = MotionEvent.obtain(event);
        }
        return super.onTouchEvent(event);
    }
}
