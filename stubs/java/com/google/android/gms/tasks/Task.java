/* Stand-in for the Google Play services task (outside code that cannot be had here):
 * completes once; listeners run on the main looper. */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> mListeners = new ArrayList<>();
    private boolean mComplete;
    private boolean mSuccessful;
    private TResult mResult;

    public synchronized boolean isSuccessful() {
        return mSuccessful;
    }

    public synchronized TResult getResult() {
        // This never throws, while the library throws if the task is unfinished or failed.
        return mResult;
    }

    /**
     * The activity is ignored here, while the library unregisters the listener when that activity
     * stops.
     */
    public synchronized Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        if (mComplete) {
            mMain.post(() -> listener.onComplete(this));
        } else {
            mListeners.add(listener);
        }
        return this;
    }

    public synchronized void complete(boolean successful, TResult result) {
        if (mComplete) {
            return;
        }
        mComplete = true;
        mSuccessful = successful;
        mResult = result;
        for (OnCompleteListener<TResult> l : mListeners) {
            mMain.post(() -> l.onComplete(this));
        }
        mListeners.clear();
    }
}
