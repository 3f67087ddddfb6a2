/*
 * Loads a rewarded video ad with RewardVideoAD as soon as the activity is created and shows it
 * once it loads. The SDK drives the rest through this activity's listener callbacks: onADLoad
 * triggers display, onADClick and onVideoComplete record interaction flags, and onADClose or
 * onError end in goToMainActivity. The completion state in adstate picks the event name emitted to
 * the JavaScript side. Before the activity finishes, the click, download, install and completion
 * flags and the eCPM are reported to the log URL on background threads. Slot, token, key and URLs
 * come from static fields of TTAdManagerHolder.
 */
package com.welmenia.farmapp;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.welmenia.farmapp.adlibrary.TTAdManagerHolder;
import com.welmenia.farmapp.utils.HttpUtils;
import com.welmenia.farmapp.utils.SHA256Util;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Date;
import java.util.Locale;

public class QQRewardVideoActivity extends Activity implements RewardVideoADListener {
    private static final String TAG = QQRewardVideoActivity.class.getSimpleName();
    public static final String APPID = "YOUR_GDT_APP_ID";
    /**
     * Default slot id, replaced in onCreate by TTAdManagerHolder.adslotid whenever that is
     * non-empty.
     */
    public String adcode = "7041905598871433";
    private RewardVideoAD rewardVideoAD;
    private boolean adLoaded;//广告加载成功的标志
    private boolean videoCached;//视频素材缓存成功的标志，只适用于视频广告
    /**
     * 1 once the video has played to the end, 0 otherwise; goToMainActivity reads it to choose the
     * emitted event, and it is sent as has_completed in the final report.
     */
    private int adstate = 0;
    //基础的逻辑交互点上报
    private int ecpm;
    /**
     * Flags of 0 or 1 for the final report; nothing in this class sets isinstall, so it is always
     * reported as 0.
     */
    private  int isdownload = 0;
    private  int isinstall = 0;
    private  int isclick = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);//这一句必须要

        // adslotid is dereferenced directly, so it must be non-null before this activity starts.
        if(!TTAdManagerHolder.adslotid.equals(""))
        {
            adcode = TTAdManagerHolder.adslotid;
        }
        System.out.println("======================================>adid:" + adcode);

        // The activity itself is the listener, so every SDK event for this ad arrives in the
        // callbacks below.
        rewardVideoAD = new RewardVideoAD(this, APPID,adcode, this);
        adLoaded = false;
        videoCached = false;
        if(adcode == null || adcode == "")
            adcode = TTAdManagerHolder.txrewardcode;
        // Only the load starts here; display happens later in onADLoad.
        rewardVideoAD.loadAD();
    }

    @Override
    public void onADLoad() {
        adLoaded = true; // loaded not cached
        // The expiry timestamp is on the elapsedRealtime clock, so it is converted to wall time by
        // adding now and subtracting elapsedRealtime; e.g. expiry 5,000,000 ms with
        // elapsedRealtime 4,000,000 gives a Date 1,000 s from now.
        String message = "load ad success ! expireTime = "
                + new Date(System.currentTimeMillis() + rewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime());
        ecpm = rewardVideoAD.getECPM();
        // Shown right after load without waiting for onVideoCached, so videoCached does not gate
        // display.
        rewardVideoAD.showAD();
    }

    @Override
    public void onVideoCached() {
        videoCached = true;
    }

    @Override
    public void onADShow() {
        // 广告未展示过且未过期时再次展示
        if (adLoaded && rewardVideoAD != null && !rewardVideoAD.hasShown()
                && SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - 1000)) {
            rewardVideoAD.showAD();
        }
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onADClick() {
        // A click sets both the clicked and the downloaded flag for the final report.
        isclick = 1;
        isdownload = 1;
    }

    @Override
    public void onVideoComplete() {
        // Completion is recorded before the close so that goToMainActivity emits a complete event;
        // the server sync passes type 1.
        setAdstate(1);
        syncadserver(TTAdManagerHolder.adsyncpath, TTAdManagerHolder.adtoken, TTAdManagerHolder.adtype, TTAdManagerHolder.adkey, 1);
    }

    @Override
    public void onADClose() {
        goToMainActivity();
    }

    /**
     * An already-shown ad, or one within 1000 ms of expiry, is reloaded instead of shown, and the
     * reload's onADLoad then shows it.
     */
    private void showRewardVideo() {
        setAdstate(0);
        if (!adLoaded || rewardVideoAD == null) {
            return;
        }
        if (rewardVideoAD.hasShown()) {//此条广告已经展示过，请再次请求广告后进行广告展示
            rewardVideoAD.loadAD();
            return;
        }
        long delta = 1000;//建议给广告过期时间加一个buffer值，确保广告展示时是不过期的
        if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
            rewardVideoAD.showAD();
        } else {
            rewardVideoAD.loadAD();
        }
    }

    private String getPosID() {
        return adcode;
    }

    @Override
    public void onError(AdError error) {
        // Shows the error code and message, then closes through the normal path; the emitted event
        // is an error one unless the video had already completed.
        String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg());
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        goToMainActivity();
    }

    private void goToMainActivity() {
        TTAdManagerHolder.isplayvideo = false;
        String eventname = "";
        // adstate 1 gives adcomplete, anything else aderror; adtype "6" swaps in the shake
        // variants, e.g. adstate 0 with adtype "6" gives adshakeerror, and a null adtype keeps the
        // plain names.
        if(getAdstate() == 1) {
            eventname = "adcomplete";
            if (TTAdManagerHolder.adtype != null && TTAdManagerHolder.adtype.equals("6"))
                eventname = "adshakecomplete"; //摇一摇激励视频广告
        }
        else {
            eventname = "aderror";
            if (TTAdManagerHolder.adtype != null && TTAdManagerHolder.adtype.equals("6"))
                eventname = "adshakeerror"; //摇一摇激励视频广告
        }
        syncadclient(eventname);
        syncadcheckover();
        // finish runs at once; the event and report threads keep running and read this instance's
        // fields afterwards.
        finish();
    }

    public void syncadcheckover() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The flags are copied once at thread start, so one request carries one
                    // snapshot of the values.
                    int bisdownload = isdownload;
                    int bhasclick = isclick;
                    int bhascomplete = adstate;
                    int bhasinstall = isinstall;
                    // adlogurl must already end with a query separator, because the parameters are
                    // appended starting at type=14; play_time and request_time are always sent as
                    // 0.
                    HttpUtils.sendGet(TTAdManagerHolder.adlogurl + "type=14&appid="
                                    + APPID + "&slotid=" + adcode + "&token="+ TTAdManagerHolder.adtoken + "&play_time=0" + "&request_time=0"
                                    + "&adlogid="+ TTAdManagerHolder.adlogid + "&playerid=" + TTAdManagerHolder.playerid
                                    + "&ecpm=" + ecpm + "&video_type=" + 0 + "&has_clicked=" + bhasclick
                                    + "&has_completed=" + bhascomplete + "&has_downloaded=" + bisdownload
                                    + "&has_installed=" + bhasinstall + "&adplatform=" + TTAdManagerHolder.adplatform
                    );
                } catch (Exception e) {
                    // Network failures are only printed and the report is not retried.
                    e.printStackTrace();
                }
            }
        }).start();
    }
    public void syncadserver(String adurl, String adtoken, String adtype, String adkey, int type) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String adtokenurl = "";
                    if(true){
                        // The current time in ms is the transaction id and is signed with the key
                        // as the SHA-256 of "key:transid"; e.g. key k at time 1000 hashes the
                        // string "k:1000".
                        long transid = System.currentTimeMillis();
                        String sign = SHA256Util.getSHA256(adkey + ":" + transid);
                        adtokenurl = "?sign=" + sign + "&user_id=" + adtoken + "&extra=" + adtype + "&trans_id=" + transid + "&type=" + type;
                    }
                    System.out.println("======================================> syncadserver " + adurl);
                    // adurl must have no query string of its own, since the appended parameters
                    // begin with ?.
                    HttpUtils.sendGet(adurl + adtokenurl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    public void syncadclient(String eventname) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Emission waits 300 ms; an interrupt during the wait skips the event
                    // entirely.
                    Thread.sleep(300);
                    WritableMap obj = Arguments.createMap();
                    // The payload carries only the click flag; without a React context or an
                    // emitter the event is dropped silently.
                    obj.putInt("isclick" ,  isclick);
                    if (TTAdManagerHolder.adcontext != null) {
                        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = TTAdManagerHolder.adcontext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
                        if(emitter != null) {
                            emitter.emit(eventname, obj);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();        }
            }
        }).start();
    }
    public void setAdstate(int istate) {
        adstate = istate;
    }
    public int getAdstate() {
        return  adstate;
    }

}
