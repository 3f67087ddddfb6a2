/* Stand-in for the Pangle ad SDK (not served): only the members this app calls; each "ad" is a plain solid view. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.Collections;
import java.util.List;

/** Loads ads; every callback comes on the main looper. A slot without a code id fails. */
public class TTAdNative {
    /** A landing-page ad: the stand-in has no download ads. */
    static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        mContext = context;
    }

    /** The stand-in answers at once, so it never times out. */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        mHandler.post(() -> {
            if (!failed(adSlot, listener)) {
                listener.onSplashAdLoad(new TTSplashAd(mContext, mHandler));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        mHandler.post(() -> {
            if (!failed(adSlot, listener)) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot, mHandler));
                // This stub calls cached in the same posted task as the load, with nothing
                // downloaded; the real SDK reports caching only after the video file has been
                // fetched.
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener, Color.rgb(198, 40, 40));
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener, Color.rgb(0, 137, 123));
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener, Color.rgb(121, 85, 72));
    }

    private void loadExpressAd(AdSlot adSlot, NativeExpressAdListener listener, int color) {
        mHandler.post(() -> {
            if (!failed(adSlot, listener)) {
                listener.onNativeExpressAdLoad(Collections.singletonList(
                        new TTNativeExpressAd(mContext, adSlot, mHandler, color)));
            }
        });
    }

    private static boolean failed(AdSlot adSlot, ErrorListener listener) {
        if (!TextUtils.isEmpty(adSlot.codeId)) {
            return false;
        }
        listener.onError(40006, "code id is empty");
        return true;
    }

    static View adView(Context context, int color) {
        View view = new View(context);
        view.setBackgroundColor(color);
        return view;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
