/* Stand-in for React Native (not served in a form that runs on this JVM): only the members this app calls. */
package com.facebook.react.uimanager;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.bridge.ReactApplicationContext;

/** The context a view is created in: the activity that shows it. */
public class ThemedReactContext extends ContextWrapper {
    public ThemedReactContext(ReactApplicationContext reactContext, Context base) {
        super(base);
    }
}
