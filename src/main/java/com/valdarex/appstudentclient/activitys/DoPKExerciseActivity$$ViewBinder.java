/*
 * Connects the activity's six annotated view fields to the views in its inflated layout, and
 * releases them again. When the activity calls ButterKnife.bind after setContentView, bind looks
 * up each id in the source and casts the view to the field's declared type. unbind sets the same
 * fields back to null so the views are no longer held through the activity.
 */
package com.valdarex.appstudentclient.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class DoPKExerciseActivity$$ViewBinder<T extends com.valdarex.appstudentclient.activitys.DoPKExerciseActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails on a missing id instead of returning null, and its error message
        // names the quoted field text. castView then converts the view to the field's type, so a
        // layout view of a different class fails here too.
        view = finder.findRequiredView(source, R.id.question_content, "field 'mQuestionContent'");
        target.mQuestionContent = finder.castView(view, R.id.question_content, "field 'mQuestionContent'");
        view = finder.findRequiredView(source, R.id.question_num_container, "field 'mQuestionNumContainer'");
        target.mQuestionNumContainer = finder.castView(view, R.id.question_num_container, "field 'mQuestionNumContainer'");
        view = finder.findRequiredView(source, R.id.question_num_layout, "field 'mQuestionNumLayout'");
        target.mQuestionNumLayout = finder.castView(view, R.id.question_num_layout, "field 'mQuestionNumLayout'");
        view = finder.findRequiredView(source, R.id.timer, "field 'mTimer'");
        target.mTimer = finder.castView(view, R.id.timer, "field 'mTimer'");
        view = finder.findRequiredView(source, R.id.question_sumCount, "field 'mQuestionSumCount'");
        target.mQuestionSumCount = finder.castView(view, R.id.question_sumCount, "field 'mQuestionSumCount'");
        view = finder.findRequiredView(source, R.id.question_finishedCount, "field 'mQuestionFinishedCount'");
        target.mQuestionFinishedCount = finder.castView(view, R.id.question_finishedCount, "field 'mQuestionFinishedCount'");
    }

    @Override public void unbind(T target) {
        target.mQuestionContent = null;
        target.mQuestionNumContainer = null;
        target.mQuestionNumLayout = null;
        target.mTimer = null;
        target.mQuestionSumCount = null;
        target.mQuestionFinishedCount = null;
    }
}
