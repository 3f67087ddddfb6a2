/*
 * Builds the React Native host with ADPackage as its only package, which carries the ad module and
 * views. It also starts the ad SDK when the process starts.
 */
package com.welmenia.farmapp;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.welmenia.farmapp.adlibrary.ADPackage;
import com.welmenia.farmapp.adlibrary.TTAdManagerHolder;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(new ADPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        // Runs once per process, before any screen, so TTAdManagerHolder.context and the SDK are
        // ready when screens ask for ads.
        super.onCreate();
        //初始化穿山甲
        TTAdManagerHolder.init(this);
    }
}
