/*
 * Connects the waiting screen's avatar image, name label, school label and knowledge-name label
 * fields to their views by resource id, and nulls all four again on unbind.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.RoundImageView;

public class WaitPkOpponentActivity$$ViewBinder<T extends com.valdarex.appstudentclient.activitys.WaitPkOpponentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // myHeader is cast to the custom RoundImageView type; if the layout's view has another type,
    // binding fails here.
    view = finder.findRequiredView(source, R.id.myHeader, "field 'myHeader'");
    target.myHeader = finder.castView(view, R.id.myHeader, "field 'myHeader'");
    view = finder.findRequiredView(source, R.id.myName, "field 'myName'");
    target.myName = finder.castView(view, R.id.myName, "field 'myName'");
    view = finder.findRequiredView(source, R.id.mySchoolName, "field 'mySchoolName'");
    target.mySchoolName = finder.castView(view, R.id.mySchoolName, "field 'mySchoolName'");
    view = finder.findRequiredView(source, R.id.weakName, "field 'weakName'");
    target.weakName = finder.castView(view, R.id.weakName, "field 'weakName'");
  }

  @Override
  public void unbind(T target) {
    target.myHeader = null;
    target.myName = null;
    target.mySchoolName = null;
    target.weakName = null;
  }
}
