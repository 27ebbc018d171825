/* Stand-in for the ReLinker library under its obfuscated names (outside code that cannot be had here):
 * loads a native library on a background thread and reports the outcome. */
package com.getkeepsafe.relinker;

import android.content.Context;

public class b {
    public interface c_2 {
        void success();

        void failure(Throwable t);
    }

    public static void a(Context context, final String library, final c_2 listener) {
        new Thread(() -> {
            try {
                System.loadLibrary(library);
            } catch (Throwable t) {
                listener.failure(t);
                return;
            }
            listener.success();
        }, "ReLinker").start();
    }
}
