/*
 * Binds tvTitle and lvResult from the given source onto a CustomerProgressNewActivity and sends
 * debounced back-button clicks to its onClick; unbind clears both fields again.
 */
package com.norrinor.bike.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

public class CustomerProgressNewActivity$$ViewBinder<T extends CustomerProgressNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with its description if the id is missing, so the layout must contain
   * tvTitle, lvResult and ivLeft.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lvResult, "field 'lvResult'");
    target.lvResult = finder.castView(view, R.id.lvResult, "field 'lvResult'");
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the two stored fields are cleared; ivLeft was never kept in a field.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvResult = null;
  }
}
