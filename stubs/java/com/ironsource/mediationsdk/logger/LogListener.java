/* Stand-in for the IronSource ads SDK log listener (outside code that cannot be had here). */
package com.ironsource.mediationsdk.logger;

public interface LogListener {
    void onLog(int level, String message);
}
