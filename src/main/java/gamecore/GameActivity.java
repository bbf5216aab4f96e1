/*
 * The game's Cocos2d-x activity. onCreate posts one task to the GL thread; when it runs, the
 * activity marks the thread ready and reposts every runnable queued in pendingRunnables, holding
 * the list's lock so that queuing and replay cannot interleave. setSdkPlatform stores a platform
 * and passes it to GameSDKProxy.onCreate. From then on, each lifecycle, intent, activity-result,
 * permission and back callback is forwarded to GameSDKProxy. Before that, the callbacks do only
 * the base activity's work. getPlatConfig turns the manifest meta-data into JSON text.
 */
package gamecore;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bririrex.sdk.GameSDKProxy;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's base activity: it runs the engine, hands the SDK platform to GameSDKProxy and forwards
 * its lifecycle there once a platform is set.
 */
public class GameActivity extends Cocos2dxActivity {
    /**
     * Work for the GL thread queued before it was ready; GameSDKProxy adds to it under its lock.
     */
    public static final List<Runnable> pendingRunnables = new ArrayList<>();
    /**
     * Written only under pendingRunnables' lock in onGLThreadReady; volatile so that a thread
     * reading it without the lock still sees the change.
     */
    public volatile boolean glThreadReady = false;
    /**
     * Null until setSdkPlatform runs. Every forwarding callback checks it, so nothing reaches
     * GameSDKProxy before a platform is set.
     */
    private SdkPlatform sdkPlatform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The GL thread runs its events in order, so the first one it runs tells that it is ready.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onGLThreadReady();
            }
        });
    }

    private void onGLThreadReady() {
        synchronized (pendingRunnables) {
            // The flag is set and the list drained under one lock, so a runnable added under that
            // lock cannot land in the list after the drain and be left there.
            glThreadReady = true;
            for (Runnable r : pendingRunnables) {
                // Each queued runnable is posted again rather than run here. They therefore run
                // after this task, in the order they were queued.
                runOnGLThread(r);
            }
            // Emptied once everything is posted, so the list holds only work not yet handed to the
            // GL thread.
            pendingRunnables.clear();
        }
    }

    /**
     * The application's meta-data from the manifest as JSON text; "{}" when there is none.
     */
    public String getPlatConfig() {
        JSONObject config = new JSONObject();
        try {
            // GET_META_DATA is the flag that makes info.metaData be filled in; without it, the
            // result would always be "{}".
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                for (String key : info.metaData.keySet()) {
                    // JSONObject.wrap converts each bundle value into a JSON-compatible form. A
                    // value it cannot wrap comes back null, and put with null drops the key, so
                    // that entry is left out.
                    config.put(key, JSONObject.wrap(info.metaData.get(key)));
                }
            }
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            // Either failure is only printed. A missing package returns "{}", and a JSON error
            // midway returns the keys already put.
            e.printStackTrace();
        }
        return config.toString();
    }

    public void setSdkPlatform(SdkPlatform sdkPlatform) {
        this.sdkPlatform = sdkPlatform;
        // The platform is stored before GameSDKProxy.onCreate runs, so any callback arriving after
        // this call is forwarded.
        GameSDKProxy.onCreate(this, sdkPlatform);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (sdkPlatform != null) {
            GameSDKProxy.onStart(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (sdkPlatform != null) {
            GameSDKProxy.onRestart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sdkPlatform != null) {
            GameSDKProxy.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sdkPlatform != null) {
            GameSDKProxy.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sdkPlatform != null) {
            GameSDKProxy.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Here GameSDKProxy hears of the destroy before the base activity handles it. In every
        // other callback, the base class runs first.
        if (sdkPlatform != null) {
            GameSDKProxy.onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (sdkPlatform != null) {
            GameSDKProxy.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sdkPlatform != null) {
            GameSDKProxy.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (sdkPlatform != null) {
            GameSDKProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Back goes to the platform, which decides whether the game ends.
    @Override
    public void onBackPressed() {
        if (sdkPlatform != null) {
            GameSDKProxy.onBackPressed();
        } else {
            // Without a platform, back keeps the base activity's own behaviour.
            super.onBackPressed();
        }
    }
}
