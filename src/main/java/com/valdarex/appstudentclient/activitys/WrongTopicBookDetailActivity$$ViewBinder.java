/*
 * Generated ButterKnife binder that fills the view fields of WrongTopicBookDetailActivity from its
 * inflated layout and empties them again. bind looks up each view by its resource id and casts it
 * into the matching field of the target. unbind sets the same fields back to null. bind has to run
 * after the layout is set, or the lookups find nothing.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.GoSendButton;
import com.valdarex.appstudentclient.views.IndexableListView.IndexableListView;

public class WrongTopicBookDetailActivity$$ViewBinder<T extends WrongTopicBookDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one required view, then casts it to the field's declared type. The
   * quoted field name only appears in the error raised when the id is missing or the view has the
   * wrong type. The fields are filled in layout order, so the first missing view stops binding and
   * leaves every later field unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.questionCount, "field 'mQuestionCount'");
    target.mQuestionCount = finder.castView(view, R.id.questionCount, "field 'mQuestionCount'");
    view = finder.findRequiredView(source, R.id.listModeChange, "field 'mListChangeMode'");
    target.mListChangeMode = finder.castView(view, R.id.listModeChange, "field 'mListChangeMode'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.searchTextView, "field 'mSearchText'");
    target.mSearchText = finder.castView(view, R.id.searchTextView, "field 'mSearchText'");
    view = finder.findRequiredView(source, R.id.content_header, "field 'mContentHeader'");
    target.mContentHeader = finder.castView(view, R.id.content_header, "field 'mContentHeader'");
    view = finder.findRequiredView(source, R.id.exam, "field 'mExam'");
    target.mExam = finder.castView(view, R.id.exam, "field 'mExam'");
    view = finder.findRequiredView(source, R.id.tag, "field 'mTag'");
    target.mTag = finder.castView(view, R.id.tag, "field 'mTag'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mDataListView'");
    target.mDataListView = finder.castView(view, R.id.listview, "field 'mDataListView'");
    view = finder.findRequiredView(source, R.id.content_no_data, "field 'mContentNoData'");
    target.mContentNoData = finder.castView(view, R.id.content_no_data, "field 'mContentNoData'");
    view = finder.findRequiredView(source, R.id.footer, "field 'mContentFooter'");
    target.mContentFooter = finder.castView(view, R.id.footer, "field 'mContentFooter'");
    view = finder.findRequiredView(source, R.id.goSendBtn, "field 'mGoSendBtn'");
    target.mGoSendBtn = finder.castView(view, R.id.goSendBtn, "field 'mGoSendBtn'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.loadingAnim, "field 'loadingAnim'");
    target.loadingAnim = finder.castView(view, R.id.loadingAnim, "field 'loadingAnim'");
    view = finder.findRequiredView(source, R.id.list_content, "field 'mListContent'");
    target.mListContent = finder.castView(view, R.id.list_content, "field 'mListContent'");
  }

  /**
   * Nulls exactly the fields bind filled, so the activity no longer holds references to its views
   * after unbinding; fields not listed here are left untouched.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mQuestionCount = null;
    target.mListChangeMode = null;
    target.mContentLayout = null;
    target.mSearchText = null;
    target.mContentHeader = null;
    target.mExam = null;
    target.mTag = null;
    target.mDataListView = null;
    target.mContentNoData = null;
    target.mContentFooter = null;
    target.mGoSendBtn = null;
    target.loadingLayout = null;
    target.loadingAnim = null;
    target.mListContent = null;
  }
}
