/*
 * Generated ButterKnife binder for LittleBlackHouseAdapter.ViewHolder. bind looks up each of the
 * four row views by id in the inflated row and stores it in the holder, cast to that field's type.
 * unbind sets the same fields back to null.
 */
package com.valdarex.appstudentclient.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class LittleBlackHouseAdapter$ViewHolder$$ViewBinder<T extends LittleBlackHouseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the row has no view with
    // this id, so the row layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.subjectImg, "field 'subjectImg'");
    target.subjectImg = finder.castView(view, R.id.subjectImg, "field 'subjectImg'");
    view = finder.findRequiredView(source, R.id.subjectInfo, "field 'subjectInfo'");
    target.subjectInfo = finder.castView(view, R.id.subjectInfo, "field 'subjectInfo'");
    view = finder.findRequiredView(source, R.id.subjectName, "field 'subjectName'");
    target.subjectName = finder.castView(view, R.id.subjectName, "field 'subjectName'");
    view = finder.findRequiredView(source, R.id.questionCount, "field 'questionCount'");
    target.questionCount = finder.castView(view, R.id.questionCount, "field 'questionCount'");
  }

  @Override public void unbind(T target) {
    target.subjectImg = null;
    target.subjectInfo = null;
    target.subjectName = null;
    target.questionCount = null;
  }
}
