/*
 * Callback contract whose implementer is started with a RequestDataBean entity.
 */
package com.valdarex.baselibrary2.ui.activity.callback;

import com.valdarex.baselibrary2.hybrid.entry.RequestDataBean;

public interface TeacherNewToOldCallback {
    void start(RequestDataBean entity);
}
