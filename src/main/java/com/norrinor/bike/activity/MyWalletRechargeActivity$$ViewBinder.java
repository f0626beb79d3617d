/*
 * Attaches the recharge screen's views to the activity's fields and sends every click they receive
 * to the activity's single onClick handler. bind looks up each id in source through the Finder and
 * fills the fields in a fixed order. Views that are both fields and click sources, the amount
 * checkboxes and the two price panels, are stored and also get a listener. Views that are click
 * sources only get a listener and no field: the back arrow, the method rows, the amount rows and
 * the pay button. unbind later clears only the stored fields.
 */
package com.norrinor.bike.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.bike.R;

/**
 * Works with any subtype of the recharge activity; because this is a separate class, every field
 * and the onClick it touches must stay non-private in MyWalletRechargeActivity.
 */
public class MyWalletRechargeActivity$$ViewBinder<T extends com.norrinor.bike.activity.MyWalletRechargeActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run top to bottom against source. The first id that findRequiredView cannot find
     * throws, so fields before it are already set and fields after it stay unset. The quoted text
     * only feeds that error message, so keep it matching the field or method it names.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener below is attached to the view
        // found just before it.
        View view;
        // castView turns the found View into the field's declared type; a layout widget of another
        // type makes it fail, and the id and description appear in the message.
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvMyWallet, "field 'tvMyWallet'");
        target.tvMyWallet = finder.castView(view, R.id.tvMyWallet, "field 'tvMyWallet'");
        view = finder.findRequiredView(source, R.id.ivW, "field 'ivW'");
        target.ivW = finder.castView(view, R.id.ivW, "field 'ivW'");
        // This id plays two roles, a field and a click source, so one lookup result is both stored
        // and given a listener.
        view = finder.findRequiredView(source, R.id.cbWPrice1, "field 'cbWPrice1' and method 'onClick'");
        target.cbWPrice1 = finder.castView(view, R.id.cbWPrice1, "field 'cbWPrice1'");
        // Every listener here forwards to the same target.onClick, which tells sources apart by
        // view id. The debouncing base class swallows a rapid second tap, so a double tap does not
        // enter onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view itself, which is what lets target.onClick switch on its
                // id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cbWPrice2, "field 'cbWPrice2' and method 'onClick'");
        target.cbWPrice2 = finder.castView(view, R.id.cbWPrice2, "field 'cbWPrice2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cbWPrice3, "field 'cbWPrice3' and method 'onClick'");
        target.cbWPrice3 = finder.castView(view, R.id.cbWPrice3, "field 'cbWPrice3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cbWPrice4, "field 'cbWPrice4' and method 'onClick'");
        target.cbWPrice4 = finder.castView(view, R.id.cbWPrice4, "field 'cbWPrice4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cbWPrice5, "field 'cbWPrice5' and method 'onClick'");
        target.cbWPrice5 = finder.castView(view, R.id.cbWPrice5, "field 'cbWPrice5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The Z group is wired exactly like the W group above: an arrow image, then five amount
        // checkboxes, each stored and given a listener.
        view = finder.findRequiredView(source, R.id.ivZ, "field 'ivZ'");
        target.ivZ = finder.castView(view, R.id.ivZ, "field 'ivZ'");
        view = finder.findRequiredView(source, R.id.cbZPrice1, "field 'cbZPrice1' and method 'onClick'");
        target.cbZPrice1 = finder.castView(view, R.id.cbZPrice1, "field 'cbZPrice1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cbZPrice2, "field 'cbZPrice2' and method 'onClick'");
        target.cbZPrice2 = finder.castView(view, R.id.cbZPrice2, "field 'cbZPrice2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cbZPrice3, "field 'cbZPrice3' and method 'onClick'");
        target.cbZPrice3 = finder.castView(view, R.id.cbZPrice3, "field 'cbZPrice3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cbZPrice4, "field 'cbZPrice4' and method 'onClick'");
        target.cbZPrice4 = finder.castView(view, R.id.cbZPrice4, "field 'cbZPrice4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cbZPrice5, "field 'cbZPrice5' and method 'onClick'");
        target.cbZPrice5 = finder.castView(view, R.id.cbZPrice5, "field 'cbZPrice5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two panels are stored so the activity can show and hide them, and they are also
        // wired as click sources.
        view = finder.findRequiredView(source, R.id.llytWPrice, "field 'llytWPrice' and method 'onClick'");
        target.llytWPrice = finder.castView(view, R.id.llytWPrice, "field 'llytWPrice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llytZPrice, "field 'llytZPrice' and method 'onClick'");
        target.llytZPrice = finder.castView(view, R.id.llytZPrice, "field 'llytZPrice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Stored only, with no listener; the activity writes text into it.
        view = finder.findRequiredView(source, R.id.tvTestResult, "field 'tvTestResult'");
        target.tvTestResult = finder.castView(view, R.id.tvTestResult, "field 'tvTestResult'");
        // From here on the views are click sources only. No field is assigned, so unbind has
        // nothing to clear for them, but findRequiredView still makes each id mandatory in the
        // layout.
        view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Method row; in the activity, a tap here is what selects the payment method and expands
        // its amount panel.
        view = finder.findRequiredView(source, R.id.llytWeixin, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The amount rows also reach target.onClick, which has no case for their ids, so a tap on
        // a row changes nothing in the activity.
        view = finder.findRequiredView(source, R.id.llytWPrice1, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llytWPrice2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llytWPrice3, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llytWPrice4, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llytWPrice5, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llytZhifubao, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llytZPrice1, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llytZPrice2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llytZPrice3, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llytZPrice4, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llytZPrice5, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pay button uses the same handler; the activity picks the payment path from state set
        // by earlier clicks, not from anything in this listener.
        view = finder.findRequiredView(source, R.id.btnPay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears exactly the seventeen fields bind assigned, so the activity stops holding those
     * views. The listeners set in bind remain on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvMyWallet = null;
        target.ivW = null;
        target.cbWPrice1 = null;
        target.cbWPrice2 = null;
        target.cbWPrice3 = null;
        target.cbWPrice4 = null;
        target.cbWPrice5 = null;
        target.ivZ = null;
        target.cbZPrice1 = null;
        target.cbZPrice2 = null;
        target.cbZPrice3 = null;
        target.cbZPrice4 = null;
        target.cbZPrice5 = null;
        target.llytWPrice = null;
        target.llytZPrice = null;
        target.tvTestResult = null;
    }
}
