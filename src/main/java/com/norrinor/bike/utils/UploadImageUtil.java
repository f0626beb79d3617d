package com.norrinor.bike.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 上传前按采样率压缩图片
 */
public class UploadImageUtil {

    /**
     * Decodes a file at reduced size: with sampleSize 4 the bitmap gets a quarter of the width and
     * height, a sixteenth of the pixels. decodeFile returns null when the file cannot be decoded.
     */
    public static Bitmap BitmapCompress(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
