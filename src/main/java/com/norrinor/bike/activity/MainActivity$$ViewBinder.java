/*
 * Connects the views of MainActivity's layout to its fields and its click handler. bind looks up
 * each required view by id in the given source, casts it to the field's type and stores it on the
 * target. For ten views it also installs a click listener that forwards to target.onClick. unbind
 * clears the 22 view fields again, and leaves the listeners on the views in place.
 */
package com.norrinor.bike.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.norrinor.bike.R;

/**
 * T is bounded by MainActivity, so the same binder serves the activity or any subclass. Every
 * field it writes must stay at least package-visible on MainActivity for these direct assignments
 * to compile.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides where views come from: an activity, a view or a dialog passed as source. The
   * single local view is reused for each lookup, so a listener must be attached before view is
   * reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description if the id is missing. Every id
    // here must therefore exist in activity_main, including ids that are only used for clicks.
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClick'");
    // castView checks the found view against the field type. Changing a widget's type in the
    // layout without changing the field fails here, at bind time.
    target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // dispatched, then calls doClick. Every click here ends in the one shared onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views whose description lacks "and method" are only stored and get no listener.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.llytYuyue, "field 'llytYuyue'");
    target.llytYuyue = finder.castView(view, R.id.llytYuyue, "field 'llytYuyue'");
    view = finder.findRequiredView(source, R.id.llytYuyueCancel, "field 'llytYuyueCancel'");
    target.llytYuyueCancel = finder.castView(view, R.id.llytYuyueCancel, "field 'llytYuyueCancel'");
    view = finder.findRequiredView(source, R.id.llytYongche, "field 'llytYongche'");
    target.llytYongche = finder.castView(view, R.id.llytYongche, "field 'llytYongche'");
    view = finder.findRequiredView(source, R.id.ivInstructions, "field 'ivInstructions' and method 'onClick'");
    target.ivInstructions = finder.castView(view, R.id.ivInstructions, "field 'ivInstructions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCurrentLocation, "field 'tvCurrentLocation'");
    target.tvCurrentLocation = finder.castView(view, R.id.tvCurrentLocation, "field 'tvCurrentLocation'");
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tvDistance1, "field 'tvDistance1'");
    target.tvDistance1 = finder.castView(view, R.id.tvDistance1, "field 'tvDistance1'");
    view = finder.findRequiredView(source, R.id.tvDuration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tvDuration, "field 'tvDuration'");
    view = finder.findRequiredView(source, R.id.tvReservationTime, "field 'tvReservationTime'");
    target.tvReservationTime = finder.castView(view, R.id.tvReservationTime, "field 'tvReservationTime'");
    view = finder.findRequiredView(source, R.id.btnBikeNo, "field 'btnBikeNo'");
    target.btnBikeNo = finder.castView(view, R.id.btnBikeNo, "field 'btnBikeNo'");
    view = finder.findRequiredView(source, R.id.btnCancelReservation, "field 'btnCancelReservation' and method 'onClick'");
    target.btnCancelReservation = finder.castView(view, R.id.btnCancelReservation, "field 'btnCancelReservation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRidingTime, "field 'tvRidingTime'");
    target.tvRidingTime = finder.castView(view, R.id.tvRidingTime, "field 'tvRidingTime'");
    view = finder.findRequiredView(source, R.id.tvRidingDis, "field 'tvRidingDis'");
    target.tvRidingDis = finder.castView(view, R.id.tvRidingDis, "field 'tvRidingDis'");
    view = finder.findRequiredView(source, R.id.tvRidingCost, "field 'tvRidingCost'");
    target.tvRidingCost = finder.castView(view, R.id.tvRidingCost, "field 'tvRidingCost'");
    view = finder.findRequiredView(source, R.id.btnUsing, "field 'btnUsing' and method 'onClick'");
    target.btnUsing = finder.castView(view, R.id.btnUsing, "field 'btnUsing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // div stays a plain View, so no cast is needed; MainActivity uses it as the anchor for the
    // end-of-ride popup.
    view = finder.findRequiredView(source, R.id.div, "field 'div'");
    target.div = view;
    view = finder.findRequiredView(source, R.id.ivCenter, "field 'ivCenter'");
    target.ivCenter = finder.castView(view, R.id.ivCenter, "field 'ivCenter'");
    view = finder.findRequiredView(source, R.id.ivSao, "field 'ivSao' and method 'onClick'");
    target.ivSao = finder.castView(view, R.id.ivSao, "field 'ivSao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivWenhao, ivLocation and ivUpdate are looked up only to attach a listener. MainActivity has
    // no field for them, so unbind does not touch them.
    view = finder.findRequiredView(source, R.id.ivWenhao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLocation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivUpdate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears, in the same order, exactly the fields that bind assigned; the views themselves and
   * their listeners are not released here.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.ivRight = null;
    target.mMapView = null;
    target.llytYuyue = null;
    target.llytYuyueCancel = null;
    target.llytYongche = null;
    target.ivInstructions = null;
    target.btnLogin = null;
    target.tvCurrentLocation = null;
    target.tvDistance = null;
    target.tvDistance1 = null;
    target.tvDuration = null;
    target.tvReservationTime = null;
    target.btnBikeNo = null;
    target.btnCancelReservation = null;
    target.tvRidingTime = null;
    target.tvRidingDis = null;
    target.tvRidingCost = null;
    target.btnUsing = null;
    target.div = null;
    target.ivCenter = null;
    target.ivSao = null;
  }
}
