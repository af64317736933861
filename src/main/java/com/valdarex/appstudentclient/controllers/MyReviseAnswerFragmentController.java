/*
 * Marks the fragment's question as right or wrong. maintQuestion sets the value on the local
 * question before the request, sets it again on success, and then passes the question to
 * ReviewActivity.updateQuestions. The two check methods read the same field and compare it with 1
 * and 0.
 */
package com.valdarex.appstudentclient.controllers;

import com.valdarex.appstudentclient.modules.exam.activity.ReviewActivity;
import com.valdarex.appstudentclient.activitys.fragments.MyReviseAnswerFragment;
import com.valdarex.appstudentclient.api.ExamApi;
import com.valdarex.appstudentclient.utils.HttpRequestCallBackInterface;

public class MyReviseAnswerFragmentController {

	MyReviseAnswerFragment fragment;
	ReviewActivity mActivity;

	public MyReviseAnswerFragmentController(MyReviseAnswerFragment fragment) {
		this.fragment = fragment;
		// Cached at construction, so the fragment must already be attached to a ReviewActivity; a
		// detached fragment yields null.
		this.mActivity = (ReviewActivity) fragment.getActivity();
	}

	/**
	 * 批改
	 *
	 * @param reviseIsRight
	 *            0标错,1标对
	 */
	public void maintQuestion(final int reviseIsRight) {
		// Set before the request so the fragment shows the new mark at once, without waiting for
		// the server.
		fragment.mQuestion.setReviseIsRight(reviseIsRight);
		ExamApi.reviseQuestion(fragment.mQuestion.getQuestionId(), null, null, null, reviseIsRight, null, mActivity, MyReviseAnswerFragment.class.getSimpleName(),
				null, new HttpRequestCallBackInterface() {

					@Override
					public void requestSuccess(Object object) {
						fragment.mQuestion.setReviseIsRight(reviseIsRight);
						mActivity.updateQuestions(fragment.mQuestion);
					}

					@Override
					public void requestFailure() {

					}
				});

	}

	/**
	 * 查看我的批改是否正确
	 *
	 */
	public boolean reviseAnswerIsRight() {
		// 1 means marked right and 0 means marked wrong; any other value, or null, counts as
		// neither.
		return Integer.valueOf(1).equals(fragment.mQuestion.getReviseIsRight());
	}

	/**
	 * Only the value 0 counts as wrong, so a null or unmarked question makes both checks return
	 * false.
	 */
	public boolean reviseAnswerIsWrong() {
		return Integer.valueOf(0).equals(fragment.mQuestion.getReviseIsRight());
	}

}
