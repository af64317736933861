/*
 * Wires DownloadQuestionAdapter.ViewHolder's two fields to their views by id through ButterKnife.
 * bind looks up each view under source and casts it to the field's type. unbind sets both fields
 * back to null.
 */
package com.valdarex.appstudentclient.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

public class DownloadQuestionAdapter$ViewHolder$$ViewBinder<T extends DownloadQuestionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the layout lacks this id, naming the field in the message.
        View view = finder.findRequiredView(source, R.id.questionContent, "field 'questionContent'");
        target.questionContent = (MultiFormatsFileView) finder.castView(view, R.id.questionContent, "field 'questionContent'");
        view = finder.findRequiredView(source, R.id.deleteQuestion, "field 'deleteQuestion'");
        target.deleteQuestion = (LinearLayout) finder.castView(view, R.id.deleteQuestion, "field 'deleteQuestion'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the holder stop referencing the row's views.
        target.questionContent = null;
        target.deleteQuestion = null;
    }
}
