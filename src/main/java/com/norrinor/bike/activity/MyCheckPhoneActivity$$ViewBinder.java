/*
 * Connects MyCheckPhoneActivity to its layout: bind stores four views in the activity's fields and
 * gives the get-code button, the back icon and the confirm button debouncing listeners that
 * forward to the activity's onClick. unbind clears the same four fields.
 */
package com.norrinor.bike.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

public class MyCheckPhoneActivity$$ViewBinder<T extends com.norrinor.bike.activity.MyCheckPhoneActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvMytel, "field 'tvMytel'");
    target.tvMytel = finder.castView(view, R.id.tvMytel, "field 'tvMytel'");
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.etCode, "field 'etCode'");
    // The get-code button is stored as a field because the countdown timer changes its text,
    // clickability and background.
    view = finder.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = finder.castView(view, R.id.btnGetCode, "field 'btnGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back icon and confirm button only forward clicks and are not kept as fields.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the stored fields are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvMytel = null;
    target.etCode = null;
    target.btnGetCode = null;
  }
}
