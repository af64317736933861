/*
 * Binds the button and image of the finish-guide layout into FinishNoviceGuide, looking each up by
 * id and casting it to its field type; unbind clears both fields.
 */
package com.valdarex.appstudentclient.activitys.NoviceGuide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class FinishNoviceGuide$$ViewBinder<T extends FinishNoviceGuide> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required, so findRequiredView fails if the layout drops either one.
    view = finder.findRequiredView(source, R.id.finish_login, "field 'mFinishLogin'");
    target.mFinishLogin = finder.castView(view, R.id.finish_login, "field 'mFinishLogin'");
    view = finder.findRequiredView(source, R.id.finish_img, "field 'mFinishImg'");
    target.mFinishImg = finder.castView(view, R.id.finish_img, "field 'mFinishImg'");
  }

  @Override
  public void unbind(T target) {
    target.mFinishLogin = null;
    target.mFinishImg = null;
  }
}
