// Stand-in for RetrofitUrlManager (not served here): after setGlobalDomain, requests go to that domain.
package me.jessyan.retrofiturlmanager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    private volatile HttpUrl globalDomain;

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** A URL that does not parse leaves the domain as it was. */
    public void setGlobalDomain(String domain) {
        // Input that does not parse is ignored here and the old domain stays, whereas
        // RetrofitUrlManager throws InvalidUrlException for it.
        HttpUrl url = HttpUrl.parse(domain);
        if (url != null) {
            globalDomain = url;
        }
    }

    /** Adds the interceptor that swaps scheme, host and port for the global domain's. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl domain = globalDomain;
            if (domain == null) {
                return chain.proceed(request);
            }
            // Request headers such as Domain-Name are never read here, though the library uses
            // them to pick a domain per request.
            HttpUrl url = request.url().newBuilder().scheme(domain.scheme()).host(domain.host()).port(domain.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        });
    }
}
