/*
 * Rewarded-video base; AdsModule casts the VIDEO ad to this type and uses canShow to tell native
 * code whether a video is available.
 */
package com.nortarix.monetization.ads.infrastructure.rootclasses;

import android.app.Activity;

import com.nortarix.monetization.ads.AdsModule;

public abstract class RewardedVideoAd extends BaseAd {
    public RewardedVideoAd(Activity activity, AdsModule adsModule) {
        super(activity, adsModule);
    }

    public abstract boolean canShow();

    public abstract boolean hasRewardedVideoListenerInterface();

    public abstract void show();
}
