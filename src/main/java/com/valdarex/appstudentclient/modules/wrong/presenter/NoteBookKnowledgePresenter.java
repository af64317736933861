/*
 * Requests one page of notebook questions for a subject and question type, and passes the single
 * paper-info result to showPaperInfo. Any error goes to showError.
 */
package com.valdarex.appstudentclient.modules.wrong.presenter;

import com.valdarex.appstudentclient.model.wrong.NoteBookPaperInfoBean;
import com.valdarex.appstudentclient.model.wrong.NoteBookQuestionsRequestBody;
import com.valdarex.appstudentclient.modules.wrong.parameters.NoteBookParameters;
import com.valdarex.appstudentclient.modules.wrong.contract.NoteBookKnowLedgeListContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.ResultCallback;
import com.valdarex.appstudentclient.utils.SessionManager;

public class NoteBookKnowledgePresenter extends NoteBookKnowLedgeListContract.Presenter{

	@Override
	public void loadQuestions(int pageNum, int pageSize, int classifyId, String questionType) {
		NoteBookQuestionsRequestBody requestBody = new NoteBookQuestionsRequestBody();
		requestBody.pageNum = pageNum;
		requestBody.pageSize = pageSize;
		// The school and student ids are filled only when the session holds user info.
		if (SessionManager.getInstance(mContext).getUserInfo() != null) {
			requestBody.schoolId = SessionManager.getInstance(mContext).getUserInfo().getSchoolId();
			requestBody.studentId = SessionManager.getInstance(mContext).getUserInfo().getSchoolStudentId();
		}
		requestBody.type = questionType;
		// The classifyId argument is sent as subjectBaseId.
		requestBody.subjectBaseId = classifyId;
		ApiRequest apiRequest = new ApiRequest(NoteBookParameters.NOTE_BOOK_QUESTIONS, requestBody);
		// A loading dialog appears only for pageNum 0. Later pages pass null, so they load without
		// one.
		request(apiRequest, new ResultCallback<NoteBookPaperInfoBean>() {
			@Override
			public void onSuccess(NoteBookPaperInfoBean o) {
				mView.showPaperInfo(o);
			}

			@Override
			public void onError(int code) {
				mView.showError();
			}
		},pageNum == 0?DialogUtils.createLoadingDialog(mContext):null);
	}
}
