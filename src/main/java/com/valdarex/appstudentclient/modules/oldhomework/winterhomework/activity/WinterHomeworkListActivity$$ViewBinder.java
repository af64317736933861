/*
 * Binds the homework list screen's title text, tab strip and pager to their fields by view id, and
 * routes clicks on the left title-bar view to onViewClicked through a debouncing listener.
 * Unbinding clears the three fields but does not remove that click listener.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class WinterHomeworkListActivity$$ViewBinder<T extends WinterHomeworkListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in the error ButterKnife raises when the id is
        // missing from the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tb_question, "field 'mQuestionTab'");
        target.mQuestionTab = finder.castView(view, R.id.tb_question, "field 'mQuestionTab'");
        view = (View) finder.findRequiredView(source, R.id.vp_content, "field 'mContentVp'");
        target.mContentVp = finder.castView(view, R.id.vp_content, "field 'mContentVp'");
        // The left view is only looked up to attach the listener; it is not stored on the
        // activity.
        view = (View) finder.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view references are released here; the listener set in bind stays on the view.
        target.mTvTitle = null;
        target.mQuestionTab = null;
        target.mContentVp = null;
    }
}
