/*
 * Exposes AdinfoView to React Native as RNAdinfoView. Its only prop, src, turns ad rendering on
 * when it equals "show" and off for null or any other string. Each instance gets the themed
 * context it is created in, and the host lifecycle callbacks do nothing.
 */
package com.welmenia.farmapp.adlibrary;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.welmenia.farmapp.adlibrary.dialog.AdinfoView;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class AdinfoViewManager extends SimpleViewManager<AdinfoView>
        implements LifecycleEventListener {
    private static final String ADINFO_VIEW_MANAGER_NAME = "RNAdinfoView";
    private ThemedReactContext mContext;
    private Map<String, byte[]> imageCache = new HashMap<>();

    @Nonnull
    @Override
    protected AdinfoView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        // Keeps the context of the most recently created view; each call replaces the previous
        // one.
        mContext = reactContext;
        return new AdinfoView(reactContext);
    }

    @ReactProp(name = "src")
    public void setSrc(AdinfoView view, @Nullable String src) {
        // Null and any value other than "show" both hide the ad.
        if (src != null) {
            if (src.equals("show")) {
                // 正常渲染广告
                view.showad(true);
            } else {
                // 不渲染广告
                view.showad(false);
            }
        } else {
            // 不渲染广告
            view.showad(false);
        }
    }

    @Override
    public String getName() {
        // JS must request the native component under this exact name.
        return ADINFO_VIEW_MANAGER_NAME;
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
    }
}
