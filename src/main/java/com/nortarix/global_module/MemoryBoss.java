/*
 * The ComponentCallbacks2 methods only write to Logger, so nothing appears unless Java logging is
 * enabled.
 */
package com.nortarix.global_module;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/**
 * Registered by the game when remote config enables it: logs the system's memory warnings so the memory use of
 * a session can be followed.
 */
public class MemoryBoss implements ComponentCallbacks2 {
    @Override
    public void onTrimMemory(int level) {
        // Platform trim levels grow with urgency, so TRIM_MEMORY_UI_HIDDEN and the background
        // levels, which are numerically higher, also get the "running low" wording.
        if (level >= TRIM_MEMORY_RUNNING_LOW)
            Logger.logmsg(Logger.MEMORY_USAGE, "Memory is running low, trim level [%d]", level);
        else
            Logger.logmsg(Logger.MEMORY_USAGE, "Trim memory level [%d]", level);
    }

    @Override
    public void onLowMemory() {
        Logger.logmsg(Logger.MEMORY_USAGE, "The system is low on memory");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
