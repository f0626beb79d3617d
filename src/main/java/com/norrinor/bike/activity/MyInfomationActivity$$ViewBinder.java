/*
 * Generated ButterKnife binder that connects MyInfomationActivity to its inflated layout. bind
 * looks up each view id from source, stores eleven of the views in the activity's fields, and
 * attaches click listeners that all forward to the activity's single onClick method. Seven views
 * get listeners, and five of those are not stored in fields. unbind reverses only the field
 * assignments by nulling them.
 */
package com.norrinor.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norrinor.bike.R;

public class MyInfomationActivity$$ViewBinder<T extends com.norrinor.bike.activity.MyInfomationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the layout, and the description string names
   * the field or method in that error. Every id here must therefore exist in the activity's
   * layout. castView does the same kind of check for the view's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tvNickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tvRealName, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tvRealName, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.tvAuthentication, "field 'tvAuthentication'");
    target.tvAuthentication = finder.castView(view, R.id.tvAuthentication, "field 'tvAuthentication'");
    view = finder.findRequiredView(source, R.id.tvMytel, "field 'tvMytel'");
    target.tvMytel = finder.castView(view, R.id.tvMytel, "field 'tvMytel'");
    view = finder.findRequiredView(source, R.id.tvWXBind, "field 'tvWXBind'");
    target.tvWXBind = finder.castView(view, R.id.tvWXBind, "field 'tvWXBind'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    // llytAuthentication and llytWXBind are both stored and clickable, so their description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.llytAuthentication, "field 'llytAuthentication' and method 'onClick'");
    target.llytAuthentication = finder.castView(view, R.id.llytAuthentication, "field 'llytAuthentication'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so rapid taps reach onClick once. p0 is the clicked view, which onClick switches on
    // by id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytWXBind, "field 'llytWXBind' and method 'onClick'");
    target.llytWXBind = finder.castView(view, R.id.llytWXBind, "field 'llytWXBind'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The remaining ids only need listeners, so no field holds them.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytMyHead, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytMyName, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytRealName, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytMyTel, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the stored fields are cleared here. Listeners set in bind stay on their views and still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivHead = null;
    target.tvNickName = null;
    target.tvRealName = null;
    target.tvAuthentication = null;
    target.tvMytel = null;
    target.tvWXBind = null;
    target.iv1 = null;
    target.iv2 = null;
    target.llytAuthentication = null;
    target.llytWXBind = null;
  }
}
