package com.nortarix.crosspromotion;

/**
 * A promotional ad of cross promotion, handed to its tracker when dismissed.
 */
public class PromotionalAd {
}
