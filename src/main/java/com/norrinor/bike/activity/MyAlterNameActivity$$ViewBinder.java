/*
 * Connects MyAlterNameActivity's layout views to its four fields. bind finds each required view by
 * id, casts it into the target field, and gives tvRight and ivLeft debouncing listeners that call
 * target.onClick. unbind clears only the fields, leaving both listeners attached to their views.
 */
package com.norrinor.bike.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

public class MyAlterNameActivity$$ViewBinder<T extends MyAlterNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // tvRight is both stored in a field and given a click listener, because the activity disables
    // and re-enables it around the save request.
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvUsername, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tvUsername, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.edtTxtUserName, "field 'edtTxtUserName'");
    target.edtTxtUserName = finder.castView(view, R.id.edtTxtUserName, "field 'edtTxtUserName'");
    // ivLeft has no field, only a listener, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.tvUsername = null;
    target.edtTxtUserName = null;
  }
}
