/* Stand-in for the IronSource ads SDK legacy interstitial listener (outside code that cannot be had here). */
package com.ironsource.mediationsdk.sdk;

/**
 * This is empty, without the SDK's callbacks.
 */
public interface InterstitialListener {
}
