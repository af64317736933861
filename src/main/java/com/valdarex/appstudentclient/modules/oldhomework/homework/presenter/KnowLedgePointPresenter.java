/*
 * Requests knowledge points for the current user's school and passes the result to the view. The
 * school id is read from the session user info as a string and sent as an int, and it falls back
 * to 0 when there is no user or no id.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.presenter;

import com.valdarex.appstudentclient.beans.KnowLedgePointBean;
import com.valdarex.appstudentclient.model.homework.KnowLedgePointRequestBody;
import com.valdarex.appstudentclient.modules.oldhomework.homework.parameters.HomeworkParameters;
import com.valdarex.appstudentclient.modules.oldhomework.homework.contract.KnowLedgePointContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.SessionManager;

/**
 * 知识点 Presenter
 */
public class KnowLedgePointPresenter extends KnowLedgePointContract.Presenter {
    public void loadKnowledgePoints() {
        KnowLedgePointRequestBody body = new KnowLedgePointRequestBody();
        if (SessionManager.getInstance(mContext).getUserInfo() != null){
          // A null id and an empty id both send 0.
          if(SessionManager.getInstance(mContext).getUserInfo().getSchoolId() == null || SessionManager.getInstance(mContext).getUserInfo().getSchoolId().equals("")){
            body.schoolId  = 0;
          }else {
            // Integer.parseInt throws NumberFormatException for a non-numeric id, and this method
            // does not catch it.
            body.schoolId = Integer.parseInt(SessionManager.getInstance(mContext).getUserInfo().getSchoolId());
          }
        }else {
          body.schoolId  = 0;
        }
        body.subjectBaseId = "1";

        // Only success is overridden, so the view is told only when the request succeeds.
        requestWithLoading(new ApiRequest(HomeworkParameters.KNOWLEDGE, body), new ResponseCallback<KnowLedgePointBean>() {
            @Override
            public void onSuccess(KnowLedgePointBean responseBody) {
                super.onSuccess(responseBody);
                mView.onKnowLedgePointLoaded(responseBody);
            }
        }, null);
    }
}
