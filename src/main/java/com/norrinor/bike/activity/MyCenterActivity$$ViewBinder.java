/*
 * Connects MyCenterActivity to its inflated layout: bind looks up each view by id in source,
 * stores three of them in the activity's fields, and gives all nine clickable views a debouncing
 * listener that forwards to the activity's single onClick. The activity's switch on view id
 * decides what each click does, so every id bound here must also be a case there. bind has to run
 * after the layout exists, and unbind clears only the three stored fields.
 */
package com.norrinor.bike.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

public class MyCenterActivity$$ViewBinder<T extends com.norrinor.bike.activity.MyCenterActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if the id is missing from the layout, so a
   * renamed or removed id fails at bind time rather than on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The head image is both stored as a field and made clickable, so one lookup serves both uses.
    view = finder.findRequiredView(source, R.id.ivMyHead, "field 'ivMyHead' and method 'onClick'");
    target.ivMyHead = finder.castView(view, R.id.ivMyHead, "field 'ivMyHead'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not launch
    // the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMyName, "field 'tvMyName'");
    target.tvMyName = finder.castView(view, R.id.tvMyName, "field 'tvMyName'");
    view = finder.findRequiredView(source, R.id.btnMyCredit, "field 'btnMyCredit' and method 'onClick'");
    target.btnMyCredit = finder.castView(view, R.id.btnMyCredit, "field 'btnMyCredit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // From here on, views are only given listeners and are not stored, so the activity holds no
    // reference to them.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytMyWallet, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytMyTrip, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyMyMessage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytInviteFriend, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytUserGuide, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.MySetting, "method 'onClick'");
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
   * Nulls the three fields set in bind; the listeners attached to the views are left in place.
   */
  @Override public void unbind(T target) {
    target.ivMyHead = null;
    target.tvMyName = null;
    target.btnMyCredit = null;
  }
}
