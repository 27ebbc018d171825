/*
 * AdsModule implements it; BaseAd calls it when a video's availability may have changed.
 */
package com.nortarix.monetization.ads.infrastructure.interfaces;

/**
 * The ads' way to the native game.
 */
public interface ICallBacksToCpp {
    void callBackVideoAvailableChanged();
}
