/*
 * Attaches the views of a KnowledgePointActivity to its fields and wires its click handling,
 * following ButterKnife's ViewBinder contract. bind looks up each view by id in source through the
 * Finder, casts it to the field's type and stores it on target. Every flow_tv view and the back
 * icon also get a debouncing listener that forwards to target.onClick. unbind clears the fields
 * again, so the activity must not touch them after unbinding.
 */
package com.valdarex.appstudentclient.modules.homework.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class KnowledgePointActivity$$ViewBinder<T extends com.valdarex.appstudentclient.modules.homework.activity.KnowledgePointActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source; the quoted description names the
    // field or method in that error message.
    view = finder.findRequiredView(source, R.id.student_name, "field 'student_name'");
    // castView fails with a message naming the field if the view found is not the field's declared
    // type.
    target.student_name = (TextView) finder.castView(view, R.id.student_name, "field 'student_name'");
    view = finder.findRequiredView(source, R.id.my_viewpager, "field 'my_viewpager'");
    target.my_viewpager = (ViewPager) finder.castView(view, R.id.my_viewpager, "field 'my_viewpager'");
    view = finder.findRequiredView(source, R.id.know_ledge_ll, "field 'know_ledge_ll'");
    target.know_ledge_ll = (LinearLayout) finder.castView(view, R.id.know_ledge_ll, "field 'know_ledge_ll'");
    view = finder.findRequiredView(source, R.id.flow_tv_one, "field 'flow_tv_one' and method 'onClick'");
    target.flow_tv_one = (TextView) finder.castView(view, R.id.flow_tv_one, "field 'flow_tv_one'");
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flow_tv_two, "field 'flow_tv_two' and method 'onClick'");
    target.flow_tv_two = (TextView) finder.castView(view, R.id.flow_tv_two, "field 'flow_tv_two'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flow_tv_three, "field 'flow_tv_three' and method 'onClick'");
    target.flow_tv_three = (TextView) finder.castView(view, R.id.flow_tv_three, "field 'flow_tv_three'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flow_tv_foure, "field 'flow_tv_foure' and method 'onClick'");
    target.flow_tv_foure = (TextView) finder.castView(view, R.id.flow_tv_foure, "field 'flow_tv_foure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flow_tv_five, "field 'flow_tv_five' and method 'onClick'");
    target.flow_tv_five = (TextView) finder.castView(view, R.id.flow_tv_five, "field 'flow_tv_five'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flow_tv_six, "field 'flow_tv_six' and method 'onClick'");
    target.flow_tv_six = (TextView) finder.castView(view, R.id.flow_tv_six, "field 'flow_tv_six'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kn_no_data_layout, "field 'kn_no_data_layout'");
    target.kn_no_data_layout = (RelativeLayout) finder.castView(view, R.id.kn_no_data_layout, "field 'kn_no_data_layout'");
    view = finder.findRequiredView(source, R.id.kn_no_data_two_layout, "field 'kn_no_data_two_layout'");
    target.kn_no_data_two_layout = (RelativeLayout) finder.castView(view, R.id.kn_no_data_two_layout, "field 'kn_no_data_two_layout'");
    view = finder.findRequiredView(source, R.id.student_name_ll, "field 'student_name_ll'");
    target.student_name_ll = (LinearLayout) finder.castView(view, R.id.student_name_ll, "field 'student_name_ll'");
    // The back icon has no field, so only its listener is set here and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.icon_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners set in bind stay on the views.
    target.student_name = null;
    target.my_viewpager = null;
    target.know_ledge_ll = null;
    target.flow_tv_one = null;
    target.flow_tv_two = null;
    target.flow_tv_three = null;
    target.flow_tv_foure = null;
    target.flow_tv_five = null;
    target.flow_tv_six = null;
    target.kn_no_data_layout = null;
    target.kn_no_data_two_layout = null;
    target.student_name_ll = null;
  }
}
