/*
 * Asks the server for the knowledge list of one chapter in the student's school behind a loading
 * dialog and passes the result to the view, with null on failure.
 */
package com.valdarex.appstudentclient.modules.recommend.presenter;

import com.valdarex.appstudentclient.model.recommend.RequestKnowledgeListBody;
import com.valdarex.appstudentclient.model.recommend.ResponseKnowledgeListBody;
import com.valdarex.appstudentclient.modules.recommend.parameters.RecommendParameters;
import com.valdarex.appstudentclient.modules.recommend.contract.KnowledgeListFContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.ResultCallback;
import com.valdarex.appstudentclient.utils.SessionManager;

public class KnowledgeListFPresenter extends KnowledgeListFContract.Presenter {

   public void loadKnowledgeList(String chapterId) {
      RequestKnowledgeListBody body = new RequestKnowledgeListBody();
      // Reads student info from the session without a null check, so a session without student
      // info cannot make this call.
      body.schoolId = SessionManager.getInstance(mContext)
              .getStudentInfo().getSchoolId();
      body.chapterId = chapterId;
      request(new ApiRequest(RecommendParameters.KNOWLEDGE_LIST, body),
              new ResultCallback<ResponseKnowledgeListBody>() {
                 @Override
                 public void onSuccess(ResponseKnowledgeListBody data) {
                    mView.onKnowledgeListLoaded(data);
                 }

                 @Override
                 public void onFailure(int code) {
                    // Null signals the failure, so the view has to handle a null list.
                    mView.onKnowledgeListLoaded(null);
                 }
              },
              DialogUtils.createLoadingDialog(mContext));
   }
}
