package com.norrinor.bike.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

public class ReturnDepositActivity$$ViewBinder<T extends ReturnDepositActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.rb_wx, "field 'rbWx'");
    target.rbWx = (RadioButton) finder.castView(view, R.id.rb_wx, "field 'rbWx'");
    view = (View) finder.findRequiredView(source, R.id.rb_zfb, "field 'rbZfb'");
    target.rbZfb = (RadioButton) finder.castView(view, R.id.rb_zfb, "field 'rbZfb'");
    view = (View) finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = (RadioGroup) finder.castView(view, R.id.rg_type, "field 'rgType'");
    view = (View) finder.findRequiredView(source, R.id.etAccount, "field 'etAccount'");
    target.etAccount = (EditText) finder.castView(view, R.id.etAccount, "field 'etAccount'");
    view = (View) finder.findRequiredView(source, R.id.etRealName, "field 'etRealName'");
    target.etRealName = (EditText) finder.castView(view, R.id.etRealName, "field 'etRealName'");
    view = (View) finder.findRequiredView(source, R.id.llytZhifubao, "field 'llytZhifubao'");
    target.llytZhifubao = (LinearLayout) finder.castView(view, R.id.llytZhifubao, "field 'llytZhifubao'");
    view = (View) finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnSure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rbWx = null;
    target.rbZfb = null;
    target.rgType = null;
    target.etAccount = null;
    target.etRealName = null;
    target.llytZhifubao = null;
  }
}
