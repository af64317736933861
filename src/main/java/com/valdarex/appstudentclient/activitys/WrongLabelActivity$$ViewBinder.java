/*
 * Connects each view field of a WrongLabelActivity to the view with the matching layout id, and
 * clears those fields again. bind looks up every id through the Finder, which fails with the
 * quoted field description when a view is absent, then casts the view to the field's type and
 * stores it on the target. unbind sets the same eleven fields back to null so the target no longer
 * holds the views. bind must run before any of these fields is read.
 */
package com.valdarex.appstudentclient.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class WrongLabelActivity$$ViewBinder<T extends WrongLabelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup. Each pair finds the view and then casts it,
   * so a missing id or a view of the wrong type stops binding at that field, and the later fields
   * stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.rootView, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.scrollview_wronglabel, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollview_wronglabel, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.et_my_label, "field 'mMyLabelInput'");
    target.mMyLabelInput = finder.castView(view, R.id.et_my_label, "field 'mMyLabelInput'");
    view = finder.findRequiredView(source, R.id.et_my_remark, "field 'mMyRemarkInput'");
    target.mMyRemarkInput = finder.castView(view, R.id.et_my_remark, "field 'mMyRemarkInput'");
    view = finder.findRequiredView(source, R.id.my_label_flowlayout, "field 'mMyLabelLayout'");
    target.mMyLabelLayout = finder.castView(view, R.id.my_label_flowlayout, "field 'mMyLabelLayout'");
    view = finder.findRequiredView(source, R.id.my_remark_flowlayout, "field 'mMyRemarkLayout'");
    target.mMyRemarkLayout = finder.castView(view, R.id.my_remark_flowlayout, "field 'mMyRemarkLayout'");
    view = finder.findRequiredView(source, R.id.img_add_tag, "field 'mLabelAddImg'");
    target.mLabelAddImg = finder.castView(view, R.id.img_add_tag, "field 'mLabelAddImg'");
    view = finder.findRequiredView(source, R.id.tv_add_tag, "field 'mLabelAddTxt'");
    target.mLabelAddTxt = finder.castView(view, R.id.tv_add_tag, "field 'mLabelAddTxt'");
    view = finder.findRequiredView(source, R.id.layout_add_label, "field 'mLabelAddLayout'");
    target.mLabelAddLayout = finder.castView(view, R.id.layout_add_label, "field 'mLabelAddLayout'");
    view = finder.findRequiredView(source, R.id.suggest_label_group, "field 'mSuggestLayout'");
    target.mSuggestLayout = finder.castView(view, R.id.suggest_label_group, "field 'mSuggestLayout'");
    view = finder.findRequiredView(source, R.id.label_associate, "field 'mLabelAssociate'");
    target.mLabelAssociate = finder.castView(view, R.id.label_associate, "field 'mLabelAssociate'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same order. After this, reading any of them
   * from the target yields null.
   */
  @Override public void unbind(T target) {
    target.mRootLayout = null;
    target.mScrollView = null;
    target.mMyLabelInput = null;
    target.mMyRemarkInput = null;
    target.mMyLabelLayout = null;
    target.mMyRemarkLayout = null;
    target.mLabelAddImg = null;
    target.mLabelAddTxt = null;
    target.mLabelAddLayout = null;
    target.mSuggestLayout = null;
    target.mLabelAssociate = null;
  }
}
