package com.welmenia.farmapp.adlibrary.dialog;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Shows a feed ad instead of a banner, otherwise as BannerInfoView.
 */
public class AdinfoView extends BannerInfoView {

    public AdinfoView(Context context) {
        super(context);
    }

    @Override
    protected void loadAd(TTAdNative adNative, AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        adNative.loadNativeExpressAd(adSlot, listener);
    }
}
