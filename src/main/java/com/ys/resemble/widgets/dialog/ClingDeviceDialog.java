/*
 * Holds only the callback type; the class itself has no fields or methods.
 */
package com.ys.resemble.widgets.dialog;

import org.fourthline.cling.model.meta.Device;

/**
 * The cast device choice.
 */
public class ClingDeviceDialog {

    /** Receives the device the user chose to cast to. */
    public interface ClickDeviceInfo {
        void click(Device device);
    }
}
