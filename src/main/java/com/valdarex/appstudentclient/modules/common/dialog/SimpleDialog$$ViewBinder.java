/*
 * Connects SimpleDialog to its inflated layout: it finds the title, content, content_center and
 * both button views and casts them into the dialog's fields. Each button gets its own debounced
 * listener that passes the clicked view to onViewClicked, which tells the two apart by id. unbind
 * nulls the five fields but leaves the listeners on the views.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class SimpleDialog$$ViewBinder<T extends SimpleDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = (TextView) finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.content_center, "field 'mContentCenter'");
    target.mContentCenter = (TextView) finder.castView(view, R.id.content_center, "field 'mContentCenter'");
    // The description names both the field and the method because this one view is bound to both,
    // and the same holds for rightButton.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton' and method 'onViewClicked'");
    target.mLeftButton = (TextView) finder.castView(view, R.id.leftButton, "field 'mLeftButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rightButton, "field 'mRightButton' and method 'onViewClicked'");
    target.mRightButton = (TextView) finder.castView(view, R.id.rightButton, "field 'mRightButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mContent = null;
    target.mContentCenter = null;
    target.mLeftButton = null;
    target.mRightButton = null;
  }
}
