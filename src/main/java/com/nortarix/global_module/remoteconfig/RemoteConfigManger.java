/*
 * The single instance is built by getInstance(bridge), whose constructor registers the defaults.
 * fetchFireBaseRemoteConfig activates fetched values, refreshes ANRhandler.isActive and then calls
 * back. The getters read whatever values Firebase holds as active at that moment, so before a
 * fetch completes they return the defaults. The no-argument getInstance returns null until the
 * bridge overload has run.
 */
package com.nortarix.global_module.remoteconfig;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nortarix.global_module.ANRhandler.ANRhandler;
import com.nortarix.global_module.BridgeInterface;
import com.nortarix.global_module.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's remote config: the defaults below until a fetch from Firebase Remote Config completes.
 */
public class RemoteConfigManger {
    /**
     * Receives true only when the fetch-and-activate task succeeded.
     */
    public interface OnFetchCompleted {
        void onFetchCompleted(boolean fetchCompleted);
    }

    public static final String KEY_MEMORY_BOSS_ACTIVE = "memory_boss_active";
    public static final String KEY_SHOW_WEB_DIALOG_EACH_SESSION = "show_web_dialog_each_session";
    public static final String KEY_ANR_HANDLER_ACTIVE = "anr_handler_active";
    public static final String KEY_ANR_HANDLER_TYPE = "anr_handler_type";
    private static final String TAG = "remote_config";
    private static RemoteConfigManger sInstance;
    private final FirebaseRemoteConfig mRemoteConfig = FirebaseRemoteConfig.getInstance();

    private RemoteConfigManger() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put(KEY_MEMORY_BOSS_ACTIVE, true);
        defaults.put(KEY_SHOW_WEB_DIALOG_EACH_SESSION, 3);
        defaults.put(KEY_ANR_HANDLER_ACTIVE, false);
        defaults.put(KEY_ANR_HANDLER_TYPE, 2);
        mRemoteConfig.setDefaultsAsync(defaults);
        // Seeds the ANR switch from the values active now, so it holds a value before any fetch.
        ANRhandler.isActive = mRemoteConfig.getBoolean(KEY_ANR_HANDLER_ACTIVE);
    }

    /**
     * Only this overload creates the instance; it must run before the no-argument getInstance,
     * which ANRhandler.getTypeOfANRhandler relies on.
     */
    public static synchronized RemoteConfigManger getInstance(BridgeInterface bridge) {
        if (sInstance == null)
            sInstance = new RemoteConfigManger();
        return sInstance;
    }

    public static RemoteConfigManger getInstance() {
        return sInstance;
    }

    /**
     * Fetches and activates the remote values, then calls back on the activity's thread with whether the fetch
     * succeeded.
     */
    public void fetchFireBaseRemoteConfig(Activity activity, final OnFetchCompleted callback) {
        // The listener is tied to the activity, so it is removed when that activity stops, and
        // then the callback does not run.
        mRemoteConfig.fetchAndActivate().addOnCompleteListener(activity, task -> {
            Logger.logmsg(TAG, "Remote config fetch completed, success [%b]", task.isSuccessful());
            // Read again after activation so the ANR switch follows the fetched value; on failure
            // it reads the values still active.
            ANRhandler.isActive = mRemoteConfig.getBoolean(KEY_ANR_HANDLER_ACTIVE);
            callback.onFetchCompleted(task.isSuccessful());
        });
    }

    public boolean getIsMemoryBossActive() {
        return mRemoteConfig.getBoolean(KEY_MEMORY_BOSS_ACTIVE);
    }

    /**
     * The game divides the session count by this value, so a value below 1 counts as 1.
     */
    public int getShowWebDialogEachSession() {
        // For example, a fetched 0 or -5 gives 1, and the default 3 stays 3.
        return (int) Math.max(1, mRemoteConfig.getLong(KEY_SHOW_WEB_DIALOG_EACH_SESSION));
    }

    public int getAnrHandlerType() {
        // The long is narrowed to int; ANRhandler treats 0 as stopped and 2 as started.
        return (int) mRemoteConfig.getLong(KEY_ANR_HANDLER_TYPE);
    }
}
