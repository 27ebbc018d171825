/*
 * Events a mediator hands to BaseAd.handleAdLifeCycle to drive an ad's state.
 */
package com.nortarix.monetization.ads.infrastructure.enums;

public enum EFullAdLifeCycle {
    LOADED_SUCCESS,
    LOADED_FAIL,
    SHOW_SUCCESS,
    SHOW_FAIL,
    CLICKED,
    DISMISSED,
    REWARDED,
    GENERAL_ERROR
}
