/*
 * Gives the player library an ExoPlayer HTTP data source factory, built anew on each call. It uses
 * the app's package name as user agent, 8000 ms connect and read timeouts, and allows
 * cross-protocol redirects. Headers passed to the constructor, when not null, become the factory's
 * default request properties.
 */
package com.od.player;

import android.content.Context;

import chuangyuan.ycj.videolibrary.listener.DataSourceListener;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.util.Map;

public class DataSourceProvider implements DataSourceListener {

    private Context context;
    private Map<String, String> headers;

    public DataSourceProvider(Context context, Map<String, String> headers) {
        this.context = context;
        this.headers = headers;
    }

    @Override
    public DefaultHttpDataSourceFactory getDataSourceFactory() {
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(context.getPackageName(), null,
                8000, 8000, true);
        if (headers != null) {
            dataSourceFactory.getDefaultRequestProperties().set(headers);
        }
        return dataSourceFactory;
    }


}
