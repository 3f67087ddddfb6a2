/* Stand-in for the Pangle ad SDK (not served): only the members this app calls; each "ad" is a plain solid view. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

/** Shown over the activity, the video plays to its end, rewards and closes; a tap is on the video bar. */
public class TTRewardVideoAd {
    private static final int VIDEO_MS = 5000;
    private final AdSlot mSlot;
    private final Handler mHandler;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(AdSlot slot, Handler handler) {
        mSlot = slot;
        mHandler = handler;
    }

    public int getInteractionType() {
        return TTAdNative.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        View video = TTAdNative.adView(activity, Color.rgb(46, 125, 50));
        video.setOnClickListener(v -> mListener.onAdVideoBarClick());
        activity.addContentView(video, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHandler.post(mListener::onAdShow);
        mHandler.postDelayed(() -> {
            mListener.onVideoComplete();
            mListener.onRewardVerify(true, mSlot.rewardAmount, mSlot.rewardName);
            mListener.onAdClose();
        }, VIDEO_MS);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
