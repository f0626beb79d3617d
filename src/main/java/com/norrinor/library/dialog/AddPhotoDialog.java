/*
 * Shows a two-item chooser and starts either the camera or the gallery for a result, both under
 * REQUEST_PHOTO. The caller's onActivityResult must therefore tell the two apart from the returned
 * intent.
 */
package com.norrinor.library.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 选择拍照或从相册选取，结果以请求码256返回
 */
public class AddPhotoDialog {

    public static final int REQUEST_PHOTO = 256;

    public void show(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // Index 0 is the first item, taking a photo; any other index opens the
                        // gallery.
                        if (which == 0) {
                            // Without EXTRA_OUTPUT, the camera returns only a small thumbnail in
                            // the result extras.
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        } else {
                            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        activity.startActivityForResult(intent, REQUEST_PHOTO);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
