/*
 * Fills two static fields with the device's last known position, without asking for a fresh fix.
 */
package com.welmenia.farmapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {
    public static double latitude;
    public static double longitude;

    /**
     * Reads the last known location, from GPS or else the network, into latitude and longitude.
     */
    @SuppressLint("MissingPermission")
    public static void initLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS is tried first, and the first provider with a fix wins. With no fix from either
        // provider, the fields keep their earlier values, which are 0 before any success.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                return;
            }
        }
    }
}
