/* Stand-in for the Pangle ad SDK (not served): only the members this app calls; each "ad" is a plain solid view. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

/** Shown, then over after a countdown while on screen; a tap is the skip button. */
public class TTSplashAd {
    private static final int COUNTDOWN_MS = 5000;
    private final Handler mHandler;
    private final View mView;

    TTSplashAd(Context context, Handler handler) {
        mHandler = handler;
        mView = TTAdNative.adView(context, Color.rgb(255, 143, 0));
    }

    public View getSplashView() {
        return mView;
    }

    public int getInteractionType() {
        return TTAdNative.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mView.setOnClickListener(v -> listener.onAdSkip());
        mHandler.post(() -> listener.onAdShow(mView, getInteractionType()));
        mHandler.postDelayed(() -> {
            if (mView.getParent() != null) {
                listener.onAdTimeOver();
            }
        }, COUNTDOWN_MS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
