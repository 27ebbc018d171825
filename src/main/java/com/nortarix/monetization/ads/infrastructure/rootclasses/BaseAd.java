/*
 * A subclass constructor calls super, which adds the ad to its AdsModule. The mediator then
 * reports each event through handleAdLifeCycle, which updates the loaded and showing flags, logs,
 * reports finished loads, tells native code about video changes and reloads dismissed full-screen
 * ads. Fail reasons are set through the setters before the event so that its log line includes
 * them.
 */
package com.nortarix.monetization.ads.infrastructure.rootclasses;

import android.app.Activity;

import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.enums.EFullAdLifeCycle;
import com.nortarix.monetization.ads.infrastructure.enums.EMediators;
import com.nortarix.monetization.ads.infrastructure.interfaces.ICallBacksToCpp;

/**
 * What every ad shares: its state, the lifecycle events its mediator reports and its log tags. An ad joins its
 * AdsModule when it is created.
 */
public abstract class BaseAd {
    /**
     * Subclasses fill this; while it is null, Logger skips the ad's messages.
     */
    protected String[] mLogTags;
    private final Activity mActivity;
    private final AdsModule mAdsModule;
    private boolean mIsLoaded;
    private boolean mIsLoading;
    private boolean mIsShowing;
    private String mLoadFailReason;
    private String mShowFailReason;

    public BaseAd(Activity activity, AdsModule adsModule) {
        mActivity = activity;
        mAdsModule = adsModule;
        // Registration happens before the subclass constructor body runs, so the module already
        // holds this ad while it is only partly built.
        adsModule.addAd(this);
    }

    public abstract void load();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void destroy();

    public abstract EAdType getAdType();

    public abstract EMediators getMediator();

    public abstract String getAdUnitId();

    public Activity getActivity() {
        return mActivity;
    }

    public String[] getLogTags() {
        return mLogTags;
    }

    public ICallBacksToCpp getICallBacksToCpp() {
        return mAdsModule;
    }

    /**
     * With no extra message, only the event's own log line is written.
     */
    public void handleAdLifeCycle(EFullAdLifeCycle event) {
        handleAdLifeCycle(event, null);
    }

    /**
     * Updates the ad's state for the event and logs it. A finished load is reported to AdsModule; for a video a
     * load or an error also tells native code that availability may have changed. A dismissed full-screen ad
     * loads the next one.
     */
    public void handleAdLifeCycle(EFullAdLifeCycle event, String message) {
        switch (event) {
            case LOADED_SUCCESS:
            case LOADED_FAIL:
                mIsLoading = false;
                // For example, LOADED_FAIL leaves the ad neither loading nor loaded, and
                // LOADED_SUCCESS marks it loaded.
                mIsLoaded = event == EFullAdLifeCycle.LOADED_SUCCESS;
                break;
            case SHOW_SUCCESS:
                mIsShowing = true;
                // A shown full-screen ad is used up and must load again, while a banner keeps its
                // loaded state.
                if (getAdType() != EAdType.BANNER)
                    mIsLoaded = false;
                break;
            case SHOW_FAIL:
            // Both a failed show and a dismissal end the showing state, which onBackPressed in
            // AdsModule depends on.
            case DISMISSED:
                mIsShowing = false;
                break;
            default:
                break;
        }
        String logMessage = getLogMessageForLifeCycleEvent(event);
        // For example, "IRONSOURCE VIDEO LOADED_FAIL, reason: timeout: retrying" when both a
        // reason and a message are given.
        Logger.logmsg(getLogTags(), message == null ? logMessage : logMessage + ": " + message);

        boolean loadFinished = event == EFullAdLifeCycle.LOADED_SUCCESS || event == EFullAdLifeCycle.LOADED_FAIL;
        if (loadFinished)
            AdsModule.onFinishedLoading(this, mIsLoaded, mLoadFailReason);
        // A general error can also change whether a video can be shown, so it is reported too.
        if (getAdType() == EAdType.VIDEO && (loadFinished || event == EFullAdLifeCycle.GENERAL_ERROR))
            getICallBacksToCpp().callBackVideoAvailableChanged();
        // The reload comes last, after the state, the log and the native callback have seen the
        // dismissal.
        if (event == EFullAdLifeCycle.DISMISSED && getAdType() != EAdType.BANNER)
            load();
    }

    public String getLogMessageForLifeCycleEvent(EFullAdLifeCycle event) {
        String message = getMediator().name() + " " + getAdType().name() + " " + event.name();
        // A reason stays set until it is replaced, so it must be set before the event is handled.
        if (event == EFullAdLifeCycle.LOADED_FAIL && mLoadFailReason != null)
            message += ", reason: " + mLoadFailReason;
        else if (event == EFullAdLifeCycle.SHOW_FAIL && mShowFailReason != null)
            message += ", reason: " + mShowFailReason;
        return message;
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        mIsLoaded = isLoaded;
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public String getLoadFailReason() {
        return mLoadFailReason;
    }

    public void setLoadFailReason(String reason) {
        mLoadFailReason = reason;
    }

    public void setShowFailReason(String reason) {
        mShowFailReason = reason;
    }
}
