/*
 * Callback that receives the tag text once adding a tag succeeds.
 */
package com.valdarex.appstudentclient.modules.wrong.view;

public interface IAddTagListener {
    void onSuccess(String tag);
}
