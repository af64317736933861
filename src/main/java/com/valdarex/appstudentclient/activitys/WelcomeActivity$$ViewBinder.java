/*
 * Generated binding that looks up the welcome pager and step indicator views in the source by id,
 * casts them and assigns them to the activity's fields, failing if either view is absent.
 */
package com.valdarex.appstudentclient.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome_page_view, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.welcome_page_view, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.welcome_step, "field 'mStep'");
    target.mStep = finder.castView(view, R.id.welcome_step, "field 'mStep'");
  }

  /**
   * Clears both bound fields so the activity no longer points at the views.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mStep = null;
  }
}
