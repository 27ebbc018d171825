/*
 * The constructor publishes the bridge and this instance statically. initializeAds starts
 * IronSource and creates the interstitial, the video and the banner, each of which adds itself to
 * mAds through the BaseAd constructor, and then loads the interstitial. The lifecycle methods fan
 * out over mAds. callBackVideoAvailableChanged links the video's state to native code, holding the
 * answer until Cocos has loaded. setUserInEea is static and needs a constructed instance first.
 */
package com.nortarix.monetization.ads;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.nortarix.global_module.BridgeInterface;
import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.R;
import com.nortarix.monetization.ads.infrastructure.interfaces.ICallBacksToCpp;
import com.nortarix.monetization.ads.infrastructure.rootclasses.BannerAd;
import com.nortarix.monetization.ads.infrastructure.rootclasses.BaseAd;
import com.nortarix.monetization.ads.infrastructure.rootclasses.RewardedVideoAd;
import com.nortarix.monetization.ads.mediators.IronSource.IronSourceBanner;
import com.nortarix.monetization.ads.mediators.IronSource.IronSourceInterstitial;
import com.nortarix.monetization.ads.mediators.IronSource.IronSource_RewardedVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's ads: starts the IronSource SDK with the interstitial, the rewarded video and the banner, passes the
 * activity's lifecycle on to them and tells native code when a video becomes available or not.
 */
public class AdsModule implements ICallBacksToCpp {
    /**
     * Preference key under which setUserInEea stores the EEA answer in the game's preferences.
     */
    public static final String KEY_LOCATION_IN_EEA = "is_location_in_EAA";
    private static final String TAG = "AdsModule";
    /**
     * Static so that the static methods, such as setUserInEea, can reach the bridge; set by the
     * constructor.
     */
    public static BridgeInterface sBridge;
    private static AdsModule sInstance;
    /**
     * Filled in creation order (interstitial, video, banner); getAd returns the first ad of a
     * type.
     */
    private final List<BaseAd> mAds = new ArrayList<>();
    private volatile boolean mAdsInitialized;
    /**
     * Volatile because the game and the ad callbacks may touch these flags from different threads.
     */
    private volatile boolean mIsCocosLoaded;
    /**
     * Holds the last availability computed while Cocos had not loaded.
     */
    private volatile boolean mShouldCallVideoAvailable;
    private boolean mIsLocationSaved;

    public AdsModule(BridgeInterface bridge) {
        sBridge = bridge;
        // The most recently constructed module becomes the one that setUserInEea uses.
        sInstance = this;
    }

    /**
     * Implemented in native code: whether a rewarded video can be shown.
     */
    public static native void callBackVideoAvailable(boolean available);

    public void initializeAds(String country) {
        Activity activity = sBridge.getActivity();
        Logger.logmsg(TAG, "Initializing ads for a user from [%s]", country);
        // The app id comes from a string resource; the three ad units listed here match the three
        // ads created below.
        IronSource.init(activity, activity.getString(R.string.iron_source_app_id), IronSource.AD_UNIT.INTERSTITIAL,
                IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);
        // The ads join this module as they are created (see addAd).
        new IronSourceInterstitial(activity, this);
        // The video starts loading as soon as it exists, and the banner builds its view at once.
        new IronSource_RewardedVideo(activity, this).load();
        new IronSourceBanner(activity, this).create();
        // Set only after the three ads exist, so a true value means getAd can find them.
        mAdsInitialized = true;
        // The interstitial was created without loading; this starts its first load through getAd.
        loadInterstitialAd();
    }

    /**
     * Each ad joins its module when it is created.
     */
    public void addAd(BaseAd ad) {
        mAds.add(ad);
    }

    /**
     * Linear search for the first match; returns null when none exists, for example before
     * initializeAds.
     */
    public BaseAd getAd(EAdType adType) {
        for (BaseAd ad : mAds)
            if (ad.getAdType() == adType)
                return ad;
        return null;
    }

    public boolean getAdsInititlized() {
        return mAdsInitialized;
    }

    public void loadInterstitialAd() {
        BaseAd interstitial = getAd(EAdType.INTERSTITIAL);
        // Does nothing before initializeAds has created the interstitial.
        if (interstitial != null)
            interstitial.load();
    }

    /**
     * Native code hears of the change at once once Cocos has loaded; before that, an available video is kept
     * for the game to report when Cocos loads (getIsShouldCallVideoAvailable).
     */
    @Override
    public void callBackVideoAvailableChanged() {
        RewardedVideoAd video = (RewardedVideoAd) getAd(EAdType.VIDEO);
        // A missing video counts as unavailable.
        boolean available = video != null && video.canShow();
        if (mIsCocosLoaded)
            callBackVideoAvailable(available);
        else
            mShouldCallVideoAvailable = available;
    }

    public void setIsCocosLoaded(boolean isCocosLoaded) {
        mIsCocosLoaded = isCocosLoaded;
    }

    public boolean getIsShouldCallVideoAvailable() {
        return mShouldCallVideoAvailable;
    }

    /**
     * Whether the EEA answer was set in this session.
     */
    public boolean getIsLocationSaved() {
        return mIsLocationSaved;
    }

    public static void setUserInEea(boolean isUserInEea) {
        // Throws NullPointerException if no AdsModule has been constructed, since sInstance is
        // still null.
        sInstance.mIsLocationSaved = true;
        // apply() stores the answer in the background; getIsLocationSaved reports it only for this
        // session.
        sBridge.getSharedPreferncesInstance().edit().putBoolean(KEY_LOCATION_IN_EEA, isUserInEea).apply();
        Logger.logmsg(TAG, "User in EEA [%b]", isUserInEea);
    }

    /**
     * Called by BaseAd for every finished load, successful or not.
     */
    public static void onFinishedLoading(BaseAd ad, boolean success, String failReason) {
        if (success)
            Logger.logmsg(TAG, "%s %s finished loading", ad.getMediator().name(), ad.getAdType().name());
        else
            Logger.logmsg(TAG, "%s %s failed to load: %s", ad.getMediator().name(), ad.getAdType().name(), failReason);
    }

    public void onActivityResult(int requestCode) {
        Logger.logmsg(TAG, "Activity result for request [%d]", requestCode);
    }

    /**
     * Back is not passed on while an ad covers the game.
     */
    public boolean onBackPressed() {
        // Banners count too: BaseAd marks a banner as showing on SHOW_SUCCESS, so back is held
        // while a banner is up.
        for (BaseAd ad : mAds)
            if (ad.isShowing())
                return false;
        return true;
    }

    public void onStart(Activity activity) {
        Logger.logmsg(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        // The SDK is resumed before the ads, and in onPause it is paused before them.
        IronSource.onResume(activity);
        for (BaseAd ad : mAds)
            ad.onResume();
    }

    public void onPause(Activity activity) {
        IronSource.onPause(activity);
        for (BaseAd ad : mAds)
            ad.onPause();
    }

    public void onStop(Activity activity) {
        Logger.logmsg(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        // Each ad releases its mediator resources; the call order follows ad creation.
        for (BaseAd ad : mAds)
            ad.destroy();
    }
}
