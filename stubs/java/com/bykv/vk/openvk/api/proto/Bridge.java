// Stand-in for the CSJ ad SDK's Bridge: numbered calls between the SDK and the app's listeners.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int code, ValueSet values, Class<T> cls);

    ValueSet values();
}
