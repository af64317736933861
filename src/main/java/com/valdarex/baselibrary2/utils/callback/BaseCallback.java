/*
 * One-method callback that passes back an untyped result object.
 */
package com.valdarex.baselibrary2.utils.callback;

public interface BaseCallback {

    void callback(Object result);
}
