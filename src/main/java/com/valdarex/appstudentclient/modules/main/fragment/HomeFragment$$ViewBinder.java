/*
 * Binds HomeFragment's three view fields from the inflated layout and clears them again on unbind.
 * bind must run before those fields are read, and findRequiredView fails for an id the layout
 * lacks rather than leaving a field null.
 */
package com.valdarex.appstudentclient.modules.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.liaoinstan.springview.widget.SpringView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRcvContent'");
        target.mRcvContent = finder.castView(view, R.id.recycle_view, "field 'mRcvContent'");
        view = finder.findRequiredView(source, R.id.spring_view, "field 'springView'");
        target.springView = finder.castView(view, R.id.spring_view, "field 'springView'");
        view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
        target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields after unbind stops the fragment from holding views of a layout that
        // has gone away.
        target.mRcvContent = null;
        target.springView = null;
        target.mRlTitle = null;
    }
}
