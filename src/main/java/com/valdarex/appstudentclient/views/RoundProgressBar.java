/*
 * Draws a ring progress indicator: a light-gray circle, a green arc running clockwise from twelve
 * o'clock that sweeps progress/max of 360 degrees, and the whole percentage centred inside. The
 * setters are synchronized and call postInvalidate, so they can be used from any thread. Sizes are
 * recomputed from the view's shorter side on every draw.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上画出进度弧，中间写百分比。
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setProgress(int progress) {
        // Clamped against the max in effect at this moment, e.g. with max 100, 150 becomes 100 and
        // -5 becomes 0, so set max before progress.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stroke is a twelfth of the shorter side but at least 4, e.g. a 240-wide view gives 20
        // and a radius of 120 - 20 = 100, keeping the ring inside the view.
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 12f);
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.rgb(0x3c, 0xb3, 0x71));
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, -90, max > 0 ? 360f * progress / max : 0, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(r / 2f);
        // Integer division truncates, e.g. 2 of 3 shows 66%; max 0 shows 0% and an empty arc
        // instead of dividing by zero.
        String text = (max > 0 ? progress * 100 / max : 0) + "%";
        canvas.drawText(text, cx - paint.measureText(text) / 2, cy + paint.getTextSize() / 3, paint);
    }
}
