/*
 * Sends form POST requests asynchronously on the client that OkHttpUtils shares, and hands the
 * outcome to the JsonCallBack on the main thread. A 2xx body string goes to onSuccess; a network
 * error, an unreadable body or a non-2xx status goes to onFailed. Both paths post to a Handler on
 * the main Looper, so callbacks may touch views directly.
 */
package com.norrinor.library.tools;

import android.os.Handler;
import android.os.Looper;

import com.norrinor.library.parse.JsonCallBack;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：异步表单POST，结果回调到主线程
 */
public class HttpUtil {

    public static void doPost(String url, Map<String, String> params, final JsonCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field instead of being passed to the builder; a
                // null map sends an empty form.
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Statuses outside 200–299 fail with the code in the message, so a 404 reaches
                    // onFailed as an IOException reading "HTTP 404".
                    if (!response.isSuccessful()) {
                        failed(callBack, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // The body is read here on the background thread, before the finally block
                    // closes the response; only the finished string crosses to the main thread.
                    final String result = response.body().string();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(result);
                        }
                    });
                } catch (IOException e) {
                    failed(callBack, e);
                } finally {
                    // Closing in finally releases the response on every path, including the early
                    // return for a failed status.
                    response.close();
                }
            }
        });
    }

    private static void failed(final JsonCallBack callBack, final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailed(e);
            }
        });
    }
}
