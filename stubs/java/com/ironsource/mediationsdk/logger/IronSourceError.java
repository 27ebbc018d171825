/* Stand-in for the IronSource ads SDK error (outside code that cannot be had here). */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int mCode;
    private final String mMessage;

    public IronSourceError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public String getErrorMessage() {
        // The code is appended here, while the SDK returns the message alone.
        return mMessage + " (" + mCode + ")";
    }
}
