/*
 * Connects PrintFormatDialog to its inflated layout: it looks up rg_content, rb_word and rb_pdf,
 * casts them into the dialog's fields, and hangs a debounced click listener on tv_confirm that
 * calls onViewClicked. The quoted descriptions name the field or method in the error raised when a
 * required view is absent. unbind clears the three fields but leaves the confirm listener on its
 * view.
 */
package com.valdarex.appstudentclient.modules.common.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valdarex.appstudentclient.R;

public class PrintFormatDialog$$ViewBinder<T extends PrintFormatDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_content, "field 'mRgContent'");
    target.mRgContent = (RadioGroup) finder.castView(view, R.id.rg_content, "field 'mRgContent'");
    view = finder.findRequiredView(source, R.id.rb_word, "field 'mRbWord'");
    target.mRbWord = (RadioButton) finder.castView(view, R.id.rb_word, "field 'mRbWord'");
    view = finder.findRequiredView(source, R.id.rb_pdf, "field 'mRbPdf'");
    target.mRbPdf = (RadioButton) finder.castView(view, R.id.rb_pdf, "field 'mRbPdf'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRgContent = null;
    target.mRbWord = null;
    target.mRbPdf = null;
  }
}
