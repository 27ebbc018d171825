/*
 * Holds two static helpers for the game: the refresh rate of the display that Cocos2dxHelper's
 * activity shows on, and a test of a two-letter country code against a fixed set of codes.
 */
package gallatia.pb.utilities;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxHelper;

public class CompatUtils {
    /**
     * The European Economic Area: the EU member states, Iceland, Liechtenstein and Norway.
     */
    private static final Set<String> EEA_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU",
            "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO"));

    /**
     * The refresh rate of the display that shows the game, in frames per second.
     */
    public static float getFps() {
        return Cocos2dxHelper.getActivity().getWindowManager().getDefaultDisplay().getRefreshRate();
    }

    public static boolean checkIfUserFromEAA(String country) {
        // Null gives false. Upper-casing with Locale.US ignores case without the default locale
        // changing letters, so "no" matches "NO", while "GB" or a three-letter "NOR" does not.
        return country != null && EEA_COUNTRIES.contains(country.toUpperCase(Locale.US));
    }
}
