/*
 * Keeps one ApiService and builds it again whenever the effective base URL (the saved setting, or
 * the string resource when that is empty) differs from the URL it was built with. The check and
 * the build run inside one synchronized method, so the service and its recorded URL always change
 * together.
 */
package com.ys.resemble.app;

import android.text.TextUtils;

import com.refert.R;
import com.ys.resemble.util.AppPrefs;
import com.ys.resemble.util.OkHttp3Util;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit service on the base URL setting (AppPrefs, else R.string.base_url). It is built again
 * when the setting changes.
 */
public class ApiClient {
    private static ApiService apiService;
    private static String apiBaseUrl;

    public static synchronized ApiService getApiService() {
        // The setting is read on every call, so a change takes effect at the next request.
        String baseUrl = AppPrefs.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = BaseApplication.getInstance().getString(R.string.base_url);
        }
        // On the first call apiBaseUrl is null and equals is false, so a service is built; after
        // that the same URL reuses it.
        if (apiService == null || !baseUrl.equals(apiBaseUrl)) {
            // Retrofit rejects a base URL whose path doesn't end in "/", so a malformed setting
            // makes this call throw and nothing is stored.
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(RetrofitUrlManager.getInstance().with(OkHttp3Util.getClient().newBuilder()).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            // The URL is recorded only after a successful build, so a build that failed is tried
            // again on the next call.
            apiBaseUrl = baseUrl;
        }
        return apiService;
    }
}
