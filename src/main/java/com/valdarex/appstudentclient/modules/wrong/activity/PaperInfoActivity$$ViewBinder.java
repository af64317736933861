/*
 * Wires the paper screen. Each required view is found by id, cast to its widget class and assigned
 * to the activity's package-private field. The back arrow, cancel text and download text forward
 * clicks to onViewClicked, which switches on the view id. bind must finish before the activity
 * reads these fields, and unbind clears the seven stored fields afterwards.
 */
package com.valdarex.appstudentclient.modules.wrong.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class PaperInfoActivity$$ViewBinder<T extends PaperInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A missing id or a widget of another class makes findRequiredView or castView throw, with
        // the quoted field name in the message, so the layout must keep each id and its type.
        target.mRcvContent = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcv_content, "field 'mRcvContent'")
                , R.id.rcv_content, "field 'mRcvContent'");
        target.mTvDownloadNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_download_num, "field 'mTvDownloadNum'")
                , R.id.tv_download_num, "field 'mTvDownloadNum'");
        // tv_download is both stored and clickable, and the activity enables or disables it from
        // the selection count. The debouncing listener drops repeat taps made before the main
        // thread re-enables clicks.
        View view = (View) finder.findRequiredView(source, R.id.tv_download, "field 'mTvDownload' and method 'onViewClicked'");
        target.mTvDownload = (TextView) finder.castView(view, R.id.tv_download, "field 'mTvDownload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRelDownload = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rel_download, "field 'mRelDownload'")
                , R.id.rel_download, "field 'mRelDownload'");
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'")
                , R.id.tv_title, "field 'mTvTitle'");
        target.mCbDownload = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_download, "field 'mCbDownload'")
                , R.id.cb_download, "field 'mCbDownload'");
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back arrow has a listener but no field, so unbind does not touch it.
        view = (View) finder.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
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
        target.mTvDownloadNum = null;
        target.mTvDownload = null;
        target.mRelDownload = null;
        target.mTvTitle = null;
        target.mCbDownload = null;
        target.mTvCancel = null;
    }
}
