/*
 * Binds the teacher, subject, date and hour text views of a task row to a TaskChildViewHolder, and
 * releases them in unbind. Each field follows the same two steps: look up the required view by id,
 * then cast it to TextView.
 */
package com.valdarex.appstudentclient.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class HomeItemExamsListAdapter$TaskChildViewHolder$$ViewBinder<T extends HomeItemExamsListAdapter.TaskChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These ids must all be present in item_task, which the adapter inflates only for task entries
    // with a positive id; a missing id makes binding fail.
    view = finder.findRequiredView(source, R.id.item_task_teacherName, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.item_task_teacherName, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.item_task_subjectName, "field 'tvSubjectName'");
    target.tvSubjectName = finder.castView(view, R.id.item_task_subjectName, "field 'tvSubjectName'");
    view = finder.findRequiredView(source, R.id.item_task_createTime, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.item_task_createTime, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.item_task_createHour, "field 'tvCreateHour'");
    target.tvCreateHour = finder.castView(view, R.id.item_task_createHour, "field 'tvCreateHour'");
  }

  @Override
  public void unbind(T target) {
    target.tvTeacherName = null;
    target.tvSubjectName = null;
    target.tvCreateTime = null;
    target.tvCreateHour = null;
  }
}
