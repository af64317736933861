/*
 * Draws a vertical letter index bar along the right edge of a ListView and turns touches on it
 * into list jumps. It is not a View itself: its onSizeChanged, draw and onTouchEvent take the
 * list's size, canvas and touch events. onSizeChanged builds the bar rectangle that draw, contains
 * and getSectionByPoint all read, so it has to run before them. Section labels come from the
 * adapter when it implements SectionIndexer. A touch on the bar maps its y coordinate to a
 * section, asks the indexer for that section's first position and scrolls the list there. While a
 * finger is down, the bar takes a pressed look, highlights the current letter and shows a large
 * preview of it in the middle of the list.
 */
package com.valdarex.appstudentclient.views.IndexableListView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class IndexScroller {

    /**
     * Only two states are used: HIDDEN is the idle bar in normal colours, and SHOWN is a touch in
     * progress, drawn in pressed colours.
     */
    private static final int STATE_HIDDEN = 0;
    private static final int STATE_SHOWN = 2;
    private int mState = STATE_HIDDEN;

    private static final int PREVIEW_TYPE_RECT = 0;
    private static final int PREVIEW_TYPE_CIRCLE = 1;

    private static final String NormalTextColor = "#D7D7D7";
    private static final String NormalBgColor = "#FFFFFF";

    private static final String PressedTextColor = "#767676";
    private static final String PressedBgColor = "#E7E7E7";

    private static final String PreviewBgColor = "#bb48D1A2";

    /**
     * Index into mSections of the letter under the finger, or -1 when no touch is active or the
     * finger is in the top or bottom padding; a value of 0 or more also turns on the centre
     * preview in draw.
     */
    private int mCurrentSection = -1;
    /**
     * True from a down event inside the bar until the finger lifts or leaves the bar; move and up
     * events are consumed only while it is set.
     */
    private boolean mIsIndexing = false;
    private ListView mListView = null;
    private SectionIndexer mIndexer = null;
    private String[] mSections = null;
    private RectF mIndexbarRect;

    private float mIndexbarWidth;
    private float mIndexbarMargin;
    private float mPreviewPadding;
    private float mDensity;
    private float mScaleDensity;
    private float mAlphaRate;
    private int mListViewWidth;
    private int mListViewHeight;
    private float mIndexbarPaddingTB;

    /**
     * Last y of the finger on the bar, or -1 when idle; draw uses it to decide whether to paint
     * the highlight circle behind the current letter.
     */
    private float mCurrentY;

    public IndexScroller(Context context, ListView lv) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mScaleDensity = context.getResources().getDisplayMetrics().scaledDensity;
        mListView = lv;
        // Sections are read here from the list's current adapter; if it does not implement
        // SectionIndexer, mSections stays null and draw paints only the empty bar.
        setAdapter(mListView.getAdapter());

        // Sizes are given in dp and multiplied by density to get pixels; at a density of 2 the bar
        // is 40 px wide, with 20 px of empty space above and below the letters.
        mIndexbarWidth = 20 * mDensity;
        mIndexbarMargin = 0 * mDensity;
        mPreviewPadding = 5 * mDensity;
        mIndexbarPaddingTB = 10 * mDensity;

        mCurrentY = -1;
    }

    public void setAdapter(Adapter adapter) {
        if (adapter instanceof SectionIndexer) {
            mIndexer = (SectionIndexer) adapter;
            // The indexer's sections array is cast to String[], and its entries are drawn directly
            // as labels.
            mSections = (String[]) mIndexer.getSections();
        }
    }

    public void draw(Canvas canvas) {
        Paint indexbarPaint = new Paint();
        if (mState == STATE_HIDDEN) {
            indexbarPaint.setColor(Color.parseColor(NormalBgColor));
        } else {
            indexbarPaint.setColor(Color.parseColor(PressedBgColor));
        }
        // The background fills the whole bar, and with zero corner radii the round rect is drawn
        // with square corners.
        canvas.drawRoundRect(mIndexbarRect, 0 * mDensity, 0 * mDensity, indexbarPaint);



        if (mSections != null && mSections.length > 0) {
            // Preview is shown when mCurrentSection is set
            Paint indexPaint = new Paint();
            indexPaint.setTextSize(12 * mScaleDensity);

            // The bar's height minus top and bottom padding is split evenly among the letters, and
            // paddingTop centres a line of text within each slot; for example, a 420 px bar with
            // 10 px padding and 20 letters gives 20 px slots.
            float sectionHeight = (mIndexbarRect.height() - 2 * mIndexbarPaddingTB) / mSections.length;
            float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint.ascent())) / 2;

            if (mState == STATE_HIDDEN) {
                for (int i = 0; i < mSections.length; i++) {
                    float paddingLeft = (mIndexbarWidth - indexPaint.measureText(mSections[i])) / 2;
                    indexPaint.setColor(Color.parseColor(NormalTextColor));
                    // drawText positions text by its baseline, so the y is the slot top plus the
                    // centring gap minus ascent, which is negative.
                    canvas.drawText(mSections[i], mIndexbarRect.left + paddingLeft
                            , mIndexbarRect.top + mIndexbarPaddingTB + i * sectionHeight + paddingTop - indexPaint.ascent(), indexPaint);
                }
            } else if (mState == STATE_SHOWN) {
                for (int i = 0; i < mSections.length; i++) {
                    float paddingLeft = (mIndexbarWidth - indexPaint.measureText(mSections[i])) / 2;
                    if (mCurrentSection >= 0 && mCurrentSection == i) {
                        indexPaint.setColor(Color.WHITE);
                        // The highlight circle, one slot in diameter, is drawn only while the last
                        // touch lies inside the padded letter area.
                        if (containsTextArea(mCurrentY)) {
                            Paint textBgPaint = new Paint();
                            textBgPaint.setColor(Color.parseColor(PreviewBgColor));

                            float x = mIndexbarRect.left + mIndexbarRect.width() / 2;
                            float y = mIndexbarRect.top + mIndexbarPaddingTB + i * sectionHeight + sectionHeight / 2;
                            canvas.drawCircle(x, y, sectionHeight / 2, textBgPaint);
                        }
                    } else {
                        indexPaint.setColor(Color.parseColor(PressedTextColor));
                    }
                    canvas.drawText(mSections[i], mIndexbarRect.left + paddingLeft
                            , mIndexbarRect.top + mIndexbarPaddingTB + i * sectionHeight + paddingTop - indexPaint.ascent(), indexPaint);
                }
            }

            // The preview is a circle in the middle of the list whose radius is 10 dp more than
            // half the padded square that fits a 50 dp letter; the letter is centred horizontally
            // in that square and placed one padding below its top.
            if (mCurrentSection >= 0) {
                Paint previewPaint = new Paint();
                previewPaint.setColor(Color.parseColor(PreviewBgColor));
                previewPaint.setAntiAlias(true);

                Paint previewTextPaint = new Paint();
                previewTextPaint.setColor(Color.WHITE);
                previewTextPaint.setTextSize(50 * mDensity);

                float previewTextWidth = previewTextPaint.measureText(mSections[mCurrentSection]);
                float previewSize = 2 * mPreviewPadding + previewTextPaint.descent() - previewTextPaint.ascent();

                RectF previewRect = new RectF((mListViewWidth - previewSize) / 2
                        , (mListViewHeight - previewSize) / 2
                        , (mListViewWidth - previewSize) / 2 + previewSize
                        , (mListViewHeight - previewSize) / 2 + previewSize);

                float x = mListViewWidth / 2;
                float y = mListViewHeight / 2;
                float r = previewSize / 2 + 10 * mDensity;

                canvas.drawCircle(x, y, r, previewPaint);
                canvas.drawText(mSections[mCurrentSection]
                        , previewRect.left + (previewSize - previewTextWidth) / 2
                        , previewRect.top + mPreviewPadding - previewTextPaint.ascent(), previewTextPaint);
            }
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        mListViewWidth = w;
        mListViewHeight = h;
        // The bar hugs the right edge and spans the full height, less a margin that the
        // constructor sets to zero.
        mIndexbarRect = new RectF(w - mIndexbarMargin - mIndexbarWidth
                , mIndexbarMargin
                , w - mIndexbarMargin
                , h - mIndexbarMargin);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event starts indexing only inside the bar; anywhere else, the method
                // returns false and leaves the event unconsumed.
                if (mState == STATE_HIDDEN && contains(ev.getX(), ev.getY())) {
                    setState(STATE_SHOWN);

                    mCurrentY = ev.getY();
                    mIsIndexing = true;
                    mCurrentSection = getSectionByPoint(ev.getY());
                    // A point in the top or bottom padding yields -1, so the list does not move,
                    // but the bar still switches to its pressed state.
                    if (mCurrentSection >= 0 && mCurrentSection <= mSections.length) {
                        mListView.setSelection(mIndexer.getPositionForSection(mCurrentSection));
                    }
                    return true;

                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mIsIndexing) {
                    // If this event moves inside index bar
                    if (contains(ev.getX(), ev.getY())) {
                        // Determine which section the point is in, and move the list to that section
                        mCurrentY = ev.getY();
                        mCurrentSection = getSectionByPoint(ev.getY());
                        if (mCurrentSection >= 0 && mCurrentSection <= mSections.length) {
                            mListView.setSelection(mIndexer.getPositionForSection(mCurrentSection));
                            mListView.invalidate();

                        }
                        return true;
                    } else {
                        // Dragging outside the bar ends indexing just as a lift does: fields are
                        // reset, the pressed look is hidden, and the event is still consumed.
                        mIsIndexing = false;
                        mCurrentSection = -1;
                        mCurrentY = -1;
                        if (mState == STATE_SHOWN) {
                            setState(STATE_HIDDEN);
                        }
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Up ends an indexing touch and resets the section and y, so the next draw shows
                // no highlight or preview.
                if (mIsIndexing) {
                    mIsIndexing = false;
                    mCurrentSection = -1;
                    mCurrentY = -1;
                    if (mState == STATE_SHOWN) {
                        setState(STATE_HIDDEN);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Returns -1 for points in the top or bottom padding; otherwise the offset past the padding is
     * divided by the slot height and truncated, so with 20 px slots and 10 px padding, y = 55
     * gives (55 - 10) / 20 = 2.25, which is section 2.
     */
    private int getSectionByPoint(float y) {
        if (y <= mIndexbarRect.top + mIndexbarPaddingTB || y >= mIndexbarRect.bottom - mIndexbarPaddingTB) {
            return -1;
        }
        float sectionHeight = (mIndexbarRect.bottom - mIndexbarRect.top - 2 * mIndexbarPaddingTB) / mSections.length;
        return Float.valueOf((y - mIndexbarPaddingTB) / sectionHeight).intValue();
    }

    /**
     * show and hide only change the state and redraw; they leave the current section and the
     * indexing flag as they are.
     */
    public void show() {
        setState(STATE_SHOWN);
    }

    public void hide() {
        setState(STATE_HIDDEN);
    }

    private boolean contains(float x, float y) {
        // Determine if the point is in index bar region
        return (x >= mIndexbarRect.left && y >= mIndexbarRect.top
                && y <= mIndexbarRect.bottom && x <= mIndexbarRect.right);
    }

    /**
     * Tests only y, so it tells whether the touch is within the padded letter area, not whether it
     * is inside the bar.
     */
    private boolean containsTextArea(float y) {
        return (y >= mIndexbarRect.top + mIndexbarPaddingTB
                && y <= mIndexbarRect.bottom - mIndexbarPaddingTB);
    }

    /**
     * Each state change invalidates the list so that its next draw pass repaints the bar.
     */
    private void setState(int state) {
        mState = state;
        mListView.invalidate();
    }
}
