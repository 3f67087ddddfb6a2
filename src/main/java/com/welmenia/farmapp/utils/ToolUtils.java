/*
 * Answers two device queries: whether this app's process is in the foreground, and which Wi-Fi MAC
 * address the system reports.
 */
package com.welmenia.farmapp.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;

public class ToolUtils {

    /**
     * True when this app's process is not the foreground one.
     */
    public static boolean isApplicationBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this app's process by its package name. Any importance other than foreground, such
        // as visible or service, counts as background.
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // A process that is not listed counts as background.
        return true;
    }

    /**
     * The Wi-Fi MAC address.
     */
    public static String getMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }
}
