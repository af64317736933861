/*
 * Connects the six view fields of DoExerciseActivity to views in its layout and clears them again.
 * bind looks each view up by its resource id and casts it to the field's type. unbind sets the
 * same six fields back to null, so the fields are only usable between the two calls.
 */
package com.valdarex.appstudentclient.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class DoExerciseActivity$$ViewBinder<T extends DoExerciseActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.question_content, "field 'mQuestionContent'");
        target.mQuestionContent = finder.castView(view, R.id.question_content, "field 'mQuestionContent'");

        view = (View) finder.findRequiredView(source, R.id.question_num_container, "field 'mQuestionNumContainer'");
        target.mQuestionNumContainer = finder.castView(view, R.id.question_num_container, "field 'mQuestionNumContainer'");
        view = (View) finder.findRequiredView(source, R.id.question_num_layout, "field 'mQuestionNumLayout'");
        target.mQuestionNumLayout = finder.castView(view, R.id.question_num_layout, "field 'mQuestionNumLayout'");
        view = (View) finder.findRequiredView(source, R.id.timer, "field 'mTimer'");
        target.mTimer = finder.castView(view, R.id.timer, "field 'mTimer'");
        view = (View) finder.findRequiredView(source, R.id.question_sumCount, "field 'mQuestionSumCount'");
        target.mQuestionSumCount = finder.castView(view, R.id.question_sumCount, "field 'mQuestionSumCount'");
        view = (View) finder.findRequiredView(source, R.id.question_finishedCount, "field 'mQuestionFinishedCount'");
        target.mQuestionFinishedCount = finder.castView(view, R.id.question_finishedCount, "field 'mQuestionFinishedCount'");
    }

    @Override
    public void unbind(T target) {
        // Drops every reference that bind set, so the target no longer holds the views; the fields
        // must not be used after this runs.
        target.mQuestionContent = null;
        target.mQuestionNumContainer = null;
        target.mQuestionNumLayout = null;
        target.mTimer = null;
        target.mQuestionSumCount = null;
        target.mQuestionFinishedCount = null;
    }
}
