/*
 * Sends an unbind-push request with no body while a loading dialog is shown. A successful result
 * goes to showUnbindResult, and any error goes to refreshUnbind.
 */
package com.valdarex.appstudentclient.modules.wrong.presenter;

import com.valdarex.appstudentclient.beans.MineUnBindBean;
import com.valdarex.appstudentclient.modules.wrong.parameters.NoteBookParameters;
import com.valdarex.appstudentclient.modules.wrong.contract.MineFcontract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.ResultCallback;

/**
 * 我的页面
 */

public class MineFPresenter extends MineFcontract.Presenter{

    @Override
    public void unbindPush() {
        ApiRequest apiRequest = new ApiRequest(NoteBookParameters.UNBINDING_PUSH, null);
        // sendRequest gets a fresh loading dialog built from mContext on each call.
        sendRequest(apiRequest, new ResultCallback<MineUnBindBean>() {
            @Override
            public void onSuccess(MineUnBindBean mineUnBindBean) {
                // The parsed result object is forwarded unchanged for the view to act on.
                mView.showUnbindResult(mineUnBindBean);
            }

            @Override
            public void onError(int code) {
                // Any failure code ends the session through refreshUnbind.
                mView.refreshUnbind();
            }
        }, DialogUtils.createLoadingDialog(mContext));

    }
}
