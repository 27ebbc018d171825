/*
 * isEnabled always returns true; initSdK must be called with an activity to turn on Firebase
 * Analytics collection.
 */
package gallatia.pb.analytics;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The game's Firebase analytics: collection is switched on once the SDK is started.
 */
public class FireBaseAnalytics {
    public boolean isEnabled() {
        return true;
    }

    public void initSdK(Activity activity) {
        FirebaseAnalytics.getInstance(activity).setAnalyticsCollectionEnabled(true);
    }
}
