/* Stand-in for the Facebook SDK entry point (outside code that cannot be had here):
 * initialises at once and reports it to the callback. */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public interface InitializeCallback {
        void onInitialized();
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        Log.i("FacebookSdk", "initialised");
        if (callback != null) {
            callback.onInitialized();
        }
    }
}
