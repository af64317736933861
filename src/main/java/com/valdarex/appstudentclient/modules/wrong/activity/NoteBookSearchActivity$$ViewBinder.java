/*
 * Looks up the search screen's views by resource id, stores them in the activity's package-private
 * fields, and sends clicks on the delete icon, cancel text and clear text to the activity's single
 * onViewClicked, which switches on the view id. bind has to run before the activity reads these
 * fields. unbind nulls the four stored fields but leaves the click listeners on their views.
 */
package com.valdarex.appstudentclient.modules.wrong.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class NoteBookSearchActivity$$ViewBinder<T extends NoteBookSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, naming the quoted field, when the id is absent from the layout,
        // and castView throws when the widget has another class, so the layout must keep both the
        // id and the type.
        target.mRcvContent = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_content, "field 'mRcvContent'")
                , R.id.rcv_content, "field 'mRcvContent'");
        target.mEtSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'")
                , R.id.et_search, "field 'mEtSearch'");
        View view = (View) finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
        target.mIvDelete = (ImageView) finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
        // The debouncing listener drops further taps that arrive before the main thread re-enables
        // clicks, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mFmHistoryHeader = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fm_history_header, "field 'mFmHistoryHeader'")
                , R.id.fm_history_header, "field 'mFmHistoryHeader'");
        // Cancel and clear get listeners only and have no field, so unbind has nothing to null for
        // them.
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRcvContent = null;
        target.mEtSearch = null;
        target.mIvDelete = null;
        target.mFmHistoryHeader = null;
    }
}
