/*
 * Draws a small badge over the image, either a filled circle or a rounded pill holding short text,
 * with size, colors and placement taken from XML attributes or from chained setters. commit
 * computes the badge bounds at the origin into mPromptRecordRectF from the mode, text, padding and
 * radius, then requests layout. onMeasure copies those bounds into mPromptUsedRectF and shifts
 * them toward a corner by fractions of the measured size, and onDraw paints that rect and the
 * text. The mode, text, size, padding and radius setters only store values, so commit must follow
 * them before the bounds change; the color setters update the paints directly.
 */
package com.valdarex.baselibrary2.ui.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.FloatRange;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.valdarex.baselibrary2.R;
import com.valdarex.baselibrary2.ui.widget.prompt.IPrompt;
import com.valdarex.baselibrary2.utils.UnitUtils;

public class PromptImageView extends AppCompatImageView implements IPrompt {
    private static final String TAG = "PromptImageView";

    /**
     * 0 draws nothing, 1 draws text in a pill sized to it, 2 draws a plain circle; any other value
     * draws mPromptUsedRectF without text and leaves commit's bounds untouched.
     */
    private int mMode;
    private String mPromptTextString;
    private int mPromptTextColor;
    private int mPromptTextSize;
    private int mPromptBackgroundColor;
    private int mPromptRadius;
    private int mPromptPadding;
    /**
     * Only 0 (top-left) and 4 (top-right) are placed by onMeasure.
     */
    private int mPromptPosition;
    private Rect mPromptTextRect;
    private Paint mPromptTextPaint;
    private Paint mPromptBackgroundPaint;
    /**
     * Badge bounds with the top-left corner at the origin, rebuilt by commit and never modified by
     * onMeasure.
     */
    private RectF mPromptRecordRectF;
    /**
     * Copy of mPromptRecordRectF shifted into place by onMeasure; this is the rect onDraw paints.
     */
    private RectF mPromptUsedRectF;
    /**
     * Fractions of the measured width and height kept between the badge and the view edge; 0.06 on
     * a 200 px wide view gives a 12 px inset.
     */
    private float mWidthPaddingScale;
    private float mHeightPaddingScale;

    /**
     * Instantiates a new Prompt image view.
     *
     * @param context the context
     */
    public PromptImageView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new Prompt image view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PromptImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new Prompt image view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public PromptImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PromptImageView);
        // Attribute fallbacks are mode 2 (circle), position 0, white text on red and 6% insets.
        mMode = array.getInt(R.styleable.PromptImageView_promptMode, 2);
        mPromptTextString = array.getString(R.styleable.PromptImageView_promptText);
        mPromptTextColor = array.getColor(R.styleable.PromptImageView_promptTextColor, Color.WHITE);
        // The default getters run during construction, so a subclass override executes before that
        // subclass's own fields are initialised.
        mPromptTextSize = array.getDimensionPixelSize(R.styleable.PromptImageView_promptTextSize, getDefaultTextSize(context));
        mPromptPadding = array.getDimensionPixelSize(R.styleable.PromptImageView_promptPadding, getDefaultPadding());
        mPromptRadius = array.getDimensionPixelSize(R.styleable.PromptImageView_promptRadius, getDefaultRadius());
        mPromptPosition = array.getInt(R.styleable.PromptImageView_promptPosition, 0);
        mPromptBackgroundColor = array.getColor(R.styleable.PromptImageView_promptBackground, Color.RED);
        mWidthPaddingScale = array.getFloat(R.styleable.PromptImageView_widthPaddingScale, 0.06F);
        mHeightPaddingScale = array.getFloat(R.styleable.PromptImageView_heightPaddingScale, 0.06F);
        array.recycle();
        init();
    }

    private void init() {
        // Attribute-supplied scales are clamped to [0, 1] so the inset stays a fraction of the
        // view.
        mWidthPaddingScale = Math.min(1, Math.max(0, mWidthPaddingScale));
        mHeightPaddingScale = Math.min(1, Math.max(0, mHeightPaddingScale));

        initPaint();
        mPromptTextRect = new Rect();
        mPromptRecordRectF = new RectF();
        mPromptUsedRectF = new RectF();
        // The paints must exist before commit, which measures the text with mPromptTextPaint.
        commit();
    }

    private void initPaint() {
        //文字
        mPromptTextPaint = new TextPaint();
        mPromptTextPaint.setAntiAlias(true);
        mPromptTextPaint.setDither(true);
        mPromptTextPaint.setTextSize(mPromptTextSize);
        mPromptTextPaint.setColor(mPromptTextColor);

        //背景
        mPromptBackgroundPaint = new Paint();
        mPromptBackgroundPaint.setAntiAlias(true);
        mPromptBackgroundPaint.setDither(true);
        mPromptBackgroundPaint.setColor(mPromptBackgroundColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 如果是无提示，或者模式为数字模式但是其显示的数字为空，则不继续执行布局
        if (mMode == 0
                || (mMode == 1 && TextUtils.isEmpty(mPromptTextString))) {
            return;
        }
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Positions other than 0 and 4 leave mPromptUsedRectF as it was, which is an empty rect
        // until one of those positions has been measured.
        switch (mPromptPosition) {
            case 0:
                mPromptUsedRectF.set(mPromptRecordRectF);
                mPromptUsedRectF.offset(measuredWidth * mWidthPaddingScale, measuredHeight * mHeightPaddingScale);
                break;
            case 4:
                mPromptUsedRectF.set(mPromptRecordRectF);
                // The right edge lands at width * (1 - scale); for width 200, scale 0.06 and a
                // badge 21 wide the x offset is 188 - 21 = 167.
                mPromptUsedRectF.offset(measuredWidth * (1 - mWidthPaddingScale) - mPromptRecordRectF.width(), measuredHeight * mHeightPaddingScale);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 如果是无提示，或者模式为数字模式但是其显示的数字为空，则不继续执行绘制
        if (mMode == 0
                || (mMode == 1 && TextUtils.isEmpty(mPromptTextString))) {
            return;
        }

        // 绘制背景圆圈
        canvas.drawRoundRect(mPromptUsedRectF, 999, 999, mPromptBackgroundPaint);
        // The rect above is drawn with corner radius 999, more than half of any practical badge
        // height, so its ends are fully round: a circle for a square rect, a pill for a wider one.
        if (mMode == 1 && !TextUtils.isEmpty(mPromptTextString)) {
            Paint.FontMetricsInt fontMetricsInt = mPromptTextPaint.getFontMetricsInt();
            // 基于整个提示所占据的空间居中
            float baseline = mPromptUsedRectF.top + (mPromptUsedRectF.bottom - mPromptUsedRectF.top - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
            // Center alignment makes the x given to drawText the text's midpoint.
            mPromptTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mPromptTextString, mPromptUsedRectF.centerX(), baseline, mPromptTextPaint);
        }
    }

    @Override
    public PromptImageView setPromptMode(int mode) {
        // Stored only; call commit so the bounds follow the new mode.
        mMode = mode;
        return this;
    }

    @Override
    public PromptImageView setPromptText(String text) {
        try {
            // Numeric strings go through the int overload, so "150" becomes "99+"; anything
            // Integer.valueOf rejects, null included, is stored as given.
            setPromptText(Integer.valueOf(text).intValue());
        } catch (NumberFormatException e) {
            mPromptTextString = text;
        }
        return this;
    }

    @Override
    public PromptImageView setPromptText(int number) {
        // Counts above 99 are capped to "99+"; zero and negative numbers are shown as they are.
        if (number > 99) {
            mPromptTextString = "99+";
        } else {
            mPromptTextString = String.valueOf(number);
        }
        return this;
    }

    @Override
    public PromptImageView setPromptTextColor(@ColorRes int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The theme-aware getColor overload is only available from API 23.
            mPromptTextColor = getResources().getColor(colorRes, getContext().getTheme());
        } else {
            mPromptTextColor = getResources().getColor(colorRes);
        }

        // Only the paint changes, so no commit is needed; the new color shows on the next draw.
        mPromptTextPaint.setColor(mPromptTextColor);
        return this;
    }

    @Override
    public PromptImageView setPromptTextSize(@DimenRes int dimenRes) {
        // Text size changes the measured text bounds, so commit is needed afterwards to resize the
        // badge.
        mPromptTextSize = getResources().getDimensionPixelSize(dimenRes);
        mPromptTextPaint.setTextSize(mPromptTextSize);
        return this;
    }

    @Override
    public PromptImageView setPromptBackgroundColor(@ColorRes int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPromptBackgroundColor = getResources().getColor(colorRes, getContext().getTheme());
        } else {
            mPromptBackgroundColor = getResources().getColor(colorRes);
        }
        mPromptBackgroundPaint.setColor(mPromptBackgroundColor);
        return this;
    }

    @Override
    public PromptImageView setPromptRadius(@DimenRes int dimenRes) {
        // In mode 2 this is the side of the badge square, i.e. the circle's diameter; in mode 1
        // with empty text it sizes the placeholder square.
        mPromptRadius = getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    @Override
    public PromptImageView setPromptPadding(@DimenRes int dimenRes) {
        // Added on every side of the text bounds in mode 1 once commit runs.
        mPromptPadding = getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    @Override
    public PromptImageView setPromptPosition(int position) {
        // Read only in onMeasure, so it applies after the next layout pass.
        mPromptPosition = position;
        return this;
    }

    @Override
    public PromptImageView setPromptWidthPaddingScale(@FloatRange(from = 0.0, to = 1) float padding) {
        // Stored as given and used on the next onMeasure.
        mWidthPaddingScale = padding;
        return this;
    }

    @Override
    public PromptImageView setPromptHeightPaddingScale(@FloatRange(from = 0.0, to = 1) float padding) {
        mHeightPaddingScale = padding;
        return this;
    }

    @Override
    public PromptImageView commit() {
        // The public form always requests a layout so onMeasure re-places the badge.
        return commit(false);
    }

    /**
     * Recalculates the prompt bounds from the current mode, text, padding and radius.
     * @param doNotUpdateLayout Do not update layout if it's true, otherwise update layout.
     */
    protected PromptImageView commit(boolean doNotUpdateLayout) {
        // 按照模式重新计算反推出背景大小
        switch (mMode) {
            case 1:
                if (TextUtils.isEmpty(mPromptTextString)) {
                    // Empty text falls back to a radius-sized square, although onMeasure and
                    // onDraw skip mode 1 without text.
                    mPromptTextRect.set(0, 0, mPromptRadius, mPromptRadius);
                    mPromptRecordRectF.set(mPromptTextRect);
                } else {
                    // getTextBounds yields a box relative to the baseline, so its top is negative.
                    mPromptTextPaint.getTextBounds(mPromptTextString, 0, mPromptTextString.length(), mPromptTextRect);
                    if (mPromptTextRect.width() < mPromptTextRect.height()) {
                        // Narrow text such as one digit is widened to height + 1, so the padded
                        // badge is about as wide as tall and draws as a circle rather than an
                        // upright pill.
                        mPromptTextRect.right = mPromptTextRect.left + mPromptTextRect.height() + 1;
                    }
                    mPromptRecordRectF.set(mPromptTextRect);
                    // Example: bounds (0,-10,6,0) widen to (0,-10,11,0), grow by padding 5 to
                    // (-5,-15,16,5), then shift by (5,15) to (0,0,21,20).
                    mPromptRecordRectF.set(
                            mPromptRecordRectF.left - mPromptPadding,
                            mPromptRecordRectF.top - mPromptPadding,
                            mPromptRecordRectF.right + mPromptPadding,
                            mPromptRecordRectF.bottom + mPromptPadding);
                    // Shifting by padding and text height brings the padded box back to the origin
                    // when the text's bottom sits on the baseline.
                    mPromptRecordRectF.offset(
                            mPromptPadding,
                            mPromptTextRect.height() + mPromptPadding);
                }
                break;
            case 2:
                // A square of side mPromptRadius at the origin, which onDraw renders as a circle.
                mPromptRecordRectF.set(0, 0, mPromptRadius, mPromptRadius);
                break;
            default:
                break;
        }
        // commit(true) updates the bounds without starting a layout pass, so onMeasure keeps the
        // old placement until the next layout.
        if (!doNotUpdateLayout) {
            requestLayout();
        }
        return this;
    }

    /**
     * Gets default text size.
     *
     * @return the default text size
     */
    protected int getDefaultTextSize(Context context) {
        // Fallback used only when the promptTextSize attribute is absent.
        return UnitUtils.sp2px(context, 5);
    }

    /**
     * Gets default padding.
     *
     * @return the default padding
     */
    protected int getDefaultPadding() {
        return UnitUtils.dip2px(5);
    }

    /**
     * Gets default radius.
     *
     * @return the default radius
     */
    protected int getDefaultRadius() {
        return UnitUtils.dip2px(5);
    }
}
