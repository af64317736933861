/*
 * Requests the recommend module's initial info for one subject, filling school and grade from the
 * session's student info, and forwards the response to the view, or null on failure.
 */
package com.valdarex.appstudentclient.modules.recommend.presenter;

import com.valdarex.appstudentclient.model.recommend.GetRecommendInitInfoBody;
import com.valdarex.appstudentclient.model.recommend.RecommendInitRequestBody;
import com.valdarex.appstudentclient.modules.recommend.parameters.RecommendParameters;
import com.valdarex.appstudentclient.modules.recommend.contract.RecommendFContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.ResultCallback;
import com.valdarex.appstudentclient.utils.SessionManager;

public class RecommendFPresenter extends RecommendFContract.Presenter {
   public void loadInitInfo(String subjectBaseId, String teachingMaterialId,String versionId) {
      RecommendInitRequestBody body = new RecommendInitRequestBody();
      body.schoolId = SessionManager.getInstance(mContext).getStudentInfo().getSchoolId();
      body.subjectBaseId = subjectBaseId;
      // The grade is sent from the student's base grade id.
      body.gradeValue = SessionManager.getInstance(mContext).getStudentInfo().getBaseGradeId();
      // Teaching material and version are optional; a null leaves the body field at its default.
      if (teachingMaterialId != null) {
         body.teachingMaterialId = teachingMaterialId;
      }
      if (versionId != null) {
         body.versionId = versionId;
      }
      request(new ApiRequest(RecommendParameters.INIT, body), new ResultCallback<GetRecommendInitInfoBody>() {
         @Override
         public void onSuccess(GetRecommendInitInfoBody data) {
            mView.onRecommendInitInfoLoaded(data);
         }

         @Override
         public void onFailure(int code) {
            mView.onRecommendInitInfoLoaded(null);
         }
      }, DialogUtils.createLoadingDialog(mContext));
   }
}
