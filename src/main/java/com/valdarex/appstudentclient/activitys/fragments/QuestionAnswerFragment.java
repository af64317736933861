/*
 * Displays one question in a WebView, taken from the ReviseHost activity by the position argument,
 * with controls for judging and correcting the answer. Revise modes 1 and 3 hide the tab row, load
 * the teacher review page, and show either a result icon or the right/wrong self-judging buttons.
 * Other modes show two tabs: one loads the remote answer page, the other the local my-answer page
 * with revise buttons. Self-judgments are stored through the host in modes 1 and 3 and uploaded
 * with ApiClient otherwise. A full correction runs in ReviseOneQuestionActivity and returns
 * through onActivityResult, which writes the returned question to the host and to
 * QuestionTagHelper.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.activitys.ReviseExamActivity;
import com.valdarex.appstudentclient.activitys.ReviseOneQuestionActivity;
import com.valdarex.appstudentclient.common.DateUtil;
import com.valdarex.appstudentclient.common.ReviseHost;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.common.Constants;
import com.valdarex.appstudentclient.beans.ReviseQuestionResult;
import com.valdarex.appstudentclient.beans.database.helper.QuestionTagHelper;
import com.valdarex.appstudentclient.net.ApiClient;
import com.valdarex.appstudentclient.net.ApiUrls;
import com.valdarex.appstudentclient.utils.AppDataManager;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.EventLogger;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.Logger;
import com.valdarex.baselibrary.net.RequestCallback;
import com.valdarex.loglibrary.LogConfig;

public class QuestionAnswerFragment extends Fragment implements View.OnClickListener {

	/**
	 * Request code passed to startActivityForResult and checked in onActivityResult to pick out
	 * the reply from ReviseOneQuestionActivity.
	 */
	public static final int REVISE_REQUEST_CODE = 291;

	/**
	 * webView:显示 批改内容
	 */
	private WebView webView;
	private LinearLayout llReviseResultUnknown;
	private ImageView ivReviseIsRight;
	private ImageView ivReviseIsWrong;
	private ImageView ivReviseResult;
	private TextView tvStartRevise;

	private TextView tvViewAnswer;
	private TextView tvMyAnswerAndRevise;
	// 0: 查看答案, 1: 我的作答与订正
	private int currentTab = 1;

	/**
	 * Replaced by the question returned from ReviseOneQuestionActivity, so every later page load
	 * and button decision uses the corrected copy.
	 */
	public Question question;

	private int position;

	private ReviseHost reviseHost;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The hosting activity must implement ReviseHost, otherwise this cast throws
		// ClassCastException. The question is fetched from the host by the position argument
		// before any view is built.
		reviseHost = (ReviseHost) getActivity();
		position = getArguments().getInt("position");
		question = reviseHost.getQuestion(position);
		View view = inflater.inflate(R.layout.fragment_question_answer, container, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		webView = (WebView) view.findViewById(R.id.webView);
		DateUtil.initWebView(getContext(), webView);
		// Every touch on the page is reported to the host. Returning false leaves the event to the
		// WebView, so its own touch handling still runs.
		webView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				reviseHost.onContentTouched();
				return false;
			}
		});
		llReviseResultUnknown = (LinearLayout) view.findViewById(R.id.ll_reviseResultUnknown);
		ivReviseIsRight = (ImageView) view.findViewById(R.id.iv_reviseIsRight);
		ivReviseIsWrong = (ImageView) view.findViewById(R.id.iv_reviseIsWrong);
		ivReviseResult = (ImageView) view.findViewById(R.id.iv_reviseResult);
		tvStartRevise = (TextView) view.findViewById(R.id.tv_startRevise);
		ivReviseIsRight.setOnClickListener(this);
		ivReviseIsWrong.setOnClickListener(this);
		tvStartRevise.setOnClickListener(this);

		// Modes 1 and 3 show no tabs; the teacher review page and the result view are loaded
		// directly. In every other mode updateTabStyles also loads content, and because currentTab
		// starts at 1, the first load is the my-answer page.
		if (1 != reviseHost.getReviseMode() && 3 != reviseHost.getReviseMode()) {
			view.findViewById(R.id.ll_reviewTab).setVisibility(View.VISIBLE);
			tvViewAnswer = (TextView) view.findViewById(R.id.viewAnswer);
			tvMyAnswerAndRevise = (TextView) view.findViewById(R.id.tv_myAnswerAndRevise);
			tvViewAnswer.setOnClickListener(this);
			tvMyAnswerAndRevise.setOnClickListener(this);
			updateTabStyles();
		} else {
			view.findViewById(R.id.ll_reviewTab).setVisibility(View.GONE);
			loadTeacherReviewPage();
			updateReviseResultView();
		}
	}

	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastClick()) { // 防止短时间内重复点击
			return;
		}
		// The host is told about the tap before the switch, for every click that passes the
		// fast-click check.
		reviseHost.onContentTouched();
		switch (v.getId()) {
			case R.id.viewAnswer: // 查看答案
				if (currentTab != 0) {
					currentTab = 0;
					updateTabStyles();
				}
				break;
			case R.id.tv_myAnswerAndRevise: // 我的作答
				if (currentTab != 1) {
					currentTab = 1;
					updateTabStyles();
				}
				break;
			case R.id.iv_reviseIsRight: { // 我做对了

				// Logging is wrapped so that a NullPointerException on the logging path cannot
				// stop the submit that follows. With a ReviseExamActivity host, the category
				// depends on reviseType 1 or 3, and any other reviseType logs nothing. Any other
				// host logs the detail-page category.
				try {
					if (getActivity() != null && getActivity() instanceof ReviseExamActivity) {
						if (((ReviseExamActivity) getActivity()).reviseType == 1) {
							EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "错题再做", "点击_我做对了", null);
						} else if (((ReviseExamActivity) getActivity()).reviseType == 3) {
							EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "弱项精练批改流程", "点击_我做对了", null);
						}
					} else {
						EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "错题详情_作答与解析页", "点击_我做对了", null);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

				// Passes 1 for right, while the wrong button passes 0. submitRevise then chooses
				// between local storage and upload by mode.
				submitRevise(1);
				break;
			}
			case R.id.iv_reviseIsWrong: { // 我做错了

				try {
					if (getActivity() != null && getActivity() instanceof ReviseExamActivity) {
						if (((ReviseExamActivity) getActivity()).reviseType == 1) {
							EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "错题再做", "点击_我做错了", null);
						} else if (((ReviseExamActivity) getActivity()).reviseType == 3) {
							EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "弱项精练批改流程", "点击_我做错了", null);
						}
					} else {
						EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "错题详情_作答与解析页", "点击_我做错了", null);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

				submitRevise(0);
				break;
			}
			case R.id.tv_startRevise: // 立即订正

				if (1 != reviseHost.getReviseMode() && 2 == reviseHost.getReviseMode() && 3 == reviseHost.getReviseMode()) {
					EventLogger.getInstance(getContext()).logEvent(LogConfig.EventType.Click, "错题详情_作答与解析页", "点击_立即订正", null);
				}

				startReviseOneQuestion();
				break;
		}
	}

	/**
	 * Repaints both tabs from currentTab: the selected tab gets the main_color background and
	 * white text, the other the default colors. It then reloads the page for the chosen tab, so
	 * every tab switch triggers a fresh load.
	 */
	private void updateTabStyles() {
		if (currentTab == 0) {
			Drawable drawable = getResources().getDrawable(R.mipmap.view_answer_selected);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvViewAnswer.setCompoundDrawables(drawable, null, null, null);
			tvViewAnswer.setBackgroundResource(R.color.main_color);
			tvViewAnswer.setTextColor(Color.WHITE);
		} else {
			Drawable drawable = getResources().getDrawable(R.mipmap.view_answer_default);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvViewAnswer.setCompoundDrawables(drawable, null, null, null);
			tvViewAnswer.setBackgroundColor(getResources().getColor(R.color.main_background_color));
			tvViewAnswer.setTextColor(getResources().getColor(R.color.item_task_text_color));
		}

		if (1 == currentTab) {
			Drawable drawable = getResources().getDrawable(R.mipmap.my_answer_and_revise_select);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvMyAnswerAndRevise.setCompoundDrawables(drawable, null, null, null);
			tvMyAnswerAndRevise.setBackgroundResource(R.color.main_color);
			tvMyAnswerAndRevise.setTextColor(Color.WHITE);
		} else {
			Drawable drawable = getResources().getDrawable(R.mipmap.my_answer_and_revise_default);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvMyAnswerAndRevise.setCompoundDrawables(drawable, null, null, null);
			tvMyAnswerAndRevise.setBackgroundColor(getResources().getColor(R.color.main_background_color));
			tvMyAnswerAndRevise.setTextColor(getResources().getColor(R.color.item_task_text_color));
		}
		loadWebContent();
	}

	/**
	 * 加载网页内容
	 */
	public void loadWebContent() {
		// Tab 0 loads the remote review page and hides both revise controls. Tab 1 first decides
		// the buttons and then loads the local page.
		if (currentTab == 0) {
			String answer = question.getAnswer();
			// For true/false questions the answer is rewritten as a word: "A" in any case becomes
			// 对, and any other value, including null, becomes 错.
			if (Constants.QUESTION_TYPE_TRUEORFLASE == question.getQuestionType()) {
				if ("A".equalsIgnoreCase(answer)) {
					answer = "对";
				} else {
					answer = "错";
				}
			}
			// The query carries the access token, exam id, student id, question id and answer.
			// Exams of type 31 use the jkQuestionIds parameter instead of questionIds.
			StringBuilder webUrl = new StringBuilder().append(ApiUrls.getInstance().getUrl(getContext(), R.string.html_review)).append("?accessToken=").append(AppDataManager.getInstance(getContext()).getAccessToken()).append("&examId=").append(question.getExamId())
					.append("&studentId=").append(AppDataManager.getInstance(getContext()).getStudent().getId())
					.append(question.getExamType() == 31 ? "&jkQuestionIds=" : "&questionIds=").append(question.getId()).append("&answer=").append(answer);
			webView.loadUrl(webUrl.toString());
			if (llReviseResultUnknown.getVisibility() == View.VISIBLE) {
				llReviseResultUnknown.setVisibility(View.GONE);
			}
			if (tvStartRevise.getVisibility() == View.VISIBLE) {
				tvStartRevise.setVisibility(View.GONE);
			}
		} else if (currentTab == 1) {
			updateReviseButtons();
			loadReviseAnswerPage();
		}
	}

	/**
	 * Builds the same query as the tab 0 page, with the same true/false rewrite, but against the
	 * teacher review page.
	 */
	private void loadTeacherReviewPage() {
		String answer = question.getAnswer();
		if (Constants.QUESTION_TYPE_TRUEORFLASE == question.getQuestionType()) {
			if ("A".equalsIgnoreCase(answer)) {
				answer = "对";
			} else {
				answer = "错";
			}
		}
		StringBuilder webUrl = new StringBuilder().append(ApiUrls.getInstance().getUrl(getContext(), R.string.html_reviewByTeacher)).append("?accessToken=").append(AppDataManager.getInstance(getContext()).getAccessToken()).append("&examId=").append(question.getExamId())
				.append("&studentId=").append(AppDataManager.getInstance(getContext()).getStudent().getId())
				.append(question.getExamType() == 31 ? "&jkQuestionIds=" : "&questionIds=").append(question.getId()).append("&answer=").append(answer);
		webView.loadUrl(webUrl.toString());
	}

	/**
	 * Used in modes 1 and 3. The start button is always hidden here, and a result is shown only
	 * for a subjective question that has typed answers or a revise image.
	 */
	public void updateReviseResultView() {
		tvStartRevise.setVisibility(View.GONE);
		if (!DateUtil.isObjectiveQuestion(question.getQuestionType()) && (question.getmAnswers() != null
				&& question.getmAnswers().size() != 0 || !TextUtils.isEmpty(question.getReviseAnswerImg()))) {
			// Example: reviseIsRight 1 shows the right icon and 0 the error icon. A null value
			// shows the self-judging row so the student can mark the answer.
			if (question.getReviseIsRight() != null && 1 == question.getReviseIsRight()) {
				llReviseResultUnknown.setVisibility(View.GONE);
				ivReviseResult.setVisibility(View.VISIBLE);
				ivReviseResult.setImageResource(R.mipmap.icon_objective_right);
			} else if (question.getReviseIsRight() != null && question.getReviseIsRight() == 0) {
				llReviseResultUnknown.setVisibility(View.GONE);
				ivReviseResult.setVisibility(View.VISIBLE);
				ivReviseResult.setImageResource(R.mipmap.icon_objective_error);
			} else {
				llReviseResultUnknown.setVisibility(View.VISIBLE);
				ivReviseResult.setVisibility(View.GONE);
			}
		} else {
			// Objective questions, and subjective ones without any answer, show neither a result
			// nor the buttons.
			llReviseResultUnknown.setVisibility(View.GONE);
			ivReviseResult.setVisibility(View.GONE);
		}
	}

	/**
	 * Decides the revise controls on tab 1 and always hides the result icon. Mode 2, or an answer
	 * already judged right, hides both controls.
	 */
	private void updateReviseButtons() {
		ivReviseResult.setVisibility(View.GONE);
		if (2 != reviseHost.getReviseMode() && (question.getReviseIsRight() == null || 1 != question.getReviseIsRight())) {
			// Objective questions never use self-judging. The button reads 立即订正 while there is no
			// revise answer yet and 重新订正 once one exists.
			if (DateUtil.isObjectiveQuestion(question.getQuestionType())) {
				llReviseResultUnknown.setVisibility(View.GONE);
				if (TextUtils.isEmpty(question.getReviseAnswer())) {
					tvStartRevise.setVisibility(View.VISIBLE);
					tvStartRevise.setText("立即订正");
				} else {
					tvStartRevise.setVisibility(View.VISIBLE);
					tvStartRevise.setText("重新订正");
				}
			} else if (question.getmAnswers() != null && question.getmAnswers().size() != 0
					|| !TextUtils.isEmpty(question.getReviseAnswerImg())) {
				// A subjective answer judged wrong can be redone. One not judged yet shows the
				// self-judging row instead of the button.
				if (question.getReviseIsRight() != null && question.getReviseIsRight() == 0) {
					tvStartRevise.setVisibility(View.VISIBLE);
					tvStartRevise.setText("重新订正");
					llReviseResultUnknown.setVisibility(View.GONE);
				} else {
					tvStartRevise.setVisibility(View.GONE);
					llReviseResultUnknown.setVisibility(View.VISIBLE);
				}
			} else {
				// A subjective question with no answer at all only offers to start a correction.
				tvStartRevise.setVisibility(View.VISIBLE);
				tvStartRevise.setText("立即订正");
				llReviseResultUnknown.setVisibility(View.GONE);
			}
		} else {
			tvStartRevise.setVisibility(View.GONE);
			llReviseResultUnknown.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载我的作答与订正页面
	 */
	private void loadReviseAnswerPage() {
		// questionType is 2 for objective and 1 for subjective questions. Objective answers are
		// sent as text and subjective ones as image paths.
		StringBuilder url = new StringBuilder("file:///android_asset/html/my_revise_answer.html");
		url.append("?questionType=");
		if (DateUtil.isObjectiveQuestion(question.getQuestionType())) {
			url.append("2");
			// Type 3 answers are rewritten like true/false answers: "A" becomes 对, any other
			// non-empty value 错, and an empty one stays empty. Other objective types pass the
			// original answer as is, so a null becomes the text "null".
			if (question.getQuestionType() != 3) {
				url.append("&originalAnswer=");
				url.append(question.getOriginalAnswer());
				url.append("&reviseAnswer=");
				if (!TextUtils.isEmpty(question.getReviseAnswer())) {
					url.append(question.getReviseAnswer());
				}
			} else {
				url.append("&originalAnswer=");
				if (!TextUtils.isEmpty(question.getOriginalAnswer())) {
					if ("A".equals(question.getOriginalAnswer())) {
						url.append("对");
					} else {
						url.append("错");
					}
				}
				url.append("&reviseAnswer=");
				if (!TextUtils.isEmpty(question.getReviseAnswer())) {
					if ("A".equals(question.getReviseAnswer())) {
						url.append("对");
					} else {
						url.append("错");
					}
				}
			}
		} else {
			url.append("1");
			url.append("&originalAnswer=");
			url.append(question.getOriginalAnswerImg());
			url.append("&reviseAnswer=");
			if (!TextUtils.isEmpty(question.getReviseAnswerImg())) {
				url.append(question.getReviseAnswerImg());
			}
		}
		url.append("&reviseIsRight=");
		// A null reviseIsRight is appended as the text "null".
		url.append(question.getReviseIsRight());
		url.append("&imgServer=");
		url.append("https://img.study-app.example");
		Logger.log(url);
		webView.loadUrl(url.toString());
	}

	private void submitRevise(final int isRight) {
		// Modes 1 and 3 keep the judgment on the host only and show the matching icon at once.
		// Other modes upload it and refresh only after the server replies.
		if (1 == reviseHost.getReviseMode() || 3 == reviseHost.getReviseMode()) {
			question.setReviseIsRight(isRight);
			reviseHost.updateQuestion(question);
			llReviseResultUnknown.setVisibility(View.GONE);
			ivReviseResult.setVisibility(View.VISIBLE);
			if (1 == isRight) {
				ivReviseResult.setImageResource(R.mipmap.icon_objective_right);
			} else if (isRight == 0) {
				ivReviseResult.setImageResource(R.mipmap.icon_objective_error);
			}
		} else {
			final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", "上传批改结果中...");
			// Only the revise id, question id, result and exam type are sent. The activity is cast
			// to BaseActivity, so the host must extend it.
			ApiClient.getInstance().submitRevise(question.getReviseId(), question.getId(), null, null, null, isRight, null, question.getExamType(), (BaseActivity) getActivity(), null, null,
					new RequestCallback() {
						@Override
						public void requestSuccess(Object data) {
							DialogUtils.dismiss(progressDialog);
							ToastUtils.show(getActivity(), "批改成功");
							// With null data the success toast still shows, but the question keeps
							// its old result. With data, the new revise id and result are stored
							// and passed to the host.
							if (data != null) {
								ReviseQuestionResult result = (ReviseQuestionResult) data;
								question.setReviseId(result.getId());
								question.setReviseIsRight(isRight);
								reviseHost.updateQuestion(question);
							}
							// Tab 0 shows the remote answer page, so only the my-answer tab is
							// redrawn.
							if (currentTab == 1) {
								updateReviseButtons();
								loadReviseAnswerPage();
							}
						}
					});
		}
	}

	private void startReviseOneQuestion() {
		Intent intent = new Intent(getActivity(), ReviseOneQuestionActivity.class);
		intent.putExtra("question", question);
		// Started from the fragment, so the reply comes back to this fragment's onActivityResult
		// with REVISE_REQUEST_CODE.
		startActivityForResult(intent, REVISE_REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply to this request is handled. The Intent is then expected to carry
		// the updated question under "question".
		if (Activity.RESULT_OK == resultCode && requestCode == REVISE_REQUEST_CODE) {
			Question q = (Question) data.getSerializableExtra("question");
			reviseHost.updateQuestion(q);
			QuestionTagHelper.getInstance(getContext()).updateQuestion(q);
			// The host, QuestionTagHelper and this field all receive the returned question before
			// the tab 1 view is rebuilt from it.
			question = q;
			if (currentTab == 1) {
				updateReviseButtons();
				loadReviseAnswerPage();
			}
		}
	}
}
