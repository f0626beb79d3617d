/*
 * Wires the views of MyMessageActivity into its fields and click handling, as Butter Knife's
 * binder for that activity. bind looks up each view by id in source and casts it into the matching
 * field. It also attaches debounced listeners to tvRight, btnSure and ivLeft, and all three
 * forward to the single target.onClick. unbind later clears the nine fields bind set, so bind must
 * run before the activity touches any bound field.
 */
package com.norrinor.bike.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so a renamed
    // or removed view shows up here at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    // The same view is both the field and the click source; the debouncing listener drops repeated
    // clicks that arrive in quick succession before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBatState, "field 'tvBatState'");
    target.tvBatState = finder.castView(view, R.id.tvBatState, "field 'tvBatState'");
    view = finder.findRequiredView(source, R.id.llytBatOrder, "field 'llytBatOrder'");
    target.llytBatOrder = finder.castView(view, R.id.llytBatOrder, "field 'llytBatOrder'");
    view = finder.findRequiredView(source, R.id.tvBatOrder, "field 'tvBatOrder'");
    target.tvBatOrder = finder.castView(view, R.id.tvBatOrder, "field 'tvBatOrder'");
    view = finder.findRequiredView(source, R.id.tvMyBatState1, "field 'tvMyBatState1'");
    target.tvMyBatState1 = finder.castView(view, R.id.tvMyBatState1, "field 'tvMyBatState1'");
    view = finder.findRequiredView(source, R.id.tvMyBatState2, "field 'tvMyBatState2'");
    target.tvMyBatState2 = finder.castView(view, R.id.tvMyBatState2, "field 'tvMyBatState2'");
    view = finder.findRequiredView(source, R.id.tvMyBatState3, "field 'tvMyBatState3'");
    target.tvMyBatState3 = finder.castView(view, R.id.tvMyBatState3, "field 'tvMyBatState3'");
    view = finder.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onClick'");
    target.btnSure = finder.castView(view, R.id.btnSure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivLeft has no field, only a listener, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.tvBatState = null;
    target.llytBatOrder = null;
    target.tvBatOrder = null;
    target.tvMyBatState1 = null;
    target.tvMyBatState2 = null;
    target.tvMyBatState3 = null;
    target.btnSure = null;
  }
}
