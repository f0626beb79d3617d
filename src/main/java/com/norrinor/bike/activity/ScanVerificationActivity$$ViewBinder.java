/*
 * Connects ScanVerificationActivity's widget fields to the views in its layout and routes clicks
 * from four views to its single onClick method. bind must run after the layout is set and before
 * any field is read, and unbind clears the same fields afterwards.
 */
package com.norrinor.bike.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

public class ScanVerificationActivity$$ViewBinder<T extends ScanVerificationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and then cast to the field's declared type. The quoted
   * text names the field or method in the error raised when a required view is absent from the
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etID, "field 'etID'");
    target.etID = finder.castView(view, R.id.etID, "field 'etID'");
    view = finder.findRequiredView(source, R.id.etCountry, "field 'etCountry'");
    target.etCountry = finder.castView(view, R.id.etCountry, "field 'etCountry'");
    view = finder.findRequiredView(source, R.id.ivImageLeft, "field 'ivImageLeft'");
    target.ivImageLeft = finder.castView(view, R.id.ivImageLeft, "field 'ivImageLeft'");
    view = finder.findRequiredView(source, R.id.ivImageRight, "field 'ivImageRight'");
    target.ivImageRight = finder.castView(view, R.id.ivImageRight, "field 'ivImageRight'");
    view = finder.findRequiredView(source, R.id.btnSignUp, "field 'btnSignUp' and method 'onClick'");
    target.btnSignUp = finder.castView(view, R.id.btnSignUp, "field 'btnSignUp'");
    // btnSignUp is both stored as a field and wired for clicks. The debouncing listener drops
    // further clicks until the current one has been dispatched, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // ivLeft and the two add-image views get only a listener and no field, because onClick tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivAddImgLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivAddImgRight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the seven bound fields are cleared; the click listeners set in bind are left on the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etName = null;
    target.etID = null;
    target.etCountry = null;
    target.ivImageLeft = null;
    target.ivImageRight = null;
    target.btnSignUp = null;
  }
}
