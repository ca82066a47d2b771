// Stand-in for the DLNA cast manager, DLNACastManager (not served here): it announces one stand-in renderer.
package com.android.cast.dlna.dmc;

import android.os.Handler;
import android.os.Looper;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;

import java.util.ArrayList;
import java.util.List;

public class DLNACastManager {
    public static final DLNACastManager INSTANCE = new DLNACastManager();
    private final Device<?, ?, ?> renderer = new Device<>(new DeviceDetails("客厅电视"));
    private final List<OnDeviceRegistryListener> listeners = new ArrayList<>();

    /** Registers the listener; the renderer is announced to it on the main thread. */
    public void registerDeviceListener(OnDeviceRegistryListener listener) {
        listeners.add(listener);
        // The real manager finds renderers on the network; this stub posts one fixed device and
        // never removes it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                listener.onDeviceAdded(renderer);
            }
        });
    }

    /** Unregisters the listener. */
    public void unregisterListener(OnDeviceRegistryListener listener) {
        listeners.remove(listener);
    }
}
