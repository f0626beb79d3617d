/*
 * Binds PrepaidPayActivity to its layout. bind looks up the title text and the two pay checkboxes
 * and stores them in the activity's fields. It also routes clicks from six views to the activity's
 * single onClick: both checkboxes, the back icon, the confirm button and the two pay rows. unbind
 * clears only the three stored fields.
 */
package com.norrinor.bike.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

public class PrepaidPayActivity$$ViewBinder<T extends PrepaidPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // findRequiredView fails if the id is absent from source, so every id listed here must exist
    // in the inflated layout. The description string names the binding in that failure.
    view = finder.findRequiredView(source, R.id.cbPay1, "field 'cbPay1' and method 'onClick'");
    target.cbPay1 = finder.castView(view, R.id.cbPay1, "field 'cbPay1'");
    // Each listener forwards the clicked view unchanged, and onClick tells the sources apart by
    // getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cbPay2, "field 'cbPay2' and method 'onClick'");
    target.cbPay2 = finder.castView(view, R.id.cbPay2, "field 'cbPay2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views get a click route but no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnExit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytWeixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytZhifubao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners attached in bind are not removed here; only the view references held by the
   * activity are dropped.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.cbPay1 = null;
    target.cbPay2 = null;
  }
}
