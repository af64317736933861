/*
 * Binds the activity's empty-state panel and its two text lines to their fields by view id, and
 * sets those fields back to null on unbind. Each lookup uses findRequiredView, so a layout that
 * lacks any of the three ids fails during binding rather than leaving a field null.
 */
package com.valdarex.appstudentclient.modules.common.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class QuestionListDetailActivity$$ViewBinder<T extends QuestionListDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lin_empty, "field 'mLinEmpty'");
        target.mLinEmpty = (LinearLayout) finder.castView(view, R.id.lin_empty, "field 'mLinEmpty'");
        view = finder.findRequiredView(source, R.id.tv_line_one, "field 'mTvLineOne'");
        target.mTvLineOne = (TextView) finder.castView(view, R.id.tv_line_one, "field 'mTvLineOne'");
        view = finder.findRequiredView(source, R.id.tv_line_two, "field 'mTvLineTwo'");
        target.mTvLineTwo = (TextView) finder.castView(view, R.id.tv_line_two, "field 'mTvLineTwo'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the activity drop its references to the old layout's views
        // after unbinding.
        target.mLinEmpty = null;
        target.mTvLineOne = null;
        target.mTvLineTwo = null;
    }
}
