/*
 * Interstitial base whose show adds a cross-promotion notice and a log line, the only behavior
 * shared by all mediators.
 */
package com.nortarix.monetization.ads.infrastructure.rootclasses;

import android.app.Activity;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;

public abstract class InterstitialAd extends BaseAd {
    public InterstitialAd(Activity activity, AdsModule adsModule) {
        super(activity, adsModule);
    }

    public abstract boolean hasInterstitialInterface();

    /**
     * Called by the mediator's show once it has asked its SDK: the ad opens a native screen over the game.
     */
    public void show() {
        // CrossPromotion logs this only when its instance exists and its own switch is on,
        // independently of Logger.
        CrossPromotion.nativeOpened();
        Logger.logmsg(getLogTags(), getMediator().name() + " interstitial show requested");
    }
}
