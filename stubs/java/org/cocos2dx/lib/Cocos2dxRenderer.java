/* Stand-in for the Cocos2d-x renderer (outside code that cannot be had here): keeps the frame interval. */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxRenderer {
    private static float sAnimationInterval = 1f / 60f;

    public static void setAnimationIntervalOnJavaAndCpp(float interval) {
        // The interval is only stored here, while the engine also passes it to native code.
        sAnimationInterval = interval;
        Log.i("Cocos2dxRenderer", "animation interval " + interval);
    }
}
