/*
 * Generated ButterKnife binder for NotificationAdapter.ViewHolder. bind fetches the read-flag,
 * title, content and creation-time views by id from the row and assigns each one, cast to its
 * field's type, to the holder. unbind nulls the same four fields.
 */
package com.valdarex.appstudentclient.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valdarex.appstudentclient.R;

public class NotificationAdapter$ViewHolder$$ViewBinder<T extends NotificationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the row layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.img_flag_read, "field 'mReadFlag'");
    target.mReadFlag = finder.castView(view, R.id.img_flag_read, "field 'mReadFlag'");
    view = finder.findRequiredView(source, R.id.notification_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.notification_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.notification_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.notification_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.createtime, "field 'mCreateTime'");
    target.mCreateTime = finder.castView(view, R.id.createtime, "field 'mCreateTime'");
  }

  @Override public void unbind(T target) {
    target.mReadFlag = null;
    target.mTitle = null;
    target.mContent = null;
    target.mCreateTime = null;
  }
}
