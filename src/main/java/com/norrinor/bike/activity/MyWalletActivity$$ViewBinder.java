/*
 * Wires MyWalletActivity's layout to the activity: bind looks up each required view in source,
 * stores the five widgets the activity reads, and routes taps on five views (the back icon and
 * four rows) to the single target.onClick, which branches on view id. unbind clears only those
 * fields.
 */
package com.norrinor.bike.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

public class MyWalletActivity$$ViewBinder<T extends com.norrinor.bike.activity.MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, so every id here must exist in the
    // bound layout; the string only labels the error message.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvMyWallet, "field 'tvMyWallet'");
    target.tvMyWallet = finder.castView(view, R.id.tvMyWallet, "field 'tvMyWallet'");
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tvTips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.ivView, "field 'ivView'");
    target.ivView = finder.castView(view, R.id.ivView, "field 'ivView'");
    // This row is both a field and a click target, so the same view is stored and then given a
    // listener.
    view = finder.findRequiredView(source, R.id.llytPrepaidDeposit, "field 'llytPrepaidDeposit' and method 'onClick'");
    target.llytPrepaidDeposit = finder.castView(view, R.id.llytPrepaidDeposit, "field 'llytPrepaidDeposit'");
    // DebouncingOnClickListener drops repeat clicks until the main thread has processed the first,
    // so a quick double tap does not open two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llytRecharge, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llytReturnDeposit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llytMyWalletdetail, "method 'onClick'");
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
   * Only the fields are nulled; the listeners set in bind stay on the views and keep their
   * reference to target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvMyWallet = null;
    target.tvTips = null;
    target.ivView = null;
    target.llytPrepaidDeposit = null;
  }
}
