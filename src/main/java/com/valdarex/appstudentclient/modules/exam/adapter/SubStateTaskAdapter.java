/*
 * Pages through a student's exam and homework reports, one page per chart point, each cast to
 * ReportExamForBesselChart to reach its ReportExam. createView inflates a page, caches its views
 * in the adapter's fields, attaches the detail click and then fills the page, so each page is
 * bound through fields that the next createView overwrites. Exams (examType 0) show a
 * school-specific letter, a score with or without the grade average, or a rank grade, plus a wave
 * icon; any other type is bound as homework with a rank rating and a quarter-band icon. The detail
 * link shows a toast, loads a homework's wrong questions through two chained requests ending in
 * PaperInfoActivity, or routes to the exam detail page with a bundle parked in SessionManager.
 */
package com.valdarex.appstudentclient.modules.exam.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.QuestionByExam;
import com.valdarex.appstudentclient.beans.ReportExam;
import com.valdarex.appstudentclient.beans.ReportExamForBesselChart;
import com.valdarex.appstudentclient.beans.database.helper.ExamHelper;
import com.valdarex.appstudentclient.beans.database.helper.QuestionTagHelper;
import com.valdarex.appstudentclient.model.wrong.PaperInfoBean;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.modules.base.BaseActivity;
import com.valdarex.appstudentclient.modules.main.adapter.AbstractViewPagerAdapter;
import com.valdarex.appstudentclient.modules.wrong.activity.PaperInfoActivity;
import com.valdarex.appstudentclient.net.ApiClient2;
import com.valdarex.appstudentclient.net.ResponseCallback;
import com.valdarex.appstudentclient.utils.Constants;
import com.valdarex.appstudentclient.utils.SchemeRouter;
import com.valdarex.appstudentclient.utils.ToastUtils2;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ResultCallback;
import com.valdarex.appstudentclient.views.BesselLineChart;
import com.valdarex.baselibrary2.utils.StringUtils;
import com.valdarex.baselibrary2.utils.Utils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubStateTaskAdapter extends AbstractViewPagerAdapter {

    /**
     * Exam wave icons, indexed by waveFlag - 1 in bindRankIcon, so waveFlag must be 1 to 4; flag 1
     * gives icon_exam_a and flag 2 gives icon_exam_c.
     */
    private final int examIcons[] = {
            R.mipmap.icon_exam_a,
            R.mipmap.icon_exam_c,
            R.mipmap.icon_exam_d,
            R.mipmap.icon_exam_b
    };

    /**
     * Used to inflate pages and show toasts; the request and navigation paths also cast it to
     * AppCompatActivity and BaseActivity, so it has to be an activity of both kinds.
     */
    private Context context;
    /**
     * Every element must be a ReportExamForBesselChart, because createView and bindItem cast it;
     * the constructor passes only the list's size to the base adapter.
     */
    private ArrayList<BesselLineChart.PointData> charts;
    /**
     * These views belong to the page being built: bindViews replaces them on every createView, so
     * they point at the right page only until the next page is created.
     */
    private TextView nameView;
    private TextView timeView;
    private ImageView typeIcon;
    private LinearLayout leftScoreContainer;
    private LinearLayout rightScoreContainer;
    private TextView leftScore;
    private TextView rightScore;
    private ImageView achieveIcon;
    private TextView checkDetail;

    public SubStateTaskAdapter(Context context, ArrayList<BesselLineChart.PointData> charts) {
        super(charts.size());
        this.context = context;
        this.charts = charts;
    }

    @Override
    public View createView(final int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_subject_state_task, null, false);
        // Must run first, since setDetailClick and bindItem work on the view fields this call
        // fills.
        bindViews(v);
        // The listener captures this report rather than reading the fields, so a tap acts on its
        // own page even after the fields have moved on to another page.
        final ReportExam report = ((ReportExamForBesselChart) charts.get(position)).getReportExam();
        setDetailClick(report);
        bindItem(position);
        return v;
    }

    private void bindViews(View v) {
        typeIcon = v.findViewById(R.id.task_type);
        nameView = v.findViewById(R.id.task_name);
        timeView = v.findViewById(R.id.task_time);
        leftScoreContainer = v.findViewById(R.id.score_left_container);
        rightScoreContainer = v.findViewById(R.id.score_right_container);
        leftScore = v.findViewById(R.id.left_score);
        rightScore = v.findViewById(R.id.right_score);
        achieveIcon = v.findViewById(R.id.icon_achieve);
        checkDetail = v.findViewById(R.id.check_detail);
    }

    private void setDetailClick(final ReportExam report) {
        checkDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Rapid repeat taps are ignored, so one tap cannot start two loads or two
                // navigations.
                if (!Utils.isFastDoubleClick()) {
                    // Both values go through Float.valueOf: homework (examType 1) whose score
                    // reaches the full mark has no wrong questions, so only a toast appears; e.g.
                    // examScore "100" with score 100 gives the toast, while score 95 goes on to
                    // load.
                    if (report.getExamType() == 1 && Float.valueOf(report.getExamScore()) <= Float.valueOf(report.getScore())) {
                        ToastUtils2.show(context, "太棒了！本次作业没有错题哦");
                    } else {
                        // Homework below full mark: an Exam is rebuilt from the report, and both
                        // database helpers are cleared before the wrong questions are requested.
                        if (report.getExamType() == 1) {
                            Exam exam = new Exam();
                            exam.setExamId(report.getExamId());
                            exam.setExamName(report.getExamName());
                            exam.setCreateTime(report.getCreateTime());
                            exam.setSourceType(report.getSourceType());
                            ExamHelper.getInstance(context).clearAllExams();
                            QuestionTagHelper.getInstance(context).clearAll();
                            loadWrongQuestions(exam, report.getSubjectBaseId(), Long.valueOf(report.getPaperId()));
                        } else {
                            // Any examType other than 1 goes to the detail page by scheme; its
                            // data travels through SessionManager.saveBundle, so the bundle has to
                            // be saved before SchemeRouter.open.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("exams", report);
                            bundle.putInt("subjectBaseId", report.getSubjectBaseId());
                            if (context instanceof BaseActivity) {
                                // front_page is added only when the context is a BaseActivity;
                                // otherwise the key is absent from the bundle.
                                bundle.putString("front_page", ((BaseActivity) context).getPageInfo().getCurPage());
                            }
                            SessionManager.getInstance(context).saveBundle(bundle);
                            SchemeRouter.open(context, R.string.scheme, R.string.host_subject_state, R.string.path_exam_detail);
                        }
                    }
                }
            }
        });
    }

    /**
     * The context must be an AppCompatActivity, since it is cast for the request. With no
     * logged-in user, the progress dialog is dismissed again and no request is sent.
     */
    public void loadWrongQuestions(final Exam exam, final int subjectBaseId, final Long paperId) {
        // The dialog is shown before the login check, so both branches have to dismiss it; it is
        // also handed to the request.
        final ProgressDialog dialog = ProgressDialog.show(context, "", "努力加载中...");
        if (SessionManager.getInstance(context).getUserInfo() != null) {
            ApiClient2.getInstance().getWrongQuestionsByExam(SessionManager.getInstance(context).getUserInfo().getSchoolStudentId(),
                    exam.getExamId(),
                    paperId,
                    (AppCompatActivity) context,
                    null,
                    dialog,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            // A null result is treated as an empty one, so the paper page still
                            // opens, with no questions.
                            QuestionByExam questionByExam = (QuestionByExam) object;
                            if (questionByExam == null) {
                                questionByExam = new QuestionByExam();
                            }
                            ArrayList<Long> list = questionByExam.wrongQuestionList;
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Dismissed here, before the second request, because openPaperInfo
                            // passes no dialog of its own.
                            DialogUtils.dismiss(dialog);
                            if (list != null) {
                                // Duplicates are dropped through a HashSet, so the id string has
                                // no repeats, but its order need not match the server's list; e.g.
                                // [12, 12, 7] becomes two ids joined by a comma.
                                Set<Long> sets = new HashSet<>();
                                for (int i = 0; i < list.size(); i++) {
                                    sets.add(list.get(i));
                                }
                                openPaperInfo(subjectBaseId,
                                        exam.getExamName(),
                                        StringUtils.setToString(sets, ","));
                            }
                        }
                    });
        } else {
            DialogUtils.dismiss(dialog);
        }
    }

    /**
     * Second step of the homework path: it turns the ids into a PaperInfoBean and starts
     * PaperInfoActivity; the context must also be a BaseActivity, because it supplies the current
     * page name.
     */
    public void openPaperInfo(final int subjectBaseId, final String examName, String questionIds) {
        // The comma-separated ids from loadWrongQuestions select the questions; each Question that
        // comes back maps to exactly one QuestionBean.
        ApiClient2.getInstance().getQuestionsByIds(subjectBaseId, null, questionIds, null, Integer.valueOf(1), false, (AppCompatActivity) context, null, null, new ResultCallback<ArrayList<Question>>() {
            @Override
            public void onSuccess(ArrayList<Question> collectionQuestions) {
                List<QuestionBean> questionBeans = new ArrayList<>();
                for (Question question : collectionQuestions) {
                    QuestionBean questionBean = new QuestionBean();
                    // intValue narrows the Long id to an int, so an id beyond int range would
                    // wrap.
                    questionBean.setQuestionId(question.getId().intValue());
                    questionBean.setContentImgPath(question.getContentImage());
                    questionBean.setSource(question.getExamType());
                    // Revise status is 1 when the question has a revise answer other than
                    // Constants.REVISE_ANSWER_NO_ANSWER, and 0 when it is null or equal to that
                    // constant.
                    questionBean.setReviseStatus((question.getReviseIsRight() != null && question.getReviseIsRight() != Constants.REVISE_ANSWER_NO_ANSWER) ? 1 : 0);
                    questionBeans.add(questionBean);
                }
                PaperInfoBean paperInfo = new PaperInfoBean();
                paperInfo.setQuestions(questionBeans);
                // The count follows the mapped list, so an empty result gives a paper with zero
                // questions.
                paperInfo.setQuestionNum(questionBeans.size());
                paperInfo.setName(examName);
                PaperInfoActivity.start(context, subjectBaseId, paperInfo, ((BaseActivity) context).getPageInfo().getCurPage());
            }

            @Override
            public void onFailure(int error) {
            }
        });
    }

    /**
     * Fills the cached views of one page: the score area by report type, school and visibility
     * flag, then the title, the date and the achievement icon.
     */
    private void bindItem(int position) {
        ReportExamForBesselChart report = (ReportExamForBesselChart) charts.get(position);
        // examType 0 is an exam; every other value is bound as homework.
        if (report.getReportExam().getExamType() == 0) {
            typeIcon.setImageResource(R.mipmap.icon_type_exam);
            checkDetail.setText(context.getResources().getString(R.string.check_exam_detail));
            // Needs the user info and its school student info to be present, then compares the
            // school id with one fixed value; only that school sees a bare letter for exams.
            if (SessionManager.getInstance(context).getUserInfo() != null && SessionManager.getInstance(context).getUserInfo().getSchoolStudentInfoBO() != null
                    && SessionManager.getInstance(context).getUserInfo().getSchoolId().equals("2089")) {
                leftScoreContainer.setVisibility(View.VISIBLE);
                rightScoreContainer.setVisibility(View.GONE);
                // Percentage = score * 100 / full mark: 90 or more is A, 80 or more B, 60 or more
                // C, anything lower D; e.g. 42 of 50 gives 84, so B.
                if ((report.getReportExam().getScore() * 100 / Float.valueOf(report.getReportExam().getExamScore())) >= 90) {
                    leftScore.setText("A");
                } else if ((report.getReportExam().getScore() * 100 / Float.valueOf(report.getReportExam().getExamScore())) >= 80) {
                    leftScore.setText("B");
                } else if ((report.getReportExam().getScore() * 100 / Float.valueOf(report.getReportExam().getExamScore())) >= 60) {
                    leftScore.setText("C");
                } else {
                    leftScore.setText("D");
                }
            } else {
                // visibleScoreFlag decides how much is shown: null or A shows the score and the
                // grade average, B shows the score alone, and any other value shows a rank grade
                // instead of a score.
                if (report.getReportExam().getVisibleScoreFlag() == null) {
                    bindScoreWithAverage(report.getReportExam());
                } else if (report.getReportExam().getVisibleScoreFlag().equals("A")) {
                    bindScoreWithAverage(report.getReportExam());
                } else if (report.getReportExam().getVisibleScoreFlag().equals("B")) {
                    bindScoreOnly(report.getReportExam());
                } else {
                    bindRankText(report.getReportExam());
                }
            }
        } else {
            typeIcon.setImageResource(R.mipmap.icon_type_homework);
            checkDetail.setText(context.getResources().getString(R.string.check_homework_detail));
            bindHomeworkRank(report.getReportExam());
        }
        nameView.setText(report.getReportExam().getExamName());

        // The visible exam time must read "yyyy-MM-dd HH:mm:ss", and only its day part is shown;
        // on a ParseException the trace is printed and the time view keeps the layout's text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = simpleDateFormat.parse(report.getReportExam().getVisibleExamTime());
            timeView.setText("时间：" + StringUtils.formatDate(date, "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Runs for every type; the icon choice splits on examType == 1, while the score branch
        // above splits on examType == 0.
        bindRankIcon(report);
    }

    private void bindRankIcon(ReportExamForBesselChart report) {
        DecimalFormat df = new DecimalFormat("#");
        df.setRoundingMode(RoundingMode.HALF_UP);
        // Class rank as a percentage of class size, e.g. rank 9 of 40 gives 22.5; a class size of
        // 0 makes it infinite or NaN, which falls to the last homework icon.
        float academySel = ((float) report.getReportExam().getClzssRank() / (float) report.getReportExam().getClzssNumber()) * 100;
        // Homework: quarter bands give icons a to d; a rank percentage of 0 also gets d, because
        // the first band excludes 0.
        if (report.getReportExam().getExamType() == 1) {
            if (academySel <= 25 && academySel > 0) {
                achieveIcon.setImageResource(R.mipmap.icon_homework_a);
            } else if (academySel > 25 && academySel <= 50) {
                achieveIcon.setImageResource(R.mipmap.icon_homework_b);
            } else if (academySel > 50 && academySel <= 75) {
                achieveIcon.setImageResource(R.mipmap.icon_homework_c);
            } else {
                achieveIcon.setImageResource(R.mipmap.icon_homework_d);
            }
        } else {
            // Exams ignore the rank and use the wave flag; since waveFlag - 1 indexes examIcons, a
            // flag outside 1 to 4 throws.
            achieveIcon.setImageResource(examIcons[report.getReportExam().getWaveFlag() - 1]);
        }
    }

    // Exams get a letter grade from the class rank; homework gets a rating from the rank percentage.
    private String computeGrade(int examType, int userPlace, int studentCount) {
        // Read only by the homework branch below.
        float academySel = (float) userPlace / (float) studentCount * 100;
        String grade;
        if (examType == 0) {
            // Cut-off places, truncated to int: with 100 students they are 15, 45, 75 and 95; with
            // 5 students they are 0, 2, 3 and 4, so place 1 of 5 is already B+.
            int num1 = (int) (studentCount * 0.15);
            int num2 = (int) (studentCount * 0.45);
            int num3 = (int) (studentCount * 0.75);
            int num4 = (int) (studentCount * 0.95);

            // A place exactly on a cut-off gets the plain letter, and a place past it gets the
            // plus letter of the band below; with 100 students, place 14 is A+, 15 is A, 16 is B+,
            // 45 is B, 95 is D and 96 is E.
            if (userPlace > num4) {
                grade = "E";
            } else if (userPlace == num4) {
                grade = "D";
            } else if (userPlace > num3) {
                grade = "D+";
            } else if (userPlace == num3) {
                grade = "C";
            } else if (userPlace > num2) {
                grade = "C+";
            } else if (userPlace == num2) {
                grade = "B";
            } else if (userPlace > num1) {
                grade = "B+";
            } else if (userPlace == num1) {
                grade = "A";
            } else {
                grade = "A+";
            }
        } else {
            // Quarter bands of the rank percentage give four rating labels, best first, and 0,
            // values above 100 or NaN give an empty string; e.g. rank 3 of 12 is 25, the first
            // label, and rank 4 of 12 is about 33.3, the second.
            if (academySel <= 25 && academySel > 0) {
                grade = "优秀";
            } else if (academySel > 25 && academySel <= 50) {
                grade = "良好";
            } else if (academySel > 50 && academySel <= 75) {
                grade = "中等";
            } else if (academySel > 75 && academySel <= 100) {
                grade = "较差";
            } else {
                grade = "";
            }
        }
        return grade;
    }

    private void bindScoreWithAverage(ReportExam report) {
        leftScoreContainer.setVisibility(View.VISIBLE);
        rightScoreContainer.setVisibility(View.VISIBLE);
        // Shown as "score/full mark", with the part from the slash on styled by styleScoreText.
        String score = report.getScore() + "/" + report.getExamScore();
        leftScore.setText(styleScoreText(score));
        // A missing grade average shows as 0.0; otherwise it gets one decimal, e.g. 87.46 becomes
        // 87.5.
        if (report.getGradeAvgScore() == null) {
            rightScore.setText("0.0");
        } else {
            String grade = new DecimalFormat("##0.0").format(report.getGradeAvgScore());
            rightScore.setText(grade);
        }
    }

    private void bindScoreOnly(ReportExam report) {
        leftScoreContainer.setVisibility(View.VISIBLE);
        rightScoreContainer.setVisibility(View.GONE);
        String score = report.getScore() + "/" + report.getExamScore();
        leftScore.setText(styleScoreText(score));
    }

    private void bindRankText(ReportExam report) {
        leftScoreContainer.setVisibility(View.VISIBLE);
        rightScoreContainer.setVisibility(View.GONE);
        // bindItem calls this only for examType 0, so computeGrade returns a letter here.
        leftScore.setText(computeGrade(report.getExamType(), report.getClzssRank(), report.getClzssNumber()));
    }

    private void bindHomeworkRank(ReportExam report) {
        leftScoreContainer.setVisibility(View.VISIBLE);
        rightScoreContainer.setVisibility(View.GONE);
        // Homework reaches this method with an examType other than 0, so computeGrade returns a
        // rating label rather than a letter.
        leftScore.setText(computeGrade(report.getExamType(), report.getClzssRank(), report.getClzssNumber()));
    }

    /**
     * Styles from the last slash to the end in gray, 14dp and normal weight, leaving the score
     * before it in the TextView's own style; e.g. in "92.0/100" only "/100" changes. The text must
     * contain a slash, as both callers ensure, because an index of -1 is no valid span start.
     */
    private SpannableString styleScoreText(String text) {
        int pos = text.lastIndexOf("/");
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), pos, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(14, true), pos, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.NORMAL), pos, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

}
