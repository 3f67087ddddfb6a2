/*
 * Shows a rewarded video through the TTAdNative loader. onCreate gets the shared ad manager,
 * requests permissions, creates the loader and calls showRewardVideo, which loads a vertical ad
 * for the configured slot. When the ad arrives, the load callback attaches interaction and
 * download listeners and shows it at once. Completion, bar clicks, download start and install
 * update flags on this activity. Closing the ad or a load error runs goToMainActivity, which emits
 * a complete or error event to JavaScript, reports the flags and interaction type to the log URL
 * on background threads, and finishes.
 */
package com.welmenia.farmapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.welmenia.farmapp.adlibrary.TTAdManagerHolder;
import com.welmenia.farmapp.utils.HttpUtils;
import com.welmenia.farmapp.utils.SHA256Util;
import com.welmenia.farmapp.utils.TToast;

public class RewardVideoActivity extends Activity {
    private Button mLoadAd;
    private Button mLoadAdVertical;
    private Button mShowAd;
    private TTAdNative mTTAdNative;
    /**
     * Holds a loaded ad only until it is shown; it is cleared after each showRewardVideoAd call,
     * so the next showRewardVideo loads a new ad.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private int adstate = 0;
    private  int isdownload = 0;
    private  int isinstall = 0;
    private  int isclick = 0;
    /**
     * Slot chosen in showRewardVideo and sent as slotid in the final report.
     */
    private String adcode = "";
    /**
     * The loaded ad's interaction type, sent as video_type; stays 0 if loading fails.
     */
    private int videotype = 0;
    /**
     * Guard so the download-started toast and flags fire once per download, until the SDK reports
     * idle again.
     */
    private boolean mHasShowDownloadActive = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TTAdManager ttAdManager = TTAdManagerHolder.get();
        //step2:(可选，强烈建议在合适的时机调用):申请部分权限，如read_phone_state,防止获取不了imei时候，下载类广告没有填充的问题。
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);

        //step3:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());

        // Loading starts as soon as the activity is created, with no user action first.
        showRewardVideo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the newest one when the activity is
        // reused; no ad is loaded here.
        setIntent(intent);
    }

    /**
     * 加载激励视频
     * */
    public void showRewardVideo(){
        // Install, download and completion are reset for each show, but isclick is not.
        isinstall = 0;
        isdownload = 0;
        setAdstate(0);
        if(mttRewardVideoAd == null){
            // Uses adslotid if it is non-empty, else ttrewardcode; e.g. an adslotid of "" falls
            // back to ttrewardcode.
            adcode = TTAdManagerHolder.adslotid;
            if(adcode == null || adcode.equals(""))
              adcode = TTAdManagerHolder.ttrewardcode;
            loadAd(adcode, TTAdConstant.VERTICAL);
        } else {
            // Clearing the reference after showing means this branch shows a given ad object at
            // most once.
            mttRewardVideoAd.showRewardVideoAd(this);
            mttRewardVideoAd = null;
        }
    }

     public void setAdstate(int istate) {
        adstate = istate;
     }
     public  int getAdstate() {
        return  adstate;
     }

    /**
     * Builds the slot request with a fixed reward of 3 of the named reward, the user token as user
     * id and the ad type as media extra.
     */
    private void loadAd(String codeId, int orientation) {
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(TTAdManagerHolder.adtoken)//用户id,必传参数
                .setMediaExtra(TTAdManagerHolder.adtype) //附加参数，可选
                .setOrientation(orientation)
                .build();
        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error shows the message and closes with adstate 0, so an error event is
                // emitted.
                TToast.show(RewardVideoActivity.this, message);
                goToMainActivity();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //step6:在获取到广告后展示
                mttRewardVideoAd = ad;
                // Read before showing so the final report can carry the ad's interaction type.
                videotype = mttRewardVideoAd.getInteractionType();
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A click on the video bar sets only the click flag; the download flags
                        // come from the download listener.
                        isclick = 1;
                    }

                    @Override
                    public void onAdClose() {
                        goToMainActivity();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        // Completion is recorded here so the later close emits a complete event;
                        // the server sync with type 1 runs independently of the close.
                        setAdstate(1);
                        syncadserver(TTAdManagerHolder.adsyncpath, TTAdManagerHolder.adtoken, TTAdManagerHolder.adtype, TTAdManagerHolder.adkey, 1);
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error only shows a toast; the activity stays open until the
                        // ad closes, and adstate stays 0 unless completion was reached.
                        TToast.show(RewardVideoActivity.this, "加载广告出错");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // The first active-progress callback of a download sets both the
                        // downloaded and clicked flags; later progress calls do nothing until
                        // onIdle resets the guard.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            isdownload = 1;
                            isclick = 1;
                            TToast.show(RewardVideoActivity.this, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }
                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(RewardVideoActivity.this, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(RewardVideoActivity.this, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        TToast.show(RewardVideoActivity.this, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        // The only place isinstall becomes 1.
                        isinstall = 1;
                        TToast.show(RewardVideoActivity.this, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
                //展示广告
                mttRewardVideoAd.showRewardVideoAd(RewardVideoActivity.this);
                // Cleared after showing so a later showRewardVideo requests a new ad instead of
                // reusing this one.
                mttRewardVideoAd = null;
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }
    private void goToMainActivity(){
        //刷新到原来页面
        TTAdManagerHolder.isplayvideo = false;
        String eventname = "";
        // Same naming rule as before: completion gives adcomplete, otherwise aderror, and adtype
        // "6" selects the shake variants.
        if (getAdstate() == 1) {
            eventname = "adcomplete";
            if (TTAdManagerHolder.adtype != null && TTAdManagerHolder.adtype.equals("6"))
                eventname = "adshakecomplete";
        } else {
            eventname = "aderror";
            if (TTAdManagerHolder.adtype != null && TTAdManagerHolder.adtype.equals("6"))
                eventname = "adshakeerror";
        }
        syncadclient(eventname);
        syncadcheckover();
        // finish runs at once while the report threads continue on their own.
        finish();
    }
    /**
     * Posts a message with what 0 and the event name to the shared handler, and only when a
     * handler is set.
     */
    public void sendMsg(String name, int ad) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("event", name);
        msg.setData(data);
        msg.what = 0;
        if (TTAdManagerHolder.handler != null)
            TTAdManagerHolder.handler.sendMessage(msg);
    }

    /**
     * Posts what 2 with type 1; if no handler is stored, it first takes the one from
     * TTAdManagerHolder.activity, which must then be non-null.
     */
    public void syncad() {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("type", 1);
        msg.setData(data);
        msg.what = 2;
        if (TTAdManagerHolder.handler == null)
            TTAdManagerHolder.handler = TTAdManagerHolder.activity.handler;
        if (TTAdManagerHolder.handler != null)
            TTAdManagerHolder.handler.sendMessage(msg);
    }
    public void syncadcheckover() {

        new Thread(new Runnable() {
            public void run() {
                try {
                    int bisdownload = isdownload;
                    int bhasclick = isclick;
                    int bhascomplete = adstate;
                    int bhasinstall = isinstall;
                    int btype = videotype;
                    // appid comes from TTAdManagerHolder.adcode and ecpm is sent as 0, whereas the
                    // other activity's report uses its own app id constant and the loaded ad's
                    // eCPM.
                    String appid = TTAdManagerHolder.adcode;
                    String slotid = adcode;
                    // adlogurl must already end with a query separator, because the parameters are
                    // appended starting at type=14.
                    HttpUtils.sendGet(TTAdManagerHolder.adlogurl + "type=14&appid="
                                    + appid + "&slotid=" + slotid + "&token=" + TTAdManagerHolder.adtoken + "&play_time=0" + "&request_time=0"
                                    + "&adlogid="+ TTAdManagerHolder.adlogid + "&playerid=" + TTAdManagerHolder.playerid
                                    + "&ecpm=" + 0 + "&video_type=" + btype
                                    + "&has_clicked=" + bhasclick + "&has_completed=" + bhascomplete + "&has_downloaded=" + bisdownload
                                    + "&has_installed=" + bhasinstall + "&adplatform=" + TTAdManagerHolder.adplatform
                    );

                } catch (Exception e) {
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
                        long transid = System.currentTimeMillis();
                        // Signed as the SHA-256 of "key:transid", where transid is the current
                        // time in ms; e.g. key k at time 1000 hashes "k:1000".
                        String sign = SHA256Util.getSHA256(adkey + ":" + transid);
                        adtokenurl = "?sign=" + sign + "&user_id=" + adtoken + "&extra=" + adtype + "&trans_id=" + transid + "&type=" + type;
                    }
                    System.out.println("======================================> syncadserver " + adurl);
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
                    // The event is sent 300 ms late, and an interrupt during the wait drops it.
                    Thread.sleep(300);
                    WritableMap obj = Arguments.createMap();
                    obj.putInt("isclick",  isclick);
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
}
