package com.valdarex.appstudentclient.modules.wrong.helper;

/**
 * Told the question's new error-cause tags (comma-joined) after they were saved.
 */
public interface OnTagsChangedListener {
    void onTagsChanged(String tags);
}
