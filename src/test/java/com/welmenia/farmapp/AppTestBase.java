/*
 * Gives each test a local game server and a running MainActivity, and points the holder's sync,
 * log and check URLs at that server. It fetches ADModule from the React host. The helpers build
 * bridge maps from key/value pairs, advance the main looper, and start the screen that an activity
 * last asked for. Tests read what the server received from server.requests.
 */
package com.welmenia.farmapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableNativeMap;
import com.welmenia.farmapp.adlibrary.ADModule;
import com.welmenia.farmapp.adlibrary.TTAdManagerHolder;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Starts the game server stand-in and MainActivity, and reaches ADModule through its React host. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected GameServer server;
    protected MainActivity main;
    protected ReactNativeHost host;
    protected ADModule module;

    @Before
    public void startGame() throws IOException {
        server = new GameServer(0);
        // Set before MainActivity starts, so requests made during startup already reach this
        // server.
        TTAdManagerHolder.adsyncpath = server.url("/adsync");
        TTAdManagerHolder.adlogurl = server.url("/adlog?");
        TTAdManagerHolder.adcheckurl = server.url("/adcheck?");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        host = ((ReactApplication) main.getApplication()).getReactNativeHost();
        module = host.getReactContext().getNativeModule(ADModule.class);
    }

    @After
    public void stopGame() {
        // Stopped after each test, so every test gets a server of its own.
        server.stop();
    }

    /** A JS object as the bridge hands it to the module. */
    static ReadableNativeMap js(Object... keysAndValues) {
        Map<String, Object> values = new HashMap<>();
        // Arguments come in pairs, key then value. With an odd count, reading the last value
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return Arguments.makeNativeMap(values);
    }

    static void idle(int seconds) {
        // Advances the main looper's clock and runs every task that falls due within the span,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Starts the screen that the given one started last, checking its class. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each call sees the next start. A later
        // call with no new start returns null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the screen through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup();
    }
}
