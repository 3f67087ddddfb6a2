/*
 * Runs SplashActivity under Robolectric through both ad SDK paths, the skip, load-failure and
 * permission-denial cases, and checks whether the activity finishes and, in some tests, which
 * activity comes next. Each test calls launch first, which sets the static TTAdManagerHolder
 * fields that pick the SDK before the activity is built, so the tests share and depend on that
 * static state. The stub ads call back through the main looper, so each test moves it on with
 * AppTestBase.idle before asserting.
 */
package com.welmenia.farmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.welmenia.farmapp.adlibrary.TTAdManagerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the splash on an even launch (first SDK) or an odd one (second SDK, regfrom 1). */
    private static SplashActivity launch(boolean odd) {
        // These statics are read while the activity is created, so they must be set before
        // buildActivity.
        TTAdManagerHolder.adkpnum = odd ? 2 : 1;
        TTAdManagerHolder.regfrom = 1;
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static FrameLayout container(SplashActivity splash) {
        return splash.findViewById(R.id.splash_container);
    }

    /** The first SDK's ad fills the container, and its time-over leaves for MainActivity. */
    @Test
    public void firstSdkAdLeavesOnTimeOver() {
        SplashActivity splash = launch(false);
        // The load and onAdShow are posted to the main looper, so the container is still empty
        // until it is moved on.
        AppTestBase.idle(1);
        assertEquals(1, container(splash).getChildCount());
        assertFalse(splash.isFinishing());

        // The stub splash calls its time-over 5000 ms after it is shown, and only while its view
        // is still attached to a parent.
        AppTestBase.idle(5);
        assertTrue(splash.isFinishing());
        AppTestBase.next(splash, MainActivity.class);
        // Leaving through the ad sets lastSplashTime to a positive value.
        assertTrue(TTAdManagerHolder.lastSplashTime > 0);
    }

    @Test
    public void firstSkipIsSwallowedAndSecondLeaves() {
        SplashActivity splash = launch(false);
        AppTestBase.idle(1);
        // In the stub, a tap on the splash view is the skip button, so each click calls onAdSkip.
        container(splash).getChildAt(0).performClick();
        assertFalse(splash.isFinishing());
        container(splash).getChildAt(0).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loadErrorLeavesAtOnce() {
        String splashcode = TTAdManagerHolder.splashcode;
        // With an empty code id, the stub's load calls onError(40006) instead of loading an ad.
        TTAdManagerHolder.splashcode = "";
        SplashActivity splash = launch(false);
        AppTestBase.idle(0);
        // The code id is put back before the assertions, so a failing assert cannot leave later
        // tests with an empty one.
        TTAdManagerHolder.splashcode = splashcode;
        assertTrue(splash.isFinishing());
        AppTestBase.next(splash, MainActivity.class);
    }

    /** The second SDK's ad fills the container and leaves when dismissed. */
    @Test
    public void secondSdkAdLeavesOnDismiss() {
        SplashActivity splash = launch(true);
        AppTestBase.idle(1);
        assertEquals(1, container(splash).getChildCount());

        AppTestBase.idle(5);
        assertTrue(splash.isFinishing());
        AppTestBase.next(splash, MainActivity.class);
    }

    /** On a first launch no MainActivity exists yet: the toast comes on the splash itself. */
    @Test
    public void noAdLeavesWithItsToast() {
        String txsplashcode = TTAdManagerHolder.txsplashcode;
        // An empty txsplashcode makes the second SDK report no ad, and the toast text onNoAD is
        // expected.
        TTAdManagerHolder.txsplashcode = "";
        TTAdManagerHolder.activity = null;
        SplashActivity splash = launch(true);
        AppTestBase.idle(0);
        TTAdManagerHolder.txsplashcode = txsplashcode;
        assertTrue(splash.isFinishing());
        assertEquals("onNoAD", ShadowToast.getTextOfLatestToast());
    }

    /** The four permissions are asked for; a denial shows the dialog, whose button finishes. */
    @Test
    public void deniedPermissionShowsBlockingDialog() {
        SplashActivity splash = launch(false);
        // The permission request uses code 1024 and asks for four permissions.
        assertEquals(1024, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertEquals(4, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        // The back key returns true here, so the activity treats it as handled.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // One denial among several grants is enough to show the dialog.
        splash.onRequestPermissionsResult(1024, new String[]{"a", "b"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestBase.idle(0);
        assertTrue(splash.isFinishing());
    }
}
