/* Stand-in for the Facebook SDK login manager (outside code that cannot be had here): keeps a logged-in flag. */
package com.facebook.login;

import android.util.Log;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private boolean mLoggedIn;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        Log.i("LoginManager", "logOut (was logged in: " + mLoggedIn + ")");
        mLoggedIn = false;
    }
}
