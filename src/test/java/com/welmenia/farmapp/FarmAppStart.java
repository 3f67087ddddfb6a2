/*
 * Runs the whole app in one test and prints each step instead of asserting. The steps are launch,
 * the permission grant on the splash and MainActivity, then the JavaScript calls to ADModule, two
 * reward videos, an interstitial and both ad views. A GameServer listens on the port of the
 * configured log URL, so the app's requests reach it unchanged. Each screen is opened from
 * whatever the previous one started, so the order of the steps matters.
 */
package com.welmenia.farmapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.welmenia.farmapp.adlibrary.ADModule;
import com.welmenia.farmapp.adlibrary.TTAdManagerHolder;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Arrays;

/**
 * The start: runs the app under Robolectric, from the launcher through the splash to the game,
 * then makes the calls that the game's JavaScript makes and prints what the app does.
 * Run it with: mvn test -Dtest=FarmAppStart
 */
@RunWith(RobolectricTestRunner.class)
public class FarmAppStart {

    /**
     * Unlike AppTestBase.next, it takes the class from the intent instead of checking it, and
     * prints the name of the screen.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("screen: " + intent.getComponent().getShortClassName());
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void toast() {
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void start() throws Exception {
        // Serves the app's own URLs, which share one port in TTAdManagerHolder, so none are
        // rewritten here.
        GameServer server = new GameServer(new URL(TTAdManagerHolder.adlogurl).getPort());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getSimpleName());

        // The launcher; the user grants the permissions that the splash asks for.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("screen: " + splash.getLocalClassName());
        // Reads the permissions the splash requested, so the grant follows whatever it asks for.
        String[] permissions = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        System.out.println("permissions asked: " + Arrays.toString(permissions));
        // A grant in the shadow followed by onRequestPermissionsResult imitates the user's answer,
        // delivered with request code 1024.
        shadowOf(app).grantPermissions(permissions);
        int[] granted = new int[permissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(1024, permissions, granted);
        // Lets the splash's scheduled work run so that it starts MainActivity.
        AppTestBase.idle(10);
        Activity main = open(splash).get();

        // The game's JavaScript, through the React host that MainActivity set up.
        ReactNativeHost host = ((ReactApplication) app).getReactNativeHost();
        ADModule module = host.getReactContext().getNativeModule(ADModule.class);
        // The three new codes replace the defaults in the holder, and the next line prints them.
        module.initadconfig(AppTestBase.js("data", "{\"kpcode\":\"887000101\",\"cpcode\":\"945000102\",\"bannercode\":\"945000103\"}"));
        System.out.println("ad codes: " + TTAdManagerHolder.splashcode + " " + TTAdManagerHolder.interactionexpresscode
                + " " + TTAdManagerHolder.bannerinfocode);
        module.initgame();
        // Reports the device to the log URL with this token.
        module.syncinfo(AppTestBase.js("adtoken", "player-token"));
        // Set directly so getMSAOAID has a value to resolve.
        TTAdManagerHolder.oaid = "oaid-from-msa";
        module.getMSAOAID(value -> System.out.println("getMSAOAID resolved: " + value));
        module.getPackageName();
        toast();

        // Platform 1 plays through one SDK's video screen and 2 through the other's, so both paths
        // run.
        for (int adplatform : new int[]{1, 2}) {
            module.showRewardVideoAd(AppTestBase.js("adtype", "3.0", "adtoken", "player-token", "adplatform", adplatform,
                    "playerid", 1001, "addirection", 1, "adlogid", 55, "slotid", ""));
            Activity video = open(main).get();
            // Seven seconds let the video end and its screen finish.
            AppTestBase.idle(7);
            System.out.println("video screen finished: " + video.isFinishing());
            // A real pause, because idle advances only the looper, while the sync and report
            // requests arrive independently of it.
            Thread.sleep(1000);
        }

        module.showInteractionAd(AppTestBase.js("adname", "cp"));
        ActivityController<Activity> interstitial = open(main);
        AppTestBase.idle(1);
        System.out.println("interstitial showing: " + ShadowDialog.getLatestDialog().isShowing());
        // The dismissal finishes the screen once the looper runs.
        ShadowDialog.getLatestDialog().dismiss();
        AppTestBase.idle(0);
        System.out.println("interstitial finished: " + interstitial.get().isFinishing());
        // Destroying clears adInteractionExpressActivity.
        interstitial.destroy();

        for (String[] prop : new String[][]{{"RNBannerView", "banner"}, {"RNAdinfoView", "show"}}) {
            @SuppressWarnings("unchecked")
            ViewManager<ViewGroup> manager = host.getViewManager(prop[0]);
            ViewGroup view = manager.createView(new ThemedReactContext(host.getReactContext(), main));
            manager.updateProperty(view, "src", prop[1]);
            AppTestBase.idle(1);
            System.out.println(prop[0] + " src=" + prop[1] + ": ad views " + view.getChildCount());
            // none is not the show value, so the view empties at once.
            manager.updateProperty(view, "src", "none");
            System.out.println(prop[0] + " src=none: ad views " + view.getChildCount());
        }
        // Gives the last requests time to arrive before the server stops.
        Thread.sleep(1000);
        server.stop();
    }
}
