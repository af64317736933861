/*
 * Binds the question list screen's RecyclerView, title text and left title-bar text to their
 * fields by view id, and unbinding clears all three. No click handling is wired here; the activity
 * sets the left view's listener itself.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class WinterHomeworkQuestionListActivity$$ViewBinder<T extends WinterHomeworkQuestionListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_homework_question, "field 'mHomeworkQuestionRv'");
        target.mHomeworkQuestionRv = finder.castView(view, R.id.rv_homework_question, "field 'mHomeworkQuestionRv'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
        // Stored as a field because the activity attaches its own click listener to it.
        view = (View) finder.findRequiredView(source, R.id.tv_left, "field 'mLeftTv'");
        target.mLeftTv = finder.castView(view, R.id.tv_left, "field 'mLeftTv'");
    }

    @Override
    public void unbind(T target) {
        // Releases the view references so the activity does not keep them after unbinding.
        target.mHomeworkQuestionRv = null;
        target.mTitleTv = null;
        target.mLeftTv = null;
    }
}
