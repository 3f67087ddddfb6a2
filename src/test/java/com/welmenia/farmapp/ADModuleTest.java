package com.welmenia.farmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.umeng.analytics.MobclickAgent;
import com.welmenia.farmapp.adlibrary.TTAdManagerHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class ADModuleTest extends AppTestBase {

    /** Android reads ANDROID_ID through Settings.System from Settings.Secure; Robolectric's settings keep the two apart. */
    private void setAndroidId() {
        Settings.System.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "aid-1");
    }

    /** The three codes are stored together, or none when a key is missing. */
    @Test
    public void initadconfigStoresAllThreeCodesOrNone() {
        module.initadconfig(js("data", "{\"kpcode\":\"k1\",\"cpcode\":\"c1\",\"bannercode\":\"b1\"}"));
        module.initadconfig(js("data", "{\"kpcode\":\"k2\",\"cpcode\":\"c2\"}"));
        assertEquals("k1", TTAdManagerHolder.splashcode);
        assertEquals("c1", TTAdManagerHolder.interactionexpresscode);
        assertEquals("b1", TTAdManagerHolder.bannerinfocode);
    }

    /** The device is reported for channel dbt, not for another channel; above Android 9 without the IMEI, which only privileged apps may read. */
    @Test
    public void initgameReportsForDbtOnly() throws Exception {
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        TTAdManagerHolder.initgamecallback = false;
        TTAdManagerHolder.channel = "other";
        module.initgame();
        assertNull(server.requests.poll(1, TimeUnit.SECONDS));

        TTAdManagerHolder.channel = "dbt";
        TTAdManagerHolder.oaid = "oaid-1";
        setAndroidId();
        module.initgame();
        assertEquals("/adcheck?platform=1&channel=dbt&app=farm&imei=null&androidid=aid-1&oaid=oaid-1&mac=02:00:00:00:00:00",
                server.requests.poll(5, TimeUnit.SECONDS));
    }

    /** Above Android 9 with no OAID the ANDROID_ID is sent, with the last known location. */
    @Test
    public void syncinfoSendsAndroidIdAndLocation() throws Exception {
        TTAdManagerHolder.oaid = "";
        TTAdManagerHolder.imei = null;
        TTAdManagerHolder.latitude = 0;
        setAndroidId();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.5);
        location.setLongitude(114.25);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        module.syncinfo(js("adtoken", "tok"));
        assertTrue(MobclickAgent.events.contains(TTAdManagerHolder.event_entergame));
        assertEquals("/adlog?type=11&token=tok&deviceid=aid-1&longitude=114.25&latitude=30.5&isroot=0&platform=1&jailbreak=0",
                server.requests.poll(5, TimeUnit.SECONDS));
    }

    /** Above Android 9 the OAID is resolved. */
    @Test
    public void getMSAOAIDResolvesTheOaid() {
        TTAdManagerHolder.oaid = "oaid-2";
        Object[] resolved = new Object[1];
        module.getMSAOAID(value -> resolved[0] = value);
        assertEquals("oaid-2", resolved[0]);
    }

    /** The package name is toasted. */
    @Test
    public void getPackageNameToastsIt() {
        module.getPackageName();
        assertEquals("com.welmenia.farmapp", ShadowToast.getTextOfLatestToast());
    }
}
