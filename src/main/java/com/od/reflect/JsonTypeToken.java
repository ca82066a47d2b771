package com.od.reflect;

import com.google.gson.reflect.TypeToken;

/**
 * Captures a generic type for Gson: new JsonTypeToken&lt;List&lt;X&gt;&gt;() {}.getType().
 */
public class JsonTypeToken<T> extends TypeToken<T> {

    protected JsonTypeToken() {
        super();
    }
}
