/*
 * A small OkHttp wrapper: getClient builds one shared client, and get and getWithAppHeaders send
 * asynchronous GET requests through it. The adapter converts OkHttp's Callback into the two-method
 * OkHttpCallBack interface.
 */
package com.ys.resemble.util;

import android.os.Build;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.base.BaseApplication;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * get and getWithAppHeaders read the client field directly, so getClient() must have run before
 * either is called.
 */
public class OkHttp3Util {
    public static OkHttpClient client;
    //超时时间
    private static int timeoutSeconds =10;

    public static void get(String url, final OkHttpCallBack mOkHttpCallBack) {
        OkHttpCallbackAdapter okHttpCallbackAdapter = new OkHttpCallbackAdapter(mOkHttpCallBack);
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        client.newCall(request).enqueue(okHttpCallbackAdapter);
    }

    /**
     * cur_time and sign come from the same curTime, so the signature matches the timestamp header
     * sent with it. The request is also tagged "requestV", which can be read back through
     * Request.tag().
     */
    public static void getWithAppHeaders(String url, final OkHttpCallBack mOkHttpCallBack) {
        OkHttpCallbackAdapter okHttpCallbackAdapter = new OkHttpCallbackAdapter(mOkHttpCallBack);
        long curTime = System.currentTimeMillis();
        final Request request = new Request.Builder()
                .url(url)
                .tag("requestV")
                .addHeader("app_id", "YOUR_APP_ID")
                .addHeader("version", "33600")
                .addHeader("sys_platform", "2")
                .addHeader("mob_mfr", Build.MANUFACTURER.toLowerCase()) //手机制造商
                .addHeader("mobmodel", Build.MODEL)  //手机型号
                .addHeader("sysrelease", Build.VERSION.RELEASE)  //操作系统版本号
                .addHeader("device_id", AppUtil.getDeviceId(BaseApplication.getInstance()))  //设备id
                .addHeader("channel_code", AppUtil.getChannelCode(BaseApplication.getInstance()))  //渠道id
                .addHeader("cur_time", "" + curTime) //(当前时间戳的毫秒)
                .addHeader("token", AppPrefs.getUserToken())
                .addHeader("sign", AppUtil.digest(AppUtil.buildSign("" + curTime)).toUpperCase())
                .get()
                .build();
        client.newCall(request).enqueue(okHttpCallbackAdapter);
    }



    /**
     * Calls onSuccess for every response that arrives, including non-2xx status codes. onFailure
     * is called only for transport errors. The Response is handed over as is, and OkHttp expects
     * whoever holds it to close its body.
     */
    static class OkHttpCallbackAdapter implements Callback {
        private OkHttpCallBack callback;
        public OkHttpCallbackAdapter(OkHttpCallBack callback) {
            this.callback = callback;
        }
        @Override
        public void onFailure(Call call, IOException e) {
            callback.onFailure(e);
        }
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            callback.onSuccess(response);
        }
    }

    public interface OkHttpCallBack {
        void onFailure(IOException e);
        void onSuccess(Response response);
    }


    /**
     * 获取OkHttpClient实例
     */
    public static synchronized OkHttpClient getClient() {
        // Because the method is synchronized, concurrent first calls create only one client. That
        // client has 10-second read, connect and write timeouts, bypasses any system proxy with
        // NO_PROXY, retries failed connections and runs NetInterceptor as a network interceptor.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .retryOnConnectionFailure(true)
                    .addNetworkInterceptor(new NetInterceptor()).build();
        }
        return client;
    }
}
