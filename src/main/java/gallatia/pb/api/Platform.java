/*
 * createApiInstance replaces the single static instance on every call, and getApiInstance returns
 * null until it has run. onActivityResult only logs the activity's class name together with the
 * result and request codes.
 */
package gallatia.pb.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * The game's platform API, made once by the activity; activity results are passed on to it.
 */
public class Platform {
    private static Platform sApiInstance;
    /**
     * The activity passed at creation, kept strongly for the instance's lifetime.
     */
    private final Activity mActivity;

    private Platform(Activity activity) {
        mActivity = activity;
    }

    public static void createApiInstance(Activity activity) {
        sApiInstance = new Platform(activity);
    }

    public static Platform getApiInstance() {
        return sApiInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Platform", mActivity.getClass().getSimpleName() + " got result " + resultCode + " for request " + requestCode);
    }
}
