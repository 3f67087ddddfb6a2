/* Stand-in for the Pangle ad SDK (not served): only the members this app calls; each "ad" is a plain solid view. */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
}
