// Stand-in for bm PhotoView (com.bm.library.PhotoView): an ImageView that, once enabled, zooms by pinch or double tap and pans when zoomed.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    /**
     * Pinch zoom stops at 4x here, while bm PhotoView's default maximum scale is 2.5.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private boolean zoomEnabled;
    private float scale = 1f;
    private float panX;
    private float panY;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Jumps at once to 2x or back to 1x, while bm PhotoView animates the change and
                // zooms to its maximum scale.
                zoomTo(scale > 1f ? 1f : DOUBLE_TAP_SCALE);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    panX -= dx;
                    panY -= dy;
                    updateMatrix();
                }
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        zoomEnabled = true;
        updateMatrix();
    }

    private void zoomTo(float newScale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        if (scale == 1f) {
            panX = 0;
            panY = 0;
        }
        updateMatrix();
    }

    /** The picture fits the view centred, then is scaled about the centre and moved by the pan, never past its edges. */
    private void updateMatrix() {
        Drawable d = getDrawable();
        if (!zoomEnabled || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        setScaleType(ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        RectF shown = new RectF(src);
        matrix.mapRect(shown);
        float maxX = Math.max(0, (shown.width() - getWidth()) / 2f);
        float maxY = Math.max(0, (shown.height() - getHeight()) / 2f);
        panX = Math.max(-maxX, Math.min(maxX, panX));
        panY = Math.max(-maxY, Math.min(maxY, panY));
        matrix.postTranslate(panX, panY);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scale = 1f;
        panX = 0;
        panY = 0;
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleGestures.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }
}
