/*
 * Starts the app from its launch intent and checks that the splash hands over to MainActivity. It
 * then checks that the React host exposes ADModule and both ad view managers.
 */
package com.welmenia.farmapp;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.ReactNativeHost;
import com.welmenia.farmapp.adlibrary.ADModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The launcher's splash leads to MainActivity, whose React host holds the app's package. */
    @Test
    public void launcherReachesMainActivityWithTheAppsPackage() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Ten seconds of looper time let the splash's scheduled work run and start the next
        // screen.
        AppTestBase.idle(10);

        // next asserts that the started screen is MainActivity and sets it up before the host is
        // read.
        AppTestBase.next(splash, MainActivity.class);
        ReactNativeHost host = app.getReactNativeHost();
        assertNotNull(host.getReactContext().getNativeModule(ADModule.class));
        assertNotNull(host.getViewManager("RNBannerView"));
        assertNotNull(host.getViewManager("RNAdinfoView"));
    }
}
