/*
 * Fluent wrapper over the platform AlertDialog.Builder. builder() must run first to create the
 * builder; then title, message and buttons are chained, and show() builds and displays the dialog.
 * Button listeners take a View, and wrap adapts them to the dialog's click callback.
 */
package com.norrinor.bike.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示对话框：点击按钮执行对应操作并关闭对话框
 */
public class AlertDialog {

    private final Context context;
    private android.app.AlertDialog.Builder builder;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Starts a fresh builder on each call; calling any setter before this fails because builder is
     * still null.
     */
    public AlertDialog builder() {
        builder = new android.app.AlertDialog.Builder(context);
        return this;
    }

    public AlertDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, wrap(listener));
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, wrap(listener));
        return this;
    }

    public void show() {
        builder.show();
    }

    /**
     * Hands the clicked Button to the listener as its View; with a null listener the button still
     * closes the dialog.
     */
    private static DialogInterface.OnClickListener wrap(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(((android.app.AlertDialog) dialog).getButton(which));
                }
            }
        };
    }
}
