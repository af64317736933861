/*
 * Binds the fragment's RecyclerView and loading RelativeLayout by layout id into the fields it
 * marks with @Bind, and clears both references on unbind. Each lookup goes through the Finder
 * given for the source object.
 */
package com.valdarex.appstudentclient.modules.homework.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class HomeworkListFragment$$ViewBinder<T extends HomeworkListFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id. The quoted field name
    // appears in that error.
    view = (View) finder.findRequiredView(source, R.id.rv_homework_question, "field 'mHomeworkQuestionRv'");
    // castView checks that the found view can be cast to RecyclerView and reports the field name
    // if it cannot.
    target.mHomeworkQuestionRv = (RecyclerView) finder.castView(view, R.id.rv_homework_question, "field 'mHomeworkQuestionRv'");
    view = (View) finder.findRequiredView(source, R.id.rl_loading, "field 'mLoadingRl'");
    target.mLoadingRl = (RelativeLayout) finder.castView(view, R.id.rl_loading, "field 'mLoadingRl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the references on unbind lets the view tree be released once the fragment's view is
    // destroyed.
    target.mHomeworkQuestionRv = null;
    target.mLoadingRl = null;
  }
}
