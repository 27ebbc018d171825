/*
 * Keeps one process-wide instance whose only state is a logging switch; nativeOpened logs only
 * after initCrossPromotion has made the instance and setJavaLoggingEnabled has turned the switch
 * on.
 */
package com.nortarix.crosspromotion;

import android.app.Activity;
import android.util.Log;

import com.nortarix.global_module.BridgeInterface;

/**
 * The studio's cross promotion. The game tells it when it opens a native screen (a web page, the store, a
 * video) over itself; its own logging is switched on by the game's stored log flag.
 */
public class CrossPromotion {
    private static final String TAG = "CrossPromotion";
    private static CrossPromotion sInstance;
    private boolean mJavaLoggingEnabled;

    public static void initCrossPromotion(Activity activity, BridgeInterface bridge) {
        // Each call replaces the instance, so a switch that was turned on is lost and must be set
        // again.
        sInstance = new CrossPromotion();
    }

    public static CrossPromotion getInstance() {
        return sInstance;
    }

    public void setJavaLoggingEnabled() {
        mJavaLoggingEnabled = true;
    }

    public static void nativeOpened() {
        if (sInstance != null && sInstance.mJavaLoggingEnabled)
            Log.i(TAG, "A native screen was opened over the game");
    }
}
