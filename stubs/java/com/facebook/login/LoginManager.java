/* Stand-in for the Facebook SDK login manager (outside code that cannot be had here): nobody logs in here. */
package com.facebook.login;

import android.util.Log;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        // This only logs; the SDK also clears the stored login.
        Log.i("LoginManager", "logOut");
    }
}
