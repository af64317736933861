/*
 * Binds the four views of a homework group row into WinterHomeworkAdapter.ViewHolder and clears
 * them again on unbind.
 */
package com.valdarex.appstudentclient.modules.oldhomework.winterhomework.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class WinterHomeworkAdapter$ViewHolder$$ViewBinder<T extends WinterHomeworkAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findOptionalView with a null description leaves the field null when the id is absent
        // from the row, matching the holder's @Nullable fields.
        view = finder.findOptionalView(source, R.id.tv_title, null);
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findOptionalView(source, R.id.tv_enter, null);
        target.mTvEnter = finder.castView(view, R.id.tv_enter, "field 'mTvEnter'");
        view = finder.findOptionalView(source, R.id.rv_content, null);
        target.mRcvContent = finder.castView(view, R.id.rv_content, "field 'mRcvContent'");
        view = finder.findOptionalView(source, R.id.tv_knowledge_analyze, null);
        target.mTvKnowledgeAnalyze = finder.castView(view, R.id.tv_knowledge_analyze, "field 'mTvKnowledgeAnalyze'");
    }

    @Override
    public void unbind(T target) {
        // Drops the references so the holder no longer points at the views.
        target.mTvTitle = null;
        target.mTvEnter = null;
        target.mRcvContent = null;
        target.mTvKnowledgeAnalyze = null;
    }
}
