/* Stand-in for the IronSource ads SDK banner view (outside code that cannot be had here):
 * an empty frame keeping its listener and destroyed state. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener mListener;
    private boolean mDestroyed;

    public IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        // The size is ignored.
        super(activity);
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    void destroy() {
        mDestroyed = true;
    }

    public BannerListener getBannerListener() {
        return mListener;
    }

    public void setBannerListener(BannerListener listener) {
        mListener = listener;
    }

    public String getPlacementName() {
        // The name is fixed here, while the SDK gives the placement the banner actually loaded.
        return "DefaultBanner";
    }
}
