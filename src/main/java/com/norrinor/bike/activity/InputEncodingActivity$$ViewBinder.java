/*
 * Connects the manual-entry layout to an InputEncodingActivity. bind stores tvTitle, tvRight,
 * ivRight, gpvBikeId and tvTips in the activity's fields and routes clicks on ivRight, ivLeft and
 * btnSure to its onClick. unbind clears those five fields. A missing id or a wrong view type makes
 * bind throw, naming the field or method affected.
 */
package com.norrinor.bike.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jungly.gridpasswordview.GridPasswordView;
import com.norrinor.bike.R;

public class InputEncodingActivity$$ViewBinder<T extends com.norrinor.bike.activity.InputEncodingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    // ivRight is both stored, so the activity can show it and set its icon, and clickable, because
    // onClick uses it as the flashlight toggle.
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gpvBikeId, "field 'gpvBikeId'");
    target.gpvBikeId = finder.castView(view, R.id.gpvBikeId, "field 'gpvBikeId'");
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tvTips, "field 'tvTips'");
    // ivLeft and btnSure need only clicks, so they have no fields and do not appear in unbind.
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
   * Only the fields are nulled; the listeners stay on the views after unbind.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.gpvBikeId = null;
    target.tvTips = null;
  }
}
