/*
 * Binds the four view fields of DialogLevelUp from an inflated layout and clears them again. bind
 * looks up each id as a required view and casts it to the field's declared type, and unbind nulls
 * the same four fields so the dialog stops holding its views.
 */
package com.valdarex.appstudentclient.activitys.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class DialogLevelUp$$ViewBinder<T extends DialogLevelUp> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in the error ButterKnife raises when the id is
        // not found in the source.
        view = finder.findRequiredView(source, R.id.level, "field 'mLevelUp'");
        target.mLevelUp = finder.castView(view, R.id.level, "field 'mLevelUp'");
        view = finder.findRequiredView(source, R.id.text1, "field 'mText1'");
        target.mText1 = finder.castView(view, R.id.text1, "field 'mText1'");
        view = finder.findRequiredView(source, R.id.text2, "field 'mText2'");
        target.mText2 = finder.castView(view, R.id.text2, "field 'mText2'");
        view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm'");
        target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
    }

    @Override public void unbind(T target) {
        target.mLevelUp = null;
        target.mText1 = null;
        target.mText2 = null;
        target.mConfirm = null;
    }
}
