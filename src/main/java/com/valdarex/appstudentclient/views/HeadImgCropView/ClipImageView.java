/*
 * Lets the user position an image under a fixed square crop frame: the first layout scales the
 * image to cover the square and centers it, touch events pan or pinch-zoom a single Matrix shared
 * by all methods, and clip draws the view into a bitmap the size of the square. The static EXIF
 * helpers read and apply a photo's rotation.
 */
package com.valdarex.appstudentclient.views.HeadImgCropView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 头像裁切的图片：可拖动、双指缩放；clip() 取出 ClipView 方框（左右各留 20px、上下居中的正方形）里的内容。
 */
public class ClipImageView extends ImageView {
    /**
     * The single transform for the image; onLayout sets it up and every touch event changes it.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Last touch position for panning and last finger spread for zooming, kept between events.
     */
    private float lastX, lastY, lastDistance;
    /**
     * True once the starting fit is applied, so later layouts keep the user's position;
     * setImageBitmap clears it.
     */
    private boolean placed;

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!placed && getDrawable() != null && getWidth() > 0) {
            // 图片先缩放到刚好盖住方框，并居中
            float side = getWidth() - 40;
            // The larger of the two ratios, so the image covers the square in both directions;
            // e.g. width 1080 gives side 1040, and a 2000 by 1500 image scales by about 0.693 to
            // about 1387 by 1040.
            float scale = Math.max(side / getDrawable().getIntrinsicWidth(), side / getDrawable().getIntrinsicHeight());
            matrix.setScale(scale, scale);
            // Centers the scaled image in the view; for that example x moves by about -153.
            matrix.postTranslate((getWidth() - getDrawable().getIntrinsicWidth() * scale) / 2,
                    (getHeight() - getDrawable().getIntrinsicHeight() * scale) / 2);
            setImageMatrix(matrix);
            placed = true;
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        placed = false;
        super.setImageBitmap(bm);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Starting spread for a pinch, so the first move scales relative to it.
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float d = distance(event);
                    // Skips scaling while no spread is recorded, which avoids dividing by zero.
                    if (lastDistance > 0) {
                        // Scales by the change in finger spread around the view's center; e.g. a
                        // spread going from 200px to 220px multiplies the size by 1.1.
                        matrix.postScale(d / lastDistance, d / lastDistance, getWidth() / 2f, getHeight() / 2f);
                    }
                    lastDistance = d;
                } else {
                    // One finger pans by the movement since the last event.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                setImageMatrix(matrix);
                break;
            default:
                break;
        }
        // Every event is consumed, so all later moves of the gesture reach this view.
        return true;
    }

    /**
     * Distance between the first two pointers; it is only called when at least two are down.
     */
    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 方框内的图像
     */
    public Bitmap clip() {
        int side = getWidth() - 40;
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts drawing so the square's top-left corner, 20px in and vertically centered, lands
        // at the bitmap origin; e.g. a 1080 by 1600 view gives side 1040 and a shift of -20, -280.
        canvas.translate(-20, -(getHeight() - side) / 2f);
        draw(canvas);
        return bitmap;
    }

    /**
     * 照片 EXIF 里记录的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            // Orientation values other than the three rotations give 0, and so does any failure to
            // read the file, through the catch below.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        if (angle == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(angle);
        // Passing true smooths the rotated result; for angle 0 or a null bitmap the input itself
        // is returned above.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
