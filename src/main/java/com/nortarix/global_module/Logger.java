/*
 * A single volatile switch is read on every call, so a change made from another thread applies to
 * the next message. While the switch is off, calls return before any formatting is done.
 */
package com.nortarix.global_module;

import android.util.Log;

import java.util.Locale;

/**
 * The studio modules' log. Messages reach android.util.Log only while logging is enabled; the native game turns
 * it on or off through GallaTiaOriginal.setJavaLogFlagEnable.
 */
public class Logger {
    /**
     * Shared tags for callers; MemoryBoss, for example, logs under MEMORY_USAGE.
     */
    public static final String INTER_EXIT = "inter_exit";
    public static final String MEMORY_USAGE = "memory_usage";

    private static volatile boolean sLoggingEnabled = false;

    public static boolean isLoggingEnabled() {
        return sLoggingEnabled;
    }

    public static void setJavaLogFlagEnable(boolean enabled) {
        sLoggingEnabled = enabled;
    }

    /**
     * The message is formatted only when arguments are given, so a plain message may hold a '%'.
     */
    public static void logmsg(String tag, String format, Object... args) {
        if (!sLoggingEnabled)
            return;
        // For example, logmsg(tag, "50% done") is logged as it stands, while logmsg(tag, "level
        // [%d]", 5) is formatted with Locale.US to "level [5]".
        Log.i(tag, args == null || args.length == 0 ? format : String.format(Locale.US, format, args));
    }

    /**
     * Logs the message under each tag. Ads hand their tags in, which are null while logging is off.
     */
    public static void logmsg(String[] tags, String msg) {
        if (!sLoggingEnabled || tags == null)
            return;
        for (String tag : tags)
            Log.i(tag, msg);
    }
}
