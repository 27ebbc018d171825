/*
 * Every accessor reads the static preferences set by setSharedPreferences; a call made before that
 * throws NullPointerException. setBool lets the caller choose a synchronous or background write,
 * while setInt always writes in the background.
 */
package com.nortarix.global_module.utils;

import android.content.SharedPreferences;

/**
 * Static access to the game's preferences. The bridge hands them in with setSharedPreferences the first time
 * the game asks it for them, before any other use.
 */
public class SharedPreferncesManager {
    private static SharedPreferences sPreferences;

    public static void setSharedPreferences(SharedPreferences preferences) {
        sPreferences = preferences;
    }

    public static boolean getBool(String key, boolean defaultValue) {
        return sPreferences.getBoolean(key, defaultValue);
    }

    public static void setBool(String key, boolean value) {
        // Defaults to a background write with apply(), which returns before the value reaches
        // disk.
        setBool(key, value, true);
    }

    /**
     * With inBackground the value is written by apply(), else by commit() before returning.
     */
    public static void setBool(String key, boolean value, boolean inBackground) {
        SharedPreferences.Editor editor = sPreferences.edit().putBoolean(key, value);
        if (inBackground)
            editor.apply();
        else
            editor.commit();
    }

    public static int getInt(String key, int defaultValue) {
        return sPreferences.getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        // apply() writes in the background; there is no synchronous variant for ints.
        sPreferences.edit().putInt(key, value).apply();
    }
}
