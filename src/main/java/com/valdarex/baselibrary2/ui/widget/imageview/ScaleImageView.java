/*
 * Keeps the image's height at a fixed ratio to its width, 16:9 unless the widthScale and
 * heightScale attributes or setRatio give another. The ratio only applies when the parent fixes
 * the width exactly; otherwise measurement is left entirely to the superclass.
 */
package com.valdarex.baselibrary2.ui.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.valdarex.baselibrary2.R;

/**
 * 等比例的ImageView
 */
public class ScaleImageView extends AppCompatImageView {

    private int mWidthRatio;
    private int mHeightRatio;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        this.mWidthRatio = a.getInt(R.styleable.ScaleImageView_widthScale, 16);
        this.mHeightRatio = a.getInt(R.styleable.ScaleImageView_heightScale, 9);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec = heightMeasureSpec;
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        if (widthSpecMode == View.MeasureSpec.EXACTLY) {
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            // Integer arithmetic truncates, so width 1080 at 16:9 gives 9720 / 16 = 607; a zero
            // width ratio throws ArithmeticException here.
            heightSpec = View.MeasureSpec.makeMeasureSpec(widthSpecSize * this.mHeightRatio / this.mWidthRatio, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public void setRatio(int widthRatio, int heightRatio) {
        this.mWidthRatio = widthRatio;
        this.mHeightRatio = heightRatio;
        // Relayout so onMeasure applies the new ratio.
        requestLayout();
    }

}
