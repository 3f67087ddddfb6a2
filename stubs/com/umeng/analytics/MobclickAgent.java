/* Stand-in for Umeng analytics (not served): records and prints the events instead of sending them. */
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void onEvent(Context context, String eventId) {
        System.out.println("Umeng <- " + eventId);
        events.add(eventId);
    }

    /** Page times are not recorded. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
