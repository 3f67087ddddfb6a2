/* Stand-in for React Native (not served in a form that runs on this JVM): only the members this app calls. */
package com.facebook.react.bridge;

import java.util.HashMap;

/** The values of a JS object; JS numbers are held as Double. */
public class ReadableNativeMap implements WritableMap {
    private final HashMap<String, Object> mValues = new HashMap<>();

    @Override
    public void putInt(String key, int value) {
        mValues.put(key, value);
    }

    void put(String key, Object value) {
        mValues.put(key, value instanceof Number ? ((Number) value).doubleValue() : value);
    }

    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(mValues);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
