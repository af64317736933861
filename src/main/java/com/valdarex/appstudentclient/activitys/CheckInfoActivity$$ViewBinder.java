/*
 * Copies the views of CheckInfoActivity's layout into its seven view fields, and clears them
 * again. bind finds each id under source through the finder and casts it to the field's declared
 * type. unbind nulls the same fields, so the two lists must stay in step with the activity's @Bind
 * fields.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;
import com.valdarex.appstudentclient.views.RoundImageView;

public class CheckInfoActivity$$ViewBinder<T extends CheckInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair does a required lookup of the id under source and then casts the view to the field's
   * type. The quoted field name is the label used when the lookup or the cast fails, so a missing
   * id fails here rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_info_headview, "field 'mInfoHeadView'");
    target.mInfoHeadView = finder.castView(view, R.id.check_info_headview, "field 'mInfoHeadView'");
    view = finder.findRequiredView(source, R.id.check_info_name, "field 'mInfoUsername'");
    target.mInfoUsername = finder.castView(view, R.id.check_info_name, "field 'mInfoUsername'");
    view = finder.findRequiredView(source, R.id.jike_num, "field 'mInfoJikeNum'");
    target.mInfoJikeNum = finder.castView(view, R.id.jike_num, "field 'mInfoJikeNum'");
    view = finder.findRequiredView(source, R.id.check_info_school, "field 'mInfoSchool'");
    target.mInfoSchool = finder.castView(view, R.id.check_info_school, "field 'mInfoSchool'");
    view = finder.findRequiredView(source, R.id.check_info_grade, "field 'mInfoGrade'");
    target.mInfoGrade = finder.castView(view, R.id.check_info_grade, "field 'mInfoGrade'");
    view = finder.findRequiredView(source, R.id.check_info_class, "field 'mInfoClass'");
    target.mInfoClass = finder.castView(view, R.id.check_info_class, "field 'mInfoClass'");
    view = finder.findRequiredView(source, R.id.class_layout, "field 'mClassLayout'");
    target.mClassLayout = finder.castView(view, R.id.class_layout, "field 'mClassLayout'");
  }

  /**
   * Nulls exactly the seven fields that bind sets, so the activity stops holding its views. Any
   * field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.mInfoHeadView = null;
    target.mInfoUsername = null;
    target.mInfoJikeNum = null;
    target.mInfoSchool = null;
    target.mInfoGrade = null;
    target.mInfoClass = null;
    target.mClassLayout = null;
  }
}
