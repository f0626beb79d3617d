/*
 * Connects the illegal-stop report screen's views to its activity. bind looks up each view by id
 * in source, casts five of them into the target's fields, and gives five views a debouncing click
 * listener that forwards to target.onClick. unbind nulls those five fields and leaves the
 * listeners in place. bind must run before the activity reads any of the fields.
 */
package com.norrinor.bike.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

public class ReportIllegalStopActivity$$ViewBinder<T extends ReportIllegalStopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the binding in the error ButterKnife raises when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // tvRight is both stored and made clickable, so the same view variable gets a listener right
    // after the cast.
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    // The debouncing listener drops rapid repeat taps before calling target.onClick, which tells
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etBikeId, "field 'etBikeId'");
    target.etBikeId = finder.castView(view, R.id.etBikeId, "field 'etBikeId'");
    view = finder.findRequiredView(source, R.id.ivBikeImg, "field 'ivBikeImg' and method 'onClick'");
    target.ivBikeImg = finder.castView(view, R.id.ivBikeImg, "field 'ivBikeImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etBikeOther, "field 'etBikeOther'");
    target.etBikeOther = finder.castView(view, R.id.etBikeOther, "field 'etBikeOther'");
    // ivLeft, ivCamera and btnSure only get listeners; the activity keeps no field for them.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivCamera, "method 'onClick'");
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
   * Only the cast fields are cleared; listeners on the views stay attached.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.etBikeId = null;
    target.ivBikeImg = null;
    target.etBikeOther = null;
  }
}
