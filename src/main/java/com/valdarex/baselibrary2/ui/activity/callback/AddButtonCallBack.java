/*
 * Callback contract handing its implementer a RequestDataBean to add a button from.
 */
package com.valdarex.baselibrary2.ui.activity.callback;

import com.valdarex.baselibrary2.hybrid.entry.RequestDataBean;

public interface AddButtonCallBack {

    void addButton(RequestDataBean requestDataBean);
}
