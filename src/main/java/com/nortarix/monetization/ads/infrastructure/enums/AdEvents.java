/*
 * Ad events reported to Firebase; each name is logged lower-cased.
 */
package com.nortarix.monetization.ads.infrastructure.enums;

public enum AdEvents {
    BANNER_TAP
}
