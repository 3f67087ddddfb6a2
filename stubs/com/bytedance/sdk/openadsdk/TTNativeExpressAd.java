/* Stand-in for the Pangle ad SDK (not served): only the members this app calls; each "ad" is a plain solid view. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

/** Renders to a solid view at the slot's express size; as an interstitial, it is a dialog whose closing dismisses it. */
public class TTNativeExpressAd {
    private final Context mContext;
    private final AdSlot mSlot;
    private final Handler mHandler;
    private final int mColor;
    private ExpressAdInteractionListener mListener;
    private View mView;
    private Dialog mDialog;

    TTNativeExpressAd(Context context, AdSlot slot, Handler handler, int color) {
        mContext = context;
        mSlot = slot;
        mHandler = handler;
        mColor = color;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void render() {
        mHandler.post(() -> {
            if (mSlot.expressWidth <= 0) {
                mListener.onRenderFail(null, "express view size not set", 40000);
                return;
            }
            mView = TTAdNative.adView(mContext, mColor);
            mListener.onRenderSuccess(mView, mSlot.expressWidth, mSlot.expressHeight);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        mDialog = new Dialog(activity);
        mDialog.setContentView(mView);
        mDialog.setOnDismissListener(dialog -> ((AdInteractionListener) mListener).onAdDismiss());
        mDialog.show();
    }

    public void destroy() {
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
    }

    public interface ExpressAdInteractionListener {
        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
