/*
 * Loads one interstitial express ad for interactionexpresscode, renders it and shows it over this
 * screen. The screen finishes on a load error, a render failure or the ad's dismissal. onCreate
 * publishes the screen in TTAdManagerHolder.adInteractionExpressActivity and onDestroy clears it,
 * so other code can tell that an interstitial is open. The callbacks run in the order load,
 * render, show, and mTTAd is set between load and render.
 */
package com.welmenia.farmapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welmenia.farmapp.adlibrary.TTAdManagerHolder;

import java.util.List;

/**
 * Shows one interstitial ad and finishes when it is dismissed or fails. While open it stands in
 * TTAdManagerHolder.adInteractionExpressActivity.
 */
public class InteractionExpressActivity extends Activity {
    /**
     * Set only when the SDK delivers an ad, so it stays null after a load error; onDestroy checks
     * this before destroying it.
     */
    private TTNativeExpressAd mTTAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before loading starts, so a second request made while the ad loads already
        // sees a screen open.
        TTAdManagerHolder.adInteractionExpressActivity = this;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(TTAdManagerHolder.interactionexpresscode)
                .setExpressViewAcceptedSize(300, 300)
                .build();
        TTAdManagerHolder.get().createAdNative(this).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                finish();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        finish();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        finish();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Shown only after rendering succeeds, with this activity as its host.
                        mTTAd.showInteractionExpressAd(InteractionExpressActivity.this);
                    }
                });
                mTTAd.render();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        // Cleared after the ad is destroyed, so the holder does not keep a finished screen.
        TTAdManagerHolder.adInteractionExpressActivity = null;
    }
}
