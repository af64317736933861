/*
 * Connects the two views of the start-PK dialog layout to DialogStartPK's fields and releases them
 * again: bind looks each up by id in the inflated root and casts it to the field's type, and
 * unbind sets both fields back to null.
 */
package com.valdarex.appstudentclient.activitys.NoviceGuide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class DialogStartPK$$ViewBinder<T extends DialogStartPK> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when an id is absent, so both
    // ids must stay in the layout.
    view = finder.findRequiredView(source, R.id.start_pk, "field 'mStartPK'");
    target.mStartPK = finder.castView(view, R.id.start_pk, "field 'mStartPK'");
    view = finder.findRequiredView(source, R.id.exit_task, "field 'mExitTask'");
    target.mExitTask = finder.castView(view, R.id.exit_task, "field 'mExitTask'");
  }

  @Override
  public void unbind(T target) {
    target.mStartPK = null;
    target.mExitTask = null;
  }
}
