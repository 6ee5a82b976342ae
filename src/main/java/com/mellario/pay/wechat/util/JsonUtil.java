/*
 * Thin Gson wrappers that return null instead of throwing, on null input or on any parse or
 * serialization error.
 */
package com.mellario.pay.wechat.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class JsonUtil {
    public static <T> T fromJson(String json, Type type) {
        T object = null;
        try {
            if (json != null) {
                // A new Gson is built on each call, so no configuration is shared between calls.
                object = new Gson().fromJson(json, type);
            }
        } catch (Exception e) {
        }
        return object;
    }

    public static String toJson(Object object) {
        try {
            if (object != null) {
                return new Gson().toJson(object);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
