/*
 * Connects a NoteBookDetailFragment to its layout: bind looks up each of seven views by id in the
 * source and stores it, cast to the field's widget type, in the matching field, and unbind clears
 * those same fields.
 */
package com.valdarex.appstudentclient.modules.wrong.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;
import com.valdarex.appstudentclient.views.MyViewPager;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class NoteBookDetailFragment$$ViewBinder<T extends com.valdarex.appstudentclient.modules.wrong.fragment.NoteBookDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not found in the source, and castView throws when the
   * view is not of the field's type; the quoted field name goes into that error message. The seven
   * lookups are independent, so their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_question_num, "field 'rl_question_num'");
    target.rl_question_num = (RelativeLayout) finder.castView(view, R.id.rl_question_num, "field 'rl_question_num'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = (TextView) finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.iv_has_revise, "field 'iv_has_revise'");
    target.iv_has_revise = (ImageView) finder.castView(view, R.id.iv_has_revise, "field 'iv_has_revise'");
    view = finder.findRequiredView(source, R.id.tv_relation_number, "field 'tv_relation_number'");
    target.tv_relation_number = (TextView) finder.castView(view, R.id.tv_relation_number, "field 'tv_relation_number'");
    view = finder.findRequiredView(source, R.id.mv_question, "field 'mv_question'");
    target.mv_question = (MultiFormatsFileView) finder.castView(view, R.id.mv_question, "field 'mv_question'");
    view = finder.findRequiredView(source, R.id.note_book_detail_num_rl, "field 'note_book_detail_num_rl'");
    target.note_book_detail_num_rl = (RecyclerView) finder.castView(view, R.id.note_book_detail_num_rl, "field 'note_book_detail_num_rl'");
    view = finder.findRequiredView(source, R.id.note_book_detail_vp, "field 'note_book_detail_vp'");
    target.note_book_detail_vp = (MyViewPager) finder.castView(view, R.id.note_book_detail_vp, "field 'note_book_detail_vp'");
  }

  /**
   * Sets each field bound above back to null so the fragment holds no reference to the old views;
   * a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.rl_question_num = null;
    target.tv_number = null;
    target.iv_has_revise = null;
    target.tv_relation_number = null;
    target.mv_question = null;
    target.note_book_detail_num_rl = null;
    target.note_book_detail_vp = null;
  }
}
