/*
 * Logs a Firebase Analytics event named by the lower-cased AdEvents constant with an ad_type
 * parameter; for example, BANNER_TAP for a BANNER gives banner_tap with ad_type banner. Locale.US
 * keeps the lower-casing independent of the device's language.
 */
package com.nortarix.monetization.ads;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.global_module.EAdType;
import com.nortarix.monetization.ads.infrastructure.enums.AdEvents;

import java.util.Locale;

public class FireBaseAnalytics {
    public static void reportFireBaseRegularAdEvent(EAdType adType, AdEvents event, Activity activity) {
        Bundle params = new Bundle();
        params.putString("ad_type", adType.name().toLowerCase(Locale.US));
        FirebaseAnalytics.getInstance(activity).logEvent(event.name().toLowerCase(Locale.US), params);
    }
}
