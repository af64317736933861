/*
 * Wires the three views of the experience intro layout into ExperienceStep1: bind finds the guide
 * image, the start button and the countdown text by id and casts each to its field type, and
 * unbind nulls all three.
 */
package com.valdarex.appstudentclient.activitys.NoviceGuide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class ExperienceStep1$$ViewBinder<T extends ExperienceStep1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the quoted field name appears in its message.
    view = finder.findRequiredView(source, R.id.guide_step_1_img, "field 'mGuideImg'");
    target.mGuideImg = finder.castView(view, R.id.guide_step_1_img, "field 'mGuideImg'");
    view = finder.findRequiredView(source, R.id.start, "field 'mStart'");
    target.mStart = finder.castView(view, R.id.start, "field 'mStart'");
    view = finder.findRequiredView(source, R.id.countdown, "field 'mCountDown'");
    target.mCountDown = finder.castView(view, R.id.countdown, "field 'mCountDown'");
  }

  @Override
  public void unbind(T target) {
    target.mGuideImg = null;
    target.mStart = null;
    target.mCountDown = null;
  }
}
