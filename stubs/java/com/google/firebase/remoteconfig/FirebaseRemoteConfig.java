/* Stand-in for Firebase Remote Config (outside code that cannot be had here): there is no server,
 * so the values are always the in-app defaults; a fetch completes without changing them. */
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private volatile Map<String, Object> mDefaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        mDefaults = new HashMap<>(defaults);
        Task<Void> task = new Task<>();
        task.complete(true, null);
        return task;
    }

    public Task<Boolean> fetchAndActivate() {
        Task<Boolean> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("FirebaseRemoteConfig", "no server here; active values are the defaults " + mDefaults);
            task.complete(true, true);
        });
        return task;
    }

    public boolean getBoolean(String key) {
        Object v = mDefaults.get(key);
        // Only "true" or "1" count as true strings here, while the library also accepts t, yes, y
        // and on in any case.
        return v instanceof Number ? ((Number) v).longValue() != 0
                : v != null && ("true".equalsIgnoreCase(v.toString().trim()) || "1".equals(v.toString().trim()));
    }

    public long getLong(String key) {
        Object v = mDefaults.get(key);
        try {
            return v instanceof Number ? ((Number) v).longValue() : v == null ? 0 : Long.parseLong(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
