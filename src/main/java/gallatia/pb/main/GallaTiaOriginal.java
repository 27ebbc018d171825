/*
 * Hosts a Cocos2d-x game and connects its native code to Android services such as ads, analytics,
 * billing, remote config, Facebook login and Play store links. onCreate sets the static _activity,
 * builds the shared bridge, ads and config modules, and then loads the native library, and
 * onCocosLoaded runs exactly once after that load to finish the setup. Calls into native code are
 * queued in NativeMethodsExecutorManager, and the queue is drained when Cocos finishes loading and
 * on each onResume. The static helpers reach the app through _activity, so they assume onCreate
 * has already run. Lifecycle events are forwarded to the AdsModule whenever it exists.
 */
package gallatia.pb.main;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.webkit.WebViewCompat;

import asset.delivery.PlayAssetDeliveryManager;

import gallatia.pb.R;
import gallatia.pb.analytics.AppsFlyerAnalytics;
import gallatia.pb.analytics.FireBaseAnalytics;
import gallatia.pb.api.Platform;
import gallatia.pb.outsource.Facebook;
import gallatia.pb.outsource.InAppPurchases;
import gallatia.pb.outsource.gamecenter.UpdateManager;
import gallatia.pb.outsource.notifications.Notifications;
import gallatia.pb.tools.DataCleaner;
import gallatia.pb.tools.NativeMethodsExecutorManager;
import gallatia.pb.utilities.CompatUtils;
import gallatia.pb.utilities.NetworkSwitchDetector;
import gallatia.pb.utilities.OnNetWorkStateChanged;

import com.appsflyer.AppsFlyerLib;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.getkeepsafe.relinker.ReLinker;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.crosspromotion.CrossPromotionTracker;
import com.nortarix.crosspromotion.PromotionalAd;
import com.nortarix.global_module.ANRhandler.ANRhandler;
import com.nortarix.global_module.Logger;
import com.nortarix.global_module.MemoryBoss;
import com.nortarix.global_module.remoteconfig.RemoteConfigManger;
import com.nortarix.global_module.utils.Interval;
import com.nortarix.global_module.utils.SharedPreferncesManager;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.InterstitialPreLayer;
import com.savegame.SavesRestoring;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxReflectionHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class GallaTiaOriginal extends Cocos2dxActivity implements CrossPromotionTracker, OnNetWorkStateChanged {
    /**
     * The market scheme opens the Play Store app directly, and the https form below is the
     * fallback when no app handles that scheme.
     */
    private static final String M_RATE_LINK = "market://details?id=gallatia.pb";
    private static final String M_RATE_LINK_HTTP = "https://play.google.com/store/apps/details?id=gallatia.pb";
    public final static String SESSION_COUNT = "SESSION_COUNT";
    /**
     * Set to true only inside onCocosLoaded, once the native library is usable.
     */
    public static boolean isCocos2dxLoaded = false;
    public static final boolean DEBUG_WEB_VIEW_ALERT_DOALIG = false;
    /**
     * Assigned in onCreate only when this activity is the task root, and every static helper
     * dereferences it.
     */
    public static GallaTiaOriginal _activity;
    /**
     * Guards onCocosLoaded so its body runs once, even if both the ReLinker callback and the
     * delayed fallback reach it.
     */
    public final static AtomicBoolean mOnCocosLoadedFinished = new AtomicBoolean(false);
    public final static String SHARED_PREF_KEY_SHOWN_ALERT_WEB_VIEW = "shown_alert_web_view";
    /**
     * getWebViewVersion returns a WebView major version, and showAlertDialogForOldWebView warns
     * when that version is at or below this value.
     */
    public static final int WEB_VIEW_VERSION_THRESHOLD = 91;
    public static CallbackManager callbackManager;
    public final static String GOOGLE_ANDROID_WEBVIEW_PACKAGE_NAME = "com.google.android.webview";
    private final static String privacyLink = "http://www.game-studio.example/privacy-policy/";
    private final static String termsLink = "https://www.game-studio.example/terms-and-conditions/";
    public InAppPurchases inapp;
    public Facebook facebook;
    public FireBaseAnalytics _FireBaseAnalytics;
    public AppsFlyerAnalytics _AppsFlyerAnalytics;
    public ViewGroup mActivityContentView;
    private boolean mResolvingError;
    /**
     * Stays null until the connection state is first known, either from the query in onCocosLoaded
     * or from the network receiver callbacks.
     */
    private static Boolean mHasInternetConnection;
    /**
     * Firebase analytics instance.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    public AdsModule mAdsModule;
    /**
     * Makes sure initializeAds runs at most once, whether the remote config callback or the
     * three-second fallback timer fires first.
     */
    private final AtomicBoolean mHasCreatedAds = new AtomicBoolean(false);
    /**
     * A bound of 0 turns the coin multiplier test off, and getCoinsAmountMultiplier then returns
     * 1.
     */
    private static long coins_show_test_timestamp_start = 0, coins_show_test_timestamp_end = 0;
    /**
     * A bound of 0 turns the price multiplier off, and getPriceMultiplier then returns 1.0.
     */
    private static long end_timestamp = 0, begin_timestamp = 0;
    private static double price_multiplier = 1.0;
    private static int coins_show_test_multiplier = 1;
    private NetworkSwitchDetector mNetWorkSatetReceiver;
    private InterstitialPreLayer mPreInterstitialLayer;

    public static String strSegmentation = "";
    private static String user_property ="";

    private MemoryBoss mMemoryBoss;

    /**
     * Reports false while the state is still unknown (null), so callers never have to handle a
     * null result.
     */
    public static boolean HasInternetConnection() {
        return mHasInternetConnection != null ? mHasInternetConnection : false;
    }

    public static native void notifyNetWorkConnected();

    public static native void notifyNetWorkDisConnected();

    /**
     * Implemented in native code; receives the number of days since the user's last visit.
     *
     * @param days_since_last_visit whole days passed since the last visit
     */
    public static native void callBackReturnedDayEvent(int days_since_last_visit);

    private void _privacyAndPolicyClicked() {
        // The launch is posted to the UI thread, so the static wrapper can be called from any
        // thread. nativeOpened is reached only when startActivityForResult does not throw.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(privacyLink));
                    // Request code 100 is the same one the rate and terms links use, and
                    // onActivityResult passes it on to every registered handler.
                    startActivityForResult(intent,100);
                    CrossPromotion.nativeOpened();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void _termsAndConditionsClicked() {
        // This follows the same pattern as the privacy link. A missing browser is caught and only
        // logged, and no fallback URL is tried.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(termsLink));
                    startActivityForResult(intent,100);
                    CrossPromotion.nativeOpened();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void termsAndConditionsClicked() {
        _activity._termsAndConditionsClicked();
    }

    private void activateAccelerator() {
        // Hardware acceleration is turned on for every API level except 28.
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.P)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    public static void clearCache() {
        // The Facebook session is logged out first, before any local data is removed.
        LoginManager loginManager = LoginManager.getInstance();
        if (null != loginManager)
            loginManager.logOut();

        // From API 19 onward, clearApplicationUserData wipes all of the app's data. Older devices
        // only clear the Cocos2d-x preferences file.
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            ActivityManager activityManager = (ActivityManager) _activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.clearApplicationUserData();
        } else {
            SharedPreferences prefs = Cocos2dxHelper.getActivity().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            prefs.edit().clear().commit();
        }
    }

    public static void crashlyticsLog(String msg) {
        // Crashlytics failures are swallowed, so logging can never break the caller.
        try {
            FirebaseCrashlytics.getInstance().log(msg);

        } catch (Exception e) {

        }
    }

    private void createAdsOnFireBaseFetchFailed() {
        // This is the fallback path. If the remote config callback has not created the ads within
        // three seconds, this timer does it. It is posted on mActivityContentView, which a
        // UI-thread runnable in onCreate assigns.
        mActivityContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getAdsModule() != null) {
                    // compareAndSet lets only the first caller, either this timer or the config
                    // callback, run initializeAds.
                    if (mHasCreatedAds.compareAndSet(false, true))
                        getAdsModule().initializeAds(getUserCountry());
                }
            }
        }, Interval.getMillisecondsFromSeconds(3));

    }

    public static String getAppId() {
        return _activity.getResources().getString(R.string.admob_app_id);
    }

    public static String getAppsflyerId() {
        String appsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(_activity.getApplicationContext());
        Log.i("AppsFlyerInfo", "getAppsflyerId appsflyerId =" + appsflyerId);
        return appsflyerId;
    }

    public static String getBannerId() {
        return _activity.getResources().getString(R.string.admob_banner_ad_unit_id);
    }

    public static int getCoinsAmountMultiplier() {
        // The test window is active only when both bounds are nonzero.
        if (coins_show_test_timestamp_start == 0 || coins_show_test_timestamp_end == 0) {
            return 1;
        } else {
            PackageInfo pinfo = null;
            try {

                pinfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return 1;
            }
            long installTimestamp = pinfo.firstInstallTime;

            // Both bounds are inclusive. For example, with start 1000 and end 2000, an install
            // time of 2000 gets coins_show_test_multiplier, while 2001 gets 1.
            if (installTimestamp >= coins_show_test_timestamp_start && installTimestamp <= coins_show_test_timestamp_end) {
                return coins_show_test_multiplier;
            } else {
                return 1;
            }
        }
    }

    /**
     * Returns 0 when the package lookup fails for any reason, so 0 means the version is unknown.
     */
    public static int getCurrentAppVersionCode() {
        try {
            PackageManager packageManager = _activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(_activity.getPackageName(), 0);
            Log.i("AppInfo", "pInfo.versionCode : " + packageInfo.versionCode);
            return packageInfo.versionCode;
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getCurrentAppVersionName() {
        try {
            PackageManager packageManager = _activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(_activity.getPackageName(), 0);
            Log.i("AppInfo", "pInfo.versionName : " + packageInfo.versionName);
            return packageInfo.versionName;
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Returns an empty string when the package or its data directory cannot be read.
     */
    public static String getDataDirPath() {
        PackageManager packageManager = _activity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(_activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        String path = packageInfo.applicationInfo.dataDir;
        if (path == null || path == "")
            return "";
        return path;
    }

    public static String getDeviceName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        // This avoids repeating the brand. For example, manufacturer "Maker" with model "Maker Z1"
        // gives "Maker Z1", while model "Z1" gives "Maker Z1".
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * Returns true for users who installed before the given day and have since updated. Any
     * failure gives false.
     */
    public static boolean getIfFromUpdateWithDateLimit(int day, int month, int year) {
        try {
            PackageManager packageManager = _activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(_activity.getPackageName(), 0);
            Log.i("AppInfo", "pInfo.firstInstallTime : " + packageInfo.firstInstallTime);
            Log.i("AppInfo", "pInfo.lastUpdateTime : " + packageInfo.lastUpdateTime);
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            // The month parameter counts from 1, but Calendar counts from 0, so month 1 maps to
            // Calendar's January.
            c.set(Calendar.MONTH, month - 1);
            c.set(Calendar.DAY_OF_MONTH, day);
            // The cutoff is midnight at the start of that day in the device's local time zone.
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            Date date = c.getTime();

            // Equal install and update times mean the app has never been updated, so that case
            // fails the first check.
            return packageInfo.firstInstallTime != packageInfo.lastUpdateTime && packageInfo.firstInstallTime < date.getTime();
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean getIfNewUser() {
        try {
            PackageManager packageManager = _activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(_activity.getPackageName(), 0);
            Log.i("AppInfo", "pInfo.firstInstallTime : " + packageInfo.firstInstallTime);
            Log.i("AppInfo", "pInfo.lastUpdateTime : " + packageInfo.lastUpdateTime);
            // An install that has never been updated counts as new, so the first update turns this
            // false for good.
            return packageInfo.firstInstallTime == packageInfo.lastUpdateTime;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static String getInterstitialId() {
        return _activity.getResources().getString(R.string.admob_interstitial_ad_unit_id);
    }

    /**
     * This mirrors getCoinsAmountMultiplier: the window is inclusive of both bounds, and 1.0 is
     * returned when it is off, when the install time falls outside it, or when the lookup fails.
     */
    public static double getPriceMultiplier() {
        if (begin_timestamp == 0 || end_timestamp == 0) {
            return 1;
        } else {
            PackageInfo pinfo = null;
            try {

                pinfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 1.0D;
            }
            long installTimestamp = pinfo.firstInstallTime;

            if (installTimestamp >= begin_timestamp && installTimestamp <= end_timestamp) {
                return price_multiplier;

            } else {
                return 1.0D;
            }
        }
    }

    public static String getRewardedVideoId() {
        return _activity.getResources().getString(R.string.admob_rewardedvideo_ad_unit_id);
    }

    /**
     * Tries the sources in order: the SIM country, then the network country (skipped on CDMA
     * phones), then the locale's country. Any exception gives an empty string. For example, a SIM
     * code of "fr" returns "FR".
     */
    public static String getUserCountry() {
        try {
            final TelephonyManager tm = (TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            // Only two-letter ISO codes are accepted. An empty or malformed value falls through to
            // the next source.
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                Logger.logmsg("StudioQaLogs>>>>GDPR", "country from sim: " + simCountry);
                return simCountry.toUpperCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not CDMA (would be unreliable)
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    Logger.logmsg("StudioQaLogs>>>>GDPR", "country from network: " + networkCountry);
                    return networkCountry.toUpperCase(Locale.US);
                }
                else {
                    return _activity.getResources().getConfiguration().locale.getCountry().toUpperCase();
                }
            }
            else {
                return _activity.getResources().getConfiguration().locale.getCountry().toUpperCase();
            }
        }
        catch (Exception e) {
        }
        return "";
    }

    /**
     * Measures the gap since the time stored in the intent extra, or since install when there is
     * no extra, and reports whole days to native code.
     */
    private void handleReturendDayEvent() {
        try {
            PackageInfo pinfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
            long lastReturnEvent, installTime;
            installTime = pinfo.firstInstallTime;
            // When the extra is missing, the gap is measured from the first install time.
            lastReturnEvent = (getIntent().getExtras() != null) ? getIntent().getExtras().getLong("lastUserReturnEvent", installTime) : installTime;
            long diff = System.currentTimeMillis() - lastReturnEvent;
            // Example: a gap of 3.5 days gives 3, and a gap under one day reports nothing.
            if (diff >= DateUtils.DAY_IN_MILLIS) {
                int d_since_last_visit = (int) (diff / DateUtils.DAY_IN_MILLIS);
                if (d_since_last_visit > 0) {
                    // Report the returned-day event to native code
                    NativeMethodsExecutorManager.addToQueue(GallaTiaOriginal.class.getName(), "callBackReturnedDayEvent", new Class[]{int.class}, new Object[]{d_since_last_visit});
                    // Storing the current time in the activity's intent makes a later call on the
                    // same intent measure from this report instead of counting the same days
                    // again.
                    getIntent().putExtra("lastUserReturnEvent", System.currentTimeMillis());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    /**
     * Does nothing unless ANRhandler.isActive is set. When it is active, type 0 creates the
     * handler and then stops it, type 2 creates and starts it, and any other type only creates it.
     */
    private void initAnrHandler() {
        int typeActiveAnrHandler = ANRhandler.getTypeOfANRhandler();
        if (ANRhandler.isActive) {
            ANRhandler.create();
            if (typeActiveAnrHandler == 0) {
                ANRhandler.stop();
            } else if (typeActiveAnrHandler == 2)
                ANRhandler.start();
        }
    }

    /**
     * The callback runs whatever value fetchCompleted holds, so a failed fetch still creates the
     * ads, guarded by mHasCreatedAds.
     */
    private void initRemoteConfig(BridgeInterfaceMethods bridge) {
        try {
            RemoteConfigManger
                    .getInstance(bridge)
                    .fetchFireBaseRemoteConfig(_activity, fetchCompleted -> {
                        {
                            if (getAdsModule() != null) {
                                if (mHasCreatedAds.compareAndSet(false, true))
                                    getAdsModule().initializeAds(getUserCountry());
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Uses isInteractive on API 20 and later, and the older isScreenOn below that. A missing
     * PowerManager counts as awake.
     */
    private static boolean isDeviceAsleep() {
        PowerManager pw = (PowerManager) _activity.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (pw == null) {
            return false;
        }
        boolean retval;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            retval = !pw.isInteractive();
        } else {
            //noinspection deprecation
            retval = !pw.isScreenOn();
        }
        return retval;
    }

    /**
     * The keyguard's restricted-input mode counts as locked.
     */
    private static boolean isDeviceLocked() {
        KeyguardManager kgm = (KeyguardManager) _activity.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        return kgm.inKeyguardRestrictedInputMode();
    }

    public static boolean isTablet() {
        // Both xlarge and large layouts count as tablets.
        boolean xlarge = ((_activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((_activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Either path ends in onCocosLoaded. The success path calls it directly. The failure path
     * first tries the system loader and then calls it on the main looper after 2000 ms.
     */
    private void loadCocos2dx() {

        ReLinker.loadLibrary(this, "cocos2dcpp", new ReLinker.LoadListener() {
            @Override
            public void failure(Throwable throwable) {
                Log.e("ReLinker Studio", "Load cocos native library is failed");
                // If this throws, the delayed onCocosLoaded below is never posted.
                System.loadLibrary("cocos2dcpp");  // this can generate UnsatisfiedLinkError
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GallaTiaOriginal.this.onCocosLoaded();
                    }
                }, 2000);
            }

            @Override
            public void success() {
                Log.i("ReLinker Studio", "Load cocos native library successfully");
                GallaTiaOriginal.this.onCocosLoaded();

            }
        });
    }

    private void memoryBossInit() {
        if (RemoteConfigManger.getInstance().getIsMemoryBossActive() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            Logger.logmsg(Logger.MEMORY_USAGE, "MemoryBoss is activated");
            mMemoryBoss = new MemoryBoss();
            registerComponentCallbacks(mMemoryBoss);
        } else
            Logger.logmsg(Logger.MEMORY_USAGE, "MemoryBoss is not activated");
    }

    private void onCocosLoaded() {
        // compareAndSet makes the rest run only for the first call, even if both load paths reach
        // it.
        if (mOnCocosLoadedFinished.compareAndSet(false, true)) {
            // If for some reason the fps from opengl is less than 60 then the animation interval
            // must be updated, otherwise the animation (which cocos assumes runs at 60fps)
            // will run faster than it should by the factor we caught from opengl
            float fps = CompatUtils.getFps();
            if (fps < 60) {
                // Update the renderer's time interval
                Cocos2dxRenderer.setAnimationIntervalOnJavaAndCpp(1 / fps);
            }

            // Connection state not known yet: query it once and notify native code
            if (mHasInternetConnection == null) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                boolean isConnected = info != null && info.isConnected();
                mHasInternetConnection = isConnected;
                if (isConnected)
                    notifyNetWorkConnected();
                else
                    notifyNetWorkDisConnected();
            }
            isCocos2dxLoaded = true;
            // The receiver is registered only after the initial state is known, so later changes
            // come in through onNetWorkConnected and onNetWorkDisconnected.
            registerNetwotkStateBroadcastReceiver();
            // Delivers the native calls queued before the load, such as the returned-day event.
            NativeMethodsExecutorManager.popAllCollectedCallbacks();
            // getAdsModule is assumed non-null here. onCreate creates it before calling
            // loadCocos2dx.
            getAdsModule().setIsCocosLoaded(true);
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlertDialogForOldWebView();
                    }
                });
            } catch (Exception e) {
                Logger.logmsg("web_view_alert", "Could not  show alert dialog");
            }
            if (getAdsModule().getIsShouldCallVideoAvailable()) {
                NativeMethodsExecutorManager.addToQueue(AdsModule.class.getName(), "callBackVideoAvailable", new Class[]{boolean.class}, new Object[]{true});
                Logger.logmsg("Rewarded_Videos", "Notifying to C++ video is available on cocos loaded", true);
            }
            // A stored "is_location_in_EAA" answer takes priority. Without one, the country code
            // from getUserCountry decides.
            if (!getAdsModule().getIsLocationSaved()) {
                SharedPreferences prefs = AdsModule.sBridge.getSharedPreferncesInstance();
                if (prefs != null && prefs.contains("is_location_in_EAA")) {
                    AdsModule.setUserInEea(prefs.getBoolean("is_location_in_EAA", false));
                } else
                    AdsModule.setUserInEea(CompatUtils.checkIfUserFromEAA(getUserCountry()));
            }
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_activity);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putBoolean("cp installed event active", true);
                    editor.apply();
                }
            }

            // These two setups run last, after the native callbacks have been delivered.
            initAnrHandler();
            memoryBossInit();
        }
    }

    public static void privacyAndPolicyClicked() {
        _activity._privacyAndPolicyClicked();
    }

    public static void rateUsClicked() {
        _activity._rateUsClicked();
    }

    private void registerNetwotkStateBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Passes this activity as the OnNetWorkStateChanged listener. onDestroy unregisters the
        // receiver.
        mNetWorkSatetReceiver = new NetworkSwitchDetector(this);
        this.registerReceiver(mNetWorkSatetReceiver, filter);
    }

    public static void setJavaLogFlagEnable(boolean enabled) {
        Log.i("studioqalogs",String.format(Locale.getDefault(), "Log Flag was set to %b", enabled));
        // The stored flag is read in onCreate to turn on CrossPromotion logging at the next
        // launch.
        SharedPreferncesManager.setBool("logging_enabled", enabled, false);
        Logger.setJavaLogFlagEnable(enabled);

    }

    /**
     * Shows the dialog only in sessions whose count is an exact multiple of the remote config
     * value. For example, with a value of 3, session 6 checks the WebView version and session 7
     * does not. SESSION_COUNT is incremented at the end of onCreate.
     */
    private void showAlertDialogForOldWebView() {
        int sessionCount = SharedPreferncesManager.getInt(SESSION_COUNT, 0);
        Logger.logmsg("web_view_alert", "Session count for this game is [%d]", sessionCount);
        final int show_dialog_for_each_sessions_multiples = RemoteConfigManger.getInstance().getShowWebDialogEachSession();
        Logger.logmsg("web_view_alert", "Remote config session count value is [%d]", show_dialog_for_each_sessions_multiples);
        if (sessionCount % show_dialog_for_each_sessions_multiples == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.logmsg("web_view_alert", "Logic decision is to show dialog if the web view version is low", show_dialog_for_each_sessions_multiples);
                    int webviewVersion = getWebViewVersion();
                    // 0 means the version could not be read, and then no dialog is shown.
                    if (webviewVersion != 0) {
                        Logger.logmsg("web_view_alert", "WebView package version code is [%d]", webviewVersion);
                        if (webviewVersion <= WEB_VIEW_VERSION_THRESHOLD)
                            showWarningDialogForOldWebViewVersion();
                        else
                            Logger.logmsg("web_view_alert", "WebView package version code is > than [%d]. Therefore not showing the dialog", WEB_VIEW_VERSION_THRESHOLD);

                    }
                    else
                    {
                        Logger.logmsg("web_view_alert", "WebView version number is 0");

                    }
                }
            });
        } else
            Logger.logmsg("web_view_alert", "Logic decision is not to show dialog because it's not the right session number");
    }

    private void showWarningDialogForOldWebViewVersion() {

        // The dialog cannot be cancelled, so the user has to choose SURE or NO. NO only closes it.
        new AlertDialog.Builder(this)
                .setTitle("Update Android System WebView")
                .setMessage("The Android System WebView installed\non your device is out of date\nand may cause the app to be unstable.\nUpdate it now?")
                .setPositiveButton("SURE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            try {
                                // The WebView package's store page opens first in the Play Store
                                // app, with the https page as the fallback.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GallaTiaOriginal.GOOGLE_ANDROID_WEBVIEW_PACKAGE_NAME)));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + GallaTiaOriginal.GOOGLE_ANDROID_WEBVIEW_PACKAGE_NAME)));
                            }
                        }
                    }
                }).setNegativeButton("NO", null).setIcon(R.drawable.ic_launcher).setCancelable(false)
                .show();

        // This is stored right after show() returns, before the user answers, so it records that
        // the dialog appeared, not what was chosen.
        SharedPreferncesManager.setBool(SHARED_PREF_KEY_SHOWN_ALERT_WEB_VIEW, true);

    }

    public void _rateUsClicked() {
        try {
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // nativeOpened is called before the launch, so it runs even if both store
                    // links fail.
                    CrossPromotion.nativeOpened();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try {
                        // The market link is tried first. If no activity handles it, the https
                        // store page is used instead.
                        intent.setData(Uri.parse(M_RATE_LINK));
                        startActivityForResult(intent, 100);
                    } catch (ActivityNotFoundException e) {
                        intent.setData(Uri.parse(M_RATE_LINK_HTTP));
                        startActivityForResult(intent, 100);
                    }
                }
            });
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void adDissmissed(PromotionalAd promotionalAd) {

    }

    public AdsModule getAdsModule() {
        return mAdsModule;
    }

    public float getDensityFactor() {
        // Returns the display density scale, for example 2.0 on a screen with twice the baseline
        // pixel density.
        return _activity.getResources().getDisplayMetrics().density;
    }

    public int getScreenHeight() {
        // Decor view sizes are 0 until the window has been laid out.
        return this.getWindow().getDecorView().getHeight();
    }

    public int getScreenWidth() {
        return this.getWindow().getDecorView().getWidth();
    }

    /**
     * Returns the major number of the active WebView version, or 0 when the package info is
     * missing, the version name is empty, or the first part is not numeric.
     */
    public int getWebViewVersion() {

        PackageInfo webViewPackageInfo = WebViewCompat.getCurrentWebViewPackage(this);
        if (webViewPackageInfo != null) {
            String fullVersion = webViewPackageInfo.versionName; //returns something like 59.0.3071.125
            if (TextUtils.isEmpty(fullVersion)) {
                Logger.logmsg("web_view_alert", "Wev view full version name is empty");
                return 0;
            } else {
                Logger.logmsg("web_view_alert", "Wev view full version name is [%s]", fullVersion);
                try {
                    String[] parts = fullVersion.split("\\.");
                    // Takes the digits before the first dot. For example, "59.0.3071.125" gives
                    // 59.
                    return Integer.parseInt(parts[0]);

                } catch (NumberFormatException e) {
                    Logger.logmsg("web_view_alert", "Could not parse string [%s]", fullVersion);
                    e.printStackTrace();
                    return 0;
                }

            }
        }
        else
        {
            Logger.logmsg("web_view_alert", "PackageInfo for Wev view is empty");
            return 0;

        }

    }

    public void hideNavigationBar() {
        // Runs only on API 29 and later. The immersive flags are read by reflection, combined with
        // OR, and applied to the decor view through setSystemUiVisibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                final int flag_view_layout_hide_navigation = Cocos2dxReflectionHelper.getConstantValue(
                        View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
                final int flag_view_layout_fullscreen = Cocos2dxReflectionHelper.getConstantValue(
                        View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
                final int flag_view_navigation_hide = Cocos2dxReflectionHelper.getConstantValue(
                        View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
                final int flag_view_fullscreen = Cocos2dxReflectionHelper.getConstantValue(
                        View.class, "SYSTEM_UI_FLAG_FULLSCREEN");
                final int flag_view_immersive_sticky = Cocos2dxReflectionHelper.getConstantValue(
                        View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
                final int flag_view_layout_stable = Cocos2dxReflectionHelper.getConstantValue(
                        View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE");

                final int system_ui_flags = flag_view_fullscreen
                        | flag_view_layout_hide_navigation
                        | flag_view_navigation_hide
                        | flag_view_immersive_sticky
                        | flag_view_layout_fullscreen
                        | flag_view_layout_stable;
                Cocos2dxReflectionHelper.invokeInstanceMethod(getWindow().getDecorView(), "setSystemUiVisibility",
                        new Class[]{int.class}, new Object[]{system_ui_flags});

            } catch (final NullPointerException e) {
                Log.e("studioQa", "hideVirtualButton", e);
            }
        }
    }

    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // The starting value is nonzero, so a thrown exception makes the check return false. Only
        // a result of 0, success, returns true.
        int result = 15;
        try {
            result = googleAPI.isGooglePlayServicesAvailable(_activity);
        } catch (Exception ignored) {
        }
        return result == 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the update manager, the ads module and the platform API. The
        // Facebook callback manager gets it only when data is non-null.
        UpdateManager.getInstance().onActivityResult(requestCode, resultCode, data);
        if (getAdsModule() != null)
            getAdsModule().onActivityResult(requestCode);

        if (Platform.getApiInstance() != null) {
            Platform.getApiInstance().onActivityResult(requestCode, resultCode, data);
        }
        if (data != null && callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The default back behavior runs only when the ads module agrees. With no ads module, the
        // key press is swallowed.
        if (getAdsModule() != null && getAdsModule().onBackPressed())
            super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SavesRestoring.DoSmth(this);
        super.onCreate(savedInstanceState);
        // When this activity is not the task root, it returns right after super.onCreate, leaving
        // _activity, the modules and the native library untouched.
        if (!isTaskRoot())
            return;

        _activity = this;
        ANRhandler.setLiveActivity(this);
        Platform.createApiInstance(GallaTiaOriginal.this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activateAccelerator();
                // mActivityContentView is set in this UI-thread runnable.
                // createAdsOnFireBaseFetchFailed later posts its timer on that view.
                mActivityContentView = (ViewGroup)getGLSurfaceView().getRootView();
            }
        });

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        _activity.facebook = new Facebook();
        // Play Asset Delivery is started from the Facebook SDK's initialization callback, so it
        // begins only after that initialization completes.
        FacebookSdk.sdkInitialize(_activity.getApplicationContext(), () -> PlayAssetDeliveryManager.getInstance().initAssetDelivery());

        inapp = new InAppPurchases(this);

        _AppsFlyerAnalytics = AppsFlyerAnalytics.getInstance();
        _FireBaseAnalytics = new FireBaseAnalytics();
        if (_FireBaseAnalytics.isEnabled())
            _FireBaseAnalytics.initSdK(this);

        callbackManager = CallbackManager.Factory.create();

        DataCleaner.getInstance().checkCacheSize();
        // The shared bridge has to exist before AdsModule, RemoteConfigManger and CrossPromotion,
        // which all receive it.
        BridgeInterfaceMethods bridge = new BridgeInterfaceMethods();
        bridge.getSharedPreferncesInstance();
        mAdsModule = new AdsModule(bridge);
        RemoteConfigManger.getInstance(bridge);
        // This starts the config fetch and the three-second fallback together, and whichever
        // finishes first creates the ads.
        initRemoteConfig(bridge);
        createAdsOnFireBaseFetchFailed();
        CrossPromotion.initCrossPromotion(_activity, bridge);
        if (SharedPreferncesManager.getBool("logging_enabled", false))
            CrossPromotion.getInstance().setJavaLoggingEnabled();

        Notifications.InitNotificationData(this.getIntent());
        // This must run before loadCocos2dx so its native callback is queued until the library is
        // loaded.
        handleReturendDayEvent();
        loadCocos2dx();

        // The session count is incremented last, after every setup step that reads it has started.
        SharedPreferncesManager.setInt(SESSION_COUNT, SharedPreferncesManager.getInt(SESSION_COUNT, 0) + 1);
    }

    @Override
    protected void onDestroy() {
        if (getAdsModule() != null)
            getAdsModule().onDestroy(this);

        // The receiver exists only if onCocosLoaded ran, so the null check avoids unregistering
        // one that was never registered.
        if (mNetWorkSatetReceiver != null)
            this.unregisterReceiver(mNetWorkSatetReceiver);

        PlayAssetDeliveryManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetWorkConnected() {
        // The cached state is updated even before Cocos loads, which lets onCocosLoaded skip its
        // own query.
        GallaTiaOriginal.mHasInternetConnection = true;
        if (mOnCocosLoadedFinished.get()) {
            // An interstitial is requested again only once the ads have been initialized.
            if (getAdsModule() != null && getAdsModule().getAdsInititlized()) {
                getAdsModule().loadInterstitialAd();
            }
            // The notification goes through the queue so it reaches native code on the executor's
            // schedule, not from the broadcast thread.
            NativeMethodsExecutorManager.addToQueue(GallaTiaOriginal.class.getName(), "notifyNetWorkConnected", null, null);
        }
    }

    @Override
    public void onNetWorkDisconnected() {
        // As with connect, native code is told only after Cocos has loaded. Before that,
        // onCocosLoaded reports the cached state.
        GallaTiaOriginal.mHasInternetConnection = false;
        if (mOnCocosLoadedFinished.get()) {
            NativeMethodsExecutorManager.addToQueue(GallaTiaOriginal.class.getName(), "notifyNetWorkDisConnected", null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the activity as out of focus for the native call queue before pausing the ads.
        NativeMethodsExecutorManager.setActivityOnFocus(false);
        if (getAdsModule() != null)
            getAdsModule().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NativeMethodsExecutorManager.setActivityOnFocus(true);
        // Queued native calls are delivered here as well, so anything that arrived while paused is
        // handled when the activity returns.
        NativeMethodsExecutorManager.popAllCollectedCallbacks();
        if (getAdsModule() != null)
            getAdsModule().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getAdsModule() != null)
            getAdsModule().onStart(_activity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getAdsModule() != null)
            getAdsModule().onStop(_activity);

        // Billing is notified on every stop, after the ads module.
        InAppPurchases.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The navigation bar is hidden only when focus is gained on an unlocked, awake device.
        if (hasFocus && !isDeviceLocked() && !isDeviceAsleep()) {
            hideNavigationBar();
        }
    }
}
