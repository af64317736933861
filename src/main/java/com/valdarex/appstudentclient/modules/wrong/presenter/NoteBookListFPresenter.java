/*
 * Requests one page of notebook questions for a subject and question type. The result is read as a
 * list of papers and passed to showPapers, and any error goes to showError.
 */
package com.valdarex.appstudentclient.modules.wrong.presenter;

import com.valdarex.appstudentclient.model.wrong.NoteBookQuestionsRequestBody;
import com.valdarex.appstudentclient.model.wrong.PaperInfoBean;
import com.valdarex.appstudentclient.modules.wrong.parameters.NoteBookParameters;
import com.valdarex.appstudentclient.modules.wrong.contract.NoteBookListFContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.ResultCallback;
import com.valdarex.appstudentclient.utils.SessionManager;

import java.util.List;

public class NoteBookListFPresenter extends NoteBookListFContract.Presenter{

	@Override
	public void loadQuestions(int pageNum, int pageSize, int classifyId, String questionType) {
		NoteBookQuestionsRequestBody requestBody = new NoteBookQuestionsRequestBody();
		requestBody.pageNum = pageNum;
		requestBody.pageSize = pageSize;
		// Without user info the school and student ids stay unset in the body.
		if (SessionManager.getInstance(mContext).getUserInfo() != null) {
			requestBody.schoolId = SessionManager.getInstance(mContext).getUserInfo().getSchoolId();
			requestBody.studentId = SessionManager.getInstance(mContext).getUserInfo().getSchoolStudentId();
		}
		requestBody.type = questionType;
		// The classifyId argument is sent as subjectBaseId.
		requestBody.subjectBaseId = classifyId;
		ApiRequest apiRequest = new ApiRequest(NoteBookParameters.NOTE_BOOK_QUESTIONS, requestBody);
		// Only page 0 shows a loading dialog. Other page numbers pass null instead.
		request(apiRequest, new ResultCallback<List<PaperInfoBean>>() {
			@Override
			public void onSuccess(List<PaperInfoBean> papers) {
				mView.showPapers(papers);
			}
			@Override
			public void onError(int code) {
				mView.showError();
			}
		},pageNum == 0?DialogUtils.createLoadingDialog(mContext):null);
	}
}
