// Stand-in for the CSJ ad SDK's ValueSet: the numbered argument slots of a Bridge call.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    <T> T objectValue(int key, Class<T> cls);

    int intValue(int key);

    float floatValue(int key);

    long longValue(int key);
}
