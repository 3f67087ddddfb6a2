/* Stand-in for the GDT ad SDK (not served): only the members this app calls; each "ad" is a plain solid view. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/** Shown in the container, ticks each second and is dismissed when the countdown ends; a tap is a click. */
public class SplashAD {
    private static final int COUNTDOWN_MS = 5000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Activity mActivity;
    private final String mAppId;
    private final String mPosId;
    private final SplashADListener mListener;
    private View mView;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        mActivity = activity;
        mAppId = appId;
        mPosId = posId;
        mListener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mPosId)) {
                mListener.onNoAD(AdError.noId());
                return;
            }
            mView = new View(mActivity);
            mView.setBackgroundColor(Color.rgb(21, 101, 192));
            mView.setOnClickListener(v -> mListener.onADClicked());
            container.addView(mView);
            mListener.onADPresent();
            mListener.onADExposure();
            tick(COUNTDOWN_MS);
        });
    }

    private void tick(long left) {
        if (mView.getParent() == null) {
            return;
        }
        if (left <= 0) {
            mListener.onADDismissed();
            return;
        }
        mListener.onADTick(left);
        mHandler.postDelayed(() -> tick(left - 1000), 1000);
    }
}
