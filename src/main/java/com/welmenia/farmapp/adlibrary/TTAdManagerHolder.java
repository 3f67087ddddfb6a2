/*
 * Keeps the static state that the ad code shares: the SDK app id and ad code ids, server URLs and
 * key, flags for splash, reward video and interstitial, device identifiers, and the current
 * context, main activity and React context. None of these fields is final, so other code and the
 * tests overwrite them at run time. For example, ADModule.initadconfig replaces splashcode,
 * interactionexpresscode and bannerinfocode together. get relies on init having started the SDK
 * with adcode.
 */
package com.welmenia.farmapp.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.facebook.react.bridge.ReactApplicationContext;
import com.welmenia.farmapp.MainActivity;

/**
 * Holds the ad SDK and the settings shared by the screens and the React Native module.
 */
public class TTAdManagerHolder {
    //友盟事件
    public static String event_activate = "event_activate";
    public static String event_entergame = "event_entergame";

    //穿山甲应用id和代码位id
    public static String adcode = "5000001";
    /**
     * Read each time an ad slot is built, so a changed value applies to the next load.
     */
    public static String splashcode = "887000001";
    public static String ttrewardcode = "945000001";
    public static String interactionexpresscode = "945000002";
    public static String bannerinfocode = "945000003";
    //广点通应用id和代码位id
    public static String txadcode = "1100000001";
    public static String txsplashcode = "8000000000000001";
    public static String txrewardcode = "7000000000000001";

    //游戏服务器
    public static String adsyncpath = "http://localhost:8650/adsync";
    /**
     * These URLs end in ? or =, so callers append query text directly.
     */
    public static String adlogurl = "http://localhost:8650/adlog?";
    public static String adcheckurl = "http://localhost:8650/adcheck?";
    public static String adkpcheckurl = "http://localhost:8650/adkpcheck?num=";
    /**
     * The reward sync sign is the SHA-256 of this key, a colon and the transaction id, as
     * lower-case hex.
     */
    public static String adkey = "farmadkey";
    public static String channel = "dbt";
    public static boolean initgamecallback = false;

    //开屏
    public static int adkpnum = 0;
    public static int regfrom = 1;
    public static long lastSplashTime = 0;

    //激励视频
    public static String adslotid = "";
    public static String adtoken;
    public static String adtype;
    public static int adplatform;
    public static int playerid;
    public static int addirection;
    public static int adlogid;
    /**
     * True while a reward video plays; an interstitial request is skipped while it is set.
     */
    public static boolean isplayvideo = false;
    /**
     * Non-null only while an InteractionExpressActivity is open; that screen sets it in onCreate
     * and clears it in onDestroy.
     */
    public static Activity adInteractionExpressActivity;

    //设备信息
    public static String oaid = "";
    public static String imei;
    public static double longitude;
    public static double latitude;

    public static Context context;
    public static MainActivity activity;
    public static Handler handler;
    public static ReactApplicationContext adcontext;

    public static void init(Context context) {
        TTAdManagerHolder.context = context;
        // Keeps the context for later use and starts the SDK with adcode as its app id.
        TTAdSdk.init(context, adcode);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
