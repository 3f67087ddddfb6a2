/*
 * Hosts the React Native game and stores itself in TTAdManagerHolder.activity on creation, so ad
 * code has an activity to start its screens from.
 */
package com.welmenia.farmapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactActivity;
import com.welmenia.farmapp.adlibrary.TTAdManagerHolder;

/**
 * Hosts the game. The ad screens are started from here.
 */
public class MainActivity extends ReactActivity {
    /**
     * Posts work onto the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTAdManagerHolder.activity = this;
    }
}
