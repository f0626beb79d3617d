/*
 * Connects the deposit-refund screen's views to its activity. bind looks up seven views by id in
 * source, casts them into the target's fields, and gives ivLeft and btnSure debouncing click
 * listeners that forward to target.onClick. unbind nulls the seven fields and leaves the listeners
 * attached.
 */
package com.norrinor.bike.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

public class ReturnDepositActivity$$ViewBinder<T extends ReturnDepositActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // Layout ids with underscores map to camel-case fields; the string only labels the error if
    // the id is missing.
    view = finder.findRequiredView(source, R.id.rb_wx, "field 'rbWx'");
    target.rbWx = finder.castView(view, R.id.rb_wx, "field 'rbWx'");
    view = finder.findRequiredView(source, R.id.rb_zfb, "field 'rbZfb'");
    target.rbZfb = finder.castView(view, R.id.rb_zfb, "field 'rbZfb'");
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = finder.castView(view, R.id.rg_type, "field 'rgType'");
    view = finder.findRequiredView(source, R.id.etAccount, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.etAccount, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.etRealName, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.etRealName, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.llytZhifubao, "field 'llytZhifubao'");
    target.llytZhifubao = finder.castView(view, R.id.llytZhifubao, "field 'llytZhifubao'");
    // The back and confirm views are not stored, only given listeners, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the seven cast fields are cleared.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rbWx = null;
    target.rbZfb = null;
    target.rgType = null;
    target.etAccount = null;
    target.etRealName = null;
    target.llytZhifubao = null;
  }
}
