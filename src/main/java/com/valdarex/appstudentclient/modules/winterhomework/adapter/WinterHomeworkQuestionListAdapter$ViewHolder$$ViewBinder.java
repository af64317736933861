/*
 * Fills the three view fields of a question-list row holder from its item view, and clears them
 * again. bind looks up each view by id as optional and casts it to the field's type; unbind nulls
 * the same three fields.
 */
package com.valdarex.appstudentclient.modules.winterhomework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.MultiFormatsFileView;

/**
 * ButterKnife view binder for {@link WinterHomeworkQuestionListAdapter.ViewHolder}, looked up by class name.
 */
public class WinterHomeworkQuestionListAdapter$ViewHolder$$ViewBinder
        <T extends WinterHomeworkQuestionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        //找到view，并设置属性
        View view;
        // Because the lookup is optional, a missing id leaves the field null instead of failing,
        // which matches the @Nullable fields on the holder.
        view = finder.findOptionalView(source, R.id.tv_questionIndex, null);
        target.questionIndexTv = (TextView) finder.castView(view, R.id.tv_questionIndex, "field 'questionIndexTv'");

        view = finder.findOptionalView(source, R.id.iv_question_status, null);
        target.questionStatusIv = (ImageView) finder.castView(view, R.id.iv_question_status, "field 'questionStatusIv'");

        view = finder.findOptionalView(source, R.id.questionStem, null);
        target.questionStem = (MultiFormatsFileView) finder.castView(view, R.id.questionStem, "field 'questionStem'");

    }

    @Override
    public void unbind(T target) {

        //解绑后全部设置为null
        target.questionIndexTv = null;
        target.questionStatusIv = null;
        target.questionStem = null;

    }
}
