/*
 * Makes an image folder under the app's external files directory, or under internal storage when
 * external storage is unavailable, and publishes its absolute path in IMAGE_DIR, which stays null
 * until createDir has run.
 */
package com.norrinor.library.tools;

import android.content.Context;

import java.io.File;

/**
 * 应用在外部存储上的文件夹
 */
public class StorageUtil {

    public static String IMAGE_DIR;

    public static void createDir(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File image = new File(root, "image");
        image.mkdirs();
        IMAGE_DIR = image.getAbsolutePath();
    }
}
