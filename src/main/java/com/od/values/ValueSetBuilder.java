package com.od.values;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the numbered-slot ValueSets that Bridge calls carry.
 */
public class ValueSetBuilder {

    /**
     * Its map is empty, so every read returns null or zero.
     */
    public static final ValueSet DEFAULT_VALUES = new MapValueSet(new HashMap<Integer, Object>());

    /**
     * A Bridge that ignores every call.
     */
    public static final Bridge DEFAULT_BRIDGE = new Bridge() {
        @Override
        public <T> T call(int code, ValueSet values, Class<T> cls) {
            // Returns null whatever code or cls is passed.
            return null;
        }

        @Override
        public ValueSet values() {
            return DEFAULT_VALUES;
        }
    };

    private final Map<Integer, Object> slots;

    private ValueSetBuilder(int capacity) {
        // HashMap rejects a negative capacity, so zero and negative requests are raised to 1.
        slots = new HashMap<>(Math.max(capacity, 1));
    }

    public static ValueSetBuilder create(int capacity) {
        return new ValueSetBuilder(capacity);
    }

    public ValueSetBuilder putObject(int key, Object value) {
        // A repeated key replaces the earlier value, and a null value reads back as null or 0.
        slots.put(key, value);
        return this;
    }

    public ValueSet build() {
        // build copies the slots, so putObject calls made later don't change sets already built,
        // and build can be called more than once.
        return new MapValueSet(new HashMap<>(slots));
    }

    /**
     * Read-only slots; a missing or mistyped slot reads as null or 0.
     */
    private static class MapValueSet implements ValueSet {
        private final Map<Integer, Object> slots;

        MapValueSet(Map<Integer, Object> slots) {
            this.slots = slots;
        }

        @Override
        public <T> T objectValue(int key, Class<T> cls) {
            Object value = slots.get(key);
            // isInstance is false for null, for a wrong type and for primitive classes, so
            // objectValue(k, int.class) is always null; read an Integer slot with Integer.class.
            return cls.isInstance(value) ? cls.cast(value) : null;
        }

        @Override
        public int intValue(int key) {
            Object value = slots.get(key);
            // Any Number is narrowed: a Long 5000000000 reads as 705032704 and a Double 2.9 reads
            // as 2.
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }

        @Override
        public float floatValue(int key) {
            Object value = slots.get(key);
            return value instanceof Number ? ((Number) value).floatValue() : 0f;
        }

        @Override
        public long longValue(int key) {
            Object value = slots.get(key);
            return value instanceof Number ? ((Number) value).longValue() : 0L;
        }
    }
}
