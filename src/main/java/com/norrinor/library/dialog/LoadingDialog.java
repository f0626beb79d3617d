/*
 * Keeps at most one ProgressDialog per instance: show dismisses the previous dialog before
 * building a new one, and cancel dismisses it and forgets the reference, so a second cancel does
 * nothing.
 */
package com.norrinor.library.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载提示框
 */
public class LoadingDialog {

    private ProgressDialog mDialog;

    public void show(Activity activity) {
        show(activity, "正在加载");
    }

    public void show(Activity activity, String msg) {
        cancel();
        // A finishing activity gets no dialog; any earlier one has already been dismissed by the
        // cancel above.
        if (activity.isFinishing()) {
            return;
        }
        mDialog = new ProgressDialog(activity);
        mDialog.setMessage(msg);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public void cancel() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }
}
