/*
 * Binds the question detail activity's two views. bind finds each required id and casts it into
 * mMultiFormatsFileView or mContentRl, failing at bind time if the layout lacks either one, and
 * unbind nulls both fields.
 */
package com.valdarex.appstudentclient.modules.wrong.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

public class NoteBookQuestionDetailActivity$$ViewBinder<T extends NoteBookQuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mf_question, "field 'mMultiFormatsFileView'");
    target.mMultiFormatsFileView = finder.castView(view, R.id.mf_question, "field 'mMultiFormatsFileView'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'mContentRl'");
    target.mContentRl = finder.castView(view, R.id.rl_content, "field 'mContentRl'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here.
    target.mMultiFormatsFileView = null;
    target.mContentRl = null;
  }
}
