/* Stand-in for the IronSource ads SDK reward placement (outside code that cannot be had here). */
package com.ironsource.mediationsdk.model;

/**
 * This is empty, while the SDK's placement carries a reward name and amount.
 */
public class Placement {
}
