/*
 * Wires the matching screen's ten views to its fields: each id is looked up in source with
 * findRequiredView and cast with castView to the field's type, which is RoundImageView for the two
 * head images, ImageView for mStartPkSoon and imgVS, and TextView for the rest. The quoted text
 * names the field in the failure raised when a view is missing from the layout.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.RoundImageView;

public class FindPkOpponentActivity$$ViewBinder<T extends FindPkOpponentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myHeader, "field 'myHeader'");
    target.myHeader = finder.castView(view, R.id.myHeader, "field 'myHeader'");
    view = finder.findRequiredView(source, R.id.myName, "field 'myName'");
    target.myName = finder.castView(view, R.id.myName, "field 'myName'");
    view = finder.findRequiredView(source, R.id.mySchoolName, "field 'mySchoolName'");
    target.mySchoolName = finder.castView(view, R.id.mySchoolName, "field 'mySchoolName'");
    view = finder.findRequiredView(source, R.id.opponentHeader, "field 'opponentHeader'");
    target.opponentHeader = finder.castView(view, R.id.opponentHeader, "field 'opponentHeader'");
    view = finder.findRequiredView(source, R.id.findOpponentCountdownNum, "field 'findOpponentCountdownNum'");
    target.findOpponentCountdownNum = finder.castView(view, R.id.findOpponentCountdownNum, "field 'findOpponentCountdownNum'");
    view = finder.findRequiredView(source, R.id.opponentName, "field 'opponentName'");
    target.opponentName = finder.castView(view, R.id.opponentName, "field 'opponentName'");
    view = finder.findRequiredView(source, R.id.opponentSchoolName, "field 'opponentSchoolName'");
    target.opponentSchoolName = finder.castView(view, R.id.opponentSchoolName, "field 'opponentSchoolName'");
    view = finder.findRequiredView(source, R.id.weakName, "field 'weakName'");
    target.weakName = finder.castView(view, R.id.weakName, "field 'weakName'");
    // Ids and field names differ for these two: start_pk_soon feeds mStartPkSoon and img_vs feeds
    // imgVS, so a rename on either side has to be matched by hand in this pair of lines and in the
    // message text.
    view = finder.findRequiredView(source, R.id.start_pk_soon, "field 'mStartPkSoon'");
    target.mStartPkSoon = finder.castView(view, R.id.start_pk_soon, "field 'mStartPkSoon'");
    view = finder.findRequiredView(source, R.id.img_vs, "field 'imgVS'");
    target.imgVS = finder.castView(view, R.id.img_vs, "field 'imgVS'");
  }

  /**
   * Nulls the same ten fields that bind sets, so the activity drops its view references once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.myHeader = null;
    target.myName = null;
    target.mySchoolName = null;
    target.opponentHeader = null;
    target.findOpponentCountdownNum = null;
    target.opponentName = null;
    target.opponentSchoolName = null;
    target.weakName = null;
    target.mStartPkSoon = null;
    target.imgVS = null;
  }
}
