/*
 * Connects the two annotated TextView fields of DialogElevateWeak to views found by id in a
 * source, and clears them in unbind. Every lookup is required, so a missing view makes bind fail
 * with the field's description.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class DialogElevateWeak$$ViewBinder<T extends com.valdarex.appstudentclient.activitys.fragments.DialogElevateWeak> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.increase_weak_num, "field 'mIncreasWeakNum'");
    target.mIncreasWeakNum = finder.castView(view, R.id.increase_weak_num, "field 'mIncreasWeakNum'");
    view = finder.findRequiredView(source, R.id.i_know, "field 'mIKnow'");
    target.mIKnow = finder.castView(view, R.id.i_know, "field 'mIKnow'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields means the target no longer holds these views once it is unbound.
    target.mIncreasWeakNum = null;
    target.mIKnow = null;
  }
}
