/*
 * Binds the knowledge-point activity's views and click handlers. bind looks up each view in the
 * source by resource id, casts it to the type of the matching target field and stores it there.
 * Six tab views and a back icon get debounced listeners that forward to target.onClick. bind must
 * run before the activity touches its views. unbind only sets the twelve view fields back to null,
 * so the listeners set in bind stay on the views.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class KnowledgePointActivity$$ViewBinder<T extends com.valdarex.appstudentclient.modules.oldhomework.homework.activity.KnowledgePointActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @SuppressWarnings("unchecked")
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the source has no view with this id, and its message
        // carries the quoted description, so the layout must contain every id bound here. castView
        // then converts the view to the field's declared type.
        target.student_name = finder.castView((View) finder.findRequiredView(source, com.valdarex.appstudentclient.R.id.student_name, "field 'student_name'"), com.valdarex.appstudentclient.R.id.student_name, "field 'student_name'");
        target.my_viewpager = finder.castView((View) finder.findRequiredView(source, com.valdarex.appstudentclient.R.id.my_viewpager, "field 'my_viewpager'"), com.valdarex.appstudentclient.R.id.my_viewpager, "field 'my_viewpager'");
        target.know_ledge_ll = finder.castView((View) finder.findRequiredView(source, com.valdarex.appstudentclient.R.id.know_ledge_ll, "field 'know_ledge_ll'"), com.valdarex.appstudentclient.R.id.know_ledge_ll, "field 'know_ledge_ll'");
        // Each of the six tabs is both stored in its field and given a click listener. A tab click
        // therefore reaches target.onClick with the tab itself as the argument, and onClick can
        // switch on its id.
        view = (View) finder.findRequiredView(source, com.valdarex.appstudentclient.R.id.flow_tv_one, "field 'flow_tv_one' and method 'onClick'");
        target.flow_tv_one = finder.castView(view, com.valdarex.appstudentclient.R.id.flow_tv_one, "field 'flow_tv_one'");
        // DebouncingOnClickListener drops further clicks from such listeners until the main thread
        // re-enables them on its next pass, so a fast double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, com.valdarex.appstudentclient.R.id.flow_tv_two, "field 'flow_tv_two' and method 'onClick'");
        target.flow_tv_two = finder.castView(view, com.valdarex.appstudentclient.R.id.flow_tv_two, "field 'flow_tv_two'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, com.valdarex.appstudentclient.R.id.flow_tv_three, "field 'flow_tv_three' and method 'onClick'");
        target.flow_tv_three = finder.castView(view, com.valdarex.appstudentclient.R.id.flow_tv_three, "field 'flow_tv_three'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, com.valdarex.appstudentclient.R.id.flow_tv_foure, "field 'flow_tv_foure' and method 'onClick'");
        target.flow_tv_foure = finder.castView(view, com.valdarex.appstudentclient.R.id.flow_tv_foure, "field 'flow_tv_foure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, com.valdarex.appstudentclient.R.id.flow_tv_five, "field 'flow_tv_five' and method 'onClick'");
        target.flow_tv_five = finder.castView(view, com.valdarex.appstudentclient.R.id.flow_tv_five, "field 'flow_tv_five'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, com.valdarex.appstudentclient.R.id.flow_tv_six, "field 'flow_tv_six' and method 'onClick'");
        target.flow_tv_six = finder.castView(view, com.valdarex.appstudentclient.R.id.flow_tv_six, "field 'flow_tv_six'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.kn_no_data_layout = finder.castView((View) finder.findRequiredView(source, com.valdarex.appstudentclient.R.id.kn_no_data_layout, "field 'kn_no_data_layout'"), com.valdarex.appstudentclient.R.id.kn_no_data_layout, "field 'kn_no_data_layout'");
        target.kn_no_data_two_layout = finder.castView((View) finder.findRequiredView(source, com.valdarex.appstudentclient.R.id.kn_no_data_two_layout, "field 'kn_no_data_two_layout'"), com.valdarex.appstudentclient.R.id.kn_no_data_two_layout, "field 'kn_no_data_two_layout'");
        target.student_name_ll = finder.castView((View) finder.findRequiredView(source, com.valdarex.appstudentclient.R.id.student_name_ll, "field 'student_name_ll'"), com.valdarex.appstudentclient.R.id.student_name_ll, "field 'student_name_ll'");
        // The back icon is bound only to the click handler and never stored in a field, which is
        // why unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, com.valdarex.appstudentclient.R.id.icon_back, "method 'onClick'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the target stop holding its views after unbinding; any later
        // access to them throws NullPointerException until bind runs again.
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
