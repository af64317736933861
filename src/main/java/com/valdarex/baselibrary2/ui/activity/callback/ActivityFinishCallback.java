/*
 * Callback contract whose implementer receives one string through back.
 */
package com.valdarex.baselibrary2.ui.activity.callback;

public interface ActivityFinishCallback {


    void back(String callback);
}
