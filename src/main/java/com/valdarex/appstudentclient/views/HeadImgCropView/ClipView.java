/*
 * Draws a square crop frame over the whole view: a translucent dark shade covers everything
 * outside a centered square, and a white 2-pixel outline marks the square's edge. The square's
 * side is the view width less a 20-pixel margin on each side, and it is centered vertically.
 */
package com.valdarex.appstudentclient.views.HeadImgCropView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 清频裁切框的实现
 */
public class ClipView extends View {
    private Paint paint = new Paint();

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = this.getWidth();
        int height = this.getHeight();
        // The square's side is the width less 20 px on each side. For example, a 720×1280 view
        // gives a 680 px square running from y=300 to y=980.
        int drawWidth = width - 40;

        //绘制阴影
        paint.setColor(0xaa000000);
        // Four rectangles shade the area around the square without covering it: a top band, a
        // bottom band, then left and right strips between them. They use alpha 0xaa over black.
        canvas.drawRect(0, 0, width, (height - drawWidth) / 2, paint);
        canvas.drawRect(0, (height + drawWidth) / 2, width, height, paint);
        canvas.drawRect(0, (height - drawWidth) / 2, 20, (height + drawWidth) / 2, paint);
        canvas.drawRect(20 + drawWidth, (height - drawWidth) / 2, width, (height + drawWidth) / 2, paint);

        //绘制框行
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        // The outline edges follow the same coordinates as the inner borders of the shaded bands,
        // so the white frame sits exactly on the edge of the unshaded square.
        canvas.drawLine(20, (height - drawWidth) / 2, width - 20, (height - drawWidth) / 2, paint);
        canvas.drawLine(20, (height + drawWidth) / 2, width - 20, (height + drawWidth) / 2, paint);
        canvas.drawLine(20, (height - drawWidth) / 2, 20, (height + drawWidth) / 2, paint);
        canvas.drawLine(width - 20, (height - drawWidth) / 2, width - 20, (height + drawWidth) / 2, paint);
    }
}
