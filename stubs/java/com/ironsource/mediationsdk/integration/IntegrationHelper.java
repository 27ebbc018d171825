/* Stand-in for the IronSource ads SDK integration check (outside code that cannot be had here). */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    /**
     * The SDK's check inspects each adapter and the manifest entries.
     */
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "integration checked: stand-in SDK, no adapters to verify");
    }
}
