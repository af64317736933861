/*
 * Shows one exam's detail page in a WebView, built from the ReportExam passed under the "exams"
 * extra and the logged-in user's info. onCreate sets up the WebView and click handlers, then asks
 * the server for this student's wrong-question ids for the exam. The page URL is built and loaded
 * only inside that reply, so the id set is filled before the URL carries it. Links in the app's
 * own scheme are caught: one containing "examDetailWrongList" opens the wrong-question list, and
 * the rest go to SchemeRouter. The same list also opens from the check-detail button, which
 * fetches the full questions by id and hands them to PaperInfoActivity.
 */
package com.valdarex.appstudentclient.modules.exam.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.MemberInfo;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.QuestionByExam;
import com.valdarex.appstudentclient.beans.ReportExam;
import com.valdarex.appstudentclient.beans.Subject;
import com.valdarex.appstudentclient.beans.UserInfoBean;
import com.valdarex.appstudentclient.model.wrong.PaperInfoBean;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.base.ImageUrlHelper;
import com.valdarex.appstudentclient.modules.wrong.activity.PaperInfoActivity;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.net.UrlConfig;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.ResultCallback;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.baselibrary2.log.LogUtils;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExamDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Exam being shown, read from the intent extras; when it is null no wrong-question request is
     * sent and no page is loaded.
     */
    private ReportExam examReport;

    /**
     * Null until the first wrong-question reply; after that it is a set, possibly empty, so
     * repeated ids from the server collapse into one.
     */
    private Set<Long> wrongQuestionIds;
    private UserInfoBean userInfo;

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_detail);

        // initData must run before loadWrongQuestions because the fetch and its callback read
        // userInfo and examReport; initWebView must run first because loadWebPage uses webView.
        initData();
        initWebView();
        setClickListeners();
        loadWrongQuestions();
    }


    private void initData() {
        userInfo = getHelper().getUserInfo();
        examReport = (ReportExam) getSerializableParam("exams");
        // "C7" is also the front_page value stored before routing and the source page passed to
        // PaperInfoActivity.
        setPageName("C7");
    }


    private void setClickListeners() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.check_detail).setOnClickListener(this);
    }


    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        ImageUrlHelper.setWebviewSetting(this, webView);
        // The two overrides share the same logic: the String form serves older platforms and the
        // WebResourceRequest form serves Lollipop and later; both lowercase the URL and the scheme
        // string so the prefix match ignores case.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toLowerCase().startsWith(StringUtils.getStringByResId(ExamDetailActivity.this, R.string.scheme).toLowerCase())) {
                    // The marker may appear anywhere in the URL, not only right after the scheme.
                    if (url.contains("examDetailWrongList")) {
                        openWrongPaper();
                    } else {
                        // Stores front_page "C7" in SessionManager before handing the URL to
                        // SchemeRouter.
                        Bundle bundle = new Bundle();
                        bundle.putString("front_page", "C7");
                        SessionManager.getInstance(ExamDetailActivity.this).setFrontPageParams(bundle);
                        SchemeRouter.open(ExamDetailActivity.this, url);
                    }
                    // Returning true stops the WebView from loading the app-scheme URL itself; any
                    // other URL gets the default handling.
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }


            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request.getUrl().toString().toLowerCase().startsWith(StringUtils.getStringByResId(ExamDetailActivity.this,
                        R.string.scheme).toLowerCase())) {
                    if (request.getUrl().toString().contains("examDetailWrongList")) {
                        openWrongPaper();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("front_page", "C7");
                        SessionManager.getInstance(ExamDetailActivity.this).setFrontPageParams(bundle);
                        SchemeRouter.open(ExamDetailActivity.this, request.getUrl().toString());
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.print("网页加载进度 ： " + newProgress);
                // The bar is hidden at 100, and any lower value shows it again and sets its level,
                // so a later page load brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }

            }
        });
    }


    private void loadWrongQuestions() {
        // examReport is only null-checked here, and later steps call it without checking.
        if (examReport != null) {
            fetchWrongQuestions(examReport.getExamId(), Long.valueOf(examReport.getPaperId()));
        }
    }


    @Override
    public void onClick(View v) {
        // Taps that Utils.isFastDoubleClick reports as too quick are ignored, so one double tap
        // cannot open the list twice.
        if (!Utils.isFastDoubleClick()) {
            int id = v.getId();
            switch (id) {
                case R.id.icon_back://返回
                    onBackPressed();
                    break;
                case R.id.check_detail:
                    openWrongPaper();
                    break;
            }
        }
    }


    //打开错题
    private void openWrongPaper() {
        //无错题提示
        if (examReport.getExamType() == 0 && Float.valueOf(examReport.getExamScore()) <= Float.valueOf(examReport.getScore().floatValue())) {
            // Reached when the exam type is 0 and getExamScore() is not above getScore(), for
            // example "100" against 100.0; no request is made in that case.
            ToastUtils2.show(ExamDetailActivity.this, "太棒了！本次考试没有错题哦");
            return;
        }
        // Also covers a tap that comes before the wrong-question reply arrives, while the set is
        // still null.
        if (wrongQuestionIds == null || wrongQuestionIds.size() <= 0) {
            ToastUtils2.show(ExamDetailActivity.this, "暂无数据");
            return;
        }
        // The ids are joined with commas, for example {12, 15} gives "12,15"; HashSet iteration
        // gives no fixed order.
        ApiClient2.getInstance().getQuestions(examReport.getSubjectBaseId(), null,
                StringUtils.setToString(wrongQuestionIds, ","), null, 1, false, this, null, null,
                new ResultCallback<ArrayList<Question>>() {
                    @Override
                    public void onFailure(int errCode) {
                    }

                    @Override
                    public void onSuccess(ArrayList<Question> questionList) {
                        List<QuestionBean> questions = new ArrayList<>();
                        for (Question question : questionList) {
                            QuestionBean questionBean = new QuestionBean();
                            // The Long id is narrowed with intValue, so values outside int range
                            // wrap.
                            questionBean.setQuestionId(question.getId().intValue());
                            questionBean.setContentImgPath(question.getContentImage());
                            questionBean.setSource(question.getExamType());
                            // A null revise result or REVISE_ANSWER_NO_ANSWER gives status 0; any
                            // other value gives 1.
                            if (question.getReviseIsRight() != null && question.getReviseIsRight() != Constants.REVISE_ANSWER_NO_ANSWER) {
                                questionBean.setReviseStatus(1);
                            } else {
                                questionBean.setReviseStatus(0);
                            }
                            questions.add(questionBean);
                        }
                        PaperInfoBean paperInfoBean = new PaperInfoBean();
                        paperInfoBean.setQuestions(questions);
                        // The count is the number of questions the server returned, which can
                        // differ from the number of ids sent.
                        paperInfoBean.setQuestionNum(questions.size());
                        paperInfoBean.setName(examReport.getExamName());
                        PaperInfoActivity.start(ExamDetailActivity.this, examReport.getSubjectBaseId().intValue(),
                                paperInfoBean, "C7");
                    }
                });

    }


    // 获取错题
    private void fetchWrongQuestions(long examId, Long paperId) {
        // The dialog is shown before the userInfo check and is passed to the request; the success
        // path dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "努力加载中...");
        if (userInfo != null) {
            ApiClient2.getInstance().getWrongQuestionsByExam(userInfo.getSchoolStudentId(), examId, paperId, this, null, progressDialog, new ResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    QuestionByExam questionByExam = (QuestionByExam) response;
                    // A null reply is treated as an empty result, so the set is emptied and the
                    // page still loads with no ids.
                    if (questionByExam == null) {
                        questionByExam = new QuestionByExam();
                    }
                    ArrayList<Long> ids = questionByExam.wrongQuestionList;
                    DialogUtils.dismiss(progressDialog);
                    // Clearing instead of adding makes a repeated reply replace the earlier ids
                    // rather than merge with them.
                    if (wrongQuestionIds == null) {
                        wrongQuestionIds = new HashSet<>();
                    } else {
                        wrongQuestionIds.clear();
                    }
                    if (ids != null && ids.size() > 0) {
                        for (int i = 0; i < ids.size(); i++) {
                            wrongQuestionIds.add(ids.get(i));
                        }
                    }

                    // Loading here, after the set is filled, is what puts the wrong ids into the
                    // page URL.
                    loadWebPage();

                    boolean getFullScore = examReport != null;
                    if (examReport.isGetFullScore() & getFullScore) {
                    }
                }
            });
        }
    }

    private void loadWebPage() {
        // Looks up the subject by subjectBaseId; when none is found the URL gets subjectId=0.
        Subject subject = getHelper().getSubject(examReport.getSubjectBaseId().intValue());

        StringBuilder url = new StringBuilder(UrlConfig.getInstance().getHtmlUrl(this, R.string.html_exam_detail));
        // Each parameter is concatenated with the value's toString as it is.
        url.append("?accessToken=" + getHelper().getAccessToken());
        url.append("&examId=" + examReport.getExamId());
        url.append("&paperId=" + examReport.getPaperId());
        url.append("&examYear=" + examReport.getYear());
        url.append("&subjectBaseId=" + examReport.getSubjectBaseId());
        url.append("&waveFlag=" + examReport.getWaveFlag());
        url.append("&studentId=" + userInfo.getSchoolStudentId());
        url.append("&studentName=" + userInfo.getRealName());
        url.append("&schoolId=" + userInfo.getSchoolId());
        url.append("&clzssId=" + examReport.getClzssId());
        url.append("&gradeId=" + examReport.getGradeId());
        url.append("&studentYear=" + userInfo.getSchoolYear());
        if (subject != null) {
            url.append("&subjectId=" + subject.getSubjectId());
        } else {
            url.append("&subjectId=0");
        }
        url.append("&open=true");

        MemberInfo data = SessionManager.getInstance(this).getMemberInfo();
        // Three cases: when the menu config's isSjxq is true, or else when memberFlag is 1, the
        // URL gets highAccount=true, hasPermissions=false and memberFlag=1 (in the second branch
        // the expressions always come out that way); otherwise it gets false, true and 0.
        if (data != null && data.getMenuConfig() != null && data.getMenuConfig().isSjxq()) {
            url.append("&highAccount=true");
            url.append("&hasPermissions=false");
            url.append("&memberFlag=1");
        } else if (data != null && data.getMemberFlag() == 1) {
            url.append("&highAccount=" + (data.getMemberFlag() == 1));
            url.append("&hasPermissions=" + (data.getMemberFlag() == 1 ? "false" : "true"));
            url.append("&memberFlag=" + data.getMemberFlag());
        } else {
            url.append("&highAccount=false");
            url.append("&hasPermissions=true");
            url.append("&memberFlag=0");
        }

        // An empty or null set gives an empty value, "examQuestionIdsStr=".
        url.append("&examQuestionIdsStr=" + joinQuestionIds(wrongQuestionIds));

        url.append("&clientValue=21");

        webView.loadUrl(url.toString().trim());

    }

    /**
     * Returns "" for a null or empty set; otherwise it returns the ids joined with commas.
     */
    private String joinQuestionIds(Set<Long> questionIds) {
        String ids = "";
        if (questionIds != null && questionIds.size() > 0) {
            ids = StringUtils.setToString(questionIds, ",");
        }
        return ids;
    }


}
