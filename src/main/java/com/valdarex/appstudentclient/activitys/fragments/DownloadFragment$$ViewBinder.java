/*
 * Connects the views of an inflated download-cart layout to the matching fields of a
 * DownloadFragment. Each of the eight fields is looked up by its resource id, cast to the field's
 * declared type and stored on the fragment. unbind clears the same eight fields, so the fragment
 * stops holding references to a view tree that is no longer used.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class DownloadFragment$$ViewBinder<T extends DownloadFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, so ButterKnife's error names that field if
   * a required id is missing from the source view. castView then narrows the found View to the
   * field's type, such as TextView, CheckBox or RelativeLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.questionCount, "field 'questionCount'");
    target.questionCount = finder.castView(view, R.id.questionCount, "field 'questionCount'");
    view = finder.findRequiredView(source, R.id.goQuestionList, "field 'goQuestionList'");
    target.goQuestionList = finder.castView(view, R.id.goQuestionList, "field 'goQuestionList'");
    view = finder.findRequiredView(source, R.id.exampleImg, "field 'exampleImg'");
    target.exampleImg = finder.castView(view, R.id.exampleImg, "field 'exampleImg'");
    view = finder.findRequiredView(source, R.id.selectMyReviseAnswer, "field 'selectMyReviseAnswer'");
    target.selectMyReviseAnswer = finder.castView(view, R.id.selectMyReviseAnswer, "field 'selectMyReviseAnswer'");
    view = finder.findRequiredView(source, R.id.selectAnswer, "field 'selectAnswer'");
    target.selectAnswer = finder.castView(view, R.id.selectAnswer, "field 'selectAnswer'");
    view = finder.findRequiredView(source, R.id.selectwhite, "field 'selectwhite'");
    target.selectwhite = finder.castView(view, R.id.selectwhite, "field 'selectwhite'");
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.emptyImg, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.emptyImg, "field 'emptyImg'");
  }

  /**
   * This must list exactly the fields set in bind; any field left out would keep its view alive
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.questionCount = null;
    target.goQuestionList = null;
    target.exampleImg = null;
    target.selectMyReviseAnswer = null;
    target.selectAnswer = null;
    target.selectwhite = null;
    target.contentLayout = null;
    target.emptyImg = null;
  }
}
