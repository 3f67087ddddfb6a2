/*
 * Registers the native side for React Native: one ADModule built on the application's React
 * context, plus view managers for the banner and feed ad views.
 */
package com.welmenia.farmapp.adlibrary;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

/**
 * The app's React Native package: the ad module and the two ad views.
 */
public class ADPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new ADModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Both managers are looked up by name from JS; the tests reach them as RNBannerView and
        // RNAdinfoView.
        return Arrays.<ViewManager>asList(new BannerViewManager(), new AdinfoViewManager());
    }
}
