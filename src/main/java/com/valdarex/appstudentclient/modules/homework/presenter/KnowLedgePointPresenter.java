/*
 * Sends a knowledge-point request for the stored student's school and subject "1", then passes the
 * parsed KnowLedgePointBean to the view on success.
 */
package com.valdarex.appstudentclient.modules.homework.presenter;

import com.valdarex.appstudentclient.beans.KnowLedgePointBean;
import com.valdarex.appstudentclient.modules.homework.contract.KnowLedgePointContract;
import com.valdarex.appstudentclient.modules.homework.entity.request.KnowLedgePointRequestBody;
import com.valdarex.appstudentclient.modules.homework.parameters.HomeworkParameters;
import com.valdarex.appstudentclient.net.HttpCallBack;
import com.valdarex.appstudentclient.net.RequestParameter;
import com.valdarex.appstudentclient.utils.LocalData;

public class KnowLedgePointPresenter extends KnowLedgePointContract.Presenter {

    @Override
    public void getKnowLedgePointData() {
        KnowLedgePointRequestBody knowLedgePointRequestBody = new KnowLedgePointRequestBody();
        // With no stored student, or a null or empty schoolId, the request uses school 0 instead.
        if (LocalData.getInstance(mContext).getStudent() != null) {
            if (LocalData.getInstance(mContext).getStudent().getSchoolId() != null && !LocalData.getInstance(mContext).getStudent().getSchoolId().equals("")) {
                // A schoolId such as "42" becomes 42 and widens into the field; a non-numeric
                // value makes parseInt throw before any request is sent.
                int shoolid = Integer.parseInt(LocalData.getInstance(mContext).getStudent().getSchoolId());
                knowLedgePointRequestBody.schoolId = shoolid;

            } else {
                knowLedgePointRequestBody.schoolId = (long) 0;
            }
        } else {
            knowLedgePointRequestBody.schoolId = (long) 0;
        }
        knowLedgePointRequestBody.subjectBaseId = "1";
        // The callback overrides only requestSuccess, so other outcomes keep HttpCallBack's own
        // handling.
        sendRequest(new RequestParameter(HomeworkParameters.KNOWLEDGE, knowLedgePointRequestBody), new HttpCallBack<KnowLedgePointBean>() {
            @Override
            public void requestSuccess(KnowLedgePointBean knowLedgePointBean) {
                // The base handler runs before the view receives the bean.
                super.requestSuccess(knowLedgePointBean);
                mView.returnKnowLedgePingt(knowLedgePointBean);
            }
        }, null);
    }

}
