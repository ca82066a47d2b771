// Stand-in for Cling's Device (not served here): a DLNA device known by its details.
package org.fourthline.cling.model.meta;

public class Device<DI, D, S> {
    private final DeviceDetails details;

    /**
     * Cling's Device is abstract and its constructors also take an identity and a type; this stub
     * is concrete and takes only the details.
     */
    public Device(DeviceDetails details) {
        this.details = details;
    }

    public DeviceDetails getDetails() {
        return details;
    }
}
