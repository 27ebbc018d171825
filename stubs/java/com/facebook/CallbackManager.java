/* Stand-in for the Facebook SDK callback manager (outside code that cannot be had here):
 * no login flow ever runs here, so no activity result is consumed. */
package com.facebook;

import android.content.Intent;
import android.util.Log;

/**
 * The SDK's manager returns true for results of a login it handles; here the result is always
 * false.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> {
                Log.i("CallbackManager", "onActivityResult " + requestCode + "/" + resultCode + ": no login flow in progress");
                return false;
            };
        }
    }
}
