// Stand-in for SpringView (com.liaoinstan.springview): pull the content down past the header to refresh, up past the footer to load more.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SpringView extends ViewGroup {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** A header or footer: its view and the steps of a pull. */
    public interface DragHander {
        /**
         * The library's DragHander also declares the drag limit, maximum and spring heights and
         * further drag callbacks; this stub has only these four, and the header or footer view's
         * own height serves as the limit.
         */
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        /** Pulled beyond (true) or back within (false) the distance that starts the action. */
        void onLimitDes(View rootView, boolean beyondLimit);

        void onStartAnim();

        void onFinishAnim();
    }

    private static final float DRAG_RATE = 0.5f;

    private OnFreshListener listener;
    private DragHander header;
    private DragHander footer;
    private View headerView;
    private View footerView;
    private View contentView;
    private boolean enableFooter = true;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean beyondLimit;
    private boolean busy;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHander header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header.getView(LayoutInflater.from(getContext()), this);
        addView(headerView);
    }

    public void setFooter(DragHander footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer.getView(LayoutInflater.from(getContext()), this);
        addView(footerView);
    }

    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
    }

    /** Ends a refresh or load: the header or footer springs back. */
    public void onFinishFreshAndLoad() {
        if (busy) {
            busy = false;
            if (getScrollY() < 0 && header != null) {
                header.onFinishAnim();
            } else if (getScrollY() > 0 && footer != null) {
                footer.onFinishAnim();
            }
        }
        beyondLimit = false;
        // The content jumps straight back to rest here, while the library springs it back with an
        // animation.
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == contentView) {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        if (headerView != null) {
            headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
        }
        if (footerView != null) {
            footerView.layout(0, height, width, height + footerView.getMeasuredHeight());
        }
    }

    private boolean canPullDown() {
        return headerView != null && (contentView == null || !contentView.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return enableFooter && footerView != null && (contentView == null || !contentView.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (busy) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int offset = (int) ((ev.getY() - downY) * DRAG_RATE);
                if (offset > 0 && !canPullDown() || offset < 0 && !canPullUp()) {
                    offset = 0;
                }
                scrollTo(0, -offset);
                DragHander hander = offset > 0 ? header : offset < 0 ? footer : null;
                View view = offset > 0 ? headerView : footerView;
                if (hander != null) {
                    boolean beyond = Math.abs(offset) >= view.getHeight();
                    if (beyond != beyondLimit) {
                        beyondLimit = beyond;
                        hander.onLimitDes(view, beyond);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** Past the header (footer) height the content rests there and the listener refreshes (loads); otherwise it springs back. */
    private void release() {
        int scrollY = getScrollY();
        if (scrollY < 0 && headerView != null && -scrollY >= headerView.getHeight()) {
            busy = true;
            // The content jumps to rest at the header height with no animation, where the library
            // scrolls there smoothly.
            scrollTo(0, -headerView.getHeight());
            header.onStartAnim();
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (scrollY > 0 && footerView != null && scrollY >= footerView.getHeight()) {
            busy = true;
            scrollTo(0, footerView.getHeight());
            footer.onStartAnim();
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            beyondLimit = false;
            scrollTo(0, 0);
        }
    }
}
