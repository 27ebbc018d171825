/*
 * create builds one daemon watchdog thread, start runs it once, and stop interrupts it and drops
 * it. A Java thread can be started only once, so after stop the order must again be create and
 * then start. The watchdog loop posts a tick, sleeps for the timeout and checks the tick. Activity
 * names in reports come from setLiveActivity, which is held weakly.
 */
package com.nortarix.global_module.ANRhandler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;

import java.lang.ref.WeakReference;

/**
 * A watchdog on the main thread: a background thread posts a tick to the main looper and, when the tick has not
 * run within the timeout, reports the main thread's stack to the log and the crash log. Remote config says
 * whether it is active and of which type (0 stopped, 2 started, other values created only).
 */
public class ANRhandler {
    public static boolean isActive = false;
    private static final long TIMEOUT_MS = 5000;
    private static final String TAG = "ANRhandler";
    private static WeakReference<Activity> sLiveActivity = new WeakReference<>(null);
    private static Thread sWatchdog;
    /**
     * Volatile so that a write made by stop on one thread is seen by the watchdog loop on its own
     * thread.
     */
    private static volatile boolean sRunning;

    public static void setLiveActivity(Activity activity) {
        sLiveActivity = new WeakReference<>(activity);
    }

    public static int getTypeOfANRhandler() {
        return RemoteConfigManger.getInstance().getAnrHandlerType();
    }

    public static synchronized void create() {
        if (sWatchdog == null) {
            sWatchdog = new Thread(ANRhandler::watch, "ANRhandler");
            sWatchdog.setDaemon(true);
        }
    }

    public static synchronized void start() {
        // Without a created thread, or while already running, start does nothing, so repeated
        // calls never start the same thread twice.
        if (sWatchdog != null && !sRunning) {
            sRunning = true;
            sWatchdog.start();
        }
    }

    public static synchronized void stop() {
        sRunning = false;
        if (sWatchdog != null)
            sWatchdog.interrupt();
        // Clearing the field lets a later create build a fresh thread instead of reusing the
        // stopped one.
        sWatchdog = null;
    }

    private static void watch() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        while (sRunning) {
            // A fresh one-element array each round, because the lambda needs an effectively final
            // holder, and so a late tick from an earlier round marks only its own flag.
            final boolean[] answered = {false};
            mainHandler.post(() -> answered[0] = true);
            try {
                Thread.sleep(TIMEOUT_MS);
            } catch (InterruptedException e) {
                // The interrupt sent by stop ends the loop here at once instead of after the next
                // check.
                return;
            }
            // sRunning is checked again so that a stop made during the sleep does not produce a
            // report.
            if (sRunning && !answered[0])
                report();
        }
    }

    private static void report() {
        Activity activity = sLiveActivity.get();
        StringBuilder message = new StringBuilder("The main thread of ")
                .append(activity != null ? activity.getClass().getSimpleName() : "the game")
                .append(" has not answered for ").append(TIMEOUT_MS).append(" ms");
        // The main thread's stack as it is now, which shows where it is blocked when the report is
        // made.
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace())
            message.append("\n\tat ").append(element);
        Log.w(TAG, message.toString());
        FirebaseCrashlytics.getInstance().log(message.toString());
    }
}
