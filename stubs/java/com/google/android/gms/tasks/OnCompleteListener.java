/* Stand-in for the Google Play services task listener (outside code that cannot be had here). */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
