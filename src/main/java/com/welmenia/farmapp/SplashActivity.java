/*
 * Shows a full-screen splash ad at launch, then opens MainActivity. onCreate requests missing
 * runtime permissions, logs an activation event and uses a counter kept in TTAdManagerHolder to
 * choose between the TTAdNative and SplashAD SDKs; each loader puts its ad view in
 * mSplashContainer. Many paths end in goToMainActivity: SDK errors and timeouts, the ad finishing,
 * the fallback handler message after AD_TIME_OUT, and onResume after the activity was stopped.
 * mHasLoaded and mForceGoMain carry state between these callbacks, and the permission dialog can
 * only finish the activity.
 */
package com.welmenia.farmapp;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.welmenia.farmapp.adlibrary.TTAdManagerHolder;
import com.welmenia.farmapp.adlibrary.WeakHandler;
import com.welmenia.farmapp.utils.HttpUtils;
import com.welmenia.farmapp.utils.TToast;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Serves as its own WeakHandler target for the fallback timer message and as the listener for the
 * SplashAD SDK's callbacks.
 */
public class SplashActivity extends Activity  implements WeakHandler.IHandler, SplashADListener {

    private static final String TAG = "SplashActivity";
    /**
     * The fallback timer and both SDKs' load timeouts use this value, in milliseconds.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * The Message.what value that loadTTSplashAd posts and that handleMsg treats as the fallback
     * timer.
     */
    private static final int MSG_GO_MAIN = 1;
    //开屏广告超时时间，超时未展示则跳过广告进入主页面
    private FrameLayout mSplashContainer;
    /**
     * Created lazily by showpermissionscheck and then reused, so repeated denials show the same
     * dialog instead of stacking new ones.
     */
    private AlertDialog checkPermissionsDialog;

    /**
     * Messages sent here reach handleMsg on this activity.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    private TTAdNative mTTAdNative;
    /**
     * Set in onStop, so the next onResume leaves the splash instead of staying on an ad that was
     * interrupted.
     */
    private boolean mForceGoMain;
    /**
     * Set by every TTAdNative callback, so the fallback in handleMsg does nothing once the SDK has
     * answered.
     */
    private boolean mHasLoaded;
    private int clicknum = 0;//跳过按钮点击次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // The ad load below does not wait for the permission answer; a denial shows the blocking
        // dialog later through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //动态权限申请
            checkAndRequestPermission(true);
        }

        MobclickAgent.onEvent(SplashActivity.this, TTAdManagerHolder.event_activate);
        //初始化变量

        mSplashContainer = findViewById(R.id.splash_container);

        // adkpnum is static, so it lives across splash launches in one process; 0 means it has not
        // been seeded yet, so it starts at a random 1 to 10.
        if (TTAdManagerHolder.adkpnum == 0) {
            TTAdManagerHolder.adkpnum = new Random().nextInt(10) + 1;
        }
        // Each launch advances the counter by one, so the SDK choice alternates between launches;
        // past 999999 it restarts at 1.
        TTAdManagerHolder.adkpnum += 1;
        if (TTAdManagerHolder.adkpnum > 999999) {
            TTAdManagerHolder.adkpnum = 1;
        }
        // An odd counter with regfrom 1 uses SplashAD and every other case uses TTAdNative.
        // Example: seed 4 becomes 5, odd, so SplashAD when regfrom is 1; the next launch gives 6,
        // so TTAdNative.
        if (TTAdManagerHolder.adkpnum % 2 == 1) {
            if (TTAdManagerHolder.regfrom == 1) {
                loadTXSplashAd();
            } else {
                loadTTSplashAd();
            }
        } else {
            loadTTSplashAd();
        }
    }

    /**
     * Advances the same shared counter and asks the server at adkpcheckurl plus the counter which
     * SDK to use, on a background thread so the blocking GET stays off the main thread. A reply of
     * 1 keeps TTAdNative and any other integer selects SplashAD.
     */
    public void loadad() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    TTAdManagerHolder.adkpnum += 1;
                    if (TTAdManagerHolder.adkpnum > 999999) {
                        TTAdManagerHolder.adkpnum = 1;
                    }
                    String configurl = TTAdManagerHolder.adkpcheckurl + TTAdManagerHolder.adkpnum;
                    System.out.println("======================================> configurl " + configurl);
                    String configstring = HttpUtils.sendGet(configurl);
                    System.out.println("======================================> configstring " + configstring);
                    // parseInt throws on a null or non-numeric reply; the catch below then
                    // swallows it, so neither loader runs and no fallback timer is posted.
                    if (Integer.parseInt(configstring) == 1) {
                        //保持穿山甲
                        loadTTSplashAd();
                        return;
                    } else {
                        //切换广点通
                        loadTXSplashAd();
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        //判断是否该跳转到主页面
        if (mForceGoMain) {
            // Drops the pending fallback message so handleMsg cannot start MainActivity a second
            // time.
            mHandler.removeCallbacksAndMessages(null);
            goToMainActivity();
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Any stop, for example another activity covering this one, makes the next onResume go
        // straight to MainActivity.
        mForceGoMain = true;
    }

    /**
     * 加载穿山甲
     */
    private void loadTTSplashAd() {
        //step2:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        //开屏广告加载超时机制为：3秒广告没有加载到则跳转到主页面
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);

        //step5:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(TTAdManagerHolder.splashcode)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();


        //step6:请求广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // An SDK failure ends the splash at once; setting mHasLoaded first turns the
            // still-pending fallback message into a no-op.
            @Override
            @MainThread
            public void onError(int code, String message) {
                mHasLoaded = true;
                showToast(message);
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onTimeout() {
                // The SDK got the same AD_TIME_OUT as the handler timer, so either can fire first;
                // once this has run, handleMsg skips its own exit.
                mHasLoaded = true;
                showToast("开屏广告加载超时");
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                mHasLoaded = true;
                // Cancels the fallback timer as soon as an ad arrives. A null ad leaves at once,
                // as no ad callbacks will come.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    goToMainActivity();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The container is cleared first so only one ad view is ever shown; with no view
                // there is nothing to display and the splash ends.
                if (view != null) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        //第二次点击跳过才进入主页面
                        clicknum += 1;
                        // clicknum starts at 0, so the first skip only raises it to 1 and stays;
                        // the second makes 2 and leaves.
                        if (clicknum > 1) {
                            goToMainActivity();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        // The ad's own countdown has ended, so the splash is done.
                        goToMainActivity();

                    }
                });
                //下载类广告
                if (ad.getInteractionType() == 4) {
                    // Only this interaction type gets a download listener; its callbacks do
                    // nothing beyond setting hasShow.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }


    /**
     * Each call starts MainActivity without animation, stores the exit time in
     * TTAdManagerHolder.lastSplashTime, detaches the ad view and finishes this activity. Every ad
     * path, both SDKs and the fallback timer reach here.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);

        // Must follow startActivity directly to replace that transition's animation.
        overridePendingTransition(0, 0);
        TTAdManagerHolder.lastSplashTime = System.currentTimeMillis();
        mSplashContainer.removeAllViews();
        finish();
    }

    /**
     * Runs when the AD_TIME_OUT fallback fires and leaves only if no TTAdNative callback has set
     * mHasLoaded. Example: no SDK answer 3000 ms after loadTTSplashAd, so MainActivity opens.
     */
    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN:
                if (!mHasLoaded) {
                    showToast("广告已超时，跳到主页面");
                    goToMainActivity();
                }
                break;
        }
    }

    private void showToast(final String message) {
    }

    /**
     * 动态权限检查
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkAndRequestPermission(boolean isquestion) {
        // Collects each of the four permissions not yet granted and returns true only when none is
        // missing; with isquestion false it only checks.
        List<String> permissionList = new ArrayList<>();

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (permissionList.size() != 0) {
            String[] permissionArray = new String[permissionList.size()];
            permissionList.toArray(permissionArray);
            if (isquestion) {
                // 1024 is the request code that onRequestPermissionsResult matches.
                requestPermissions(permissionArray, 1024);
            }
            // Returns false even after sending a request, because the user's answer arrives later
            // in onRequestPermissionsResult.
            return false;
        }
        return true;
    }

    /**
     * 系统请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission shows the blocking dialog.
        if (requestCode == 1024 && !hasAllPermissionsGranted(grantResults)) {
            showpermissionscheck(true);
        }
    }


    /**
     * Builds the dialog only once, keeps it in checkPermissionsDialog and shows it. It cannot be
     * cancelled, and its only button finishes the activity.
     */
    private void showpermissionscheck(boolean ismain) {
        if (checkPermissionsDialog == null) {
            checkPermissionsDialog = new AlertDialog.Builder(SplashActivity.this)
                    .setTitle("温馨提示")
                    .setCancelable(false)
                    .setMessage("当前应用需要用户授权相应的权限才能正常运行，请重新打开应用并授权")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        // Consumes only the search key; setCancelable(false) already stops back
                        // from closing the dialog.
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            //拦截搜索键
                            return keyCode == KeyEvent.KEYCODE_SEARCH;
                        }
                    })
                    .create();
        }
        checkPermissionsDialog.show();
    }

    /**
     * An empty array, which the platform passes when a request is interrupted, counts as all
     * granted.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 加载广点通开屏广告
     */
    private void loadTXSplashAd() {
        // Clears any earlier view before the SDK inserts its own.
        mSplashContainer.removeAllViews();
        // 拉取广点通开屏广告并展示在容器中，超时时长3秒
        SplashAD splashAD = new SplashAD(this, null, TTAdManagerHolder.txadcode, TTAdManagerHolder.txsplashcode, this, AD_TIME_OUT);
        splashAD.fetchAndShowIn(mSplashContainer);
    }


    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long l) {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADDismissed() {
        // The ad was closed, either skipped or finished, so the splash ends.
        goToMainActivity();
    }

    @Override
    public void onNoAD(AdError adError) {
        // Leaves, then toasts on this screen: the shared activity does not exist yet on a first launch.
        goToMainActivity();
        TToast.show(SplashActivity.this, "onNoAD");
    }


    /**
     * Consuming back and home leaves the ad callbacks, the timers and the permission dialog as the
     * only ways out of this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键和HOME键
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
