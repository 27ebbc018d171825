/*
 * The state is a focus flag and a list of held calls, both guarded by the list's lock;
 * GallaTiaOriginal.isCocos2dxLoaded is read under that lock but set elsewhere. Held calls run only
 * when popAllCollectedCallbacks is called, so the game must call it once focus returns and Cocos
 * has loaded.
 */
package gallatia.pb.tools;

import android.util.Log;

import gallatia.pb.main.GallaTiaOriginal;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls static methods, most of them native, by reflection. A call runs at once while the activity is focused and
 * Cocos has loaded; otherwise it is held, in order, until popAllCollectedCallbacks can deliver it.
 */
public class NativeMethodsExecutorManager {
    private static final String TAG = "NativeMethodsExecutor";
    private static final List<Runnable> sCollectedCallbacks = new ArrayList<>();
    private static boolean sActivityOnFocus = false;

    /**
     * Null types and args mean that the method takes no parameters.
     */
    public static void addToQueue(final String className, final String methodName, final Class[] types, final Object[] args) {
        // The call is wrapped before the check, so queued and direct calls take the same
        // reflective path.
        Runnable call = () -> invoke(className, methodName, types, args);
        synchronized (sCollectedCallbacks) {
            if (!canDeliver()) {
                sCollectedCallbacks.add(call);
                return;
            }
        }
        // Runs outside the lock so that a slow native call does not block other threads; a direct
        // call can run ahead of calls still held if no pop has run yet.
        call.run();
    }

    public static void setActivityOnFocus(boolean onFocus) {
        synchronized (sCollectedCallbacks) {
            sActivityOnFocus = onFocus;
        }
    }

    public static void popAllCollectedCallbacks() {
        List<Runnable> calls;
        synchronized (sCollectedCallbacks) {
            if (!canDeliver())
                return;
            // The list is copied and cleared under the lock and run outside it, so calls added
            // during the run either run directly or wait for the next pop.
            calls = new ArrayList<>(sCollectedCallbacks);
            sCollectedCallbacks.clear();
        }
        for (Runnable call : calls)
            call.run();
    }

    private static boolean canDeliver() {
        return sActivityOnFocus && GallaTiaOriginal.isCocos2dxLoaded;
    }

    private static void invoke(String className, String methodName, Class[] types, Object[] args) {
        try {
            // getMethod finds only public methods; null types mean no parameters, and for example
            // types {int.class} with args {5} call a method taking one int.
            Method method = Class.forName(className).getMethod(methodName, types == null ? new Class[0] : types);
            method.invoke(null, args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Could not call " + className + "." + methodName, e);
        }
    }
}
