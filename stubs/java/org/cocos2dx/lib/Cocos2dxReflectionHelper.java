/* Stand-in for the Cocos2d-x reflection helper (outside code that cannot be had here):
 * reads static fields and invokes methods by reflection. */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxReflectionHelper {
    private static final String TAG = "Cocos2dxReflectionHelper";

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T getConstantValue(Class aClass, String constantName) {
        try {
            return (T) aClass.getField(constantName).get(null);
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + aClass.getName() + "." + constantName, e);
            return null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T invokeInstanceMethod(Object instance, String methodName, Class[] parameterTypes, Object[] parameters) {
        try {
            return (T) instance.getClass().getMethod(methodName, parameterTypes).invoke(instance, parameters);
        } catch (Exception e) {
            Log.e(TAG, "cannot invoke " + methodName, e);
            return null;
        }
    }
}
