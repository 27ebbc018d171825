/*
 * Mediators an ad can come from; the name prefixes every ad log message.
 */
package com.nortarix.monetization.ads.infrastructure.enums;

public enum EMediators {
    IRONSOURCE
}
