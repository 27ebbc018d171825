/* Stand-in for the IronSource ads SDK ad description (outside code that cannot be had here). */
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * This is empty, without the SDK's getters.
 */
public class AdInfo {
}
