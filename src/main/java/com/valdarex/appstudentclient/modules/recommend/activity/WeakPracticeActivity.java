/*
 * Lists the questions of one knowledge point and lets the student pick some of them for download.
 * initViews reads a PlanKnowledge and a SubjectPlan from the intent, sets up the list adapter and
 * an RxBus subscription, and then asks the presenter to load that knowledge point's questions. The
 * presenter replies through onWeakPracticeLoaded, which turns each Question into a QuestionBean.
 * Ticking the checkbox puts the adapter into select mode, and the adapter reports counts back
 * through onSelectionCountChanged. The download button then hands the selected questions to
 * DownloadActivity and logs their ids.
 */
package com.valdarex.appstudentclient.modules.recommend.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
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
import com.valdarex.appstudentclient.beans.PlanKnowledge;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.model.wrong.QuestionBean;
import com.valdarex.appstudentclient.model.wrong.QuestionReviseStatusChangedEvent;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.common.activity.DownloadActivity;
import com.valdarex.appstudentclient.modules.fclogsystem.LogSystemUtils;
import com.valdarex.appstudentclient.modules.recommend.contract.WeakPracticeAContract;
import com.valdarex.appstudentclient.modules.recommend.presenter.WeakPracticeAPresenter;
import com.valdarex.appstudentclient.modules.wrong.adapter.QuestionListRcvAdapter;
import com.valdarex.appstudentclient.utils.RecyclerViewUtils;
import com.valdarex.baselibrary2.log.enums.LogEventEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeakPracticeActivity extends BaseRxActivity<WeakPracticeAPresenter> implements WeakPracticeAContract.WeakPracticeView, QuestionListRcvAdapter.QuestionActionListener {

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

    private QuestionListRcvAdapter mAdapter;

    private PlanKnowledge mKnowledge;
    private SubjectPlan mPlan;
    /**
     * 学科id
     **/
    private int mSubjectBaseId = 1;

    /**
     * pk and plan travel as Serializable extras under "a" and "b" and are cast back in initViews.
     */
    public static void start(Context context, PlanKnowledge pk, SubjectPlan plan, String frontPage) {
        Intent starter = new Intent(context, WeakPracticeActivity.class);
        starter.putExtra("a", pk);
        starter.putExtra("b", plan);
        starter.putExtra("front_page", frontPage);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_info;
    }

    @Override
    public String getPageName() {
        return "C21";
    }

    @Override
    protected void initViews() {
        // The caller must supply extra "a": its knowledge name fills the title, and its question
        // list and plan id drive the load below.
        mKnowledge = (PlanKnowledge) getIntent().getSerializableExtra("a");
        mPlan = (SubjectPlan) getIntent().getSerializableExtra("b");

        mTvTitle.setText(mKnowledge.getKnowledgeName());

        // Checking swaps the checkbox for the cancel text, shows the download bar and puts the
        // adapter into select mode; unchecking, which the cancel text also triggers, reverses all
        // four. The listener can only fire after initViews returns, by which time mAdapter is set.
        mCbDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCbDownload.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                mTvCancel.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                mRelDownload.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                mAdapter.setSelectMode(isChecked);

            }
        });

        // The adapter starts empty; questions arrive later through setNewData.
        mAdapter = new QuestionListRcvAdapter(new ArrayList<QuestionBean>(), this);
        RecyclerViewUtils.init(this, mRcvContent, mAdapter);

        // The subscription uses this activity as its key. For every bean whose id matches the
        // event, revised true sets status 1 and false sets 0, and only that row is redrawn;
        // duplicate ids are all updated.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<QuestionReviseStatusChangedEvent>() {
            @Override
            public void onEvent(QuestionReviseStatusChangedEvent event) {
                for (QuestionBean bean : mAdapter.getData()) {
                    if (bean.getQuestionId() == event.questionId) {
                        bean.setReviseStatus(event.revised ? 1 : 0);
                        mAdapter.notifyItemChanged(mAdapter.getData().indexOf(bean));
                    }
                }
            }
        });

        // The load starts only after the adapter and subscription exist, so replies and bus events
        // always find mAdapter set.
        presenter.loadWeakPractice(mKnowledge.getIncludeQuestions(), mKnowledge.getPlanId());
    }

    @Override
    public void onSelectionCountChanged(int count) {
        // Download is disabled at zero selections. The count is drawn in color_60d371 above zero
        // and in color_4a4a4a at zero; for example, count 3 gives the prefix, a green-colored 3,
        // then the suffix.
        mTvDownload.setEnabled(count != 0);
        mTvDownloadNum.setText(new SpanUtils()
                .append("已选:")
                .append(count + "")
                .setForegroundColor(ContextCompat.getColor(this, count > 0 ? R.color.color_60d371 : R.color.color_4a4a4a))
                .append("题（去掉重复题目）").create());
    }

    @Override
    public void onQuestionClick(QuestionBean bean) {
        Map<String, String> map = new HashMap<>();
        // The question id is logged under key "iid".
        map.put("iid", bean.getQuestionId() + "");
        LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(),"试题列表试题", map,"C21-c1-02");
        // AnswerActivity receives the full list, the clicked bean's position in it, the subject
        // id, the current page and the knowledge name.
        AnswerActivity.start(this, mAdapter.getData(), mAdapter.getData().indexOf(bean), mSubjectBaseId, getCurPage(), mKnowledge.getKnowledgeName(),2);
    }

    @Override
    public void onWeakPracticeLoaded(List<Question> entities) {
        List<QuestionBean> beans = new ArrayList<>();
        for (Question entity : entities) {
            QuestionBean bean = new QuestionBean();
            // intValue narrows the entity id to int, so an id outside int range would not survive.
            bean.setQuestionId(entity.getId().intValue());
            bean.setContentImgPath(entity.getContentImage());
            bean.setSource(2);
            beans.add(bean);
        }
        // setNewData replaces any earlier list rather than appending to it.
        mAdapter.setNewData(beans);
    }

    @OnClick({R.id.iv_left, R.id.tv_download, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.tv_cancel:
                // Unchecking fires the checkbox listener, which leaves select mode and hides the
                // download bar.
                mCbDownload.setChecked(false);
                break;
            case R.id.tv_download:
                // Starts download type "2" for the current subject with the selected beans; the
                // same selection is then logged.
                DownloadActivity.startDownload(this, "2", mSubjectBaseId, mAdapter.getSelectedQuestions(), getCurPage(), "", "");
                Map<String, String> map = new HashMap<>();
                // fromfunctionnumber carries B21-b1-01, the same code RecommendActivity logs for
                // its first tab.
                map.put("fromfunctionnumber", "B21-b1-01");
                // Builds a comma-separated id list with no trailing comma; for example, ids 5, 9
                // and 12 give "5,9,12", and an empty selection gives an empty string.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < mAdapter.getSelectedQuestions().size(); i++) {
                    QuestionBean questionBean = mAdapter.getSelectedQuestions().get(i);
                    if (i == mAdapter.getSelectedQuestions().size() - 1) {
                        sb.append(questionBean.getQuestionId());
                    } else {
                        sb.append(questionBean.getQuestionId() + ",");
                    }
                }
                map.put("examquestionids", sb.toString());
                LogSystemUtils.getInstance(this).i(LogEventEnum.Click, getPageInfo(), "立即下载按钮", map, "C21-c1-01");
                break;
            default:
                break;
        }
    }
}
