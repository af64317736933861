package com.valdarex.appstudentclient.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class HomeItemExamsListAdapter$GroupViewHolder$$ViewBinder<T extends HomeItemExamsListAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All four ids must exist in item_home_exam_title, the layout the adapter inflates before it
    // builds this holder. An absent id makes findRequiredView fail.
    view = finder.findRequiredView(source, R.id.home_will_kill_title_layout, "field 'homeWillKillTitleLayout'");
    target.homeWillKillTitleLayout = finder.castView(view, R.id.home_will_kill_title_layout, "field 'homeWillKillTitleLayout'");
    view = finder.findRequiredView(source, R.id.subject_title_layout, "field 'subjectTitleLayout'");
    target.subjectTitleLayout = finder.castView(view, R.id.subject_title_layout, "field 'subjectTitleLayout'");
    view = finder.findRequiredView(source, R.id.item_subject_exams_moreExam, "field 'itemSubjectExamsMoreExam'");
    target.itemSubjectExamsMoreExam = finder.castView(view, R.id.item_subject_exams_moreExam, "field 'itemSubjectExamsMoreExam'");
    view = finder.findRequiredView(source, R.id.item_subject_exams_subjectName, "field 'subjectName'");
    target.subjectName = finder.castView(view, R.id.item_subject_exams_subjectName, "field 'subjectName'");
  }

  @Override
  public void unbind(T target) {
    target.homeWillKillTitleLayout = null;
    target.subjectTitleLayout = null;
    target.itemSubjectExamsMoreExam = null;
    target.subjectName = null;
  }
}
