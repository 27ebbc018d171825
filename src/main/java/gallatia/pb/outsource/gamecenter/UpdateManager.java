/*
 * A lazily built single instance; onActivityResult only logs the result and request codes without
 * reading the intent.
 */
package gallatia.pb.outsource.gamecenter;

import android.content.Intent;
import android.util.Log;

/**
 * The game's in-app update manager; activity results are passed on to it.
 */
public class UpdateManager {
    private static UpdateManager sInstance;

    /**
     * Synchronized so that threads racing on the first call share one instance.
     */
    public static synchronized UpdateManager getInstance() {
        if (sInstance == null)
            sInstance = new UpdateManager();
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("UpdateManager", "Result " + resultCode + " for request " + requestCode);
    }
}
