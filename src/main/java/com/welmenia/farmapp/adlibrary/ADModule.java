/*
 * Serves as a React Native native module named ADModule. Calls from JS copy ad slot codes and
 * request parameters into static fields of TTAdManagerHolder, then start ad screens from the
 * activity held there, and those screens read the same shared fields. Other calls collect device
 * identifiers, location and a root flag and send them in GET query strings on background threads,
 * ignoring the replies. TTAdManagerHolder.activity and context must already be set before
 * showInteractionAd, showRewardVideoAd, initgame or getMSAOAID run.
 */
package com.welmenia.farmapp.adlibrary;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.lahm.library.EasyProtectorLib;
import com.welmenia.farmapp.InteractionExpressActivity;
import com.welmenia.farmapp.QQRewardVideoActivity;
import com.welmenia.farmapp.RewardVideoActivity;
import com.welmenia.farmapp.utils.HttpUtils;
import com.welmenia.farmapp.utils.LocationUtils;
import com.welmenia.farmapp.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class ADModule extends ReactContextBaseJavaModule {

    private static TTAdNative mTTAdNative;
    private static FrameLayout mBannerContainer;

    /**
     * 激励视频广告
     **/
    private static TTRewardVideoAd mttRewardVideoAd;

    /**
     * Stores the React context in the holder so the ad screens can reach it.
     */
    public ADModule(ReactApplicationContext adcontext) {
        super(adcontext);
        TTAdManagerHolder.adcontext = adcontext;
    }


    /**
     * Shows the package name in a long toast and returns nothing to JS.
     */
    @ReactMethod
    public void getPackageName() {
        String result = getReactApplicationContext().getPackageName();
        Toast.makeText(
                getReactApplicationContext(),
                result,
                Toast.LENGTH_LONG
        ).show();
    }

    /**
     * params.data must be a JSON string with kpcode, cpcode and bannercode, which become the
     * splash, interaction and banner slot codes. All three are read before any is stored, so a
     * missing key or bad JSON throws into the catch and leaves every code unchanged.
     */
    @ReactMethod
    public void initadconfig(ReadableMap params) {
        String datastring;
        ReadableNativeMap nativeMap = (ReadableNativeMap) params;
        HashMap<String, Object> hashMap = nativeMap.toHashMap();
        datastring = (String) hashMap.get("data");
        System.out.println("======================================>  " + datastring);
        try {
            JSONObject jsondata = new JSONObject(datastring);
            String kpcode = jsondata.getString("kpcode");
            String cpcode = jsondata.getString("cpcode");
            String bannercode = jsondata.getString("bannercode");
            System.out.println("======================================> kpcode " + kpcode);
            TTAdManagerHolder.splashcode = kpcode;
            TTAdManagerHolder.interactionexpresscode = cpcode;
            TTAdManagerHolder.bannerinfocode = bannercode;
        } catch (Exception e) {
            showToast(e.getMessage());
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void showExpressAd(final ReadableMap params) {

    }

    @ReactMethod
    public void showbannerAd(final ReadableMap params) {
    }

    @ReactMethod
    public void showInteractionAd(final ReadableMap params) {
        //获取参数
        ReadableNativeMap nativeMap = (ReadableNativeMap) params;
        HashMap<String, Object> hashMap = nativeMap.toHashMap();
        final String adname = String.valueOf(hashMap.get("adname"));

        // While a reward video is marked as playing, interaction ads are not opened.
        if (TTAdManagerHolder.isplayvideo == true) {
            return;
        }
        TTAdManagerHolder.adcontext = getReactApplicationContext();

        // Opens InteractionExpressActivity only when the holder records none and the app is in the
        // foreground.
        if (TTAdManagerHolder.adInteractionExpressActivity == null && ToolUtils.isApplicationBackground(getReactApplicationContext()) == false) {
            // 开始页面添加新的activity
            Intent intent = new Intent(TTAdManagerHolder.activity, InteractionExpressActivity.class);
            TTAdManagerHolder.activity.startActivity(intent);

        }

    }

    /**
     * 激励视频广告
     **/
    @ReactMethod
    public void showRewardVideoAd(final ReadableMap params) {
        ReadableNativeMap nativeMap = (ReadableNativeMap) params;
        HashMap<String, Object> hashMap = nativeMap.toHashMap();
        String adtype = String.valueOf(hashMap.get("adtype"));
        //只取广告类型
        if (adtype != null && adtype.length() > 0 && adtype.contains(".")) {
            adtype = adtype.substring(0, adtype.indexOf("."));
        }
        TTAdManagerHolder.adtype = adtype;
        String adtoken = (String) hashMap.get("adtoken");
        TTAdManagerHolder.adtoken = adtoken;
        //广告平台
        double adplatformdouble = (double) hashMap.get("adplatform");
        // intValue truncates toward zero, e.g. 2.9 becomes 2.
        TTAdManagerHolder.adplatform = new Double(adplatformdouble).intValue();
        //游戏内唯一id
        double playeriddouble = (double) hashMap.get("playerid");
        TTAdManagerHolder.playerid = new Double(playeriddouble).intValue();
        //方向
        double adirection = (double) hashMap.get("addirection");
        TTAdManagerHolder.addirection = new Double(adirection).intValue();
        //广告日志id
        double adlogid = (double) hashMap.get("adlogid");
        TTAdManagerHolder.adlogid = new Double(adlogid).intValue();

        String slotid = (String) hashMap.get("slotid");
        TTAdManagerHolder.adslotid = slotid;
        System.out.println("======================================> slotid " + TTAdManagerHolder.adslotid);

        TTAdManagerHolder.adcontext = getReactApplicationContext();

        // The activity's handler is copied into the holder before the video screen starts.
        TTAdManagerHolder.handler = TTAdManagerHolder.activity.handler;
        // Set before the video screen opens, which blocks showInteractionAd until it is cleared
        // again.
        TTAdManagerHolder.isplayvideo = true;
        //开始页面添加新的activity
        Intent intent = null;
        // Platform 2 opens QQRewardVideoActivity; any other value opens RewardVideoActivity.
        if (TTAdManagerHolder.adplatform == 2) {
            intent = new Intent(TTAdManagerHolder.activity, QQRewardVideoActivity.class);
        } else {
            intent = new Intent(TTAdManagerHolder.activity, RewardVideoActivity.class);
        }

        TTAdManagerHolder.activity.startActivity(intent);
    }

    /**
     * 上报设备信息
     */
    @ReactMethod
    public void initgame() {

        // The tt and dbt channels always report; other channels report only if initgamecallback
        // was already set. A null channel throws here.
        if (TTAdManagerHolder.channel.equals("tt") || TTAdManagerHolder.channel.equals("dbt")) {
            TTAdManagerHolder.initgamecallback = true;
        }

        if (TTAdManagerHolder.initgamecallback == true) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String imei = getImei();
                        String android = getAndroid();
                        String oaid = TTAdManagerHolder.oaid;
                        String mac = ToolUtils.getMac(TTAdManagerHolder.context);
                        // platform and channel are fixed values; on Android 10 and later getImei
                        // returns null, which is concatenated as "null". The values are not
                        // URL-encoded.
                        String regparams = "platform=" + 1 + "&channel=dbt&app=farm&imei=" + imei + "&androidid=" + android + "&oaid=" + oaid + "&mac=" + mac;
                        String url = TTAdManagerHolder.adcheckurl + regparams;
                        HttpUtils.sendGet(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ).start();
        }

    }

    /**
     * 同步设备信息
     */
    @ReactMethod
    public void syncinfo(final ReadableMap params) {
        MobclickAgent.onEvent(getReactApplicationContext(), TTAdManagerHolder.event_entergame);
        ReadableNativeMap nativeMap = (ReadableNativeMap) params;
        HashMap<String, Object> hashMap = nativeMap.toHashMap();
        final String token = (String) hashMap.get("adtoken");
        String deviceid = TTAdManagerHolder.imei;
        // The device id is chosen once and cached in holder.imei: the IMEI up to Android 9,
        // otherwise ANDROID_ID when oaid is empty, else the oaid.
        if (deviceid == null || deviceid.equals("")) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                //9.0及以下取imei
                TelephonyManager tm = (TelephonyManager) getReactApplicationContext().getSystemService(android.content.Context.TELEPHONY_SERVICE);
                TTAdManagerHolder.imei = tm.getDeviceId();
            } else {
                if (TTAdManagerHolder.oaid.equals("")) {
                    //9.0以上oaid为空，设置androidid
                    TTAdManagerHolder.imei = Settings.System.getString(getReactApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    //9.0以上oaid不为空，设置oaid
                    TTAdManagerHolder.imei = TTAdManagerHolder.oaid;
                }
            }
        }
        final String finalDeviceid = TTAdManagerHolder.imei;
        double logdouble = TTAdManagerHolder.longitude;
        double latdouble = TTAdManagerHolder.latitude;

        // intValue truncates, so any coordinate between -1 and 1 counts as missing; e.g. latitude
        // 0.5 becomes 0 and triggers a new location lookup.
        if (new Double(logdouble).intValue() == 0 || new Double(latdouble).intValue() == 0) {
            LocationUtils.initLocation(getReactApplicationContext());
            // Reads whatever LocationUtils holds right after initLocation returns.
            latdouble = LocationUtils.latitude;
            logdouble = LocationUtils.longitude;
            TTAdManagerHolder.latitude = latdouble;
            TTAdManagerHolder.longitude = logdouble;
        }

        // The root check runs on the calling thread; jailbreak and platform are constants in the
        // report.
        final int isroot = EasyProtectorLib.checkIsRoot() == true ? 1 : 0;
        final int jailbreak = 0;
        final int platform = 1;
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Coordinates are read from the holder when the thread runs, not from the
                    // local copies above.
                    String regparams = "type=" + 11 + "&token=" + token + "&deviceid=" + finalDeviceid + "&longitude=" + TTAdManagerHolder.longitude + "&latitude=" + TTAdManagerHolder.latitude + "&isroot=" + isroot + "&platform=" + platform + "&jailbreak=" + jailbreak;
                    String path = TTAdManagerHolder.adlogurl + regparams;
                    System.out.println("======================================> path " + path);
                    HttpUtils.sendGet(path);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        ).start();
    }


    /**
     * 获取oaid（9.0及以下返回imei）
     */
    @ReactMethod
    public void getMSAOAID(Promise promise) {
        // Up to Android 9 this resolves the IMEI, fetching and caching it when needed; later
        // versions resolve the stored oaid. The promise is resolved in every branch, possibly with
        // null, and is never rejected.
        String oaid;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            oaid = TTAdManagerHolder.oaid;
        } else {
            if (TTAdManagerHolder.imei == null || TTAdManagerHolder.imei == "") {
                TelephonyManager tm = (TelephonyManager) TTAdManagerHolder.context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
                TTAdManagerHolder.imei = tm.getDeviceId();
            }
            oaid = TTAdManagerHolder.imei;
        }

        promise.resolve(oaid);
    }

    //获取IMEI。
    public String getImei() {
        // Android 10 and later let only privileged apps read the IMEI, so there is none to send.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return null;
        }
        TelephonyManager telManager = (TelephonyManager) TTAdManagerHolder.context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        return telManager.getDeviceId();
    }

    //获取AndroidID.
    public String getAndroid() {
        // Reads ANDROID_ID through the shared holder context, so that context must be set first.
        return Settings.System.getString(TTAdManagerHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void showToast(final String message) {
    }

    @ReactMethod
    public void closeAd() {
    }

    @Override
    public String getName() {
        // JS reaches this module under this name through NativeModules.
        return "ADModule";
    }
}
