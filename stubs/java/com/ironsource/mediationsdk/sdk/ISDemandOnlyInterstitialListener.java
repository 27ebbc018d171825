/* Stand-in for the IronSource ads SDK demand-only interstitial listener (outside code that cannot be had here). */
package com.ironsource.mediationsdk.sdk;

/**
 * This is empty, without the SDK's per-instance callbacks.
 */
public interface ISDemandOnlyInterstitialListener {
}
