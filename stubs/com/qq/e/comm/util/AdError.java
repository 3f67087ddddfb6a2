/* Stand-in for the GDT ad SDK (not served): only the members this app calls; each "ad" is a plain solid view. */
package com.qq.e.comm.util;

public class AdError {
    private final int mErrorCode;
    private final String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    /** The error for an ad asked for without an app or position id. */
    public static AdError noId() {
        return new AdError(4001, "app id or position id is empty");
    }
}
