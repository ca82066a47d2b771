/*
 * Rebuilds each request with device_id and token headers, replacing any values already there. It
 * then proceeds down the chain and logs the method, URL, status code and elapsed milliseconds at
 * debug level.
 */
package com.ys.resemble.util;

import android.util.Log;

import java.io.IOException;

import me.goldze.mvvmhabit.base.BaseApplication;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the device id and user token with each request of OkHttp3Util's client, and logs it with its
 * status and time taken.
 */
public class NetInterceptor implements Interceptor {

    private static final String TAG = "NetInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("device_id", AppUtil.getDeviceId(BaseApplication.getInstance()))
                .header("token", AppPrefs.getUserToken())
                .build();
        // Timing starts after the headers are set, so it covers only the call down the chain. If
        // proceed throws, nothing is logged and the exception passes on.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
