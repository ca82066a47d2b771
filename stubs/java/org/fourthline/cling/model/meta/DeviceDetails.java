// Stand-in for Cling's DeviceDetails (not served here), known by its obfuscated member name.
package org.fourthline.cling.model.meta;

public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    /** The friendly name. */
    public String OooO0Oo() {
        return friendlyName;
    }
}
