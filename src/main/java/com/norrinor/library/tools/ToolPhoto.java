/*
 * Handles images coming back from camera, gallery and crop screens. getResultPhotoPath turns an
 * activity result into a file path: a file URI is returned as it is, a content URI is copied into
 * a new JPEG under dir, and a Bitmap in the "data" extra is written there through saveBitmap.
 * startCorpImage starts the system crop screen with REQUEST_CROP, so its answer comes back to the
 * caller's onActivityResult with the cropped Bitmap in "data".
 */
package com.norrinor.library.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照/相册选图、裁剪、保存图片
 */
public class ToolPhoto {

    public static final int REQUEST_CROP = 65535;

    /**
     * 取出拍照或相册返回的图片，存到dir下，返回文件路径
     */
    public static String getResultPhotoPath(Activity activity, Intent data, String dir) {
        if (data == null) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        Uri uri = data.getData();
        if (uri != null) {
            if ("file".equals(uri.getScheme())) {
                // A file URI already names a readable file, so its path is returned and dir is not
                // used.
                return uri.getPath();
            }
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (IOException | NullPointerException e) {
                // openInputStream can return null, which surfaces as a NullPointerException on the
                // first read; that case and any read or write error make the method return null.
                Log.d("zss", "读取图片失败：" + e);
                return null;
            }
            return file.getPath();
        }
        Bundle extras = data.getExtras();
        // Without a URI the image can only arrive as a Bitmap under the "data" extra, as the crop
        // screen started below returns it.
        Bitmap bitmap = extras == null ? null : (Bitmap) extras.getParcelable("data");
        if (bitmap == null) {
            return null;
        }
        saveBitmap(file.getPath(), bitmap, true);
        return file.getPath();
    }

    /**
     * 调用系统裁剪，裁剪后的Bitmap在返回Intent的"data"中
     */
    public static void startCorpImage(Activity activity, String path, int width, int height) {
        if (path == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        // Aspect ratio and output size both come from width and height, so 300 by 200 asks for a
        // 3:2 crop scaled to 300×200 pixels.
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 保存图片，isJpeg为true存JPEG，否则存PNG
     */
    public static void saveBitmap(String path, Bitmap bitmap, boolean isJpeg) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 matters only for JPEG; PNG is lossless and ignores it.
            bitmap.compress(isJpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
        } catch (IOException e) {
            Log.d("zss", "保存图片失败：" + e);
        }
    }
}
