/*
 * Connects the guide activity's example image and check box fields to the views with matching
 * resource ids when bound, and sets both fields back to null on unbind.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class UseQQSendQuestionsGuideActivity$$ViewBinder<T extends com.valdarex.appstudentclient.activitys.UseQQSendQuestionsGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id, so
    // both views must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.exampleImg, "field 'exampleImg'");
    target.exampleImg = finder.castView(view, R.id.exampleImg, "field 'exampleImg'");
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'");
  }

  @Override
  public void unbind(T target) {
    target.exampleImg = null;
    target.checkBox = null;
  }
}
