/*
 * Binds UnlockProgressActivity's two text fields, tvTips and tvNumber, to their layout views by id
 * in bind and clears both in unbind; no click handlers are attached.
 */
package com.norrinor.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norrinor.bike.R;

public class UnlockProgressActivity$$ViewBinder<T extends UnlockProgressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If either view is missing from the layout, the bind fails and the quoted field name appears
    // in the error.
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tvTips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tvNumber, "field 'tvNumber'");
  }

  @Override public void unbind(T target) {
    target.tvTips = null;
    target.tvNumber = null;
  }
}
