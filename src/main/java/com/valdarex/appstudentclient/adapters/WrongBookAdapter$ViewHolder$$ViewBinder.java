/*
 * Connects the seven view fields of the adapter's row holder to their views in an inflated row,
 * and clears them again. bind looks up each view by resource id as a required view and casts it to
 * the field's declared type, and unbind sets every one of those fields back to null. The
 * descriptive string passed with each lookup names the field, so a failed lookup or cast reports
 * which field was involved.
 */
package com.valdarex.appstudentclient.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.FlowLayout;

public class WrongBookAdapter$ViewHolder$$ViewBinder<T extends WrongBookAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when the ViewHolder constructor calls ButterKnife.bind, with source being the inflated
   * row view; each findRequiredView fails if the row layout lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bookContent, "field 'bookContent'");
    target.bookContent = finder.castView(view, R.id.bookContent, "field 'bookContent'");
    view = finder.findRequiredView(source, R.id.subject_color, "field 'subjectColor'");
    // subjectColor is declared as a plain View, so it is assigned without a cast.
    target.subjectColor = view;
    view = finder.findRequiredView(source, R.id.subject_name, "field 'subjectName'");
    target.subjectName = finder.castView(view, R.id.subject_name, "field 'subjectName'");
    view = finder.findRequiredView(source, R.id.layout_label_set_no_data, "field 'noTagsLayout'");
    target.noTagsLayout = finder.castView(view, R.id.layout_label_set_no_data, "field 'noTagsLayout'");
    view = finder.findRequiredView(source, R.id.tagsLayout, "field 'tagsLayout'");
    target.tagsLayout = finder.castView(view, R.id.tagsLayout, "field 'tagsLayout'");
    view = finder.findRequiredView(source, R.id.layout_label_set, "field 'tagsSet'");
    target.tagsSet = finder.castView(view, R.id.layout_label_set, "field 'tagsSet'");
    view = finder.findRequiredView(source, R.id.more_label, "field 'moreTag'");
    target.moreTag = finder.castView(view, R.id.more_label, "field 'moreTag'");
  }

  /**
   * Setting the fields to null lets the holder stop holding references to the row's views.
   */
  @Override public void unbind(T target) {
    target.bookContent = null;
    target.subjectColor = null;
    target.subjectName = null;
    target.noTagsLayout = null;
    target.tagsLayout = null;
    target.tagsSet = null;
    target.moreTag = null;
  }
}
