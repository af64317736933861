/*
 * Wires the views of the micro-lesson screen's layout into the activity's fields and routes its
 * two buttons' clicks to the activity's handler, in the form ButterKnife's generated binders take.
 * bind looks up each view by id from the source, casts it to the field's declared type and stores
 * it on the target. The confirm and left-hand buttons also get debounced click listeners that
 * forward to onViewClicked. unbind drops the field references so the activity no longer holds the
 * views.
 */
package com.valdarex.appstudentclient.modules.weike.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.MyWebView;

public class WeiKeActivity$$ViewBinder<T extends WeiKeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted text names
        // the field in that error, so every lookup here requires the layout to contain the view.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        // castView checks the found view against the field type, so a layout whose tv_title is not
        // a TextView fails here at bind time rather than later.
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.videoplayer, "field 'mVideoplayer'");
        target.mVideoplayer = (MyWebView) finder.castView(view, R.id.videoplayer, "field 'mVideoplayer'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_subjectname, "field 'mTvSubjectname'");
        target.mTvSubjectname = (TextView) finder.castView(view, R.id.tv_subjectname, "field 'mTvSubjectname'");
        view = finder.findRequiredView(source, R.id.tv_gradename, "field 'mTvGradename'");
        target.mTvGradename = (TextView) finder.castView(view, R.id.tv_gradename, "field 'mTvGradename'");
        view = finder.findRequiredView(source, R.id.tv_catename, "field 'mTvCatename'");
        target.mTvCatename = (TextView) finder.castView(view, R.id.tv_catename, "field 'mTvCatename'");
        view = finder.findRequiredView(source, R.id.tv_viewcount, "field 'mTvViewcount'");
        target.mTvViewcount = (TextView) finder.castView(view, R.id.tv_viewcount, "field 'mTvViewcount'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
        target.mTvDesc = (TextView) finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
        target.mTvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
        // The description names both uses because this one view feeds a field and also receives a
        // click handler.
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable has run, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fm_tips, "field 'mFmTips'");
        target.mFmTips = (FrameLayout) finder.castView(view, R.id.fm_tips, "field 'mFmTips'");
        view = finder.findRequiredView(source, R.id.fm_land_container, "field 'mFmLandContainer'");
        target.mFmLandContainer = (FrameLayout) finder.castView(view, R.id.fm_land_container, "field 'mFmLandContainer'");
        // The left button only gets a listener; no field holds it, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the listeners set in bind stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mVideoplayer = null;
        target.mTvName = null;
        target.mTvSubjectname = null;
        target.mTvGradename = null;
        target.mTvCatename = null;
        target.mTvViewcount = null;
        target.mTvDesc = null;
        target.mTvTips = null;
        target.mTvConfirm = null;
        target.mFmTips = null;
        target.mFmLandContainer = null;
    }
}
