/*
 * Attaches the image, exit button and next button of the common guide layout to NoviceGuideCommon:
 * bind finds each by id and casts it to its field type, and unbind sets all three to null.
 */
package com.valdarex.appstudentclient.activitys.NoviceGuide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class NoviceGuideCommon$$ViewBinder<T extends NoviceGuideCommon> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if any of these ids is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.guide_common_img, "field 'mCommonImg'");
    target.mCommonImg = finder.castView(view, R.id.guide_common_img, "field 'mCommonImg'");
    view = finder.findRequiredView(source, R.id.exitGuide, "field 'mExit'");
    target.mExit = finder.castView(view, R.id.exitGuide, "field 'mExit'");
    view = finder.findRequiredView(source, R.id.next_step, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.next_step, "field 'mNext'");
  }

  @Override
  public void unbind(T target) {
    target.mCommonImg = null;
    target.mExit = null;
    target.mNext = null;
  }
}
