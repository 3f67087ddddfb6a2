/*
 * Embeds an express ad in a React Native layout. Each showad call first removes any shown view and
 * destroys the previous ad. When asked to show, it then loads a new ad for bannerinfocode and adds
 * the rendered view as the only child. Subclasses change only which SDK load call loadAd makes, so
 * the same cycle serves banner and feed ads.
 */
package com.welmenia.farmapp.adlibrary.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welmenia.farmapp.adlibrary.TTAdManagerHolder;

import java.util.List;

/**
 * Shows a banner ad (code bannerinfocode) inside React Native's layout while showad(true) holds.
 */
public class BannerInfoView extends FrameLayout {
    private TTNativeExpressAd mTTAd;

    public BannerInfoView(Context context) {
        super(context);
    }

    public void showad(boolean isshow) {
        // Clearing first makes repeated calls replace ads rather than stack them, and it empties
        // the view at once on hide.
        removeAllViews();
        if (mTTAd != null) {
            // Destroyed and nulled before the early return, so hiding also frees the old ad.
            mTTAd.destroy();
            mTTAd = null;
        }
        if (!isshow) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(TTAdManagerHolder.bannerinfocode)
                .setExpressViewAcceptedSize(600, 90)
                .build();
        loadAd(TTAdManagerHolder.get().createAdNative(getContext()), adSlot, new TTAdNative.NativeExpressAdListener() {
            // A load or render failure leaves the view empty, and nothing is retried.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Removes anything added in the meantime, so exactly one ad view remains.
                        removeAllViews();
                        addView(view);
                    }
                });
                mTTAd.render();
            }
        });
    }

    /**
     * The hook that subclasses override; this base class loads a banner, and AdinfoView loads a
     * feed ad instead.
     */
    protected void loadAd(TTAdNative adNative, AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        adNative.loadBannerExpressAd(adSlot, listener);
    }
}
