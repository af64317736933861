/*
 * Binds the guide dialog's seven views from its layout into the fragment's fields, and clears them
 * again. bind looks up each view id in the given source through the ButterKnife finder and casts
 * it to the field's type, and unbind nulls the same fields.
 */
package com.valdarex.appstudentclient.activitys.NoviceGuide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class NoviceGuideFragment$$ViewBinder<T extends NoviceGuideFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes the finder fail with
   * the quoted field name in its message. A view of the wrong class fails at the cast with the
   * same name.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.delete, "field 'mDelete'");
    target.mDelete = (ImageView) finder.castView(view, R.id.delete, "field 'mDelete'");
    view = (View) finder.findRequiredView(source, R.id.novice_guide_icon, "field 'mTitleIcon'");
    target.mTitleIcon = (ImageView) finder.castView(view, R.id.novice_guide_icon, "field 'mTitleIcon'");
    view = (View) finder.findRequiredView(source, R.id.title_down, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title_down, "field 'mTitle'");
    view = (View) finder.findRequiredView(source, R.id.current_star_lvl, "field 'mTitleStarLvl'");
    target.mTitleStarLvl = (ImageView) finder.castView(view, R.id.current_star_lvl, "field 'mTitleStarLvl'");
    view = (View) finder.findRequiredView(source, R.id.guider_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.guider_pager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.location_img, "field 'mViewPagerLocation'");
    target.mViewPagerLocation = (ImageView) finder.castView(view, R.id.location_img, "field 'mViewPagerLocation'");
    view = (View) finder.findRequiredView(source, R.id.start_task, "field 'mStartTask'");
    target.mStartTask = (TextView) finder.castView(view, R.id.start_task, "field 'mStartTask'");
  }

  /**
   * This only resets the references; listeners already set on the views stay as they are.
   */
  @Override public void unbind(T target) {
    target.mDelete = null;
    target.mTitleIcon = null;
    target.mTitle = null;
    target.mTitleStarLvl = null;
    target.mViewPager = null;
    target.mViewPagerLocation = null;
    target.mStartTask = null;
  }
}
