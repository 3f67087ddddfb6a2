/*
 * Exercises both kinds of ad display through the app's React side. Interstitial screens are
 * started by ADModule.showInteractionAd, and the banner and feed views follow the src property of
 * their view managers. Each test starts from the MainActivity and module that AppTestBase
 * prepares. It advances the main looper with idle so the SDK callbacks can run.
 */
package com.welmenia.farmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.welmenia.farmapp.adlibrary.TTAdManagerHolder;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AdViewsTest extends AppTestBase {

    /** One interstitial at a time, none while a reward video plays; it finishes on dismiss. */
    @Test
    public void interstitialOpensOnceAndFinishesOnDismiss() {
        module.showInteractionAd(js("adname", "cp"));
        // The module started this screen from main; building it here runs its onCreate, which
        // starts loading the ad.
        ActivityController<InteractionExpressActivity> screen = next(main, InteractionExpressActivity.class);
        // One second of looper time lets the load and the render finish, so the dialog is showing.
        idle(1);
        assertSame(screen.get(), TTAdManagerHolder.adInteractionExpressActivity);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());

        // A second request while the first screen is open must start nothing.
        module.showInteractionAd(js("adname", "cp"));
        assertNull(shadowOf(main).getNextStartedActivity());

        ad.dismiss();
        // Idling for zero seconds still runs callbacks already due, here the dismiss handler that
        // finishes the screen.
        idle(0);
        assertTrue(screen.get().isFinishing());
        // Destroying runs onDestroy, which clears the holder field that the next line checks.
        screen.destroy();
        assertNull(TTAdManagerHolder.adInteractionExpressActivity);

        // Reset right after the call so later tests start clean; only the call itself runs with
        // the flag set.
        TTAdManagerHolder.isplayvideo = true;
        module.showInteractionAd(js("adname", "cp"));
        TTAdManagerHolder.isplayvideo = false;
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private void assertShownOnlyFor(String managerName, String showValue) throws Exception {
        ViewManager<ViewGroup> manager = host.getViewManager(managerName);
        ViewGroup view = manager.createView(new ThemedReactContext(host.getReactContext(), main));
        manager.updateProperty(view, "src", showValue);
        idle(1);
        assertEquals(1, view.getChildCount());
        manager.updateProperty(view, "src", "hide");
        assertEquals(0, view.getChildCount());
        manager.updateProperty(view, "src", showValue);
        idle(1);
        // null comes right after a show, so it must also remove a loaded ad.
        manager.updateProperty(view, "src", null);
        assertEquals(0, view.getChildCount());
    }

    /** The src "banner" shows the banner ad; any other value or none hides it. */
    @Test
    public void bannerViewShowsOnlyForBanner() throws Exception {
        assertShownOnlyFor("RNBannerView", "banner");
    }

    /** The src "show" shows the feed ad; any other value or none hides it. */
    @Test
    public void adinfoViewShowsOnlyForShow() throws Exception {
        assertShownOnlyFor("RNAdinfoView", "show");
    }
}
