package com.valdarex.baselibrary2.ui.widget.wheelview;

/**
 * The wheel changing listener. It is using for notifying about wheel value
 * changes
 *
 */
public interface OnWheelChangedListener {

	/**
	 * Callback method to be invoked when current item changed
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            old value
	 * @param newValue
	 *            new value
	 */
	 void onChanged(WheelView wheel, int oldValue, int newValue);

}
