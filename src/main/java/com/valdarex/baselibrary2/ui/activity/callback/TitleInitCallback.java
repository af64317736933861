/*
 * Callback contract whose implementer initializes a title from a RequestDataBean.
 */
package com.valdarex.baselibrary2.ui.activity.callback;

import com.valdarex.baselibrary2.hybrid.entry.RequestDataBean;

public interface TitleInitCallback {
    void initTitle(RequestDataBean title);
}
