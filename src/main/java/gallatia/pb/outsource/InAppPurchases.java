/*
 * Only logs: the constructor logs the app's package name and the static onStop logs the stop; no
 * purchase state is kept.
 */
package gallatia.pb.outsource;

import android.app.Activity;
import android.util.Log;

/**
 * The game's in-app purchases. No purchase is made from the Java side yet.
 */
public class InAppPurchases {
    private static final String TAG = "InAppPurchases";

    public InAppPurchases(Activity activity) {
        Log.i(TAG, "In-app purchases for " + activity.getPackageName());
    }

    public static void onStop() {
        Log.i(TAG, "onStop");
    }
}
