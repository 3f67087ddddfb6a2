/* Stand-in for the Pangle ad SDK (not served): only the members this app calls; each "ad" is a plain solid view. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The stand-in reads nothing from the phone, so it asks for no permission. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
