/* Stand-in for the GDT ad SDK (not served): only the members this app calls; each "ad" is a plain solid view. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/** Shown over the activity, the video plays to its end, rewards and closes; a tap is a click. */
public class RewardVideoAD {
    private static final int VIDEO_MS = 5000;
    private static final long VALID_MS = 30 * 60 * 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mAppId;
    private final String mPosId;
    private final RewardVideoADListener mListener;
    private long mExpireTimestamp;
    private boolean mShown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        mContext = context;
        mAppId = appId;
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mPosId)) {
                mListener.onError(AdError.noId());
                return;
            }
            mShown = false;
            mExpireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            mListener.onADLoad();
            mListener.onVideoCached();
        });
    }

    public void showAD() {
        mShown = true;
        // This stub lays the video over the Activity it was built with, so the context must be an
        // Activity; the real GDT SDK plays the video in its own activity.
        Activity activity = (Activity) mContext;
        View video = new View(activity);
        video.setBackgroundColor(Color.rgb(106, 27, 154));
        video.setOnClickListener(v -> mListener.onADClick());
        activity.addContentView(video, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHandler.post(() -> {
            mListener.onADShow();
            mListener.onADExpose();
        });
        mHandler.postDelayed(() -> {
            mListener.onVideoComplete();
            mListener.onReward();
            mListener.onADClose();
        }, VIDEO_MS);
    }

    public boolean hasShown() {
        return mShown;
    }

    public long getExpireTimestamp() {
        return mExpireTimestamp;
    }

    /** No bid price is known here. */
    public int getECPM() {
        return -1;
    }
}
