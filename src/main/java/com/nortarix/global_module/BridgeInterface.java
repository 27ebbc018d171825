/*
 * The methods fall into three groups: the game's current activity, its SharedPreferences, and six
 * ad-event reports that each take a source string.
 */
package com.nortarix.global_module;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * What the studio modules need from the game: its activity, its preferences and its analytics reports. The game
 * hands one instance to AdsModule, RemoteConfigManger and CrossPromotion.
 */
public interface BridgeInterface {
    Activity getActivity();

    /**
     * The game's implementation opens the preferences on the first call and caches them.
     */
    SharedPreferences getSharedPreferncesInstance();

    void reportEventBannerTap(String source);

    void reportEventBannerShown(String source);

    void reportEventInterstitialShown(String source);

    void reportEventInterstitialTap(String source);

    void reportVideoStarted(String source);

    void reportVideoEnded(String source);
}
