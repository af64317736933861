/*
 * Looks up the eleven views of the MyReviseAnswerFragment layout by id and stores each one in the
 * matching fragment field, then clears those fields on unbind. Every id is required, so a layout
 * that lacks any of them makes bind fail. Because onCreateView calls bind before initView,
 * initView never gets to attach listeners to a partly bound fragment.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class MyReviseAnswerFragment$$ViewBinder<T extends MyReviseAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a missing id using the quoted field description. castView then
    // hands the view over as the field's declared type, a TextView for this one.
    view = finder.findRequiredView(source, R.id.reviseResultUnknowable, "field 'reviseResultUnknowable'");
    target.reviseResultUnknowable = finder.castView(view, R.id.reviseResultUnknowable, "field 'reviseResultUnknowable'");
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.subjectiveLayout, "field 'subjectiveLayout'");
    target.subjectiveLayout = finder.castView(view, R.id.subjectiveLayout, "field 'subjectiveLayout'");
    view = finder.findRequiredView(source, R.id.objectiveLayout, "field 'objectiveLayout'");
    target.objectiveLayout = finder.castView(view, R.id.objectiveLayout, "field 'objectiveLayout'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.reviseAnswer, "field 'reviseAnswer'");
    target.reviseAnswer = finder.castView(view, R.id.reviseAnswer, "field 'reviseAnswer'");
    view = finder.findRequiredView(source, R.id.objectiveIsRightIv, "field 'objectiveIsRightIv'");
    target.objectiveIsRightIv = finder.castView(view, R.id.objectiveIsRightIv, "field 'objectiveIsRightIv'");
    view = finder.findRequiredView(source, R.id.answerIsRight, "field 'answerIsRight'");
    target.answerIsRight = finder.castView(view, R.id.answerIsRight, "field 'answerIsRight'");
    view = finder.findRequiredView(source, R.id.answerIsWrong, "field 'answerIsWrong'");
    target.answerIsWrong = finder.castView(view, R.id.answerIsWrong, "field 'answerIsWrong'");
    view = finder.findRequiredView(source, R.id.emptyImg, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.emptyImg, "field 'emptyImg'");
    // initView attaches a touch listener to this WebView right after binding, so this field must
    // be set by then.
    view = finder.findRequiredView(source, R.id.answerWebView, "field 'answerWebView'");
    target.answerWebView = finder.castView(view, R.id.answerWebView, "field 'answerWebView'");
  }

  /**
   * All eleven fields are nulled so the fragment stops holding the old view hierarchy. Every field
   * stays null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.reviseResultUnknowable = null;
    target.contentLayout = null;
    target.subjectiveLayout = null;
    target.objectiveLayout = null;
    target.emptyLayout = null;
    target.reviseAnswer = null;
    target.objectiveIsRightIv = null;
    target.answerIsRight = null;
    target.answerIsWrong = null;
    target.emptyImg = null;
    target.answerWebView = null;
  }
}
