/*
 * getActivity reads GallaTiaOriginal._activity on every call, so it always returns the field's
 * current value. The preferences are opened once and cached. Each ad report goes through
 * reportAdEvent, which logs a Firebase event with a fixed name and the caller's source as its only
 * parameter.
 */
package gallatia.pb.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nortarix.global_module.BridgeInterface;
import com.nortarix.global_module.utils.SharedPreferncesManager;

/**
 * The game's side of the studio modules' bridge: the running activity, the game's preferences and the ad events
 * reported to analytics.
 */
public class BridgeInterfaceMethods implements BridgeInterface {
    /**
     * Cached after the first call, so later calls reuse the same object.
     */
    private SharedPreferences mPreferences;

    @Override
    public Activity getActivity() {
        return GallaTiaOriginal._activity;
    }

    /**
     * The first call opens the game's preferences and hands them to SharedPreferncesManager.
     */
    @Override
    public SharedPreferences getSharedPreferncesInstance() {
        if (mPreferences == null) {
            // This is the file Cocos2d-x uses for its own user defaults, so the Java and native
            // sides share the same values.
            mPreferences = getActivity().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            // SharedPreferncesManager works only after this first call has handed it the
            // preferences.
            SharedPreferncesManager.setSharedPreferences(mPreferences);
        }
        return mPreferences;
    }

    private void reportAdEvent(String event, String source) {
        Bundle params = new Bundle();
        params.putString("source", source);
        // For example, reportEventBannerTap("menu") logs the event banner_tap with source set to
        // menu.
        FirebaseAnalytics.getInstance(getActivity()).logEvent(event, params);
    }

    @Override
    public void reportEventBannerTap(String source) {
        reportAdEvent("banner_tap", source);
    }

    @Override
    public void reportEventBannerShown(String source) {
        reportAdEvent("banner_shown", source);
    }

    @Override
    public void reportEventInterstitialShown(String source) {
        reportAdEvent("interstitial_shown", source);
    }

    @Override
    public void reportEventInterstitialTap(String source) {
        reportAdEvent("interstitial_tap", source);
    }

    @Override
    public void reportVideoStarted(String source) {
        reportAdEvent("video_started", source);
    }

    @Override
    public void reportVideoEnded(String source) {
        reportAdEvent("video_ended", source);
    }
}
