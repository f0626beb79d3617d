/*
 * Wires PrepaidDepositActivity's title, the checkboxes cbWay1 and cbWay2, and the name, phone and
 * address fields into the activity. It also sends taps on both checkboxes, the back icon and the
 * confirm button to target.onClick. unbind clears the six fields and leaves the listeners on the
 * views.
 */
package com.norrinor.bike.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

public class PrepaidDepositActivity$$ViewBinder<T extends com.norrinor.bike.activity.PrepaidDepositActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws for any id missing from source, so all eight ids bound here must be
    // in the layout.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // The checkbox gets both a field and a click listener, so onClick can read its checked state
    // and also override it.
    view = finder.findRequiredView(source, R.id.cbWay1, "field 'cbWay1' and method 'onClick'");
    target.cbWay1 = finder.castView(view, R.id.cbWay1, "field 'cbWay1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.cbWay2, "field 'cbWay2' and method 'onClick'");
    target.cbWay2 = finder.castView(view, R.id.cbWay2, "field 'cbWay2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etAddress, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.etAddress, "field 'etAddress'");
    // The back icon and the confirm button are click-only and get no field.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnSure, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields are cleared; the debounced listeners keep their reference to target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.cbWay1 = null;
    target.etName = null;
    target.cbWay2 = null;
    target.etPhone = null;
    target.etAddress = null;
  }
}
