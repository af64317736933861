/*
 * Shows a homework answer report. The homework item arrives serialized in the launch extras, and
 * the presenter loads the result for it and calls back setAnswerResponse, which fills the three
 * counts, a five-column question grid and a grade badge. Tapping a grid cell or the analysis link
 * builds a bundle describing the question set and opens the revise screen through scheme routing,
 * handing the bundle over via getHelper. Question lists and ids are always read from the
 * presenter, not kept here. The back view finishes the page.
 */
package com.valdarex.appstudentclient.modules.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.beans.Question;
import com.valdarex.appstudentclient.beans.SLearnPlanDetail;
import com.valdarex.appstudentclient.beans.SubjectPlan;
import com.valdarex.appstudentclient.modules.base.BaseRxActivity;
import com.valdarex.appstudentclient.modules.homework.adapter.AnswerItemAdapter;
import com.valdarex.appstudentclient.modules.homework.contract.AnswerResultContract;
import com.valdarex.appstudentclient.modules.homework.entity.HomeWorkItem;
import com.valdarex.appstudentclient.modules.homework.entity.response.AnswerResultResponseBody;
import com.valdarex.appstudentclient.modules.homework.presenter.HomeworkAnswerResultPresenter;
import com.valdarex.appstudentclient.utils.SchemeRouting;

import java.util.ArrayList;

/**
 * 作业答案报告页
 */
public class AnswerResultActivity extends BaseRxActivity<HomeworkAnswerResultPresenter>
    implements AnswerResultContract.View, View.OnClickListener {
  @Bind(R.id.recyclerView) RecyclerView mAnswerRv;
  @Bind(R.id.iv_answer_result_flag) ImageView mTagIv;
  @Bind(R.id.tv_check_analysis) TextView mMoreTv;
  @Bind(R.id.tv_right_count) TextView mRightCountTv;
  @Bind(R.id.tv_no_answer_count) TextView mNoAnswerTv;
  @Bind(R.id.tv_wrong_count) TextView mWrongCountTv;
  @Bind(R.id.tv_title) TextView mTitleTv;
  @Bind(R.id.tv_left) TextView mBackTv;

  /**
   * Extra key under which callers put the serialized HomeWorkItem; startActivity copies the
   * caller's whole bundle into the intent, so the key must be set there.
   */
  public static final String HOMEWORK_ITEM = "homeworkItem";
  /**
   * Page code returned by getPageName and also sent as "front_page" when the analysis screen is
   * opened.
   */
  private static final String CUR_PAGE = "D9";
  private HomeWorkItem mHomeWorkItem;

  @Override protected int getLayoutId() {
    return R.layout.activity_homework_answer_result_layout;
  }

  @Override public String getPageName() {
    return CUR_PAGE;
  }

  /**
   * The item is read from the extras before the presenter request so the request receives it; with
   * no extras mHomeWorkItem stays null and null is what gets passed.
   */
  @Override protected void initViews() {
    mTitleTv.setText("作业报告");
    getHomeworkItem(getIntent().getExtras());
    presenter.getAnswerResult(mHomeWorkItem);
    mMoreTv.setOnClickListener(this);
    mBackTv.setOnClickListener(this);
  }

  private void getHomeworkItem(Bundle bundles) {
    if (bundles != null) {
      mHomeWorkItem = (HomeWorkItem) bundles.getSerializable(HOMEWORK_ITEM);
    }
  }

  /**
   * A null response leaves the screen untouched, with no grid, counts or badge.
   */
  @Override public void setAnswerResponse(AnswerResultResponseBody response) {
    if (response != null) {
      // Rows hold five question cells each; a tapped cell reports its adapter position through
      // getResultItemCallback.
      GridLayoutManager manager = new GridLayoutManager(this, 5);
      mAnswerRv.setLayoutManager(manager);
      AnswerItemAdapter adapter =
          new AnswerItemAdapter(this, presenter.getQuestions(), getResultItemCallback());
      mAnswerRv.setAdapter(adapter);
      mRightCountTv.setText(response.rightNum + "");
      mNoAnswerTv.setText(response.noNum + "");
      mWrongCountTv.setText(response.wrongNum + "");
      // Rounded share of correct answers picks the badge: 17 right of 20 gives 85.0, so 85 and the
      // top badge; 12 of 20 gives 60, the middle one; 11 of 20 gives 55, the lowest.
      int percent = (int) Math.round(response.rightNum * 100.0 / response.questionNum);
      if (percent >= 85) {
        mTagIv.setImageResource(R.mipmap.answer_result_perfect);
      } else if (percent >= 60) {
        mTagIv.setImageResource(R.mipmap.answer_result_steady);
      } else {
        mTagIv.setImageResource(R.mipmap.answer_result_more_efforts);
      }
    }
  }

  /**
   * position is the index of the question to open first and is stored both in the plan and as
   * "frontPageIndex"; the analysis link passes 0 for the first question.
   */
  private void checkAnalysis(int position) {
    ArrayList<Question> questions = presenter.getQuestions();

    Bundle bundle = new Bundle();
    bundle.putBoolean("homeworkEdit", false);
    SubjectPlan subjectPlan = new SubjectPlan();
    subjectPlan.setQuestionIds(presenter.getQuestionIds());
    subjectPlan.setSubjectBaseId(mHomeWorkItem.subjectBaseId);
    subjectPlan.setPosition(position);
    subjectPlan.setTotalCount(presenter.getQuestions().size());
    SLearnPlanDetail sLearnPlanDetail = new SLearnPlanDetail();
    // Task type 2 goes both into the plan detail and into the "taskType" extra, so the two stay in
    // agreement.
    sLearnPlanDetail.setTaskType(2);

    subjectPlan.setsLearPlanDetail(sLearnPlanDetail);

    bundle.putInt("taskType", 2);
    bundle.putInt("subjectBaseId", mHomeWorkItem.subjectBaseId);

    bundle.putInt("frontPageIndex", position);
    bundle.putString("front_page", CUR_PAGE);
    bundle.putSerializable("subjectPlan", subjectPlan);
    bundle.putSerializable("questions", questions);
    bundle.putBoolean("isHomework", true);
    bundle.putSerializable("homework", mHomeWorkItem);
    bundle.putBoolean("needRefresh", false);
    bundle.putString("PAGE_NUM", "D8");

    // The bundle travels through the helper because the routing call only takes scheme, host and
    // path string resources and carries no extras of its own.
    getHelper().setBundle(bundle);
    SchemeRouting.routingEnterActivity(AnswerResultActivity.this, R.string.scheme,
        R.string.host_exam, R.string.path_revise);

  }

  /**
   * Wraps checkAnalysis so the grid adapter can open the analysis at the tapped position without
   * knowing about this activity.
   */
  private AnswerItemAdapter.ItemClickCallback getResultItemCallback() {
    return new AnswerItemAdapter.ItemClickCallback() {
      @Override public void onItemClick(int position) {
        checkAnalysis(position);
      }
    };
  }

  public static void startActivity(Context context, Bundle bundle) {
    Intent intent = new Intent(context, AnswerResultActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * Both handled views are registered in initViews; any other view falls through to the default
   * and does nothing.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_check_analysis:
        checkAnalysis(0);
        break;
      case R.id.tv_left:
        finish();
        break;
      default:
        break;
    }
  }
}
