/*
 * Wires each view field of HolidayWorkFragment to its view in the inflated layout, and later
 * clears those fields. bind runs one find-then-cast pair per field, and unbind sets the same
 * fields back to null. A field added to the fragment therefore needs a line in both methods, and
 * its id and field name must match the fragment's @Bind annotation. ButterKnife calls bind with
 * the fragment as target and the root it searches as source.
 */
package com.valdarex.appstudentclient.modules.holiday.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.appstudentclient.views.NoScrollListView;

/**
 * T is bounded by HolidayWorkFragment, so the binder also accepts its subclasses. The fields are
 * package-private, which lets this class, in the same package, assign them directly with no
 * reflection.
 */
public class HolidayWorkFragment$$ViewBinder<T extends com.valdarex.appstudentclient.modules.holiday.fragment.HolidayWorkFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through finder using source. findRequiredView throws when the id is absent,
   * and the quoted field name is the text placed in that error. castView then converts the View to
   * the field's declared type and fails on a type mismatch. One failure stops binding at that
   * point, so the fields after it stay unassigned.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for all 26 lookups; each result is consumed by the cast on the next
    // line before it is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_number, "field 'mTvNum'");
    view = finder.findRequiredView(source, R.id.mv_question, "field 'mMvQuestion'");
    target.mMvQuestion = finder.castView(view, R.id.mv_question, "field 'mMvQuestion'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'mIvState'");
    target.mIvState = finder.castView(view, R.id.iv_state, "field 'mIvState'");
    view = finder.findRequiredView(source, R.id.rl_select, "field 'mRlSelect'");
    target.mRlSelect = finder.castView(view, R.id.rl_select, "field 'mRlSelect'");
    view = finder.findRequiredView(source, R.id.ll_answer_select, "field 'mLineAnswerSelect'");
    target.mLineAnswerSelect = finder.castView(view, R.id.ll_answer_select, "field 'mLineAnswerSelect'");
    view = finder.findRequiredView(source, R.id.gv_select, "field 'mGridAnswerSelect'");
    target.mGridAnswerSelect = finder.castView(view, R.id.gv_select, "field 'mGridAnswerSelect'");
    view = finder.findRequiredView(source, R.id.line_result_select, "field 'mLineResultSelect'");
    target.mLineResultSelect = finder.castView(view, R.id.line_result_select, "field 'mLineResultSelect'");
    view = finder.findRequiredView(source, R.id.tv_right_select, "field 'mTvRightSelect'");
    target.mTvRightSelect = finder.castView(view, R.id.tv_right_select, "field 'mTvRightSelect'");
    view = finder.findRequiredView(source, R.id.tv_your_select, "field 'mTvYourSelect'");
    target.mTvYourSelect = finder.castView(view, R.id.tv_your_select, "field 'mTvYourSelect'");
    view = finder.findRequiredView(source, R.id.rl_img, "field 'mRlImg'");
    target.mRlImg = finder.castView(view, R.id.rl_img, "field 'mRlImg'");
    view = finder.findRequiredView(source, R.id.gv_answer_img, "field 'mGridAnswerImg'");
    target.mGridAnswerImg = finder.castView(view, R.id.gv_answer_img, "field 'mGridAnswerImg'");
    view = finder.findRequiredView(source, R.id.rl_result_img, "field 'mRlResultImg'");
    target.mRlResultImg = finder.castView(view, R.id.rl_result_img, "field 'mRlResultImg'");
    view = finder.findRequiredView(source, R.id.lv_result_img, "field 'mListResultImg'");
    target.mListResultImg = finder.castView(view, R.id.lv_result_img, "field 'mListResultImg'");
    view = finder.findRequiredView(source, R.id.ll_answer_correct, "field 'mLineAnswerCorrect'");
    target.mLineAnswerCorrect = finder.castView(view, R.id.ll_answer_correct, "field 'mLineAnswerCorrect'");
    view = finder.findRequiredView(source, R.id.tv_answer_correct_error, "field 'mTvAnswerCorrectError'");
    target.mTvAnswerCorrectError = finder.castView(view, R.id.tv_answer_correct_error, "field 'mTvAnswerCorrectError'");
    view = finder.findRequiredView(source, R.id.tv_answer_correct_right, "field 'mTvAnswerCorrectRight'");
    target.mTvAnswerCorrectRight = finder.castView(view, R.id.tv_answer_correct_right, "field 'mTvAnswerCorrectRight'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view = finder.findRequiredView(source, R.id.tv_again_summit, "field 'mTvAgainSubmit'");
    target.mTvAgainSubmit = finder.castView(view, R.id.tv_again_summit, "field 'mTvAgainSubmit'");
    view = finder.findRequiredView(source, R.id.line_video, "field 'mLineVideo'");
    target.mLineVideo = finder.castView(view, R.id.line_video, "field 'mLineVideo'");
    view = finder.findRequiredView(source, R.id.tv_video, "field 'mTvVideo'");
    target.mTvVideo = finder.castView(view, R.id.tv_video, "field 'mTvVideo'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.ll_knowledge, "field 'mLineKnowledge'");
    target.mLineKnowledge = finder.castView(view, R.id.ll_knowledge, "field 'mLineKnowledge'");
    view = finder.findRequiredView(source, R.id.fl_knowledge, "field 'mFlKnowledge'");
    target.mFlKnowledge = finder.castView(view, R.id.fl_knowledge, "field 'mFlKnowledge'");
    view = finder.findRequiredView(source, R.id.ll_analysis, "field 'mLineAnalysis'");
    target.mLineAnalysis = finder.castView(view, R.id.ll_analysis, "field 'mLineAnalysis'");
    view = finder.findRequiredView(source, R.id.mf_analysis, "field 'mMFAnalysis'");
    target.mMFAnalysis = finder.castView(view, R.id.mf_analysis, "field 'mMFAnalysis'");
    // mLineEmpty is bound as required like every other field, even though the fragment shows it
    // only when no question data arrives.
    view = finder.findRequiredView(source, R.id.ll_empty_root, "field 'mLineEmpty'");
    target.mLineEmpty = finder.castView(view, R.id.ll_empty_root, "field 'mLineEmpty'");
  }

  /**
   * Clears every reference that bind set, so the views are not kept alive through the fragment
   * after its view is gone. It lists the same 26 fields, and any field left out here would keep
   * pointing at its old view.
   */
  @Override
  public void unbind(T target) {
    target.mTvNum = null;
    target.mMvQuestion = null;
    target.mIvState = null;
    target.mRlSelect = null;
    target.mLineAnswerSelect = null;
    target.mGridAnswerSelect = null;
    target.mLineResultSelect = null;
    target.mTvRightSelect = null;
    target.mTvYourSelect = null;
    target.mRlImg = null;
    target.mGridAnswerImg = null;
    target.mRlResultImg = null;
    target.mListResultImg = null;
    target.mLineAnswerCorrect = null;
    target.mTvAnswerCorrectError = null;
    target.mTvAnswerCorrectRight = null;
    target.mTvSubmit = null;
    target.mTvAgainSubmit = null;
    target.mLineVideo = null;
    target.mTvVideo = null;
    target.mTvTip = null;
    target.mLineKnowledge = null;
    target.mFlKnowledge = null;
    target.mLineAnalysis = null;
    target.mMFAnalysis = null;
    target.mLineEmpty = null;
  }
}
