/*
 * Connects each field of the lookup activity to its view in the inflated layout, and disconnects
 * them again. bind finds every view by resource id through the supplied finder and stores it on
 * the target, casting each to the field's declared type. unbind later clears the same fields, so
 * bind must come first and the two lists must stay in step. Adding a bound field means adding one
 * lookup here and one matching null assignment in unbind.
 */
package com.valdarex.appstudentclient.modules.worldtool.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.HotFlowLayout;

/**
 * Generic over subclasses of the activity so one binder fills any subtype; it writes the
 * package-private fields directly, which only works because it sits in the activity's package.
 */
public class WordToolLookUpWordsActivity$$ViewBinder<T extends WordToolLookUpWordsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Nineteen required lookups, one per annotated field; source is whatever root the finder
   * searches, and the quoted text names the field for the failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup, so each castView must run right after
    // its own findRequiredView.
    View view;
    // Required lookups fail binding outright when the id is absent, so a layout change that drops
    // one of these ids surfaces here rather than as a null field later.
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'hotFlowLayout'");
    target.hotFlowLayout = finder.castView(view, R.id.flow_layout, "field 'hotFlowLayout'");
    view = finder.findRequiredView(source, R.id.et_look_up, "field 'mEtLookUp'");
    target.mEtLookUp = finder.castView(view, R.id.et_look_up, "field 'mEtLookUp'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.tv_english_sentence, "field 'mTvEnglishSentence'");
    target.mTvEnglishSentence = finder.castView(view, R.id.tv_english_sentence, "field 'mTvEnglishSentence'");
    view = finder.findRequiredView(source, R.id.line_daily, "field 'mLineDaily'");
    target.mLineDaily = finder.castView(view, R.id.line_daily, "field 'mLineDaily'");
    view = finder.findRequiredView(source, R.id.iv_clean, "field 'mIvClean'");
    target.mIvClean = finder.castView(view, R.id.iv_clean, "field 'mIvClean'");
    view = finder.findRequiredView(source, R.id.iv_word_tool_look_up_share, "field 'mIvShare'");
    target.mIvShare = finder.castView(view, R.id.iv_word_tool_look_up_share, "field 'mIvShare'");
    view = finder.findRequiredView(source, R.id.line_hot_words, "field 'mLineHotWords'");
    target.mLineHotWords = finder.castView(view, R.id.line_hot_words, "field 'mLineHotWords'");
    // mViewDate is declared as a plain View, so no cast is needed and the found view is stored as
    // is.
    view = finder.findRequiredView(source, R.id.date, "field 'mViewDate'");
    target.mViewDate = view;
    view = finder.findRequiredView(source, R.id.tv_chinese_sentence, "field 'mTvSentenceChinese'");
    target.mTvSentenceChinese = finder.castView(view, R.id.tv_chinese_sentence, "field 'mTvSentenceChinese'");
    view = finder.findRequiredView(source, R.id.line_remark, "field 'mLineRemark'");
    target.mLineRemark = finder.castView(view, R.id.line_remark, "field 'mLineRemark'");
    view = finder.findRequiredView(source, R.id.tv_remarks, "field 'mTvRemarks'");
    target.mTvRemarks = finder.castView(view, R.id.tv_remarks, "field 'mTvRemarks'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'mTvDay'");
    target.mTvDay = finder.castView(view, R.id.tv_day, "field 'mTvDay'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'mTvMonth'");
    target.mTvMonth = finder.castView(view, R.id.tv_month, "field 'mTvMonth'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'mTvYear'");
    target.mTvYear = finder.castView(view, R.id.tv_year, "field 'mTvYear'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.line_err, "field 'mLineErr'");
    target.mLineErr = finder.castView(view, R.id.line_err, "field 'mLineErr'");
    view = finder.findRequiredView(source, R.id.iv_daily_sentence, "field 'mIvDailySentence'");
    target.mIvDailySentence = finder.castView(view, R.id.iv_daily_sentence, "field 'mIvDailySentence'");
  }

  /**
   * Sets every field bound above to null so the activity stops holding references to its views; a
   * field added to bind and left out here would keep its view reachable.
   */
  @Override
  public void unbind(T target) {
    target.hotFlowLayout = null;
    target.mEtLookUp = null;
    target.mTvType = null;
    target.mTvBack = null;
    target.mTvEnglishSentence = null;
    target.mLineDaily = null;
    target.mIvClean = null;
    target.mIvShare = null;
    target.mLineHotWords = null;
    target.mViewDate = null;
    target.mTvSentenceChinese = null;
    target.mLineRemark = null;
    target.mTvRemarks = null;
    target.mTvDay = null;
    target.mTvMonth = null;
    target.mTvYear = null;
    target.mScrollView = null;
    target.mLineErr = null;
    target.mIvDailySentence = null;
  }
}
