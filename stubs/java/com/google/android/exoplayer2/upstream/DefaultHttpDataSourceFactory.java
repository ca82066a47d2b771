// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory: data sources that fetch over HttpURLConnection with its headers.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;
    private final HttpDataSource.RequestProperties defaultRequestProperties = new HttpDataSource.RequestProperties();

    /** The listener (ExoPlayer's TransferListener) is not used here. */
    public DefaultHttpDataSourceFactory(String userAgent, Object listener, int connectTimeoutMillis,
                                        int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    public HttpDataSource.RequestProperties getDefaultRequestProperties() {
        return defaultRequestProperties;
    }

    @Override
    public HttpDataSource createDataSource() {
        return new HttpDataSource() {
            private HttpURLConnection connection;
            private InputStream stream;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                URL url = new URL(dataSpec.uri.toString());
                // HttpURLConnection follows same-protocol redirects; http<->https ones are followed here.
                for (int redirects = 0; ; redirects++) {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(connectTimeoutMillis);
                    connection.setReadTimeout(readTimeoutMillis);
                    connection.setRequestProperty("User-Agent", userAgent);
                    for (Map.Entry<String, String> header : defaultRequestProperties.getSnapshot().entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    int code = connection.getResponseCode();
                    String location = connection.getHeaderField("Location");
                    // After 20 redirects this stub stops and returns the last response, whereas
                    // ExoPlayer throws for too many redirects.
                    if (!allowCrossProtocolRedirects || code / 100 != 3 || location == null || redirects == 20) {
                        break;
                    }
                    connection.disconnect();
                    url = new URL(url, location);
                }
                // ExoPlayer throws for any response code outside 200 to 299; here only
                // getInputStream's own failure, for codes of 400 and above, stops an error
                // response.
                stream = connection.getInputStream();
                return connection.getContentLengthLong();
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return stream.read(buffer, offset, length);
            }

            @Override
            public void close() throws IOException {
                if (stream != null) {
                    stream.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        };
    }
}
