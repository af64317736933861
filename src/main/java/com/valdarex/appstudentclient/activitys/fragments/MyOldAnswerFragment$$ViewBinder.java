/*
 * Copies four views from an inflated MyOldAnswerFragment layout into the fragment's fields, and
 * clears them again on unbind. bind must run before the fragment reads any of these fields.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class MyOldAnswerFragment$$ViewBinder<T extends MyOldAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text if the id is absent, and castView converts
    // the view to the field's declared type, so a layout missing any of the four ids stops
    // binding.
    view = finder.findRequiredView(source, R.id.myOldAnswer_objectiveLayout, "field 'objectiveLayout'");
    target.objectiveLayout = finder.castView(view, R.id.myOldAnswer_objectiveLayout, "field 'objectiveLayout'");
    view = finder.findRequiredView(source, R.id.myOldAnswer_emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.myOldAnswer_emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.myOldAnswer_reviseAnswer, "field 'reviseAnswer'");
    target.reviseAnswer = finder.castView(view, R.id.myOldAnswer_reviseAnswer, "field 'reviseAnswer'");
    view = finder.findRequiredView(source, R.id.myOldAnswer_answerWebView, "field 'answerWebView'");
    target.answerWebView = finder.castView(view, R.id.myOldAnswer_answerWebView, "field 'answerWebView'");
  }

  /**
   * Nulling each field lets the fragment drop its views; until bind runs again these fields read
   * as null.
   */
  @Override public void unbind(T target) {
    target.objectiveLayout = null;
    target.emptyLayout = null;
    target.reviseAnswer = null;
    target.answerWebView = null;
  }
}
