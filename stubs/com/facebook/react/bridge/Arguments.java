/* Stand-in for React Native (not served in a form that runs on this JVM): only the members this app calls. */
package com.facebook.react.bridge;

import java.util.Map;

public class Arguments {

    public static WritableMap createMap() {
        return new ReadableNativeMap();
    }

    /** The map that a JS object passed to a native method arrives as. */
    public static ReadableNativeMap makeNativeMap(Map<String, Object> values) {
        ReadableNativeMap map = new ReadableNativeMap();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }
}
