package org.cocos2dx.lib;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

/**
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (org.cocos2dx.lib, shipped with the engine,
 * not served). Only what the game code calls: the static getContext() and runOnGLThread. There is no
 * GL surface here: the main thread stands in for the GL thread. It is a ComponentActivity so that the
 * game's activity is a LifecycleOwner.
 */
public class Cocos2dxActivity extends ComponentActivity {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
