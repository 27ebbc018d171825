/*
 * Base class for the game's Robolectric tests. newProcess runs before each test and resets the
 * statics, the log flag and the system property that would otherwise carry over inside one JVM.
 * launch then builds, creates and focuses the activity and runs the main looper. The static
 * helpers read back what the game recorded: native calls, preferences and log lines. Subclasses
 * drive the lifecycle through controller and reach the activity through game.
 */
package gallatia.pb.main;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ironsource.mediationsdk.IronSource;
import com.nortarix.global_module.Logger;

import gallatia.pb.tools.NativeMethodsExecutorManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches the game as Android would, one process per test: the static state that a real process starts without
 * is cleared first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<GallaTiaOriginal> controller;
    protected GallaTiaOriginal game;

    @Before
    public void newProcess() throws Exception {
        // Both markers of a loaded native library start false, so each launch goes through loading
        // again.
        GallaTiaOriginal.mOnCocosLoadedFinished.set(false);
        GallaTiaOriginal.isCocos2dxLoaded = false;
        setStatic(GallaTiaOriginal.class, "mHasInternetConnection", null);
        setStatic(NativeMethodsExecutorManager.class, "sActivityOnFocus", false);
        ((List<?>) field(NativeMethodsExecutorManager.class, "sCollectedCallbacks").get(null)).clear();
        // IronSource keeps ad readiness in static fields, so both start unready.
        setStatic(IronSource.class, "sInterstitialReady", false);
        setStatic(IronSource.class, "sRewardedAvailable", false);
        Logger.setJavaLogFlagEnable(false);
        // Native calls are kept in this property as ';'-joined text; clearing it makes nativeCalls
        // return empty.
        System.clearProperty("cocos2dcpp.calls");
    }

    protected GallaTiaOriginal launch() throws InterruptedException {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Starts the game, waits for its native library and runs the main looper past the 3 s ads fallback.
     */
    protected GallaTiaOriginal launch(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible; window focus is
        // given as a separate step.
        controller = Robolectric.buildActivity(GallaTiaOriginal.class, intent).setup().windowFocusChanged(true);
        // The library loads on a thread named ReLinker. Joining it first means its results are
        // queued before the looper runs.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().equals("ReLinker"))
                thread.join();
        // Four seconds passes the three-second fallback. idleFor runs every task due within that
        // time.
        idle(Duration.ofSeconds(4));
        return game = controller.get();
    }

    protected static void idle(Duration duration) {
        shadowOf(getMainLooper()).idleFor(duration);
    }

    protected static String nativeCalls() {
        // Empty when nothing was recorded, so callers can use contains or endsWith without a null
        // check.
        return System.getProperty("cocos2dcpp.calls", "");
    }

    protected static SharedPreferences gamePreferences() {
        // The preferences file that holds the game's own settings, such as the session count and
        // the EEA answer.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }

    protected static long logCount(String tag, String text) {
        // Matches a text anywhere in a message of that tag, so a short text also counts longer
        // messages that contain it.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        // A null receiver, as the field is static.
        field(type, name).set(null, value);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        // Needed because the fields set are private.
        field.setAccessible(true);
        return field;
    }
}
