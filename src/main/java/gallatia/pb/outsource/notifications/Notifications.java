/*
 * Logs each extra of the launch intent as a key and value pair; a null intent, or one without
 * extras, logs nothing.
 */
package gallatia.pb.outsource.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Reads what a notification handed to the launch intent.
 */
public class Notifications {
    public static void InitNotificationData(Intent intent) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null)
            return;
        // Keys are logged in the Bundle's own iteration order.
        for (String key : extras.keySet())
            Log.i("Notifications", "Launch data " + key + " = " + extras.get(key));
    }
}
