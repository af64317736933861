/*
 * Connects the nine fields of QuestionAdapterOnlySelected.ViewHolder to their views in a row, and
 * clears them again. bind finds each id through the ButterKnife finder, which stops with the field
 * name in its error when an id is absent, then casts the result to the field's type. unbind sets
 * the same fields to null. ButterKnife.bind in that holder's constructor reaches this class by its
 * name.
 */
package com.valdarex.appstudentclient.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.FlowLayout;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

/**
 * T bounds the target to the holder type, so the field writes compile for it and its subtypes.
 */
public class QuestionAdapterOnlySelected$ViewHolder$$ViewBinder<T extends com.valdarex.appstudentclient.adapters.QuestionAdapterOnlySelected.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated item_question_only_selected row; its ids match the full question row,
   * minus the revise hints and buttons.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.questionCheckBox, "field 'questionCheckBox'");
    target.questionCheckBox = (CheckBox) finder.castView(view, R.id.questionCheckBox, "field 'questionCheckBox'");
    view = finder.findRequiredView(source, R.id.questionContent, "field 'questionContent'");
    target.questionContent = (MultiFormatsFileView) finder.castView(view, R.id.questionContent, "field 'questionContent'");
    view = finder.findRequiredView(source, R.id.supportLayout, "field 'supportLayout'");
    target.supportLayout = (LinearLayout) finder.castView(view, R.id.supportLayout, "field 'supportLayout'");
    view = finder.findRequiredView(source, R.id.tagsLayout, "field 'tagsLayout'");
    target.tagsLayout = (LinearLayout) finder.castView(view, R.id.tagsLayout, "field 'tagsLayout'");
    view = finder.findRequiredView(source, R.id.tagsFlowLayout, "field 'tagsFlowLayout'");
    target.tagsFlowLayout = (FlowLayout) finder.castView(view, R.id.tagsFlowLayout, "field 'tagsFlowLayout'");
    view = finder.findRequiredView(source, R.id.questionTime, "field 'questionTime'");
    target.questionTime = (TextView) finder.castView(view, R.id.questionTime, "field 'questionTime'");
    view = finder.findRequiredView(source, R.id.examName, "field 'examName'");
    target.examName = (TextView) finder.castView(view, R.id.examName, "field 'examName'");
    // Stored without a cast because the field is a plain View.
    view = finder.findRequiredView(source, R.id.supportLayout_View, "field 'supportLayout_View'");
    target.supportLayout_View = view;
    view = finder.findRequiredView(source, R.id.hasKilled, "field 'hasKilled'");
    target.hasKilled = (ImageView) finder.castView(view, R.id.hasKilled, "field 'hasKilled'");
  }

  /**
   * Drops only the holder's references; the views stay unchanged.
   */
  @Override public void unbind(T target) {
    target.questionCheckBox = null;
    target.questionContent = null;
    target.supportLayout = null;
    target.tagsLayout = null;
    target.tagsFlowLayout = null;
    target.questionTime = null;
    target.examName = null;
    target.supportLayout_View = null;
    target.hasKilled = null;
  }
}
