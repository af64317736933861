/*
 * Shows one day's holiday homework as a list of question rows and lets the student open each
 * question's answer screen or its videos. start packs day number, year, month and the referring
 * page into the intent; initViews builds the title, and onResume asks the presenter for the
 * questions each time the screen returns to the foreground. The presenter answers through
 * showQuestions, which sorts the items, stores them in questions, collects their ids and rebuilds
 * every row with addQuestionView. Row click handlers read questions by their captured position
 * when tapped, so questions and the rows must come from the same showQuestions call.
 */
package com.valdarex.appstudentclient.modules.holiday.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.holiday.ResponseQuestionsBody;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.holiday.contract.HolidayWorkQuestionListContract;
import com.valdarex.appstudentclient.modules.holiday.presenter.HolidayWorkQuestionListPresenter;
import com.valdarex.appstudentclient.modules.weike.activity.WeiKeActivity;
import com.valdarex.appstudentclient.utils.SessionManager;
import com.valdarex.appstudentclient.utils.ChineseNumberFormatter;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HolidayWorkQuestionListActivity
        extends BaseRxActivity<HolidayWorkQuestionListPresenter>
        implements HolidayWorkQuestionListContract.View {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycle_view)
    RecyclerView recyclerView;
    @Bind(R.id.line_root)
    LinearLayout mLineRoot;
    /**
     * Set only by showQuestions; it stays null until the first non-empty response and is replaced
     * wholesale by each later one.
     */
    private ArrayList<ResponseQuestionsBody.DataBean> questions;
    @Bind(R.id.ll_empty_root)
    LinearLayout mLineEmpty;

    /**
     * front is stored as "front_page"; year and month may be null or empty, which makes onResume
     * fall back to the session's holiday work instead.
     */
    public static void start(Context context, String front, int dayNum, String year, String month) {
        Intent intent = new Intent(context, HolidayWorkQuestionListActivity.class);
        intent.putExtra("DAY_NUM", dayNum);
        intent.putExtra("YEAR", year);
        intent.putExtra("MONTH", month);
        intent.putExtra("front_page", front);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_holiday_work_questions;
    }

    @Override
    protected void initViews() {
        setPageName("C26");
        // Month "2" selects the winter homework title; any other value, including a missing one,
        // gives the summer title. The day number goes through ChineseNumberFormatter and defaults
        // to 0 when absent.
        if ("2".equals(getStringParam("MONTH"))) {
            mTvTitle.setText("寒假作业  第" + ChineseNumberFormatter.format(getIntParam("DAY_NUM", 0)) + "练");
        } else {
            mTvTitle.setText("暑假作业  第" + ChineseNumberFormatter.format(getIntParam("DAY_NUM", 0)) + "练");
        }

    }

    /**
     * Runs on every resume, not just on creation, so coming back from an answer or video screen
     * requests the list again and showQuestions redraws all rows.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Without a year, the request uses the holiday work id from SessionManager with null year
        // and month; if the session has no holiday work info, nothing is requested. With a year,
        // the id is passed as 0 and year and month identify the homework.
        if (TextUtils.isEmpty(getStringParam("YEAR"))) {
            if (null != SessionManager.getInstance(this).getHolidayWorkInfo()) {
                presenter.loadQuestions(getIntParam("DAY_NUM", 0),
                        SessionManager.getInstance(this).getHolidayWorkInfo().getHolidayWorkId(), null, null);
            }
        } else {
            presenter.loadQuestions(getIntParam("DAY_NUM", 0), 0, getStringParam("YEAR"), getStringParam("MONTH"));
        }
    }

    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        // Only the back control is wired to this handler, so there is a single case.
        switch (view.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showQuestions(ResponseQuestionsBody body) {
        // A null body, null data or zero items shows the empty view and leaves the existing rows
        // untouched.
        if (null == body || null == body.getData() || body.getData().size() < 1) {
            mLineEmpty.setVisibility(View.VISIBLE);
        } else {
            questions = (ArrayList<ResponseQuestionsBody.DataBean>) body.getData();
            // setCompareNo runs on every item before Collections.sort, which orders the items by
            // their own Comparable implementation; row numbers and the id array below both follow
            // this sorted order.
            for (int i = 0; i < questions.size(); i++) {
                questions.get(i).setCompareNo();
            }
            Collections.sort(questions);
            recyclerView.setItemViewCacheSize(questions.size());
            // iids holds the question ids in display order, so iids[i] belongs to the row at
            // position i; every row receives the same array and hands it to the answer screen with
            // its own index.
            long[] iids = new long[questions.size()];
            for (int i = 0; i < questions.size(); i++) {
                iids[i] = questions.get(i).getHolidayWorkQuestionId();
            }
            // Clearing first keeps repeated loads from onResume from stacking duplicate rows.
            mLineRoot.removeAllViews();
            for (int i = 0; i < questions.size(); i++) {
                addQuestionView(questions.get(i), i, iids);
            }
        }
    }

    /**
     * 添加问题view
     */
    public void addQuestionView(ResponseQuestionsBody.DataBean dataBean, final int position, final long[] iids) {
        // Builds one row for dataBean: fills content, video buttons and status, attaches click
        // handlers bound to position, and appends it to mLineRoot, so rows must be added in
        // position order.
        View questionView = View.inflate(this, R.layout.item_holiday_work_question_list, null);
        TextView mTvNum = (TextView) questionView.findViewById(R.id.tv_num);
        MultiFormatsFileView image = (MultiFormatsFileView) questionView.findViewById(R.id.image);
        MultiFormatsFileView html = (MultiFormatsFileView) questionView.findViewById(R.id.html);
        RelativeLayout rlHtml = (RelativeLayout) questionView.findViewById(R.id.rl_html);
        RelativeLayout rlImage = (RelativeLayout) questionView.findViewById(R.id.rl_image);
        LinearLayout lineZt = (LinearLayout) questionView.findViewById(R.id.line_zt);
        LinearLayout lineWeike = (LinearLayout) questionView.findViewById(R.id.line_weike);
        TextView mTvState = (TextView) questionView.findViewById(R.id.tv_state);
        LinearLayout mViewRoot = (LinearLayout) questionView.findViewById(R.id.view_root);
        View mViewTop = questionView.findViewById(R.id.view_top);
        mTvNum.setText(dataBean.getQuestionNo() + "");

        // Content that contains the text "html" anywhere goes to the HTML viewer; anything else is
        // treated as image content, and only the matching container is made visible.
        if (dataBean.getContent().contains("html")) {
            rlHtml.setVisibility(View.VISIBLE);
            rlImage.setVisibility(View.GONE);
            html.setFileContent(dataBean.getContent());
        } else {
            rlHtml.setVisibility(View.GONE);
            rlImage.setVisibility(View.VISIBLE);
            image.setFileContent(dataBean.getContent());
        }

        // The zt button takes precedence: with ztVideoId 5 it shows and the weike button keeps its
        // layout visibility; with ztVideoId 0 and wkVideoId 3 the zt button hides and the weike
        // button shows.
        if (dataBean.getZtVideoId() > 0) {
            lineZt.setVisibility(View.VISIBLE);
        } else {
            lineZt.setVisibility(View.GONE);
            if (dataBean.getWkVideoId() > 0) {
                lineWeike.setVisibility(View.VISIBLE);
            } else {
                lineWeike.setVisibility(View.GONE);
            }
        }
        // Listeners are attached even when a button is hidden; a GONE view receives no taps.
        lineZt.setOnClickListener(new View.OnClickListener() {
            // The map lives as long as this listener, so repeated taps overwrite the same two keys
            // before each log call.
            Map<String, String> params = new HashMap<String, String>();

            @Override
            public void onClick(View view) {
                // Reads questions at tap time through the captured position rather than dataBean;
                // the two match because rows are rebuilt whenever questions is replaced.
                SubjectVideoActivity.start(HolidayWorkQuestionListActivity.this, "C26", questions.get(position).getZtVideoId(), questions.get(position).getHolidayWorkId(), questions.get(position).getDayNum());
                params.put("iid", "" + questions.get(position).getHolidayWorkQuestionId());
                params.put("videoid", "" + questions.get(position).getZtVideoId());
                LogSystemUtils.getInstance(HolidayWorkQuestionListActivity.this).i(LogEventEnum.Click, getPageInfo(), "专题视频按钮", params, "C26-03");
            }
        });

        lineWeike.setOnClickListener(new View.OnClickListener() {
            Map<String, String> params = new HashMap<String, String>();

            @Override
            public void onClick(View view) {
                WeiKeActivity.open(HolidayWorkQuestionListActivity.this, questions.get(position).getWkVideoId(), questions.get(position).getSource(), "C26",
                        103, questions.get(position).getHolidayWorkId(), questions.get(position).getHolidayWorkQuestionId(), questions.get(position).getDayNum());
                params.put("iid", "" + questions.get(position).getHolidayWorkQuestionId());
                params.put("videoid", "" + questions.get(position).getWkVideoId());
                LogSystemUtils.getInstance(HolidayWorkQuestionListActivity.this).i(LogEventEnum.Click, getPageInfo(), "暑假作业微课视频（知识点）按钮", params, "C26-01");
            }
        });

        mViewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole iids array with this row's index, plus the year and month this
                // screen was started with.
                HolidayWorkAnswerActivity.start(HolidayWorkQuestionListActivity.this, "C26", position, iids,
                        getStringParam("YEAR"), getStringParam("MONTH"));
                Map<String, String> params = new HashMap<String, String>();
                params.put("iid", "" + questions.get(position).getHolidayWorkQuestionId());
                LogSystemUtils.getInstance(HolidayWorkQuestionListActivity.this).i(LogEventEnum.Click, getPageInfo(), "试题题干区域", params, "C26-02");
            }
        });

        // Status 0 to 3 picks the label (answered wrong, answered right, submitted, unfinished)
        // and its color; any other value leaves the text and color from the layout.
        switch (dataBean.getStatus()) {
            case 0:
                mTvState.setText("答题错误");
                mTvState.setTextColor(Color.parseColor("#FF2847"));
                break;
            case 1:
                mTvState.setText("答题正确");
                mTvState.setTextColor(Color.parseColor("#5BD56C"));
                break;
            case 2:
                mTvState.setText("已提交");
                mTvState.setTextColor(Color.parseColor("#FFB64F"));
                break;
            case 3:
                mTvState.setText("未完成");
                mTvState.setTextColor(Color.parseColor("#999999"));
                break;
        }

        // view_top is visible on row 0 alone, which is why rows are added in position order.
        if (position == 0) {
            mViewTop.setVisibility(View.VISIBLE);
        } else {
            mViewTop.setVisibility(View.GONE);
        }

        // Rows go straight into the LinearLayout, so every question is inflated and kept at once
        // rather than recycled.
        mLineRoot.addView(questionView);
    }

}
