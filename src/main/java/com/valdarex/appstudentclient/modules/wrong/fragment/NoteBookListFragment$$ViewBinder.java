/*
 * Wires the tv_download view of a NoteBookListFragment to the fragment's onViewClicked method
 * through a debouncing click listener. findRequiredView fails if the source has no such view.
 */
package com.valdarex.appstudentclient.modules.wrong.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class NoteBookListFragment$$ViewBinder<T extends NoteBookListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_download, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    /**
     * No fields are bound, so there is nothing to release.
     */
    @Override
    public void unbind(T target) {
    }

}
