/*
 * Connects MyCreditActivity to its layout: each bound field is looked up by view id, cast to its
 * declared type and stored on the activity. Five clickable views (the title's back icon, the
 * more-records label, the rule, negative-record and appeal rows) get listeners that all forward to
 * the same target.onClick. The activity's switch then tells them apart by id. bind must run before
 * the activity touches any of these fields, and unbind clears the field references again.
 */
package com.norrinor.bike.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

/**
 * The type bound on T lets bind write the activity's package-private fields directly, which works
 * because both classes share one package.
 */
public class MyCreditActivity$$ViewBinder<T extends MyCreditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the quoted field if the id is absent
        // from the inflated layout, so a renamed or removed view breaks binding at once rather
        // than leaving a null field.
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        // The field tvMyCredit is filled from the view with id tvMyWallet; the quoted description
        // uses the field name, so an error message names tvMyCredit even though the id differs.
        view = finder.findRequiredView(source, R.id.tvMyWallet, "field 'tvMyCredit'");
        target.tvMyCredit = finder.castView(view, R.id.tvMyWallet, "field 'tvMyCredit'");
        view = finder.findRequiredView(source, R.id.llytCreditRec1, "field 'llytCreditRec1'");
        target.llytCreditRec1 = finder.castView(view, R.id.llytCreditRec1, "field 'llytCreditRec1'");
        view = finder.findRequiredView(source, R.id.tvInfo1, "field 'tvInfo1'");
        target.tvInfo1 = finder.castView(view, R.id.tvInfo1, "field 'tvInfo1'");
        view = finder.findRequiredView(source, R.id.tvTime1, "field 'tvTime1'");
        target.tvTime1 = finder.castView(view, R.id.tvTime1, "field 'tvTime1'");
        view = finder.findRequiredView(source, R.id.tvScore1, "field 'tvScore1'");
        target.tvScore1 = finder.castView(view, R.id.tvScore1, "field 'tvScore1'");
        view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
        // view1, view2 and view3 are declared as plain View, so no cast is needed and the found
        // view is stored as is.
        target.view1 = view;
        view = finder.findRequiredView(source, R.id.llytCreditRec2, "field 'llytCreditRec2'");
        target.llytCreditRec2 = finder.castView(view, R.id.llytCreditRec2, "field 'llytCreditRec2'");
        view = finder.findRequiredView(source, R.id.tvInfo2, "field 'tvInfo2'");
        target.tvInfo2 = finder.castView(view, R.id.tvInfo2, "field 'tvInfo2'");
        view = finder.findRequiredView(source, R.id.tvTime2, "field 'tvTime2'");
        target.tvTime2 = finder.castView(view, R.id.tvTime2, "field 'tvTime2'");
        view = finder.findRequiredView(source, R.id.tvScore2, "field 'tvScore2'");
        target.tvScore2 = finder.castView(view, R.id.tvScore2, "field 'tvScore2'");
        view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
        target.view2 = view;
        view = finder.findRequiredView(source, R.id.llytCreditRec3, "field 'llytCreditRec3'");
        target.llytCreditRec3 = finder.castView(view, R.id.llytCreditRec3, "field 'llytCreditRec3'");
        view = finder.findRequiredView(source, R.id.tvInfo3, "field 'tvInfo3'");
        target.tvInfo3 = finder.castView(view, R.id.tvInfo3, "field 'tvInfo3'");
        view = finder.findRequiredView(source, R.id.tvTime3, "field 'tvTime3'");
        target.tvTime3 = finder.castView(view, R.id.tvTime3, "field 'tvTime3'");
        view = finder.findRequiredView(source, R.id.tvScore3, "field 'tvScore3'");
        target.tvScore3 = finder.castView(view, R.id.tvScore3, "field 'tvScore3'");
        view = finder.findRequiredView(source, R.id.view3, "field 'view3'");
        target.view3 = view;
        // tvOpen is both a field and a click source, so one lookup serves both and its description
        // mentions the field and the method.
        view = finder.findRequiredView(source, R.id.tvOpen, "field 'tvOpen' and method 'onClick'");
        target.tvOpen = finder.castView(view, R.id.tvOpen, "field 'tvOpen'");
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending, which keeps a fast double tap from opening the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ivLeft, llytRule, llyNegativeRecord and llytAppeal have no fields on the activity, so
        // they are looked up only to attach listeners and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llytRule, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llyNegativeRecord, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llytAppeal, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvMyCredit = null;
        target.llytCreditRec1 = null;
        target.tvInfo1 = null;
        target.tvTime1 = null;
        target.tvScore1 = null;
        target.view1 = null;
        target.llytCreditRec2 = null;
        target.tvInfo2 = null;
        target.tvTime2 = null;
        target.tvScore2 = null;
        target.view2 = null;
        target.llytCreditRec3 = null;
        target.tvInfo3 = null;
        target.tvTime3 = null;
        target.tvScore3 = null;
        target.view3 = null;
        target.tvOpen = null;
    }
}
