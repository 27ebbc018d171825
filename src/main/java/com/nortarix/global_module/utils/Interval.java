/*
 * Converts seconds to milliseconds in long arithmetic, so large second counts cannot overflow int.
 */
package com.nortarix.global_module.utils;

public class Interval {
    public static long getMillisecondsFromSeconds(int seconds) {
        return seconds * 1000L;
    }
}
