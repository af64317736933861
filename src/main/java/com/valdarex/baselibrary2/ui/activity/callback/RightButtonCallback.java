/*
 * Implementers add a right-side button from a type, an optional title and image URL, a count and
 * request data, or remove all such buttons.
 */
package com.valdarex.baselibrary2.ui.activity.callback;

import android.support.annotation.Nullable;

import com.valdarex.baselibrary2.hybrid.entry.RequestDataBean;

public interface RightButtonCallback {

    /**
     * 增加右边的按钮
     * @param type 类型
     * @param title 标题
     */
    void addRightButton(String type,@Nullable String title,@Nullable String imgUrl,int newNumber, RequestDataBean requestDataBean);

    void removeAllRightButton();

}
