package com.norrinor.bike.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

public class ReportIllegalStopActivity$$ViewBinder<T extends ReportIllegalStopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = (TextView) finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.etBikeId, "field 'etBikeId'");
    target.etBikeId = (EditText) finder.castView(view, R.id.etBikeId, "field 'etBikeId'");
    view = (View) finder.findRequiredView(source, R.id.ivBikeImg, "field 'ivBikeImg' and method 'onClick'");
    target.ivBikeImg = (ImageView) finder.castView(view, R.id.ivBikeImg, "field 'ivBikeImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.etBikeOther, "field 'etBikeOther'");
    target.etBikeOther = (EditText) finder.castView(view, R.id.etBikeOther, "field 'etBikeOther'");
    view = (View) finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ivCamera, "method 'onClick'");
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
    target.tvRight = null;
    target.etBikeId = null;
    target.ivBikeImg = null;
    target.etBikeOther = null;
  }
}
