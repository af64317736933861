/*
 * Shows the detail of one reported exam: the report passed in under "exams" and the signed-in
 * student drive a web page that renders the exam, and a native button opens the wrong-question
 * list. onCreate reads the data, binds views, sets the initial score views and then starts
 * loadExamQuestions. Its callback fills the shared examQuestionIds set, builds and loads the page
 * URL, and, for a non-full-score exam, requests question contents to decide whether the detail
 * button gets enabled. Page links using the app scheme are routed to native pages instead of the
 * WebView. openWrongQuestions relies on examQuestionIds having been filled by that callback.
 */
package com.valdarex.appstudentclient.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.router.SchemeRouter;
import com.valdarex.appstudentclient.controller.DateUtil;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.ExamResultBean;
import com.valdarex.appstudentclient.beans.QuestionHasContent;
import com.valdarex.appstudentclient.beans.ReportExam;
import com.valdarex.appstudentclient.beans.Student;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.beans.database.helper.ExamHelper;
import com.valdarex.appstudentclient.beans.database.helper.QuestionTagHelper;
import com.valdarex.appstudentclient.api.ApiUrls;
import com.valdarex.appstudentclient.api.ExamApi;
import com.valdarex.appstudentclient.api.ExamQuestionApi;
import com.valdarex.appstudentclient.util.AppDataManager;
import com.valdarex.appstudentclient.util.DialogUtils;
import com.valdarex.appstudentclient.util.EventLogger;
import com.valdarex.appstudentclient.util.ToastUtils;
import com.valdarex.baselibrary.util.ClickUtils;
import com.valdarex.baselibrary.util.Logger;
import com.valdarex.baselibrary.util.ResUtils;
import com.valdarex.baselibrary.net.RequestCallback;
import com.valdarex.loglibrary.LogConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExamDetailActivity extends BaseActivity implements View.OnClickListener {
    private Student student;
    private ReportExam reportExam;

    private TextView checkDetailView;
    private TextView fullScoreView;
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Exam question IDs returned by the results request. This is null until the first response
     * arrives, then cleared and refilled on each response, and it feeds both the page URL and the
     * wrong-question exam.
     */
    private Set<Long> examQuestionIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exam_detail);
        // The call order below matters: initViews must run before bindListeners and
        // refreshScoreViews, which use the view fields it assigns, and initData must supply
        // reportExam before refreshScoreViews decides what to show.
        setPageName("试卷详情页");
        // 初始化需要的数据
        initData();
        // 绑定视图
        initViews();
        // 绑定事件监听器
        bindListeners();
        // 刷新分数相关视图
        refreshScoreViews();
        // 打点 - 试卷详情页
        logPageView();
    }

    /**
     * 初始化需要的数据
     */
    private void initData() {
        student = getAppDataManager().getStudent();

        // The report arrives as a serialized extra; when it is missing, reportExam stays null and
        // refreshScoreViews skips the network load.
        reportExam = (ReportExam) getSerializableParam("exams");
        setFrontPage(getStringParam("front_page"));
    }

    /**
     * 绑定点击事件监听器
     */
    private void bindListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        checkDetailView.setOnClickListener(this);
    }

    /**
     * 绑定视图
     */
    private void initViews() {
        webView = (WebView) findViewById(R.id.webView);
        checkDetailView = (TextView) findViewById(R.id.check_detail);
        fullScoreView = (TextView) findViewById(R.id.tv_full_score);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        DateUtil.initWebView(this, webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled;
                // The scheme prefix is compared in lower case on both sides, so a link whose
                // scheme differs only in case is still routed natively; returning true keeps the
                // WebView from loading it.
                if (url.toLowerCase().startsWith(ResUtils.getString(ExamDetailActivity.this, R.string.scheme)
                        .toLowerCase())) {
                    Bundle bundle = new Bundle();
                    // The page name travels to the routed page through AppDataManager extras
                    // rather than Intent extras.
                    bundle.putString("front_page", getPageName());
                    AppDataManager.getInstance((Context) ExamDetailActivity.this).putExtras(bundle);
                    SchemeRouter.openUri(ExamDetailActivity.this, Uri.parse(url), null);
                    handled = true;
                } else {
                    // Other URLs fall back to the default WebViewClient behaviour.
                    handled = super.shouldOverrideUrlLoading(view, url);
                }
                return handled;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Logger.log("网页加载进度 ： " + newProgress);
                // At 100 the bar is hidden; any lower value shows it again if needed and updates
                // it, e.g. 40 shows the bar at 40 until a later callback reaches 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 刷新分数相关视图
     */
    private void refreshScoreViews() {
        // A non-full-score exam, or a null report, starts with the detail button shown but
        // disabled until question contents prove one has content. A full score hides the button
        // and shows the full-score label instead.
        if (reportExam == null || !reportExam.isGetFullScore()) {
            checkDetailView.setVisibility(View.VISIBLE);
            checkDetailView.setEnabled(false);
            fullScoreView.setVisibility(View.GONE);
        } else {
            checkDetailView.setVisibility(View.GONE);
            fullScoreView.setVisibility(View.VISIBLE);
        }
        // The question load runs only with a report; without one, examQuestionIds stays null and
        // the button stays disabled.
        if (reportExam != null) {
            loadExamQuestions(reportExam.getExamId());
        }
    }

    /**
     * 打点 - 试卷详情页
     */
    private void logPageView() {
        EventLogger.getInstance(this).logEvent(LogConfig.EventType.PageView,
                "试卷详情页", "查看_试卷详情页", null);
    }

    @Override
    public void onClick(View v) {
        // Fast repeated clicks are dropped before dispatch.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.icon_back) {
            goBack();
        } else if (viewId == R.id.check_detail) {
            openWrongQuestions();
        }
    }

    /**
     * Builds a one-exam local record from the report and the loaded question IDs and opens the
     * hybrid question list with it.
     */
    private void openWrongQuestions() {
        // For examType 0, when the value of getExamScore is at most getScore, e.g. 100 and 100,
        // only the congratulation toast is shown and nothing opens.
        if (reportExam.getExamType() == 0 && Float.valueOf(reportExam.getExamScore())
                <= Float.valueOf(reportExam.getScore().floatValue())) {
            ToastUtils.show(this, "太棒了！本次考试没有错题哦");
            return;
        }
        // Without loaded question IDs there is nothing to open, so the click does nothing.
        if (examQuestionIds == null || examQuestionIds.size() <= 0) {
            return;
        }
        Exam exam = new Exam();
        exam.setExamId(reportExam.getExamId());
        exam.setExamName(reportExam.getExamName());
        exam.setCreateTime(reportExam.getVisibleExamTime());
        exam.setSourceType(reportExam.getSourceType());
        // The local exam and question-tag stores are cleared first, so the exam inserted below is
        // the only one stored.
        ExamHelper.getInstance(this).clearAllExams();
        QuestionTagHelper.getInstance(this).clearAll();
        // IDs are joined with commas in the set's iteration order, e.g. {12, 34} gives "12,34".
        exam.setExamQuestionIds(ResUtils.join(examQuestionIds, ","));
        exam.setQuestionCount(examQuestionIds.size());
        // The value returned by insertExam is kept as the exam's native id.
        exam.setNativeId(ExamHelper.getInstance(this).insertExam(exam));
        ArrayList<Exam> exams = new ArrayList<Exam>();
        exams.add(exam);
        Bundle extra = new Bundle();
        // The target page receives a list holding just this exam, plus the subject base id and the
        // caller page, through AppDataManager extras.
        extra.putSerializable("exams", exams);
        extra.putInt("subjectBaseId", reportExam.getSubjectBaseId());
        extra.putString("front_page", getPageName());
        getAppDataManager().putExtras(extra);
        SchemeRouter.openPage(this, R.string.scheme, R.string.host_notebook,
                R.string.path_hybrid_question_list);
    }

    // 加载服务端试卷中包含的试题ID列表
    private void loadExamQuestions(final long examId) {
        // The progress dialog is handed to the request and is also dismissed here on success.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "努力加载中...");
        ExamApi.getInstance().requestExamResults(AppDataManager.getInstance((Context) this).getStudent().getId(), examId,
                this, null, progressDialog,
                new RequestCallback() {
                    @Override
                    public void requestSuccess(Object result) {
                        List<ExamResultBean> examResultBeens = (ArrayList<ExamResultBean>) result;
                        DialogUtils.dismiss(progressDialog);
                        // The set instance is reused across loads; clearing it drops IDs from any
                        // earlier response.
                        if (examQuestionIds == null) {
                            examQuestionIds = new HashSet<Long>();
                        } else {
                            examQuestionIds.clear();
                        }
                        // A null or empty result leaves the set empty, so the URL gets an empty
                        // examQuestionIdsStr.
                        if (examResultBeens != null && examResultBeens.size() > 0) {
                            for (int i = 0; i < examResultBeens.size(); i++) {
                                examQuestionIds.add(examResultBeens.get(i).getExamQuestionId());
                            }
                        }
                        // The URL is built only now because it embeds the IDs collected above.
                        loadExamDetailUrl();
                        if (reportExam == null | !reportExam.isGetFullScore()) {
                            // Question contents are requested only for non-full-score exams, with
                            // the IDs sent as one comma-joined string.
                            ExamQuestionApi.getInstance().requestQuestionContents(String.valueOf(examId),
                                    joinQuestionIds(examQuestionIds),
                                    ExamDetailActivity.this,
                                    null,
                                    new RequestCallback() {
                                        @Override
                                        public void requestSuccess(Object result) {
                                            List<QuestionHasContent> questionHasContentList =
                                                    (List<QuestionHasContent>) result;
                                            if (questionHasContentList != null &&
                                                    questionHasContentList.size() >= 0) {
                                                // 只要有一道题有内容就可以查看详情
                                                for (QuestionHasContent questionHasContent
                                                        : questionHasContentList) {
                                                    // The first question with content enables the detail
                                                    // button and ends the scan; if none has content, the
                                                    // button stays disabled.
                                                    if (!questionHasContent.isNullContent()) {
                                                        checkDetailView.setVisibility(View.VISIBLE);
                                                        checkDetailView.setEnabled(true);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    });
                        } else {
                            // A full score keeps the label visible and the button hidden.
                            fullScoreView.setVisibility(View.VISIBLE);
                            checkDetailView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void loadExamDetailUrl() {
        // The subject is looked up by the report's base subject id; its id and purchase flags go
        // into the URL.
        Subject subject = getAppDataManager().getSubject(reportExam.getSubjectBaseId());
        StringBuilder examDetailUrl =
                new StringBuilder(ApiUrls.getInstance().getHtmlUrl(this, R.string.html_exam_detail));
        // Query values are appended as they are, without URL encoding.
        examDetailUrl.append("?accessToken=" + student.getAccessToken());
        examDetailUrl.append("&clzssId=" + student.getClassId());
        examDetailUrl.append("&examId=" + reportExam.getExamId());
        examDetailUrl.append("&gradeId=" + student.getGradeId());
        examDetailUrl.append("&subjectId=" + subject.getSubjectId());
        examDetailUrl.append("&subjectBaseId=" + reportExam.getSubjectBaseId());
        examDetailUrl.append("&studentYear=" + student.getYear());
        examDetailUrl.append("&examYear=" + reportExam.getYear());
        examDetailUrl.append("&schoolId=" + student.getSchoolId());
        examDetailUrl.append("&studentId=" + student.getId());
        examDetailUrl.append("&studentName=" + student.getName());
        examDetailUrl.append("&open=true");
        examDetailUrl.append("&highAccount=" + subject.isBuy());
        // A buyStatus of 1 maps to true, and any other value maps to false.
        examDetailUrl.append("&hasPermissions=" + (subject.getBuyStatus() == 1 ? "true" : "false"));
        examDetailUrl.append("&examQuestionIdsStr=" + joinQuestionIds(examQuestionIds));
        examDetailUrl.append("&waveFlag=" + reportExam.getWaveFlag());
        // 日志中隐藏accessToken
        Logger.log("试卷详情：" + examDetailUrl.toString()
                .replace("accessToken=" + student.getAccessToken(), "accessToken=***"));
        webView.loadUrl(examDetailUrl.toString().trim());
    }

    /**
     * Returns an empty string for a null or empty set, otherwise the IDs joined by commas.
     */
    private String joinQuestionIds(Set<Long> examQuestionIds) {
        String questionIds = "";
        if (examQuestionIds != null && examQuestionIds.size() > 0) {
            questionIds = ResUtils.join(examQuestionIds, ",");
        }
        return questionIds;
    }
}
