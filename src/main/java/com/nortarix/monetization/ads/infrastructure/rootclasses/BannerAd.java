/*
 * Adds the banner operations each mediator must supply on top of BaseAd. The popup window is
 * created and assigned by subclasses, and getPopUpWindow returns the field as it is.
 */
package com.nortarix.monetization.ads.infrastructure.rootclasses;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nortarix.monetization.ads.AdsModule;

/**
 * A banner, shown in a popup window over the game.
 */
public abstract class BannerAd extends BaseAd {
    /**
     * Protected so subclasses can assign it; it stays null until they do.
     */
    protected PopupWindow mPopupWindow;

    public BannerAd(Activity activity, AdsModule adsModule) {
        super(activity, adsModule);
    }

    public PopupWindow getPopUpWindow() {
        return mPopupWindow;
    }

    public abstract void create();

    public abstract boolean hasPopUpWindow();

    public abstract void createPopUpWindow();

    public abstract void remove(Activity activity);

    public abstract void show();

    public abstract void show(ViewGroup adBar);

    public abstract void refresh(ViewGroup adBar);

    public abstract int getHeight();
}
