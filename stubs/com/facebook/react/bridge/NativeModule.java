/* Stand-in for React Native (not served in a form that runs on this JVM): only the members this app calls. */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
