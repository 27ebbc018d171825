/*
 * Tests the methods GallaTiaOriginal offers the native game and the calls it makes into native
 * code. Each test launches the game and changes what Robolectric's shadow services report:
 * connectivity, package manager, telephony and install times. It then calls the method and checks
 * the return value, the next started activity, or the end of the recorded native calls. Statics
 * behind the price and coin multipliers are written through GameTest.setStatic.
 */
package gallatia.pb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the native game calls or is told: network changes, queued calls, links, clear cache, install facts,
 * country and ids.
 */
public class NativeGameCallsTest extends GameTest {
    private ConnectivityManager connectivity() {
        return RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    }

    private TelephonyManager telephony() {
        return RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
    }

    @Test
    public void aNetworkSwitchFlipsTheFlagAndReachesNativeCode() throws Exception {
        launch();
        // A null active network is the disconnected case. The broadcast is delivered on the main
        // looper, so the test idles.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(java.time.Duration.ZERO);
        assertFalse(GallaTiaOriginal.HasInternetConnection());
        // endsWith is used because the calls made at launch stay in the record; the spelling
        // "DisConnected" follows the native name.
        assertTrue(nativeCalls().endsWith("notifyNetWorkDisConnected()"));

        // A WIFI network in state CONNECTED makes isConnected true, so the connected branch runs.
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(java.time.Duration.ZERO);
        assertTrue(GallaTiaOriginal.HasInternetConnection());
        assertTrue(nativeCalls().endsWith("notifyNetWorkConnected()"));
    }

    @Test
    public void queuedCallsAreHeldWhilePausedAndDeliveredOnResume() throws Exception {
        launch();
        controller.pause();
        // Called directly while paused: the notice is held back from native code.
        game.onNetWorkDisconnected();
        assertFalse(nativeCalls().contains("notifyNetWorkDisConnected()"));
        // Resume delivers the held call, so the record now ends with it.
        controller.resume();
        assertTrue(nativeCalls().endsWith("notifyNetWorkDisConnected()"));
    }

    @Test
    public void privacyAndTermsOpenTheirPages() throws Exception {
        launch();
        // Each click starts an activity whose data is the page's address; the addresses are read
        // back in order from the shadow's queue.
        GallaTiaOriginal.privacyAndPolicyClicked();
        assertEquals(Uri.parse("http://www.game-studio.example/privacy-policy/"), shadowOf(game).getNextStartedActivity().getData());
        GallaTiaOriginal.termsAndConditionsClicked();
        assertEquals(Uri.parse("https://www.game-studio.example/terms-and-conditions/"), shadowOf(game).getNextStartedActivity().getData());
    }

    @Test
    public void rateUsFallsBackToTheWebPageWhenNothingHandlesMarket() throws Exception {
        launch();
        // Robolectric does not check activities by default, so the market: intent is started as it
        // is.
        GallaTiaOriginal.rateUsClicked();
        assertEquals("market", shadowOf(game).getNextStartedActivity().getData().getScheme());

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=gallatia.pb");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web address now has a handler. With checkActivities(true), starting an intent
        // that nothing resolves fails, so rateUsClicked falls back to the web page.
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GallaTiaOriginal.rateUsClicked();
        assertEquals(web, shadowOf(game).getNextStartedActivity().getData());
    }

    @Test
    public void clearCacheClearsTheAppData() throws Exception {
        launch();
        GallaTiaOriginal.clearCache();
        // The shadow records the clear request and does not wipe anything.
        assertTrue(shadowOf(game.getSystemService(ActivityManager.class)).isApplicationUserDataCleared());
    }

    @Test
    public void installFactsForNativeCode() throws Exception {
        launch();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Turns true once a package named com.google.android.gms is installed.
        assertFalse(game.isGooglePlayServicesAvailable());
        shadowOf(game.getPackageManager()).installPackage(gms);
        assertTrue(game.isGooglePlayServicesAvailable());
        // The first launch counts as a new user.
        assertTrue(GallaTiaOriginal.getIfNewUser());
        assertEquals(1, GallaTiaOriginal.getCurrentAppVersionCode());
        assertEquals("1.0", GallaTiaOriginal.getCurrentAppVersionName());
        assertFalse(GallaTiaOriginal.getDataDirPath().isEmpty());
        assertFalse(GallaTiaOriginal.getDeviceName().isEmpty());
        // These match Robolectric's default mdpi phone, whose density factor is 1.
        assertFalse(GallaTiaOriginal.isTablet());
        assertEquals(1f, game.getDensityFactor(), 0f);
        assertNotEquals(0, game.getScreenWidth());
        // When no install window has been set, the multipliers are neutral: 1 for coins and 1.0
        // for price.
        assertEquals(1, GallaTiaOriginal.getCoinsAmountMultiplier());
        assertEquals(1.0, GallaTiaOriginal.getPriceMultiplier(), 0);
    }

    @Test
    public void multipliersApplyWithinInclusiveInstallTimeBounds() throws Exception {
        launch();
        PackageInfo info = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName());
        // The coin and price multipliers each have their own pair of install-time bounds, here set
        // equal, 1000 to 5000 ms.
        setStatic(GallaTiaOriginal.class, "coins_show_test_multiplier", 3);
        setStatic(GallaTiaOriginal.class, "price_multiplier", 0.5);
        setStatic(GallaTiaOriginal.class, "coins_show_test_timestamp_start", 1000L);
        setStatic(GallaTiaOriginal.class, "coins_show_test_timestamp_end", 5000L);
        setStatic(GallaTiaOriginal.class, "begin_timestamp", 1000L);
        setStatic(GallaTiaOriginal.class, "end_timestamp", 5000L);
        // Both ends are included: installs at exactly 1000 or 5000 get 3 and 0.5. The getters read
        // firstInstallTime anew on each call.
        for (long install : new long[]{1000, 5000}) {
            info.firstInstallTime = install;
            assertEquals(3, GallaTiaOriginal.getCoinsAmountMultiplier());
            assertEquals(0.5, GallaTiaOriginal.getPriceMultiplier(), 0);
        }
        // One millisecond outside either end gives the neutral 1 and 1.0.
        for (long install : new long[]{999, 5001}) {
            info.firstInstallTime = install;
            assertEquals(1, GallaTiaOriginal.getCoinsAmountMultiplier());
            assertEquals(1.0, GallaTiaOriginal.getPriceMultiplier(), 0);
        }
    }

    @Test
    public void theUpdateDateLimitTakesA1BasedMonth() throws Exception {
        launch();
        PackageInfo info = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName());
        // Installed at noon and updated 1 ms later. The limit is day, month and year, with a
        // 1-based month.
        Calendar installed = Calendar.getInstance();
        installed.set(2024, Calendar.JANUARY, 31, 12, 0);
        info.firstInstallTime = installed.getTimeInMillis();
        info.lastUpdateTime = info.firstInstallTime + 1;
        // The day after the install day gives true; the install day itself gives false.
        assertTrue(GallaTiaOriginal.getIfFromUpdateWithDateLimit(1, 2, 2024));
        assertFalse(GallaTiaOriginal.getIfFromUpdateWithDateLimit(31, 1, 2024));
        // lastUpdateTime equal to firstInstallTime means no update, so the result is false even
        // with the later limit.
        info.lastUpdateTime = info.firstInstallTime;
        assertFalse(GallaTiaOriginal.getIfFromUpdateWithDateLimit(1, 2, 2024));
    }

    @Test
    public void theCountryComesFromTheSimFirst() throws Exception {
        launch();
        // With both set, the SIM country wins and comes back upper-cased: "fr" gives "FR".
        shadowOf(telephony()).setSimCountryIso("fr");
        shadowOf(telephony()).setNetworkCountryIso("de");
        assertEquals("FR", GallaTiaOriginal.getUserCountry());
    }

    @Test
    public void withoutASimTheCountryComesFromTheNetworkUnlessCdmaThenFromTheLocale() throws Exception {
        launch();
        // An empty SIM country moves on to the network country, which a GSM phone uses.
        shadowOf(telephony()).setSimCountryIso("");
        shadowOf(telephony()).setNetworkCountryIso("de");
        shadowOf(telephony()).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        assertEquals("DE", GallaTiaOriginal.getUserCountry());
        // Read from the same configuration that the game falls back on.
        String locale = game.getResources().getConfiguration().locale.getCountry().toUpperCase();
        // On a CDMA phone, or with an empty network country, the locale's country is used.
        shadowOf(telephony()).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        assertEquals(locale, GallaTiaOriginal.getUserCountry());
        shadowOf(telephony()).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(telephony()).setNetworkCountryIso("");
        assertEquals(locale, GallaTiaOriginal.getUserCountry());
    }

    @Test
    public void idsComeFromResourcesAndAppsFlyer() throws Exception {
        launch();
        // Each id is the matching string resource.
        assertEquals(game.getString(gallatia.pb.R.string.admob_app_id), GallaTiaOriginal.getAppId());
        assertEquals(game.getString(gallatia.pb.R.string.admob_banner_ad_unit_id), GallaTiaOriginal.getBannerId());
        assertEquals(game.getString(gallatia.pb.R.string.admob_interstitial_ad_unit_id), GallaTiaOriginal.getInterstitialId());
        assertEquals(game.getString(gallatia.pb.R.string.admob_rewardedvideo_ad_unit_id), GallaTiaOriginal.getRewardedVideoId());
        // Created once and stored, so a second call returns the same value.
        String uid = GallaTiaOriginal.getAppsflyerId();
        assertFalse(uid.isEmpty());
        assertEquals(uid, GallaTiaOriginal.getAppsflyerId());
    }
}
