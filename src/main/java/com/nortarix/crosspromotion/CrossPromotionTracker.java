/*
 * Single callback through which a tracker is given each dismissed promotional ad.
 */
package com.nortarix.crosspromotion;

public interface CrossPromotionTracker {
    void adDissmissed(PromotionalAd promotionalAd);
}
