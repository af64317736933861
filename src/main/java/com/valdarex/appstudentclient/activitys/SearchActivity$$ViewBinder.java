/*
 * Copies views out of a layout into the matching fields of a SearchActivity, and later clears
 * them. bind looks up each id in the source through the finder, which fails with the quoted field
 * label when an id is absent, then casts the view to the field's declared type. unbind sets the
 * same twenty fields back to null so the activity no longer holds its views. bind must run after
 * the activity's content view is set, because every lookup is required and none is optional.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

/**
 * The type parameter lets the binder serve SearchActivity or any subclass; it writes the fields
 * directly, so each bound field must be visible from this package and never private.
 */
public class SearchActivity$$ViewBinder<T extends com.valdarex.appstudentclient.activitys.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup; it only carries the found view to the cast on the
    // following line.
    View view;
    // The quoted label is what the finder reports if the id is missing from the layout, so a
    // renamed layout id fails here at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.search_edittext, "field 'mSearchEditText'");
    // castView returns the view typed as the field's type; a layout element of a different widget
    // type makes it throw instead of assigning.
    target.mSearchEditText = finder.castView(view, R.id.search_edittext, "field 'mSearchEditText'");
    view = finder.findRequiredView(source, R.id.search_edittext_del, "field 'mSearchTextDel'");
    target.mSearchTextDel = finder.castView(view, R.id.search_edittext_del, "field 'mSearchTextDel'");
    view = finder.findRequiredView(source, R.id.search_keyword, "field 'mKeyWorld'");
    target.mKeyWorld = finder.castView(view, R.id.search_keyword, "field 'mKeyWorld'");
    view = finder.findRequiredView(source, R.id.search_associate_layout, "field 'mSearchAssociateLayout'");
    target.mSearchAssociateLayout = finder.castView(view, R.id.search_associate_layout, "field 'mSearchAssociateLayout'");
    view = finder.findRequiredView(source, R.id.history_record, "field 'mHistoryList'");
    target.mHistoryList = finder.castView(view, R.id.history_record, "field 'mHistoryList'");
    view = finder.findRequiredView(source, R.id.result_listview, "field 'mResultList'");
    target.mResultList = finder.castView(view, R.id.result_listview, "field 'mResultList'");
    view = finder.findRequiredView(source, R.id.search_history_layout, "field 'mHistoryLayout'");
    target.mHistoryLayout = finder.castView(view, R.id.search_history_layout, "field 'mHistoryLayout'");
    view = finder.findRequiredView(source, R.id.search_no_data_layout, "field 'mNoDataLayout'");
    target.mNoDataLayout = finder.castView(view, R.id.search_no_data_layout, "field 'mNoDataLayout'");
    view = finder.findRequiredView(source, R.id.search_result_layout, "field 'mSearchResultLayout'");
    target.mSearchResultLayout = finder.castView(view, R.id.search_result_layout, "field 'mSearchResultLayout'");
    // Each result tab is bound as three views, the clickable layout, its icon and its text, which
    // showExamResult and showTagResult restyle together.
    view = finder.findRequiredView(source, R.id.tab_exam, "field 'mTabExamLayout'");
    target.mTabExamLayout = finder.castView(view, R.id.tab_exam, "field 'mTabExamLayout'");
    view = finder.findRequiredView(source, R.id.tab_exam_icon, "field 'mTabExamIcon'");
    target.mTabExamIcon = finder.castView(view, R.id.tab_exam_icon, "field 'mTabExamIcon'");
    view = finder.findRequiredView(source, R.id.tab_exam_text, "field 'mTabExamText'");
    target.mTabExamText = finder.castView(view, R.id.tab_exam_text, "field 'mTabExamText'");
    view = finder.findRequiredView(source, R.id.tab_tag, "field 'mTabTagLayout'");
    target.mTabTagLayout = finder.castView(view, R.id.tab_tag, "field 'mTabTagLayout'");
    view = finder.findRequiredView(source, R.id.tab_tag_icon, "field 'mTabTagIcon'");
    target.mTabTagIcon = finder.castView(view, R.id.tab_tag_icon, "field 'mTabTagIcon'");
    view = finder.findRequiredView(source, R.id.tab_tag_text, "field 'mTabTagText'");
    target.mTabTagText = finder.castView(view, R.id.tab_tag_text, "field 'mTabTagText'");
    view = finder.findRequiredView(source, R.id.search_result_nodata, "field 'mResultNoData'");
    target.mResultNoData = finder.castView(view, R.id.search_result_nodata, "field 'mResultNoData'");
    view = finder.findRequiredView(source, R.id.result_layout, "field 'mResultLayout'");
    target.mResultLayout = finder.castView(view, R.id.result_layout, "field 'mResultLayout'");
    view = finder.findRequiredView(source, R.id.result_item_count, "field 'mResultItemCount'");
    target.mResultItemCount = finder.castView(view, R.id.result_item_count, "field 'mResultItemCount'");
    view = finder.findRequiredView(source, R.id.result_keyword, "field 'mResultKeyword'");
    target.mResultKeyword = finder.castView(view, R.id.result_keyword, "field 'mResultKeyword'");
    // Each field is set independently, so the order of these lookups does not change the result.
    view = finder.findRequiredView(source, R.id.search_associate_list, "field 'mAssociateListView'");
    target.mAssociateListView = finder.castView(view, R.id.search_associate_list, "field 'mAssociateListView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field releases the views; any use of one of these fields after unbind
    // throws a NullPointerException.
    target.mSearchEditText = null;
    target.mSearchTextDel = null;
    target.mKeyWorld = null;
    target.mSearchAssociateLayout = null;
    target.mHistoryList = null;
    target.mResultList = null;
    target.mHistoryLayout = null;
    target.mNoDataLayout = null;
    target.mSearchResultLayout = null;
    target.mTabExamLayout = null;
    target.mTabExamIcon = null;
    target.mTabExamText = null;
    target.mTabTagLayout = null;
    target.mTabTagIcon = null;
    target.mTabTagText = null;
    target.mResultNoData = null;
    target.mResultLayout = null;
    target.mResultItemCount = null;
    target.mResultKeyword = null;
    target.mAssociateListView = null;
  }
}
