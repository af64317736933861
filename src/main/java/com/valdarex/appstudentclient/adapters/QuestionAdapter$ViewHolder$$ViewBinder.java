/*
 * Connects each field of QuestionAdapter.ViewHolder to its view in an inflated question row, and
 * clears those fields again. bind looks up each id through the ButterKnife finder and casts the
 * found view to the field's type. The finder fails, naming the field in its message, when a
 * required id is absent. unbind sets the same fifteen fields back to null. ButterKnife.bind in the
 * holder's constructor reaches this class by its name, so bind runs once for each newly inflated
 * row, and the adapter can use every field right after construction.
 */
package com.valdarex.appstudentclient.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

/**
 * Type parameter T lets the same binder fill any ViewHolder subtype, since it only writes fields
 * declared on ViewHolder.
 */
public class QuestionAdapter$ViewHolder$$ViewBinder<T extends com.valdarex.appstudentclient.adapters.QuestionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view; every lookup is required, so a layout missing one of these ids stops
   * binding at that id and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the field in the failure message; the id alone selects the
    // view.
    view = finder.findRequiredView(source, R.id.questionCheckBox, "field 'questionCheckBox'");
    target.questionCheckBox = (CheckBox) finder.castView(view, R.id.questionCheckBox, "field 'questionCheckBox'");
    view = finder.findRequiredView(source, R.id.questionContent, "field 'questionContent'");
    target.questionContent = (MultiFormatsFileView) finder.castView(view, R.id.questionContent, "field 'questionContent'");
    view = finder.findRequiredView(source, R.id.supportLayout, "field 'supportLayout'");
    target.supportLayout = (LinearLayout) finder.castView(view, R.id.supportLayout, "field 'supportLayout'");
    view = finder.findRequiredView(source, R.id.tagsLayout, "field 'tagsLayout'");
    target.tagsLayout = (LinearLayout) finder.castView(view, R.id.tagsLayout, "field 'tagsLayout'");
    view = finder.findRequiredView(source, R.id.reviseInfoLayout, "field 'reviseInfoLayout'");
    target.reviseInfoLayout = (RelativeLayout) finder.castView(view, R.id.reviseInfoLayout, "field 'reviseInfoLayout'");
    view = finder.findRequiredView(source, R.id.questionAnswerUnknowable, "field 'questionAnswerUnknowable'");
    target.questionAnswerUnknowable = (TextView) finder.castView(view, R.id.questionAnswerUnknowable, "field 'questionAnswerUnknowable'");
    view = finder.findRequiredView(source, R.id.questionAnswerWrong, "field 'questionAnswerWrong'");
    target.questionAnswerWrong = (TextView) finder.castView(view, R.id.questionAnswerWrong, "field 'questionAnswerWrong'");
    view = finder.findRequiredView(source, R.id.questionNoReviseAnswer, "field 'questionNoReviseAnswer'");
    target.questionNoReviseAnswer = (TextView) finder.castView(view, R.id.questionNoReviseAnswer, "field 'questionNoReviseAnswer'");
    view = finder.findRequiredView(source, R.id.goLook, "field 'goLook'");
    target.goLook = (ImageView) finder.castView(view, R.id.goLook, "field 'goLook'");
    view = finder.findRequiredView(source, R.id.goRevise, "field 'goRevise'");
    target.goRevise = (ImageView) finder.castView(view, R.id.goRevise, "field 'goRevise'");
    view = finder.findRequiredView(source, R.id.tagsFlowLayout, "field 'tagsFlowLayout'");
    target.tagsFlowLayout = (FlowLayout) finder.castView(view, R.id.tagsFlowLayout, "field 'tagsFlowLayout'");
    view = finder.findRequiredView(source, R.id.questionTime, "field 'questionTime'");
    target.questionTime = (TextView) finder.castView(view, R.id.questionTime, "field 'questionTime'");
    view = finder.findRequiredView(source, R.id.examName, "field 'examName'");
    target.examName = (TextView) finder.castView(view, R.id.examName, "field 'examName'");
    // supportLayout_View is kept as a plain View, so no cast is needed and any view type under
    // that id is accepted.
    view = finder.findRequiredView(source, R.id.supportLayout_View, "field 'supportLayout_View'");
    target.supportLayout_View = view;
    view = finder.findRequiredView(source, R.id.hasKilled, "field 'hasKilled'");
    target.hasKilled = (ImageView) finder.castView(view, R.id.hasKilled, "field 'hasKilled'");
  }

  /**
   * Nulls the same fields that bind set, so the holder no longer references the row's views; the
   * views themselves are not detached or changed.
   */
  @Override public void unbind(T target) {
    target.questionCheckBox = null;
    target.questionContent = null;
    target.supportLayout = null;
    target.tagsLayout = null;
    target.reviseInfoLayout = null;
    target.questionAnswerUnknowable = null;
    target.questionAnswerWrong = null;
    target.questionNoReviseAnswer = null;
    target.goLook = null;
    target.goRevise = null;
    target.tagsFlowLayout = null;
    target.questionTime = null;
    target.examName = null;
    target.supportLayout_View = null;
    target.hasKilled = null;
  }
}
