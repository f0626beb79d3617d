/*
 * Connects the customer progress screen's views to the CustomerProgressActivity fields through
 * ButterKnife. bind looks up each id in the given source, casts it to the field's type and stores
 * it on the target. It also wires the back button to the target's onClick. unbind clears the same
 * fields again so the target no longer holds the view tree.
 */
package com.norrinor.bike.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

public class CustomerProgressActivity$$ViewBinder<T extends CustomerProgressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string when the id is missing from
   * source, so every id listed here must exist in the layout the activity binds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTime1, "field 'tvTime1'");
    target.tvTime1 = finder.castView(view, R.id.tvTime1, "field 'tvTime1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    // view2 is kept as a plain View, so it is stored without the cast step.
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.tvTime2, "field 'tvTime2'");
    target.tvTime2 = finder.castView(view, R.id.tvTime2, "field 'tvTime2'");
    view = finder.findRequiredView(source, R.id.tvStatus2, "field 'tvStatus2'");
    target.tvStatus2 = finder.castView(view, R.id.tvStatus2, "field 'tvStatus2'");
    view = finder.findRequiredView(source, R.id.iv3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.iv3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.tvTime3, "field 'tvTime3'");
    target.tvTime3 = finder.castView(view, R.id.tvTime3, "field 'tvTime3'");
    view = finder.findRequiredView(source, R.id.tvStatus3, "field 'tvStatus3'");
    target.tvStatus3 = finder.castView(view, R.id.tvStatus3, "field 'tvStatus3'");
    view = finder.findRequiredView(source, R.id.llytList3, "field 'llytList3'");
    target.llytList3 = finder.castView(view, R.id.llytList3, "field 'llytList3'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.llytContent, "field 'llytContent'");
    target.llytContent = finder.castView(view, R.id.llytContent, "field 'llytContent'");
    // ivLeft has no field and only gets a click listener; the debouncing listener drops rapid
    // repeat taps before forwarding to onClick.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Nulls every field that bind stored; ivLeft is absent because bind never kept it in a field.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime1 = null;
    target.iv2 = null;
    target.view2 = null;
    target.tvTime2 = null;
    target.tvStatus2 = null;
    target.iv3 = null;
    target.tvTime3 = null;
    target.tvStatus3 = null;
    target.llytList3 = null;
    target.tvTip = null;
    target.llytContent = null;
  }
}
