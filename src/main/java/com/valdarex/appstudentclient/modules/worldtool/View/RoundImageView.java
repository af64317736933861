/*
 * Draws its image clipped to a rectangle with 12-pixel rounded corners. onLayout records the
 * view's size, and onDraw builds the clip path from that size before the normal ImageView drawing
 * runs.
 */
package com.valdarex.appstudentclient.modules.worldtool.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义ImageView实现圆角
 */
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    float viewWidth;
    float viewHeight;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Canvas.clipPath is not supported with hardware acceleration before API 18, so on older
        // devices this view draws in a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float round = 12;
        // Clipping is skipped when either side is 12 pixels or less. Each corner is a quadratic
        // curve whose control point is the rectangle's corner; for example, the top-right corner
        // runs from (width-12, 0) to (width, 12).
        if (viewWidth > round && viewHeight > round) {
            Path path = new Path();
            path.moveTo(round, 0f);
            path.lineTo(viewWidth - round, 0);
            path.quadTo(viewWidth, 0, viewWidth, round);
            path.lineTo(viewWidth, viewHeight - round);
            path.quadTo(viewWidth, viewHeight, viewWidth - round, viewHeight);
            path.lineTo(round, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - round);
            path.lineTo(0, round);
            path.quadTo(0, 0, round, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
