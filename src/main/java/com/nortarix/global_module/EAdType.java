/*
 * Ad kinds by which AdsModule.getAd finds an ad and BaseAd chooses how to handle its events.
 */
package com.nortarix.global_module;

public enum EAdType {
    BANNER,
    INTERSTITIAL,
    VIDEO
}
