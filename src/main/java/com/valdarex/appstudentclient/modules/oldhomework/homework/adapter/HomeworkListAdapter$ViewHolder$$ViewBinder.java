/*
 * Generated Butter Knife binder for HomeworkListAdapter rows. bind looks up the nine row views by
 * id and casts each one into the matching ViewHolder field, and unbind sets the same nine fields
 * back to null.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

// Generated code from Butter Knife. Do not modify!
public class HomeworkListAdapter$ViewHolder$$ViewBinder<T extends HomeworkListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView with a null description yields null for an id missing from the layout
    // instead of failing. castView then casts to the field's declared type and uses the quoted
    // field name in its error message.
    view = finder.findOptionalView(source, R.id.tv_question_name, null);
    target.questionNameTv = finder.castView(view, R.id.tv_question_name, "field 'questionNameTv'");
    view = finder.findOptionalView(source, R.id.tv_time, null);
    target.timeTv = finder.castView(view, R.id.tv_time, "field 'timeTv'");
    view = finder.findOptionalView(source, R.id.tv_status, null);
    target.statusTv = finder.castView(view, R.id.tv_status, "field 'statusTv'");
    view = finder.findOptionalView(source, R.id.iv_limit_time, null);
    target.limitIv = finder.castView(view, R.id.iv_limit_time, "field 'limitIv'");
    view = finder.findOptionalView(source, R.id.pb_progress, null);
    target.answerPb = finder.castView(view, R.id.pb_progress, "field 'answerPb'");
    view = finder.findOptionalView(source, R.id.tv_answer_num, null);
    target.answerNumTv = finder.castView(view, R.id.tv_answer_num, "field 'answerNumTv'");
    view = finder.findOptionalView(source, R.id.tv_total_num, null);
    target.totalNumTv = finder.castView(view, R.id.tv_total_num, "field 'totalNumTv'");
    view = finder.findOptionalView(source, R.id.tv_go, null);
    target.goTv = finder.castView(view, R.id.tv_go, "field 'goTv'");
    view = finder.findOptionalView(source, R.id.rv_homework_detail, null);
    target.homeworkDetail = finder.castView(view, R.id.rv_homework_detail, "field 'homeworkDetail'");
  }

  /**
   * Every field set in bind is cleared here, so the holder no longer references the row views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.questionNameTv = null;
    target.timeTv = null;
    target.statusTv = null;
    target.limitIv = null;
    target.answerPb = null;
    target.answerNumTv = null;
    target.totalNumTv = null;
    target.goTv = null;
    target.homeworkDetail = null;
  }
}
