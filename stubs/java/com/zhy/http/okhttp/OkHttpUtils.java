// Stand-in for the okhttputils library's OkHttpUtils: holds the app's one OkHttpClient; after debug(tag) each request
// and its reply are logged under that tag.
package com.zhy.http.okhttp;

import android.util.Log;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpUtils sInstance;

    private final OkHttpClient mClient;
    private volatile String mTag;

    private OkHttpUtils() {
        mClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String tag = mTag;
                if (tag == null) {
                    return chain.proceed(request);
                }
                StringBuilder sent = new StringBuilder(request.method() + " " + request.url());
                if (request.body() instanceof FormBody) {
                    FormBody form = (FormBody) request.body();
                    for (int i = 0; i < form.size(); i++) {
                        sent.append(i == 0 ? " " : "&").append(form.name(i)).append('=').append(form.value(i));
                    }
                }
                Log.d(tag, sent.toString());
                Response response = chain.proceed(request);
                MediaType type = response.body() != null ? response.body().contentType() : null;
                boolean text = type != null && ("text".equals(type.type()) || type.subtype().contains("json"));
                Log.d(tag, response.code() + " " + request.url()
                        + (text ? " " + response.peekBody(64 * 1024).string() : ""));
                return response;
            }
        }).build();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils();
        }
        return sInstance;
    }

    public OkHttpUtils debug(String tag) {
        mTag = tag;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }
}
