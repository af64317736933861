/*
 * Sends a notebook search for the current student and reports the outcome to the view. The request
 * body combines the student and school ids from the session with the subject and keyword passed
 * in. The request goes out through sendRequest, and the callback shows the returned list on
 * success or the no-result state on any failure code.
 */
package com.valdarex.appstudentclient.modules.wrong.presenter;

import com.valdarex.appstudentclient.model.wrong.NoteBookSearchRequestBody;
import com.valdarex.appstudentclient.model.wrong.PaperInfoBean;
import com.valdarex.appstudentclient.modules.wrong.parameters.NoteBookParameters;
import com.valdarex.appstudentclient.modules.wrong.contract.NoteBookSearchAContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ResultCallback;

import java.util.List;

/**
 * Builds the notebook search request from the logged-in student plus the caller's subject and
 * keyword, and hands the outcome to the mView.
 */
public class NoteBookSearchAPresenter extends NoteBookSearchAContract.Presenter {

	@Override
	public void searchPapers(int subjectBaseId, String name) {
		NoteBookSearchRequestBody requestBody = new NoteBookSearchRequestBody();
		// The ids are read from the session at call time, not cached, so each search uses
		// whichever student the session holds then.
		requestBody.studentId = SessionManager.getInstance(mContext).getStudent().getId();
		requestBody.schoolId = SessionManager.getInstance(mContext).getStudent().getSchoolId();
		requestBody.subjectBaseId = subjectBaseId;
		requestBody.keyword = name;
		ApiRequest request = new ApiRequest(NoteBookParameters.NOTE_BOOK_SEARCH, requestBody);
		sendRequest(request, new ResultCallback<List<PaperInfoBean>>() {
			@Override
			public void onSuccess(List<PaperInfoBean> result) {
				mView.showSearchResults(result);
			}

			@Override
			public void onFailure(int code) {
				mView.showNoResult();
			}
		});
	}
}
