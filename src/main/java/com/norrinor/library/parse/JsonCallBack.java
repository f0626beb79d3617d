/*
 * Receives the outcome of one request: the response body text on success, or the exception that
 * stopped it.
 */
package com.norrinor.library.parse;

/**
 * 网络请求回调，在主线程执行
 */
public interface JsonCallBack {

    void onSuccess(String result);

    void onFailed(Exception e);
}
