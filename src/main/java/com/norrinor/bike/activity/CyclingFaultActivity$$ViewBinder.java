/*
 * Connects the fault-report screen's layout to a CyclingFaultActivity. bind looks up each view by
 * id, stores it in the activity's matching field and, for clickable views, attaches a listener
 * that forwards to the activity's single onClick. unbind clears the stored fields again.
 * ButterKnife.bind reaches bind through this class and ButterKnife.unbind reaches unbind, so the
 * fields hold views only between those two calls.
 */
package com.norrinor.bike.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

public class CyclingFaultActivity$$ViewBinder<T extends com.norrinor.bike.activity.CyclingFaultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source, the object handed to ButterKnife.bind, through finder. The
   * one local view is reused, so each listener set right after a lookup belongs to the view just
   * found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field or method, if the id is absent from the
    // layout, so a missing view stops binding instead of leaving a null field. castView reports a
    // wrong view type with the same text.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.etBikeId, "field 'etBikeId'");
    target.etBikeId = finder.castView(view, R.id.etBikeId, "field 'etBikeId'");
    view = finder.findRequiredView(source, R.id.ivBikeImg, "field 'ivBikeImg' and method 'onClick'");
    target.ivBikeImg = finder.castView(view, R.id.ivBikeImg, "field 'ivBikeImg'");
    // The debouncing listener drops a click that follows another before it re-enables itself on
    // the main thread, so a quick double tap reaches onClick once. Every listener here calls the
    // same onClick, which tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb1, "field 'cb1' and method 'onClick'");
    // Each of the six checkboxes gets both a field, which onClick reads for the checked state, and
    // a click listener.
    target.cb1 = finder.castView(view, R.id.cb1, "field 'cb1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb2, "field 'cb2' and method 'onClick'");
    target.cb2 = finder.castView(view, R.id.cb2, "field 'cb2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb3, "field 'cb3' and method 'onClick'");
    target.cb3 = finder.castView(view, R.id.cb3, "field 'cb3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb4, "field 'cb4' and method 'onClick'");
    target.cb4 = finder.castView(view, R.id.cb4, "field 'cb4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb5, "field 'cb5' and method 'onClick'");
    target.cb5 = finder.castView(view, R.id.cb5, "field 'cb5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb6, "field 'cb6' and method 'onClick'");
    target.cb6 = finder.castView(view, R.id.cb6, "field 'cb6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etBikeOther, "field 'etBikeOther'");
    target.etBikeOther = finder.castView(view, R.id.etBikeOther, "field 'etBikeOther'");
    view = finder.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onClick'");
    target.btnSure = finder.castView(view, R.id.btnSure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivLeft and ivCamera are bound only for clicks. No field holds them, so unbind has nothing to
    // clear for them.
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
  }

  /**
   * Nulls exactly the eleven fields bind assigned, so the views can be collected. The click
   * listeners stay set on the views and still reference target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etBikeId = null;
    target.ivBikeImg = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
    target.cb5 = null;
    target.cb6 = null;
    target.etBikeOther = null;
    target.btnSure = null;
  }
}
