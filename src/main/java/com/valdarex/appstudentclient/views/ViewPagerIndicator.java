/*
 * Draws a row of filled dots, one per page, painting the dot at currentIndex in the selected color
 * and the rest in the normal color. The constructor reads count, index, colors and spacing from
 * XML attributes, and the two paints are built from those colors once. Colors therefore stay fixed
 * afterwards. setCurrentIndicator and setCountAndIndex clamp an index past the end to the last
 * dot. Changing the count also requests a new layout, because the measured width depends on it.
 */
package com.valdarex.appstudentclient.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.valdarex.appstudentclient.R;

public class ViewPagerIndicator extends View {

	private Paint normalPaint, selectedPaint;
	private int radius;
	/**
	 * Defaults apply when the view is built without attributes: one dot, with the first one
	 * selected.
	 */
	private int count = 1, currentIndex = 0;
	private int normalColor, selectedColor;
	private int spacing;
	private DisplayMetrics metrics;

	public ViewPagerIndicator(Context context) {
		this(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		metrics = context.getResources().getDisplayMetrics();
		readAttributes(attrs);
		initPaints();
	}

	private void readAttributes(AttributeSet attrs) {
		// The dot radius is fixed at 3 dp and is not read from the attributes.
		radius = ( int ) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
		count = a.getInteger(R.styleable.ViewPagerIndicator_count, 1);
		currentIndex = a.getInteger(R.styleable.ViewPagerIndicator_currentIndex, 0);
		// When unset in XML, unselected dots default to a translucent white and the selected dot
		// to opaque white. Spacing defaults to 10 dp.
		normalColor = a.getColor(R.styleable.ViewPagerIndicator_normalColor, Color.parseColor("#9AFFFFFF"));
		selectedColor = a.getColor(R.styleable.ViewPagerIndicator_selectedColor, Color.WHITE);
		spacing = ( int ) (a.getDimension(R.styleable.ViewPagerIndicator_spacing,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics)));
		a.recycle();
	}

	private void initPaints() {
		normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		normalPaint.setStyle(Paint.Style.FILL);
		normalPaint.setColor(normalColor);
		normalPaint.setDither(true);
		selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectedPaint.setStyle(Paint.Style.FILL);
		selectedPaint.setColor(selectedColor);
		selectedPaint.setDither(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the parent's measure spec. Width fits count dots plus the gaps between them, and
		// height fits one dot. For example, radius 3, spacing 10 and 4 dots give 4*6 + 3*10 = 54
		// px by 6 px.
		setMeasuredDimension(count * radius * 2 + (count - 1) * spacing, radius * 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The first center sits one radius in, so the first dot touches the left edge. Each later
		// center moves right by one diameter plus spacing.
		int x = radius, y = radius;
		for (int i = 0; i < count; i++) {
			if (i == currentIndex)
				canvas.drawCircle(x, y, radius, selectedPaint);
			else
				canvas.drawCircle(x, y, radius, normalPaint);
			x += radius * 2 + spacing;
		}
	}

	public void setCurrentIndicator(int c) {
		// Only indexes at or past count are clamped to count - 1. A negative index matches no dot,
		// so nothing is highlighted.
		currentIndex = (c >= count) ? count - 1 : c;
		invalidate();
	}

	public void setMaxCount(int max) {
		setCountAndIndex(max, 0);
	}

	/**
	 * requestLayout is needed because onMeasure derives the width from count, and invalidate
	 * repaints the highlight.
	 */
	public void setCountAndIndex(int max, int currentIndex) {
		count = max;
		this.currentIndex = (currentIndex >= count) ? (count - 1) : currentIndex;
		requestLayout();
		invalidate();
	}
}
