/*
 * Wires HomeworkListFragment's two view fields. bind finds each required view by id in source and
 * casts it into the target field, and unbind sets both fields to null.
 */
package com.valdarex.appstudentclient.modules.oldhomework.homework.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

/**
 * <p/>
 * 功能说明:自动生成的ViewBinder
 */
public class HomeworkListFragment$$ViewBinder<T extends HomeworkListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when source has no view with
        // this id.
        view = finder.findRequiredView(source, R.id.rv_homework_question, "field 'mHomeworkQuestionRv'");
        target.mHomeworkQuestionRv = finder.castView(view, R.id.rv_homework_question, "field 'mHomeworkQuestionRv'");
        view = finder.findRequiredView(source, R.id.rl_loading, "field 'mLoadingRl'");
        target.mLoadingRl = finder.castView(view, R.id.rl_loading, "field 'mLoadingRl'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, the fragment no longer holds these views, so its code must not touch them
        // until the next bind.
        target.mHomeworkQuestionRv = null;
        target.mLoadingRl = null;
    }
}
