/*
 * Binds the BindActivity views for ButterKnife: bind looks up the number field and the next-step
 * button by id and casts them into the activity's fields, and unbind sets both fields to null.
 * findRequiredView fails with the quoted field name if either id is missing from the layout.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class BindActivity$$ViewBinder<T extends BindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jike_num, "field 'mJikeNum'");
    target.mJikeNum = finder.castView(view, R.id.jike_num, "field 'mJikeNum'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'mNextStep'");
    target.mNextStep = finder.castView(view, R.id.next_step, "field 'mNextStep'");
  }

  @Override public void unbind(T target) {
    target.mJikeNum = null;
    target.mNextStep = null;
  }
}
