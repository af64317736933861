/*
 * Wires the four views that QuestionListLittleBlackHouseActivity declares: the mode toggle, the
 * question count, the title and the footer layout. bind requires each id to be present in source
 * and casts it into its field, and unbind sets all four back to null.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class QuestionListLittleBlackHouseActivity$$ViewBinder<T extends QuestionListLittleBlackHouseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listModeChange, "field 'listModeChange'");
    target.listModeChange = finder.castView(view, R.id.listModeChange, "field 'listModeChange'");
    view = finder.findRequiredView(source, R.id.questionCount, "field 'questionCount'");
    target.questionCount = finder.castView(view, R.id.questionCount, "field 'questionCount'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footer = finder.castView(view, R.id.footer, "field 'footer'");
  }

  /**
   * Nulling the fields releases the views after the activity is done with them.
   */
  @Override public void unbind(T target) {
    target.listModeChange = null;
    target.questionCount = null;
    target.title = null;
    target.footer = null;
  }
}
