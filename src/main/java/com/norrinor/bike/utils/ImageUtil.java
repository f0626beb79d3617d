/*
 * Downloads an image with the OkHttp client shared by OkHttpUtils, crops it to a centered circle
 * and shows it in an ImageView. The request runs asynchronously. Decoding and cropping happen on
 * the callback's background thread, and only the final setImageBitmap is posted to the main
 * thread.
 */
package com.norrinor.bike.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片加载
 */
public class ImageUtil {

    /**
     * 在后台线程下载图片，裁成圆形后在主线程显示
     */
    public static void loadSmallCircleImage(final String url, final ImageView imageView) {
        // HttpUrl.parse returns null for malformed or non-HTTP URLs, and without this check
        // Request.Builder.url would throw on them.
        if (url == null || HttpUrl.parse(url) == null) {
            return;
        }
        Request request = new Request.Builder().url(url).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged; the ImageView keeps whatever it already showed.
                Log.d("zss", "图片加载失败：" + url + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes;
                try {
                    if (!response.isSuccessful()) {
                        Log.d("zss", "图片加载失败：" + url + " " + response.code());
                        return;
                    }
                    bytes = response.body().bytes();
                } finally {
                    // Closing in finally releases the connection both on the early return and
                    // after the body has been read.
                    response.close();
                }
                Bitmap source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // decodeByteArray returns null for bytes it cannot decode, and in that case
                // nothing is shown.
                if (source == null) {
                    return;
                }
                final Bitmap circle = toCircle(source);
                // Views may only be touched on the main thread, so the result is posted to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(circle);
                    }
                });
            }
        });
    }

    private static Bitmap toCircle(Bitmap source) {
        // For a 200x120 image: size is 120, the square starts at x 40, y 0, and the circle has
        // radius 60 centered at (60,60). Pixels outside the circle stay transparent in the new
        // ARGB_8888 bitmap.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
