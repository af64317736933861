/*
 * Three no-argument notifications an implementer receives for dialog show, confirm and cancel.
 */
package com.valdarex.baselibrary2.ui.activity.callback;

/**
 * 通知原生弹框
 */
public interface DialogCallback {

    void dialogShow();
    void dialogOk();
    void dialogCancel();
}
