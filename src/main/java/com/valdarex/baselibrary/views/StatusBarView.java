/*
 * A plain View subclass with the two standard constructors and no drawing or measuring of its own.
 */
package com.valdarex.baselibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View{
    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
