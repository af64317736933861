/*
 * Shows the answer side of one question in an exam review: a WebView that loads either a
 * server-built answer or teacher-review page or a bundled local page comparing the student's
 * original and revised answers, plus buttons for self-marking and for opening a revision screen.
 * onCreateView takes the question from the hosting activity by the "position" argument, so that
 * activity must implement QuestionListHost and extend BaseActivity. initViews picks one of two
 * layouts: a single teacher-review view for two task types or read-only use, or two tabs where
 * tabMode decides what loadAnswerPage shows. A marking result is either stored locally or sent
 * through ApiClient2, and both routes hand the changed question back to the host with
 * updateQuestion. setReadOnly, setReviseEnabled and setTabMode are read while the view is built,
 * so they must be called before it is created.
 */
package com.valdarex.appstudentclient.modules.exam.fragment;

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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.PageInfo;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.ReviseQuestionResult;
import com.valdarex.appstudentclient.beans.database.helper.QuestionTagHelper;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.common.controllers.QuestionListHost;
import com.valdarex.appstudentclient.modules.exam.activity.ReviseOneQuestionActivity;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.net.UrlConfig;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Instrumented
public class QuestionAnswerFragment extends Fragment implements View.OnClickListener {
    /**
     * Filled from the host in onCreateView and replaced by the returned copy in onActivityResult;
     * every URL builder and status method reads it.
     */
    public Question question;
    private WebView webView;
    /**
     * 学生未批改
     */
    private LinearLayout revealUnknownLayout;

    /**
     * The first two are the self-marking buttons; reviseResultIcon shows the stored right or wrong
     * mark in place of the pending layout.
     */
    private ImageView isRightIcon, isWrongIcon, reviseResultIcon;
    private TextView startReviseButton;

    /**
     * 0 查看答案，1 我的作答与订正
     */
    private int tabMode = 1;
    private TextView viewAnswerTab, myAnswerTab;

    /**
     * The activity cast in onCreateView; it supplies the question, the task type and
     * hideQuestionNum, and receives each updated question.
     */
    private QuestionListHost host;

    /**
     * Read in onClick and passed on by openReviseActivity as the front page; the two marking
     * branches in onClick test it for null first.
     */
    private PageInfo pageInfo;
    /**
     * Index into the host's question list, also used to rebuild the same question in a fresh
     * instance.
     */
    private int position;

    /**
     * true 时不显示标签页，批改结果只在本地更新
     */
    private boolean readOnly = false;
    /**
     * false 时隐藏批改和订正按钮
     */
    private boolean reviseEnabled = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        host = (QuestionListHost) getActivity();
        // Bundle.getInt gives 0 when the key is absent, so a missing argument shows the first
        // question.
        position = getArguments().getInt("position");
        question = host.getQuestion(position);
        View view = inflater.inflate(R.layout.fragment_question_answer, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        pageInfo = ((BaseActivity) getActivity()).getPageInfo();
        webView = view.findViewById(R.id.webView);
        //  配置 WebView
        ImageUrlHelper.setWebviewSetting(getContext(), webView);
        // Returning false leaves the touch to the WebView, so it still scrolls and takes taps
        // while the host's question number is hidden.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                host.hideQuestionNum();
                return false;
            }
        });
        //  mixed content mode
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        revealUnknownLayout = (LinearLayout) view.findViewById(R.id.ll_reviseResultUnknown);
        isRightIcon = (ImageView) view.findViewById(R.id.iv_reviseIsRight);
        isWrongIcon = (ImageView) view.findViewById(R.id.iv_reviseIsWrong);
        reviseResultIcon = (ImageView) view.findViewById(R.id.iv_reviseResult);
        startReviseButton = (TextView) view.findViewById(R.id.tv_startRevise);
        isRightIcon.setOnClickListener(this);
        isWrongIcon.setOnClickListener(this);
        startReviseButton.setOnClickListener(this);
        // 任务类型为 1、3 或只读时不显示标签页
        if (Constants.TASK_TYPE_KILL_QUESTION == host.getTaskType() || Constants.TASK_TYPE_KILL_WEAK == host.getTaskType() || readOnly) {
            //  不显示table
            view.findViewById(R.id.ll_reviewTab).setVisibility(View.GONE);
            loadTeacherReviewPage();
            updateReviseStatus();
        } else {
            //  显示table
            view.findViewById(R.id.ll_reviewTab).setVisibility(View.VISIBLE);
            viewAnswerTab = (TextView) view.findViewById(R.id.viewAnswer);
            myAnswerTab = (TextView) view.findViewById(R.id.tv_myAnswerAndRevise);
            viewAnswerTab.setOnClickListener(this);
            myAnswerTab.setOnClickListener(this);
            //  设置tab样式及加载内容
            updateTabStyles();
        }
        // Runs after both branches so it overrides any visibility they set on the three controls.
        if (!reviseEnabled) {
            isRightIcon.setVisibility(View.GONE);
            isWrongIcon.setVisibility(View.GONE);
            startReviseButton.setVisibility(View.GONE);
        }
    }

    /**
     * 0 shows the answer tab, 1 the answer-and-revision tab. The value only sets the state; no
     * view is refreshed until updateTabStyles or loadAnswerPage runs.
     */
    public void setTabMode(int mode) {
        this.tabMode = mode;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to VdsAgent first; isFastDoubleClick then drops rapid repeat taps so one
        // press cannot submit or open a screen twice.
        VdsAgent.onClick(this, v);
        if (!Utils.isFastDoubleClick()) {
            host.hideQuestionNum();
            int id = v.getId();
            if (id == R.id.viewAnswer) {
                // Tapping the tab that is already active does nothing, so its page is not
                // reloaded.
                if (tabMode != 0) {
                    tabMode = 0;
                    updateTabStyles();
                }
            } else if (id == R.id.tv_myAnswerAndRevise) {
                if (tabMode != 1) {
                    tabMode = 1;
                    updateTabStyles();
                }
            } else if (id == R.id.iv_reviseIsRight) {
                if (pageInfo != null && !"C9".equals(pageInfo.getCurPage()) && "C14".equals(pageInfo.getCurPage())) {
                }

                submitRevise(Constants.REVISE_ANSWER_RIGHT);
            } else if (id == R.id.iv_reviseIsWrong) {
                if (pageInfo != null && !"C9".equals(pageInfo.getCurPage()) && "C14".equals(pageInfo.getCurPage())) {
                }

                submitRevise(Constants.REVISE_ANSWER_WRONG);
            } else if (id == R.id.tv_startRevise) {
                if ("C14".equals(pageInfo.getCurPage())) {
                }

                openReviseActivity();
            }
        }
    }

    /**
     * Gives the selected tab the selected icon, a main_color background and white text, and the
     * other tab the default look. setBounds is needed because setCompoundDrawables, unlike the
     * WithIntrinsicBounds variant, draws nothing without bounds. It ends with loadAnswerPage, so
     * any tab change also reloads the content.
     */
    private void updateTabStyles() {
        if (tabMode == 0) {
            Drawable replyDrawable = getResources().getDrawable(R.mipmap.view_answer_selected);
            replyDrawable.setBounds(0, 0, replyDrawable.getMinimumWidth(), replyDrawable.getMinimumHeight());
            viewAnswerTab.setCompoundDrawables(replyDrawable, null, null, null);
            viewAnswerTab.setBackgroundResource(R.color.main_color);
            viewAnswerTab.setTextColor(Color.WHITE);
        } else {
            Drawable replyDrawable = getResources().getDrawable(R.mipmap.view_answer_default);
            replyDrawable.setBounds(0, 0, replyDrawable.getMinimumWidth(), replyDrawable.getMinimumHeight());
            viewAnswerTab.setCompoundDrawables(replyDrawable, null, null, null);
            viewAnswerTab.setBackgroundColor(getResources().getColor(R.color.main_background_color));
            viewAnswerTab.setTextColor(getResources().getColor(R.color.item_task_text_color));
        }

        if (1 == tabMode) {
            Drawable replyDrawable = getResources().getDrawable(R.mipmap.my_answer_and_revise_select);
            replyDrawable.setBounds(0, 0, replyDrawable.getMinimumWidth(), replyDrawable.getMinimumHeight());
            myAnswerTab.setCompoundDrawables(replyDrawable, null, null, null);
            myAnswerTab.setBackgroundResource(R.color.main_color);
            myAnswerTab.setTextColor(Color.WHITE);
        } else {
            Drawable replyDrawable = getResources().getDrawable(R.mipmap.my_answer_and_revise_default);
            replyDrawable.setBounds(0, 0, replyDrawable.getMinimumWidth(), replyDrawable.getMinimumHeight());
            myAnswerTab.setCompoundDrawables(replyDrawable, null, null, null);
            myAnswerTab.setBackgroundColor(getResources().getColor(R.color.main_background_color));
            myAnswerTab.setTextColor(getResources().getColor(R.color.item_task_text_color));
        }

        loadAnswerPage();
    }

    /**
     * Only modes 0 and 1 load anything; any other tabMode leaves the WebView as it is.
     */
    public void loadAnswerPage() {
        if (tabMode == 0) {// 查看答案
            String answer = question.getAnswer();
            // For true/false questions the stored letter becomes a word: "A" or "a" gives 对, and
            // anything else, null included, gives 错.
            if (question.getQuestionType() != null && Constants.QUESTION_TYPE_TRUEORFLASE == question.getQuestionType()) {
                if ("A".equalsIgnoreCase(answer)) {
                    answer = "对";
                } else {
                    answer = "错";
                }
            }
            // Values are joined without URL encoding, and a null getter result appears as the text
            // "null". The exam type decides whether the id goes in jkQuestionIds or questionIds.
            String url = UrlConfig.getInstance().getHtmlUrl(getContext(), R.string.html_review)
                    + "?accessToken=" + SessionManager.getInstance(getContext()).getAccessToken()
                    + "&examId=" + question.getExamId()
                    + "&paperId=" + question.getPaperId()
                    + "&studentId=" + SessionManager.getInstance(getContext()).getUserInfo().getSchoolStudentId()
                    + (question.getExamType() == Constants.JK_QUESTION_SOURCE_TYPE ? "&jkQuestionIds=" : "&questionIds=") + question.getId()
                    + "&answer=" + answer
                    + "&clientValue=21&schoolId=" + SessionManager.getInstance(getContext()).getUserInfo().getSchoolId();

            webView.loadUrl(url);
            // The same URL is handed to VdsAgent when its class check passes; the page shown still
            // comes from the loadUrl call above.
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) webView, url);
            }

            // The pending-mark layout and the revise button belong to the other tab, so the answer
            // tab hides them.
            if (revealUnknownLayout.getVisibility() == View.VISIBLE) {
                revealUnknownLayout.setVisibility(View.GONE);
            }
            if (startReviseButton.getVisibility() == View.VISIBLE) {
                startReviseButton.setVisibility(View.GONE);
            }
        } else if (tabMode == 1) {
            // The button and pending layout are set before the page loads, so both reflect the
            // same question state.
            updateReviseButton();
            loadMyReviseAnswerPage();
        }
    }

    /**
     * 教师批改结果
     */
    public void loadTeacherReviewPage() {
        String answer = question.getAnswer();
        // Checks getQuestionType() for null before unboxing, as loadAnswerPage does, so a
        // question without a type keeps its answer as it is.
        if (question.getQuestionType() != null && Constants.QUESTION_TYPE_TRUEORFLASE == question.getQuestionType()) {
            if ("A".equalsIgnoreCase(answer)) {
                answer = "对";
            } else {
                answer = "错";
            }
        }
        // Unlike loadAnswerPage, read-only mode also sends the id as jkQuestionIds, and the
        // teacher-review page is loaded instead of the answer page.
        String url = UrlConfig.getInstance().getHtmlUrl(getContext(), R.string.html_reviewByTeacher)
                + "?accessToken=" + SessionManager.getInstance(getContext()).getAccessToken()
                + "&examId=" + question.getExamId()
                + "&paperId=" + question.getPaperId()
                + "&studentId=" + SessionManager.getInstance(getContext()).getUserInfo().getSchoolStudentId()
                + (question.getExamType() == Constants.JK_QUESTION_SOURCE_TYPE || readOnly ? "&jkQuestionIds=" : "&questionIds=") + question.getId()
                + "&answer=" + answer
                + "&clientValue=21&schoolId=" + SessionManager.getInstance(getContext()).getUserInfo().getSchoolId();

        webView.loadUrl(url);
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) webView, url);
        }
    }

    /**
     * 批改和订正显示 显示老师批改  显示老师订正  显示我的订正结果 显示 订正按钮的状态
     */
    public void updateReviseStatus() {
        // The revise button is hidden in every case this method handles.
        startReviseButton.setVisibility(View.GONE);
        // A question with no type is treated as subjective.
        if (question.getQuestionType() == null || !ImageUrlHelper.isObjectiveQuestion(question.getQuestionType())) {//主观题
            // With an answer image or a revise image present, the stored mark decides between the
            // right icon, the wrong icon and the pending layout, and the early return skips all
            // page reloads.
            if ((question.getmAnswers() != null && question.getmAnswers().size() != 0)
                    || !TextUtils.isEmpty(question.getReviseAnswerImg())) {//有作答或订正图片
                if (null != question.getReviseIsRight() && Constants.REVISE_ANSWER_RIGHT == question.getReviseIsRight()) {//订正正确
                    revealUnknownLayout.setVisibility(View.GONE);
                    reviseResultIcon.setVisibility(View.VISIBLE);
                    reviseResultIcon.setImageResource(R.mipmap.icon_objective_right);
                } else if (null != question.getReviseIsRight() && Constants.REVISE_ANSWER_WRONG == question.getReviseIsRight()) {//订正错误
                    revealUnknownLayout.setVisibility(View.GONE);
                    reviseResultIcon.setVisibility(View.VISIBLE);
                    reviseResultIcon.setImageResource(R.mipmap.icon_objective_error);
                } else {
                    revealUnknownLayout.setVisibility(View.VISIBLE);
                    reviseResultIcon.setVisibility(View.GONE);
                }
                return;
            } else {
                // In read-only mode, a subjective question with nothing submitted shows neither
                // the mark nor the pending layout.
                if (readOnly) {
                    revealUnknownLayout.setVisibility(View.GONE);
                    reviseResultIcon.setVisibility(View.GONE);
                }
            }
        }
        // Objective questions, and subjective ones without images, reach this point. When not
        // read-only, both indicators are hidden and the WebView ends up on whatever loadAnswerPage
        // loads last for the current tabMode.
        if (!readOnly) {
            revealUnknownLayout.setVisibility(View.GONE);
            reviseResultIcon.setVisibility(View.GONE);
            loadMyReviseAnswerPage();
            loadAnswerPage();
        }
    }

    /**
     * 更新订正按钮和待批改提示的显示状态
     */
    private void updateReviseButton() {
        // Sets the revise button and the pending layout for the answer-and-revision tab. Example:
        // a subjective question with answer images and a wrong mark shows "重新订正"; the same
        // question with no mark shows the pending layout and no button.
        reviseResultIcon.setVisibility(View.GONE);
        // The maintain-question task type, or a revision already marked right, hides both
        // controls.
        if ((Constants.TASK_TYPE_MAINTAIN_QUESTION == host.getTaskType() || (null != question.getReviseIsRight() && Constants.REVISE_ANSWER_RIGHT == question.getReviseIsRight()))) {//任务类型为 2 或已订正正确时隐藏按钮

            startReviseButton.setVisibility(View.GONE);
            revealUnknownLayout.setVisibility(View.GONE);
        } else {
            if (question.getQuestionType() != null && ImageUrlHelper.isObjectiveQuestion(question.getQuestionType())) {//客观题
                revealUnknownLayout.setVisibility(View.GONE);

                // An empty revised answer means the question has not been revised yet, so the
                // button offers a first revision instead of a new one.
                if (TextUtils.isEmpty(question.getReviseAnswer())) {
                    startReviseButton.setVisibility(View.VISIBLE);
                    startReviseButton.setText("立即订正");
                } else {
                    startReviseButton.setVisibility(View.VISIBLE);
                    startReviseButton.setText("重新订正");
                }
            } else {//主观题
                if ((question.getmAnswers() != null && question.getmAnswers().size() != 0)
                        || !TextUtils.isEmpty(question.getReviseAnswerImg())) {
                    if (question.getReviseIsRight() != null && question.getReviseIsRight() == Constants.REVISE_ANSWER_WRONG) {
                        startReviseButton.setVisibility(View.VISIBLE);
                        startReviseButton.setText("重新订正");
                        revealUnknownLayout.setVisibility(View.GONE);
                    } else {
                        startReviseButton.setVisibility(View.GONE);
                        revealUnknownLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no answer images and no revise image, the student is offered a first
                    // revision.
                    startReviseButton.setVisibility(View.VISIBLE);
                    startReviseButton.setText("立即订正");
                    revealUnknownLayout.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * 加载我的作答与订正页面
     */
    private void loadMyReviseAnswerPage() {
        // Builds the query for the bundled page: questionType 2 for objective questions, 1 for
        // subjective, then the original answer, the revised answer and the mark.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("file:///android_asset/html/my_revise_answer.html");
        urlBuilder.append("?questionType=");
        if (question.getQuestionType() != null && ImageUrlHelper.isObjectiveQuestion(question.getQuestionType())) {//客观题
            urlBuilder.append("2");
            // For objective questions other than true/false, both answers are passed raw.
            // StringBuilder writes a null original answer as "null", while an empty revised answer
            // adds nothing.
            if (question.getQuestionType() != Constants.QUESTION_TYPE_TRUEORFLASE) {
                urlBuilder.append("&originalAnswer=");
                urlBuilder.append(question.getOriginalAnswer());
                urlBuilder.append("&reviseAnswer=");
                if (!TextUtils.isEmpty(question.getReviseAnswer())) {
                    String answer = question.getReviseAnswer();
                    urlBuilder.append(answer);
                }
            } else {
                urlBuilder.append("&originalAnswer=");
                if (!TextUtils.isEmpty(question.getOriginalAnswer())) {
                    // This match is case-sensitive, unlike the one in loadAnswerPage: "A" gives 对,
                    // "a" or "B" gives 错, and an empty answer leaves the value blank.
                    if ("A".equals(question.getOriginalAnswer())) {
                        urlBuilder.append("对");
                    } else {
                        urlBuilder.append("错");
                    }
                }
                urlBuilder.append("&reviseAnswer=");
                if (!TextUtils.isEmpty(question.getReviseAnswer())) {
                    if ("A".equals(question.getReviseAnswer())) {
                        urlBuilder.append("对");
                    } else {
                        urlBuilder.append("错");
                    }
                }
            }
        } else {//主观题
            urlBuilder.append("1");
            urlBuilder.append("&originalAnswer=");
            urlBuilder.append(ImageUrlHelper.toImageUrls(question.getOriginalAnswerImg()));
            urlBuilder.append("&reviseAnswer=");
            if (!TextUtils.isEmpty(question.getReviseAnswerImg())) {
                // Each comma-separated image name gets the image host as a prefix, and the leading
                // comma is then dropped. Example: "a.png,b.png" becomes ",host/a.png,host/b.png"
                // and then "host/a.png,host/b.png".
                List<String> urlList = new ArrayList<>(Arrays.asList(question.getReviseAnswerImg().split(",")));
                String imgUrls = "";
                for (String url : urlList) {
                    imgUrls += "," + "http://images.example/" + url;
                }
                urlBuilder.append(imgUrls.replaceFirst(",", ""));
            }
        }

        urlBuilder.append("&reviseIsRight=");
        // The mark is an Integer, so a question that has not been marked sends "null".
        urlBuilder.append(question.getReviseIsRight());
        urlBuilder.append("&imgServer=");
        urlBuilder.append("");
        LogUtils.print(urlBuilder);
        String url = urlBuilder.toString();
        webView.loadUrl(url);
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) webView, url);
        }
    }


    /**
     * For the two task types and read-only mode the mark is stored only in the question and passed
     * to the host. Otherwise it is uploaded, and the question changes only after the server
     * answers.
     */
    private void submitRevise(final int reviseIsRight) {
        if (Constants.TASK_TYPE_KILL_QUESTION == host.getTaskType() || Constants.TASK_TYPE_KILL_WEAK == host.getTaskType() || readOnly) {
            question.setReviseIsRight(reviseIsRight);
            host.updateQuestion(question);
            revealUnknownLayout.setVisibility(View.GONE);
            reviseResultIcon.setVisibility(View.VISIBLE);
            // A value other than the two known marks leaves the icon's old image.
            if (Constants.REVISE_ANSWER_RIGHT == reviseIsRight)
                reviseResultIcon.setImageResource(R.mipmap.icon_objective_right);
            else if (Constants.REVISE_ANSWER_WRONG == reviseIsRight)
                reviseResultIcon.setImageResource(R.mipmap.icon_objective_error);
        } else {
            // The dialog stays up until the callback dismisses it. The call sends the existing
            // reviseId, so a later mark refers to the record the server returned before.
            final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "上传批改结果中...");
            ApiClient2.getInstance().reviseQuestion(question.getReviseId(), question.getId(), null, null, null, reviseIsRight, null, question.getExamType(), ((BaseActivity) getActivity()), null, null, new ResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    DialogUtils.dismiss(dialog);
                    ToastUtils2.show(getActivity(), "批改成功");
                    // The toast is always shown, but the new revise id and the mark are stored
                    // only when the response is a ReviseQuestionResult.
                    if (null != response && response instanceof ReviseQuestionResult) {
                        ReviseQuestionResult result = (ReviseQuestionResult) response;
                        question.setReviseId(result.getId());
                        question.setReviseIsRight(reviseIsRight);
                        host.updateQuestion(question);
                    }
                    // Each tab refreshes its own controls after the mark changes.
                    if (tabMode == 1) {
                        updateReviseButton();
                        loadMyReviseAnswerPage();
                    } else if (tabMode == 0) {
                        updateReviseStatus();
                    }

                }
            });
        }
    }

    private void openReviseActivity() {
        Intent intent = new Intent(getActivity(), ReviseOneQuestionActivity.class);
        intent.putExtra("question", question);
        intent.putExtra("taskType", host.getTaskType());
        intent.putExtra("front_page", pageInfo.getCurPage());
        // The request code must match the one checked in onActivityResult, or the revised question
        // is never picked up.
        startActivityForResult(intent, 291);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return for this request is handled, and its data must carry the
        // updated question under "question".
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 291) {
                //  更新原始问题 返回来的问题状态已经更新
                Question q = (Question) data.getSerializableExtra("question");
                // The returned question replaces the old one in the host, in the local tag store
                // and in this fragment, so all three agree before the refresh.
                host.updateQuestion(q);
                QuestionTagHelper.getInstance(getContext()).updateQuestion(q);
                question = q;
                // Only the answer-and-revision tab shows revision state, so the answer tab is left
                // alone.
                if (tabMode == 1) {
                    updateReviseButton();
                    loadMyReviseAnswerPage();
                }
            }
        }
    }

    /**
     * Read in initViews, loadTeacherReviewPage, updateReviseStatus and submitRevise; it must be
     * set before the view is created to choose the layout.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Checked only once, in initViews, to hide the marking and revise controls.
     */
    public void setReviseEnabled(boolean reviseEnabled) {
        this.reviseEnabled = reviseEnabled;
    }

    /**
     * This and the three lifecycle overrides below call super first and then report the same event
     * to VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
