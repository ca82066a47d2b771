// Stand-in for ExoPlayer's HttpDataSource: a DataSource over HTTP and the request headers it sends.
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

public interface HttpDataSource extends DataSource {

    final class RequestProperties {
        private final Map<String, String> properties = new HashMap<>();

        /** Sets these headers, replacing earlier values of the same names. */
        public synchronized void set(Map<String, String> map) {
            properties.putAll(map);
        }

        /**
         * A fresh, modifiable copy, unlike ExoPlayer's unmodifiable snapshot.
         */
        public synchronized Map<String, String> getSnapshot() {
            return new HashMap<>(properties);
        }
    }
}
