/*
 * Shows one paper's questions and lets the user pick some for download. Checking the download box
 * puts the question adapter into select mode and reveals the cancel text and download bar. The
 * adapter then calls back with selection counts and question taps. An RxBus subscription updates
 * each question's revise status when that status changes somewhere else.
 */
package com.valdarex.appstudentclient.modules.wrong.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.SpanUtils;
import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.model.wrong.PaperInfoBean;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.model.wrong.QuestionReviseStatusChangedEvent;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.common.activity.DownloadActivity;
import com.valdarex.appstudentclient.modules.wrong.adapter.QuestionListRcvAdapter;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PaperInfoActivity extends BaseRxActivity implements QuestionListRcvAdapter.QuestionActionListener {

    @Bind(R.id.rcv_content)
    RecyclerView mRcvContent;
    @Bind(R.id.tv_download_num)
    TextView mTvDownloadNum;
    @Bind(R.id.tv_download)
    TextView mTvDownload;
    @Bind(R.id.rel_download)
    RelativeLayout mRelDownload;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.cb_download)
    CheckBox mCbDownload;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;

    private PaperInfoBean paperInfo;
    private int subjectId;
    private QuestionListRcvAdapter questionAdapter;

    /**
     * The bean travels as an intent extra that initViews reads back with getSerializableExtra.
     */
    public static void start(Context context, int subjectId, PaperInfoBean paperInfoBean,
                             String front_page) {
        Intent intent = new Intent(context, PaperInfoActivity.class);
        intent.putExtra("a", subjectId);
        intent.putExtra("b", paperInfoBean);
        intent.putExtra("front_page", front_page);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_info;
    }

    @Override
    protected void initViews() {
        subjectId = getIntent().getIntExtra("a", -1);
        // A launch without extra "b" leaves paperInfo null and the next line throws, so the screen
        // must be opened through start.
        paperInfo = (PaperInfoBean) getIntent().getSerializableExtra("b");
        mTvTitle.setText(paperInfo.getName());

        mCbDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Checked means select mode: the box hides itself and the cancel text and download
                // bar appear. Unchecking, for example through tv_cancel, restores the normal
                // layout. questionAdapter is assigned below, before the user can toggle the box.
                mCbDownload.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                mTvCancel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mRelDownload.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                questionAdapter.setSelectMode(isChecked);
            }
        });

        questionAdapter = new QuestionListRcvAdapter(paperInfo.getQuestions(), this);
        RecyclerViewUtils.setupRecyclerView(this, mRcvContent, questionAdapter);

        // Every event this callback receives is cast to QuestionReviseStatusChangedEvent, so
        // events of other types must not reach it while this screen is subscribed.
        RxBus.getDefault().subscribe(this, new RxBus.Callback() {
            @Override
            public void onEvent(Object o) {
                QuestionReviseStatusChangedEvent event = (QuestionReviseStatusChangedEvent) o;
                onReviseStatusChanged(event);
            }

            public void onReviseStatusChanged(QuestionReviseStatusChangedEvent event) {
                for (QuestionBean questionBean : questionAdapter.getData()) {
                    // Each matching question gets status 1 if revised and 0 if not, and only its
                    // row is redrawn, found by indexOf in the adapter's data.
                    if (questionBean.getQuestionId() == event.questionId) {
                        questionBean.setReviseStatus(event.revised ? 1 : 0);
                        questionAdapter.notifyItemChanged(questionAdapter.getData().indexOf(questionBean));
                    }
                }
            }
        });
    }

    @Override
    public void onSelectionCountChanged(int count) {
        // Download is enabled only when at least one question is selected. A count of 3 puts 3 in
        // the first color, while 0 disables download and uses the second color.
        mTvDownload.setEnabled(count != 0);
        SpannableStringBuilder tipsBuilder = new SpanUtils()
                .append("已选:")
                .append("" + count)
                .setForegroundColor(ContextCompat.getColor(this, count > 0 ? R.color.color_60d371 : R.color.color_4a4a4a))
                .append("题（去掉重复题目）").create();
        mTvDownloadNum.setText(tipsBuilder);
    }

    @OnClick({R.id.iv_left, R.id.tv_cancel, R.id.tv_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;

            case R.id.tv_cancel:
                // Unchecking fires the checkbox listener, which leaves select mode. Cancel does
                // nothing else.
                mCbDownload.setChecked(false);
                break;

            case R.id.tv_download:
                // Passes the adapter's current selection, subjectId and the fixed argument "1" to
                // the download screen.
                DownloadActivity.startDownload(this, "1", subjectId,
                        questionAdapter.getSelectedQuestions(), getCurPage(), "", "");
                break;
        }
    }

    @Override
    public void onQuestionClick(QuestionBean questionBean) {
        // Passes the whole question list and the tapped question's index, so the detail screen
        // opens at that question.
        NoteBookDetailActivity.start(this, questionAdapter.getData(),
                questionAdapter.getData().indexOf(questionBean), subjectId,
                questionBean.getDmQuestSourceId(), getCurPage());
    }
}
