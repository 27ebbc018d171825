/* Stand-in for the IronSource ads SDK (outside code that cannot be had here): keeps real ad state,
 * fills loads asynchronously on the main looper, shows ads synchronously. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String sAppKey;
    private static String sUserId;
    private static LogListener sLogListener;
    private static LevelPlayInterstitialListener sInterstitialListener;
    private static LevelPlayRewardedVideoListener sRewardedListener;
    private static boolean sInterstitialReady;
    private static boolean sRewardedAvailable;

    private static void log(String message) {
        Log.i("IronSource", message);
        LogListener l = sLogListener;
        if (l != null) {
            l.onLog(1, message);
        }
    }

    private static IronSourceError loadError() {
        return sAppKey == null || sAppKey.isEmpty() ? new IronSourceError(508, "init() was not called") : null;
    }

    private static IronSourceError noAds() {
        return new IronSourceError(509, "No ads to show");
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        // Any non-empty key lets later loads succeed, while the SDK validates the key and
        // initialises asynchronously.
        sAppKey = appKey;
        log("init appKey=" + appKey + " adUnits=" + java.util.Arrays.toString(adUnits));
    }

    public static void onResume(Activity activity) {
        // This only logs, while the SDK uses these calls to track the activity lifecycle.
        log("onResume");
    }

    public static void onPause(Activity activity) {
        log("onPause");
    }

    public static void setUserId(String userId) {
        // The id only shows up in logs here, while the SDK passes it on for server-side reward
        // callbacks.
        sUserId = userId;
        log("setUserId " + userId);
    }

    public static void setLogListener(LogListener listener) {
        sLogListener = listener;
    }

    // One interstitial listener slot: the legacy setters replace (clear) the LevelPlay listener.
    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        sInterstitialListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        sInterstitialListener = null;
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        sInterstitialListener = null;
    }

    public static void loadInterstitial() {
        log("loadInterstitial");
        final IronSourceError error = loadError();
        MAIN.post(() -> {
            // With a key set, every load fills here, while the SDK can also report that no ad was
            // available.
            sInterstitialReady |= error == null;
            LevelPlayInterstitialListener l = sInterstitialListener;
            if (l != null && error != null) {
                l.onAdLoadFailed(error);
            } else if (l != null) {
                l.onAdReady(new AdInfo());
            }
        });
    }

    public static boolean isInterstitialReady() {
        return sInterstitialReady;
    }

    public static void showInterstitial() {
        log("showInterstitial ready=" + sInterstitialReady);
        LevelPlayInterstitialListener l = sInterstitialListener;
        boolean ready = sInterstitialReady;
        sInterstitialReady = false;
        AdInfo info = new AdInfo();
        if (l != null && !ready) {
            l.onAdShowFailed(noAds(), null);
        } else if (l != null) {
            l.onAdOpened(info);
            l.onAdShowSucceeded(info);
        }
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        sRewardedListener = listener;
    }

    public static void loadRewardedVideo() {
        log("loadRewardedVideo");
        final IronSourceError error = loadError();
        MAIN.post(() -> {
            sRewardedAvailable |= error == null;
            LevelPlayRewardedVideoListener l = sRewardedListener;
            if (l != null && error != null) {
                l.onAdUnavailable();
            } else if (l != null) {
                l.onAdAvailable(new AdInfo());
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return sRewardedAvailable;
    }

    public static void showRewardedVideo() {
        log("showRewardedVideo available=" + sRewardedAvailable + " user=" + sUserId);
        LevelPlayRewardedVideoListener l = sRewardedListener;
        boolean available = sRewardedAvailable;
        sRewardedAvailable = false;
        AdInfo info = new AdInfo();
        if (l != null && !available) {
            l.onAdShowFailed(noAds(), null);
        } else if (l != null) {
            l.onAdOpened(info);
            l.onAdRewarded(new Placement(), info);
            l.onAdClosed(info);
            l.onAdUnavailable();
        }
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(final IronSourceBannerLayout banner) {
        log("loadBanner");
        final IronSourceError error = loadError();
        MAIN.post(() -> {
            BannerListener l = banner.getBannerListener();
            if (l == null) {
                return;
            }
            if (error != null) {
                l.onBannerAdLoadFailed(error);
            } else if (banner.isDestroyed()) {
                l.onBannerAdLoadFailed(new IronSourceError(605, "Banner is destroyed"));
            } else {
                l.onBannerAdLoaded();
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null) {
            // This only flags the layout, so later loads fail, while the SDK also releases the ad
            // view.
            banner.destroy();
        }
    }
}
