package com.valdarex.appstudentclient.modules.worldtool.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 行内图标：与所在行文字垂直居中
 */
public class IconImageSpan extends ImageSpan {

    public IconImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text's vertical centre is y + (descent + ascent) / 2, and the icon's top sits half
        // its height above that. For example, ascent -28, descent 8 and a 20-high icon give a top
        // of y - 10 - 10.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        // Save and restore keep the translate from shifting whatever the canvas draws next.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
