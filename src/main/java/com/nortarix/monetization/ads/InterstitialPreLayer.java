package com.nortarix.monetization.ads;

/**
 * A layer the game may put over the screen before an interstitial; the game only declares one.
 */
public class InterstitialPreLayer {
}
