/*
 * Implementers add a bubble icon from title, count and request data, or remove one by type.
 */
package com.valdarex.baselibrary2.ui.activity.callback;

import com.valdarex.baselibrary2.hybrid.entry.RequestDataBean;

/**
 * 通知原生消息气泡
 */
public interface BubbleIconCallback {
    void addBubbleIcon(String title, int newNumber, RequestDataBean requestDataBean);

    void removeBubbleIcon(String type);

}
