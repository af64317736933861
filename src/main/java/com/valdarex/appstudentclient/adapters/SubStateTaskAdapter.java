/*
 * Builds the pages of a pager, one for each chart point, and each page sums up one exam or
 * homework report. A page shows a type icon, the name and date, a score or grade, the share of the
 * class beaten and an achievement icon. createItemView inflates a page, points the shared view
 * fields at it, wires the detail link and then fills the page, so these three steps must run in
 * that order. The detail link does one of three things: it shows a toast, it rebuilds a homework
 * locally through loadExamQuestions, or it hands the report to the exam detail screen. Screens are
 * opened by storing a Bundle in AppDataManager and then calling SchemeRouter.open.
 */
package com.valdarex.appstudentclient.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.router.SchemeRouter;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.beans.Exam;
import com.valdarex.appstudentclient.beans.ExamResultBean;
import com.valdarex.appstudentclient.beans.ReportExam;
import com.valdarex.appstudentclient.beans.ReportExamForBesselChart;
import com.valdarex.appstudentclient.beans.database.helper.ExamHelper;
import com.valdarex.appstudentclient.beans.database.helper.QuestionTagHelper;
import com.valdarex.appstudentclient.api.ExamApi;
import com.valdarex.appstudentclient.utils.AppDataManager;
import com.valdarex.appstudentclient.utils.DialogUtils;
import com.valdarex.appstudentclient.utils.ToastUtils;
import com.valdarex.appstudentclient.views.BesselLineChart;
import com.valdarex.baselibrary.utils.ClickUtils;
import com.valdarex.baselibrary.utils.ResUtils;
import com.valdarex.baselibrary.callback.RequestCallback;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubStateTaskAdapter extends AbstractViewPagerAdapter {

    private Context context;
    /**
     * Every element is cast to ReportExamForBesselChart when a page is built, so this list must
     * hold only that subtype. Its size is passed to the base adapter in the constructor.
     */
    private ArrayList<BesselLineChart.LineChartData> chartData;
    /**
     * These view fields are overwritten by each bindViews call, so they always refer to the most
     * recently created page, not to earlier ones.
     */
    private ImageView taskTypeIcon;
    private TextView taskNameView;
    private TextView taskTimeView;
    private LinearLayout scoreLeftContainer,scoreRightContainer;
    private TextView leftScoreView;
    private TextView rightScoreView;
    private TextView defeatPercentView;
    private ImageView achieveIcon;
    private TextView checkDetailView;
    /**
     * Exam achievement icons, indexed by waveFlag minus one. Flag 1 gives icon_exam_a, 2 gives c,
     * 3 gives d and 4 gives b, so the flag is expected to be 1 to 4.
     */
    private final int[] examIcons = {
            R.mipmap.icon_exam_a,
            R.mipmap.icon_exam_c,
            R.mipmap.icon_exam_d,
            R.mipmap.icon_exam_b
    };

    public SubStateTaskAdapter(Context context, ArrayList<BesselLineChart.LineChartData> chartData) {
        super(chartData.size());
        this.context = context;
        this.chartData = chartData;
    }

    @Override
    public View createItemView(int position) {
        // The page is inflated without a parent, so root layout parameters from the XML are not
        // applied at this point.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_subject_state_task,null,false);
        // This must run first, because setDetailClick and bindItem write to the fields it assigns.
        bindViews(contentView);
        setDetailClick(((ReportExamForBesselChart) chartData.get(position)).getReportExam());
        bindItem(position);
        return contentView;
    }

    private void bindViews(View contentView){

        taskTypeIcon = (ImageView) contentView.findViewById(R.id.task_type);
        taskNameView = (TextView) contentView.findViewById(R.id.task_name);
        taskTimeView = (TextView) contentView.findViewById(R.id.task_time);
        scoreLeftContainer = (LinearLayout) contentView.findViewById(R.id.score_left_container);
        scoreRightContainer = (LinearLayout) contentView.findViewById(R.id.score_right_container);
        leftScoreView = (TextView) contentView.findViewById(R.id.left_score);
        rightScoreView = (TextView) contentView.findViewById(R.id.right_score);
        defeatPercentView = (TextView) contentView.findViewById(R.id.defeat_percent);
        achieveIcon = (ImageView) contentView.findViewById(R.id.icon_achieve);
        checkDetailView = (TextView) contentView.findViewById(R.id.check_detail);

    }

    private void setDetailClick(final ReportExam report){

        checkDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) return;
                // A homework (examType 1) whose full marks do not exceed the student's score has
                // no wrong questions, so only a toast is shown. For example, score "100" against
                // examScore "100" gives 100 <= 100. Both values go through Float.valueOf, so
                // non-numeric text would throw.
                if(report.getExamType()==1 && Float.valueOf(report.getExamScore()) <= Float.valueOf(report.getScore())){
                    ToastUtils.show(context,"太棒了！本次作业没有错题哦");
                }else if(report.getExamType()==1){ //作业
                    Exam exam = new Exam();
                    exam.setExamId(report.getExamId());
                    exam.setExamName(report.getExamName());
                    exam.setCreateTime(report.getCreateTime());
                    exam.setSourceType(report.getSourceType());

                    // Both local tables are emptied before loadExamQuestions inserts this
                    // homework.
                    ExamHelper.getInstance(context).clearAllExams();
                    QuestionTagHelper.getInstance(context).clearAll();
                    loadExamQuestions(exam, report.getSubjectBaseId());

                }else{
                    // Any other exam type passes the whole report, the subject id and, when the
                    // context is a BaseActivity, its page name to the exam detail screen.
                    Bundle b = new Bundle();
                    b.putSerializable("exams",report);
                    b.putInt("subjectBaseId", report.getSubjectBaseId());
                    if(context instanceof BaseActivity) {
                        b.putString("front_page", ((BaseActivity) context).getPageName());
                    }
                    AppDataManager.getInstance(context).setBundle(b);
                    SchemeRouter.open(context,R.string.scheme
                            ,R.string.host_subject_state
                            ,R.string.path_exam_detail);
                }
            }
        });
    }
    //加载题目信息
    public void loadExamQuestions(final Exam exam,final int subjectBaseId ) {

        // Fetches the student's per-question results for this exam. It turns them into the Exam's
        // question id list, stores the Exam locally and opens the hybrid question list. The
        // context is cast to AppCompatActivity for the request, so this method needs an activity
        // of that type.
        final ProgressDialog dialog = ProgressDialog.show(context, "", "努力加载中...");

        ExamApi.getInstance().getExamResults(AppDataManager.getInstance(context).getUser().getId(), exam.getExamId(),(AppCompatActivity)context,
                null, dialog, new RequestCallback() {
                    @Override
                    public void requestSuccess(Object obj) {
                        // The callback result is cast to a list of ExamResultBean without a check.
                        List<ExamResultBean> examResultBeans = (ArrayList<ExamResultBean>) obj;

                        // The dialog is dismissed before any check, so it also closes when the
                        // result is empty.
                        DialogUtils.dismiss(dialog);

                        // With a null or empty result nothing is stored and no screen opens.
                        if (examResultBeans!=null && examResultBeans.size() > 0) {
                            // The HashSet drops repeated question ids and does not keep response
                            // order. For example, ids 5, 7, 5 become two ids joined as "5,7" or
                            // "7,5", with a question count of 2.
                            Set<Long> examQuesitonIds = new HashSet<>();
                            for (int i = 0; i < examResultBeans.size(); i++) {
                                examQuesitonIds.add(examResultBeans.get(i).getExamQuestionId());
                            }
                            exam.setExamQuestionIds(ResUtils.join(examQuesitonIds, ","));
                            exam.setQuestionCount(examQuesitonIds.size());

                            // The value insertExam returns is stored as the native id before the
                            // Exam goes into the Bundle.
                            exam.setNativeId(ExamHelper.getInstance(context).insertExam(exam));
                            // Here "exams" holds a one-element list of Exam, whereas the exam
                            // detail route stores a single ReportExam under the same key.
                            ArrayList<Exam> homeworks = new ArrayList<>();
                            homeworks.add(exam);

                            Bundle b = new Bundle();
                            b.putSerializable("exams", homeworks);
                            b.putInt("subjectBaseId", subjectBaseId);
                            if(context instanceof BaseActivity) {
                                b.putString("front_page", ((BaseActivity) context).getPageName());
                            }
                            AppDataManager.getInstance(context).setBundle(b);

                            SchemeRouter.open(context, R.string.scheme,
                                    R.string.host_notebook,
                                    R.string.path_hybrid_question_list);
                        }
                    }

                });
    }

    private void bindItem(int position){
        ReportExamForBesselChart bean = (ReportExamForBesselChart) chartData.get(position);
        // Type 0 is an exam, whose display depends on visibleScoreFlag. A null flag or "A" shows
        // the score with the grade average, "B" shows the score only, and any other flag shows
        // only a letter grade. Every other type is treated as homework and gets a word grade.
        if(bean.getReportExam().getExamType() == 0){
            taskTypeIcon.setImageResource(R.mipmap.icon_type_exam);
            checkDetailView.setText(context.getResources().getString(R.string.check_exam_detail));
            if(bean.getReportExam().getVisibleScoreFlag()==null){
                bindScoreWithAverage(bean.getReportExam());
            }else{
                if(bean.getReportExam().getVisibleScoreFlag().equals("A")){
                    bindScoreWithAverage(bean.getReportExam());
                }
                else if(bean.getReportExam().getVisibleScoreFlag().equals("B")){
                    bindScoreOnly(bean.getReportExam());
                }else{
                    bindRankLevel(bean.getReportExam());
                }
            }

        }else{
            taskTypeIcon.setImageResource(R.mipmap.icon_type_homework);
            checkDetailView.setText(context.getResources().getString(R.string.check_homework_detail));
            bindHomeworkRank(bean.getReportExam());
        }
        taskNameView.setText(bean.getReportExam().getExamName());
        // The visible exam time is formatted as yyyy-MM-dd after the "时间：" label.
        taskTimeView.setText("时间："+ResUtils.formatDate(bean.getReportExam().getVisibleExamTime(),"yyyy-MM-dd"));
        bindScoreAndRank(bean);
    }

    private void bindScoreAndRank(ReportExamForBesselChart bean){
        // The "#" pattern with HALF_UP rounds to a whole number. For example, data 0.625 becomes
        // 62.5, is formatted as "63" and is parsed back to 63.
        DecimalFormat decimalFormat = new DecimalFormat("#");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        int precent = Integer.valueOf(decimalFormat.format(bean.getData()*100));
        //击败班级百分比
        defeatPercentView.setText(defeatPercentText(precent));
        // This is the class rank as a truncated percentage of class size: rank 9 of 40 gives 22.5,
        // which becomes 22. Only homework uses it, for its icon.
        int rankPercent = (int)(1.0f*bean.getReportExam().getClzssRank()/bean.getReportExam().getClzssNumber()*100);

        if(bean.getReportExam().getExamType() == 1){ //作业
            // These are the same quartile bands as gradeLevel: up to 25 gives icon a, up to 50
            // gives b, up to 75 gives c, and anything above gives d.
            if(rankPercent<=25){
                achieveIcon.setImageResource(R.mipmap.icon_homework_a);
            }else if(rankPercent > 25 && rankPercent<=50){
                achieveIcon.setImageResource(R.mipmap.icon_homework_b);
            }else if(rankPercent > 50 && rankPercent<=75){
                achieveIcon.setImageResource(R.mipmap.icon_homework_c);
            }else{
                achieveIcon.setImageResource(R.mipmap.icon_homework_d);
            }

        }else{
            // Exams pick their icon from waveFlag rather than from rank.
            achieveIcon.setImageResource(examIcons[bean.getReportExam().getWaveFlag()-1]);
        }

    }
    /**
     * Maps a rank to a quartile grade, and isClassExam picks a letter or a Chinese word. For
     * example, rank 11 of 40 gives 27.5, truncated to 27, so the result is "B" or "良好". Rank 10 of
     * 40 gives exactly 25 and stays in the top band.
     */
    private String gradeLevel(int clzssRank,int clzssNumber,boolean isClassExam){
        //rank <= 25%, A，“优秀”
        //25% < rank <= 50%, B，“良好”
        //50% < rank <= 75%, C，“中等”
        //75% < rank, D, "较差"
        int rankLevel =(int) (1.0f* clzssRank/clzssNumber*100);
        String gradeLevel = "";
        if(rankLevel<=25){
            gradeLevel = isClassExam ? "A" : "优秀";
        }else if(rankLevel>25 && rankLevel<=50){
            gradeLevel = isClassExam ? "B" : "良好";
        }else if(rankLevel>50 && rankLevel<=75){
            gradeLevel = isClassExam ? "C" : "中等";
        }else{
            gradeLevel = isClassExam ? "D" : "较差";
        }

        return gradeLevel;
    }
    private void bindScoreWithAverage(ReportExam item){
        scoreLeftContainer.setVisibility(View.VISIBLE);
        scoreRightContainer.setVisibility(View.VISIBLE);
        // Score and full marks are joined with "/" so that highlightScore can restyle everything
        // from the slash onward. The grade average fills the right container.
        leftScoreView.setText(highlightScore(item.getScore()+"/"+item.getExamScore()));
        rightScoreView.setText(String.valueOf(item.getGradeAvgScore()));
    }
    private void bindScoreOnly(ReportExam item){
        scoreLeftContainer.setVisibility(View.VISIBLE);
        // GONE removes the average column from the layout.
        scoreRightContainer.setVisibility(View.GONE);
        leftScoreView.setText(highlightScore(item.getScore()+"/"+item.getExamScore()));
    }

    private void bindRankLevel(ReportExam item){
        scoreLeftContainer.setVisibility(View.VISIBLE);
        scoreRightContainer.setVisibility(View.GONE);
        // true selects the letter form of the grade.
        leftScoreView.setText(gradeLevel(item.getClzssRank(),item.getClzssNumber(),true));
    }

    private void bindHomeworkRank(ReportExam item){
        scoreLeftContainer.setVisibility(View.VISIBLE);
        scoreRightContainer.setVisibility(View.GONE);
        // false selects the word form of the grade.
        leftScoreView.setText(gradeLevel(item.getClzssRank(),item.getClzssNumber(),false));
    }
    /**
     * 分数"/"及以后显示为灰色小号常规字体
     */
    private SpannableString highlightScore(String score) {
        // lastIndexOf finds the final slash. For "86/100" it returns 2, so the spans cover "/100"
        // (2 to 6): grey, 14dp (the size is in dip because of true) and normal weight, while "86"
        // keeps the layout's style. Both callers always include a slash.
        int index = score.lastIndexOf("/");
        SpannableString ss = new SpannableString(score);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#888888"))
                , index, score.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(14, true)
                , index, score.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.NORMAL)
                , index, score.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return ss;
    }
    //超过全班**%的同学
    private SpannableString defeatPercentText(int percent) {
        String percentText = String.valueOf(percent)+"%";
        String defeatPercentText  = "";
        // 50% and above uses template A and below 50% uses template B. Either template is filled
        // with text such as "63%".
        if(percent>=50){
            defeatPercentText = String.format(context.getResources().getString(R.string.defeat_student_percent_A),percentText);
        }else{
            defeatPercentText = String.format(context.getResources().getString(R.string.defeat_student_percent_B),percentText);
        }

        SpannableString ss = new SpannableString(defeatPercentText);
        // The blue and bold spans cover the first occurrence of the percent text in the formatted
        // string.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0097e2"))
                , defeatPercentText.indexOf(percentText)
                , defeatPercentText.indexOf(percentText)+percentText.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD)
                , defeatPercentText.indexOf(percentText)
                , defeatPercentText.indexOf(percentText)+percentText.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
