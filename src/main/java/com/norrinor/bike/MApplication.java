/*
 * Prepares process-wide services when the app starts: it stores the application as a global
 * context, turns on OkHttp request logging under the "OkHttpUtils" tag, creates the storage
 * directory and initializes the Baidu map SDK.
 */
package com.norrinor.bike;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.norrinor.library.global.CommonGlobal;
import com.norrinor.library.tools.StorageUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class MApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化全局ApplicationContext
        CommonGlobal.setApplicationContext(this);

        //初始化网络请求
        OkHttpUtils.getInstance().debug("OkHttpUtils");

        StorageUtil.createDir(getApplicationContext());

        SDKInitializer.initialize(getApplicationContext());

    }
}
