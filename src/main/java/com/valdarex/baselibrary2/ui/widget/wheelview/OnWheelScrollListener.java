package com.valdarex.baselibrary2.ui.widget.wheelview;

/**
 * Wheel scrolled listener interface.
 *
 */

public interface OnWheelScrollListener {

    /**
     * callback invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * callback invoked when scrolling ended
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);


}
