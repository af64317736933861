/*
 * Callback contract whose implementer is handed an Android View to remove.
 */
package com.valdarex.baselibrary2.ui.activity.callback;

import android.view.View;

public interface RemoveViewCallBack {

    void remove(View view);
}
