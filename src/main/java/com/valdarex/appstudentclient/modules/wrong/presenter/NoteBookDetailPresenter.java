/*
 * Drives a question detail screen. It loads a list of question details, keeps one as the current
 * question, and lets the student submit a revised answer. For a question that is not objective,
 * submitting first uploads the answer images and then calls submitRevise again. Other methods
 * collect or uncollect a question and derive the analysis paths from the current question.
 * currentQuestion is set by loadNoteBookDetail or setCurrentQuestion and is read by almost every
 * other method. The view fills reviseAnswerBean, which is replaced with a fresh bean after a
 * successful submit. setQuestionId and setSource must run before collectQuestion and
 * cancelCollect.
 */
package com.valdarex.appstudentclient.modules.wrong.presenter;

import android.text.TextUtils;

import com.blankj.rxbus.RxBus;
import com.valdarex.appstudentclient.beans.OssPolicyListBean;
import com.valdarex.appstudentclient.beans.UploadAnswerBean;
import com.valdarex.appstudentclient.model.wrong.AnalysisObject;
import com.valdarex.appstudentclient.model.wrong.CollectionNoteBookRequestBody;
import com.valdarex.appstudentclient.model.wrong.GetNoteBookDetailRequestBody;
import com.valdarex.appstudentclient.model.wrong.GetNoteBookDetailSuggestTagRequestBody;
import com.valdarex.appstudentclient.model.wrong.QuestionDetailObject;
import com.valdarex.appstudentclient.model.wrong.QuestionReviseStatusChangedEvent;
import com.valdarex.appstudentclient.model.wrong.UpdateBookDetailRequestBody;
import com.valdarex.appstudentclient.model.wrong.UpdateBookDetailResponseBody;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.wrong.parameters.NoteBookParameters;
import com.valdarex.appstudentclient.modules.wrong.contract.NoteBookDetailContract;
import com.valdarex.appstudentclient.net.ApiRequest;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.FileTypeUtils;
import com.valdarex.appstudentclient.utils.OssUploadManager;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.callback.BaseCallback;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 错题详情 Presenter
 */

public class NoteBookDetailPresenter extends NoteBookDetailContract.Presenter {
	// 问题列表
	private ArrayList<QuestionDetailObject> questionList;
	// 问题id
	private long questionId;
	// 问题来源
	private int source;
	// 当前正在展示的问题
	private QuestionDetailObject currentQuestion;
	// 获取详情请求参数
	private GetNoteBookDetailRequestBody detailRequestBody = new GetNoteBookDetailRequestBody();
	// 答案更新请求参数
	public UpdateBookDetailRequestBody updateRequestBody = new UpdateBookDetailRequestBody();
	// 问题标签参数
	public GetNoteBookDetailSuggestTagRequestBody suggestTagRequestBody = new GetNoteBookDetailSuggestTagRequestBody();
	// 收藏请求参数
	public CollectionNoteBookRequestBody collectRequestBody = new CollectionNoteBookRequestBody();
	// 取消收藏请求参数
	public CollectionNoteBookRequestBody cancelCollectRequestBody = new CollectionNoteBookRequestBody();
	// 辅导后的答案
	public UploadAnswerBean reviseAnswerBean = new UploadAnswerBean();

	/**
	 * The list last loaded by loadNoteBookDetail, or whatever setQuestionList stored. It is null
	 * before either runs.
	 */
	public ArrayList<QuestionDetailObject> getQuestionList() {
		return questionList;
	}

	/**
	 * Replaces the list without touching currentQuestion.
	 */
	public void setQuestionList(ArrayList<QuestionDetailObject> questionList) {
		this.questionList = questionList;
	}

	/**
	 * 获取详情
	 */
	public void loadNoteBookDetail(final int subjectBaseId, final String ids, final String paperQuestionIds, final int dmQuestSourceId, final boolean showLoading) {
	    // With no session user the method returns without sending anything. detailRequestBody is a
	    // field, so an empty ids or paperQuestionIds, or a zero dmQuestSourceId, keeps the value
	    // an earlier call set.
	    if (SessionManager.getInstance(mContext).getUserInfo() != null) {
            detailRequestBody.studentId = SessionManager.getInstance(mContext).getUserInfo().getId();
            if (ids != null && !ids.isEmpty()) {
                detailRequestBody.jkQuestionIds = ids;
            }
            if (paperQuestionIds != null && !paperQuestionIds.isEmpty()) {
                detailRequestBody.paperQuestionIds = paperQuestionIds;
            }
            detailRequestBody.schoolId = SessionManager.getInstance(mContext).getUserInfo().getSchoolId();
            if(dmQuestSourceId !=0){
                detailRequestBody.dmQuestSourceId = dmQuestSourceId;
            }
            ApiRequest apiRequest = new ApiRequest(NoteBookParameters.NOTE_BOOK_DETAIL, detailRequestBody);
            ResponseCallback<ArrayList<QuestionDetailObject>> responseCallback = new ResponseCallback<ArrayList<QuestionDetailObject>>() {
                @Override
                public void onSuccess(ArrayList<QuestionDetailObject> data) {
                    super.onSuccess(data);
                    // For null or empty data nothing changes and the view is not called. For three
                    // items, each gets the same subjectBaseId string, and currentNum becomes 0, 1,
                    // 2.
                    if (data != null && !data.isEmpty()) {
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).subjectBaseId = subjectBaseId + "";
                        }
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).currentNum = i;
                        }
                        // The first item becomes current, so the screen always opens on index 0 of
                        // a new load.
                        currentQuestion = data.get(0);
                        questionList = data;
                        mView.showQuestionDetail(currentQuestion);
                    }

                }

                @Override
                public void onError(int code) {
                    super.onError(code);
                    // On error the view receives null instead of a question.
                    mView.showQuestionDetail(null);
                }
            };
            // The loading dialog is created only when showLoading is true. Otherwise the request
            // runs without one.
            if (showLoading) {
                request(apiRequest, responseCallback, DialogUtils.createLoadingDialog(mContext));
            } else {
                request(apiRequest, responseCallback);
            }
        }
	}

	/**
	 * 提交辅导后的答案
	 */
	public void submitRevise() {
		// 非文字题且尚无批改结果时，先上传图片答案
		if (currentQuestion != null && !ImageUrlHelper.isObjectiveQuestion(currentQuestion.questionType) && reviseAnswerBean.getReviseIsRight() == null) {
			// Reached for a question that is not objective and has no verdict yet. The images are
			// uploaded first, and the upload callback sets the verdict to 2 and re-enters
			// submitRevise, which then takes the else branch.
			uploadReviseImages();
		} else {
			// getUserInfo is used without a null check, so a session user is required here. The
			// subject id is read from Hawk under the key "note_book_detail_id" and cast to String.
			updateRequestBody.studentId = "" + SessionManager.getInstance(mContext).getUserInfo().getSchoolStudentId();
			updateRequestBody.gradeBaseId = SessionManager.getInstance(mContext).getUserInfo().getBaseGradeId();
			String subjectId = (String) Hawk.get("note_book_detail_id");
			updateRequestBody.subjectBaseId = subjectId;
			if (ImageUrlHelper.isObjectiveQuestion(currentQuestion.questionType)) {
				// For objective questions a verdict is set only when the student typed an answer.
				// Otherwise reviseIsRight keeps whatever value the reused updateRequestBody
				// already held.
				if(!TextUtils.isEmpty(reviseAnswerBean.getReviseAnswer())){
					try {
						if(!(TextUtils.isEmpty(currentQuestion.answer) || FileTypeUtils.isImageUrl(currentQuestion.answer))){
							// Takes the text after the last dot and drops the final character. For
							// "ans.abc1" lastIndexOf gives 3, so substring(4, 7) yields "abc".
							// With no dot the start is 0.
							String postfix = currentQuestion.answer.substring(currentQuestion.answer.lastIndexOf(".") + 1, currentQuestion.answer.length() - 1);
							// If FileTypeUtils reports the extracted text as a number or letter,
							// the verdict is 1 with no comparison. Otherwise the typed answer must
							// equal the stored answer exactly.
							if (FileTypeUtils.isNumber(postfix) || FileTypeUtils.isLetter(postfix)) {
								updateRequestBody.reviseIsRight = 1;
							} else {
								if (TextUtils.equals(currentQuestion.answer, reviseAnswerBean.getReviseAnswer())) {
									updateRequestBody.reviseIsRight = 1;
								} else {
									updateRequestBody.reviseIsRight = 0;
								}
							}
						} else {
							// An empty answer or an image-url answer gives verdict 1, and so does
							// any exception thrown while extracting the text.
							updateRequestBody.reviseIsRight = 1;
						}
					} catch (Exception E) {
						updateRequestBody.reviseIsRight = 1;
					}
				}
			} else {
				// For image questions, images with no verdict send 2, and an existing verdict is
				// sent as is.
				if (reviseAnswerBean.getReviseIsRight() == null && !TextUtils.isEmpty(reviseAnswerBean.getReviseAnswerImg())) {
					updateRequestBody.reviseIsRight = 2;
				} else if (reviseAnswerBean.getReviseIsRight() != null) {
					updateRequestBody.reviseIsRight = reviseAnswerBean.getReviseIsRight();
				}
			}
			updateRequestBody.reviseAnswer = reviseAnswerBean.getReviseAnswer();
			updateRequestBody.reviseAnswerImg = reviseAnswerBean.getReviseAnswerImg();
			updateRequestBody.poolType = 0;
			if (currentQuestion != null) {
				updateRequestBody.sourceType = currentQuestion.examType;
				updateRequestBody.examQuestionId = currentQuestion.questionId;
			}
			// The final null means no loading dialog for this request.
			request(new ApiRequest(NoteBookParameters.NOTE_BOOK_UPDATE, updateRequestBody), new ResponseCallback<UpdateBookDetailResponseBody>() {
				@Override
				public void onSuccess(UpdateBookDetailResponseBody data) {
					super.onSuccess(data);
					// The server's verdict and answers are written back into currentQuestion. A
					// fresh reviseAnswerBean clears the draft, so isReviseAnswerUnchanged reports
					// true afterward.
					if (data != null) {
						currentQuestion.reviseIsRight = data.reviseIsRight;
						currentQuestion.reviseAnswer = data.reviseAnswer;
						currentQuestion.reviseAnswerImgPath = data.reviseAnswerImg;
						QuestionReviseStatusChangedEvent event = new QuestionReviseStatusChangedEvent();
						event.questionId = (int) currentQuestion.questionId;
						// The event counts as revised only for a non-null verdict other than 2.
						// For example, 0 or 1 give true, while 2 or null give false.
						event.revised = data.reviseIsRight != null && data.reviseIsRight != 2;
						RxBus.getDefault().post(event);
						reviseAnswerBean = new UploadAnswerBean();
						mView.showQuestionDetail(currentQuestion);
					}
				}
				@Override
				public void onError(int code) {
					super.onError(code);
				}
			}, null);
		}
	}


	/**
	 * 初始化问题标签
	 */
	public void loadSuggestTag(int subjectBaseId) {
		// Each call builds a new request body from the subject id and the current question's type.
		if (currentQuestion != null) {
			suggestTagRequestBody = new GetNoteBookDetailSuggestTagRequestBody();
			suggestTagRequestBody.subjectBaseId = subjectBaseId + "";
			suggestTagRequestBody.questionType = currentQuestion.questionType;
			request(new ApiRequest(NoteBookParameters.NOTE_BOOK_SUGGEST_TAG, suggestTagRequestBody), new ResponseCallback<String>() {
				@Override
				public void onSuccess(String data) {
					super.onSuccess(data);
					// The returned string goes to showQuestionNo. On error an empty string is
					// shown instead.
					mView.showQuestionNo(data);
				}

				@Override
				public void onError(int code) {
					super.onError(code);
					mView.showQuestionNo("");
				}
			});
		} else {
			// With no current question no request is sent and only a toast appears.
			ToastUtils2.show(mContext, "空空如也");
		}
	}

	/**
	 * 收藏问题
	 */
	public void collectQuestion(int subjectBaseId) {
		// Every user field is read from the session without a null check. questionId and source
		// come from setQuestionId and setSource, and both default to 0.
		collectRequestBody.schoolId = SessionManager.getInstance(mContext).getUserInfo().getSchoolId();
		collectRequestBody.gradeBaseId = SessionManager.getInstance(mContext).getUserInfo().getBaseGradeId();
		collectRequestBody.subjectBaseId = subjectBaseId;
		collectRequestBody.gradeId = SessionManager.getInstance(mContext).getUserInfo().getGradeId();
		collectRequestBody.clzssId = SessionManager.getInstance(mContext).getUserInfo().getClassId();
		collectRequestBody.studentId = SessionManager.getInstance(mContext).getUserInfo().getSchoolStudentId();
		collectRequestBody.questionId = questionId;
		collectRequestBody.source = source;
		request(new ApiRequest(NoteBookParameters.COLLECTION_NOTE_BOOK, collectRequestBody), new ResponseCallback<Object>() {
			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				// The view's collected state follows the server result: true with a toast on
				// success, false on error.
				mView.setCollected(true);
				ToastUtils2.show(mContext, "收藏成功");
			}
			@Override
			public void onError(int code) {
				super.onError(code);
				mView.setCollected(false);
			}
		});
	}

	/**
	 * 取消收藏
	 */
	public void cancelCollect() {
		// The reused cancelCollectRequestBody takes questionId from the field.
		cancelCollectRequestBody.questionId = questionId;
		cancelCollectRequestBody.studentId = SessionManager.getInstance(mContext).getUserInfo().getSchoolStudentId();
		request(new ApiRequest(NoteBookParameters.CANCEL_COLLECTION_NOTE_BOOK, cancelCollectRequestBody), new ResponseCallback<Object>() {
			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				// Only a success changes the collected state. An error leaves the view as it was.
				mView.setCollected(false);
				ToastUtils2.show(mContext, "取消收藏");
			}
			@Override
			public void onError(int code) {
				super.onError(code);
			}
		});
	}

	/**
	 * 上传辅导后的图片结果
	 */
	private void uploadReviseImages() {
		// Asks for one upload policy under "answer"; a null result ends here, so no local image
		// names are submitted.
		OssUploadManager.getInstance().getPolicies(mContext, "answer", 1, new BaseCallback() {
			@Override
			public void callback(Object o) {
				// Each comma-separated local path whose text the policy file path ends with is
				// replaced by that full path. For example, "a.jpg" becomes "answer/x/a.jpg" when
				// the policy path ends with it. ArrayList.set does not change the list's
				// structure, so replacing an entry inside the for-each loop is allowed.
				if (o != null) {
					List<OssPolicyListBean> list = (List<OssPolicyListBean>) o;
					List<String> paths = new ArrayList<>(Arrays.asList(reviseAnswerBean.getReviseAnswerImg().split(",")));
					for (OssPolicyListBean policyBean : list) {
						for (String path : paths) {
							if (policyBean.getFilePath().endsWith(path)) {
								paths.set(paths.indexOf(path), policyBean.getFilePath());
							}
						}
					}
					reviseAnswerBean.setReviseAnswerImg(StringUtils.listToString(paths, ","));
					reviseAnswerBean.setReviseIsRight(2);
				} else {
					return;
				}
				// Setting 2 on the answer bean makes submitRevise skip the upload branch, which
				// prevents an endless upload loop.
				currentQuestion.reviseIsRight = 2;
				reviseAnswerBean.setReviseIsRight(2);
				// The view is refreshed before the second submitRevise pass, so the pending state
				// shows while the update request runs.
				mView.onRefresh();
				submitRevise();
			}
		});
	}

	/**
	 * This may be null before any load has succeeded.
	 */
	public QuestionDetailObject getCurrentQuestion() {
		return currentQuestion;
	}

	public void setCurrentQuestion(QuestionDetailObject currentQuestion) {
		// A null argument is ignored, so the previous question stays current.
		if (currentQuestion != null) {
            this.currentQuestion = currentQuestion;
        }
	}

	/**
	 * 是否有多于一种解析
	 */
	public boolean hasMultipleAnalyses() {
		// Counts the non-empty analysis sources: student, jk and teacher. With student and teacher
		// paths the count is 2, so the result is true. A single source gives false.
		int count = 0;
		if (!getStudentAnalysisPaths().isEmpty()) {
			count++;
		}
		if (!TextUtils.isEmpty(getJkAnalysisPath())) {
			count++;
		}
		if (!TextUtils.isEmpty(getTeacherAnalysisPath())) {
			count++;
		}
		return count > 1;
	}

	public int getDmQuestSourceId() {
		// Needs a current question, because currentQuestion is read without a null check.
		return currentQuestion.dmQuestSourceId;
	}

	public ArrayList<String> getStudentAnalysisPaths() {
		// Returns a new list on each call. Image paths win over html paths, and the list is empty
		// when there is no current question or neither list has entries.
		ArrayList<String> studentPaths = new ArrayList<>();
		if (currentQuestion != null) {
			if (currentQuestion.studentAnalysisImgPaths != null && !currentQuestion.studentAnalysisImgPaths.isEmpty()) {
				studentPaths.addAll(currentQuestion.studentAnalysisImgPaths);
			} else if (currentQuestion.studentAnalysisHtmlPaths != null && !currentQuestion.studentAnalysisHtmlPaths.isEmpty()) {
				studentPaths.addAll(currentQuestion.studentAnalysisHtmlPaths);
			}
		}
		return studentPaths;
	}

	public String getJkAnalysisPath() {
		// Returns the image path if it is non-empty, else the html path, else an empty string.
		String jkPath = "";
		if (currentQuestion != null) {
			if (!TextUtils.isEmpty(currentQuestion.jkAnalysisImgPath)) {
				jkPath = currentQuestion.jkAnalysisImgPath;
			} else if (!TextUtils.isEmpty(currentQuestion.jkAnalysisHtmlPath)) {
				jkPath = currentQuestion.jkAnalysisHtmlPath;
			}
		}
		return jkPath;
	}

	public String getTeacherAnalysisPath() {
		// Uses the same rule as getJkAnalysisPath: image path, then html path, then an empty
		// string.
		String teacherPath = "";
		if (currentQuestion != null) {
			if (!TextUtils.isEmpty(currentQuestion.teacherAnalysisImgPath)) {
				teacherPath = currentQuestion.teacherAnalysisImgPath;
			} else if (!TextUtils.isEmpty(currentQuestion.teacherAnalysisHtmlPath)) {
				teacherPath = currentQuestion.teacherAnalysisHtmlPath;
			}
		}
		return teacherPath;
	}

	public ArrayList<AnalysisObject> buildAnalysisObjects() {
		// Builds at most three entries, in the fixed order student, jk, teacher. A source is
		// skipped when it has no path.
		ArrayList<AnalysisObject> analysisList = new ArrayList<>();
		if (!getStudentAnalysisPaths().isEmpty()) {
			AnalysisObject studentObj = new AnalysisObject();
			studentObj.analysisTitle = AnalysisObject.XB_ANALYSIS;
			studentObj.analysisPaths.addAll(getStudentAnalysisPaths());
			analysisList.add(studentObj);
		}
		if (!TextUtils.isEmpty(getJkAnalysisPath())) {
			AnalysisObject jkObj = new AnalysisObject();
			jkObj.analysisTitle = AnalysisObject.JK_ANALYSIS;
			jkObj.analysisPaths.add(getJkAnalysisPath());
			analysisList.add(jkObj);
		}
		if (!TextUtils.isEmpty(getTeacherAnalysisPath())) {
			AnalysisObject teacherObj = new AnalysisObject();
			teacherObj.analysisTitle = AnalysisObject.TEACHER_ANALYSIS;
			teacherObj.analysisPaths.add(getTeacherAnalysisPath());
			analysisList.add(teacherObj);
		}
		return analysisList;
	}


	public boolean hasAnyAnalysis() {
		// True when at least one of the three analysis sources has a path.
		return !getStudentAnalysisPaths().isEmpty() || !TextUtils.isEmpty(getJkAnalysisPath()) || !TextUtils.isEmpty(getTeacherAnalysisPath());
	}

	public void setQuestionId(long questionId) {
		// Read later by collectQuestion and cancelCollect.
		this.questionId = questionId;
	}

	public void setSource(int source) {
		// Sent as the collect request's source.
		this.source = source;
	}

	/**
	 * 答案是否未变更
	 */
	public boolean isReviseAnswerUnchanged() {
		// With no current question or no draft the answer counts as unchanged. An empty draft also
		// counts as unchanged.
		if (currentQuestion != null && reviseAnswerBean != null) {
			// Objective questions compare the typed answer with the saved reviseAnswer. Other
			// questions compare the image string with reviseAnswerImgPath.
			if (ImageUrlHelper.isObjectiveQuestion(currentQuestion.questionType)) {
				return TextUtils.isEmpty(reviseAnswerBean.getReviseAnswer()) || TextUtils.equals(currentQuestion.reviseAnswer, reviseAnswerBean.getReviseAnswer());
			} else {
				return TextUtils.isEmpty(reviseAnswerBean.getReviseAnswerImg()) || TextUtils.equals(currentQuestion.reviseAnswerImgPath, reviseAnswerBean.getReviseAnswerImg());
			}
		}
		return true;
	}
}
