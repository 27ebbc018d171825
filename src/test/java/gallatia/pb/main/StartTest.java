/*
 * Checks the game's start. One launch must leave the native library loaded, the network state
 * known and told to native code, and ads initialised, with the video available and the
 * interstitial loaded. The EEA answer and the session count must be stored. Other tests cover the
 * load fallback, a second instance, a stored EEA answer, return days, the stored log flag, and the
 * forwarding of results, back presses and pause.
 */
package gallatia.pb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.getkeepsafe.relinker.ReLinker;
import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.AdsModule;
import com.nortarix.monetization.ads.infrastructure.enums.EFullAdLifeCycle;
import com.nortarix.monetization.ads.infrastructure.rootclasses.InterstitialAd;

import java.lang.reflect.Constructor;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends GameTest {
    /**
     * One day in milliseconds: 86 400 000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void startRunsTheGameUpToCocosLoaded() throws Exception {
        launch();
        // _activity is the static handle to the running activity.
        assertSame(game, GallaTiaOriginal._activity);
        assertTrue(GallaTiaOriginal.isCocos2dxLoaded);
        assertTrue(GallaTiaOriginal.HasInternetConnection());
        // startsWith: the network notice is the first native call of the run.
        assertTrue(nativeCalls().startsWith("notifyNetWorkConnected()"));
        assertTrue(nativeCalls().contains("callBackVideoAvailable(true)"));
        assertTrue(game.getAdsModule().getAdsInititlized());
        assertTrue(game.getAdsModule().getAd(EAdType.INTERSTITIAL).isLoaded());
        assertTrue(gamePreferences().contains(AdsModule.KEY_LOCATION_IN_EEA));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(game).getBoolean("cp installed event active", false));
        // The first start counts one session.
        assertEquals(1, gamePreferences().getInt(GallaTiaOriginal.SESSION_COUNT, 0));
    }

    @Test
    public void aFailedRelinkerLoadFinishesLoadingFromTheLibraryPath() throws Exception {
        launch();
        // Reset, so that only the fallback can set them again.
        GallaTiaOriginal.mOnCocosLoadedFinished.set(false);
        GallaTiaOriginal.isCocos2dxLoaded = false;
        // The game's own ReLinker listener, failed on a background thread as the library does.
        ReLinker.LoadListener listener = null;
        // Tries GallaTiaOriginal$1, $2 and so on until one implements ReLinker.LoadListener, and
        // builds it with the game as its enclosing instance. A missing class throws and fails the
        // test.
        for (int i = 1; listener == null; i++) {
            Class<?> type = Class.forName(GallaTiaOriginal.class.getName() + "$" + i);
            if (ReLinker.LoadListener.class.isAssignableFrom(type)) {
                Constructor<?> constructor = type.getDeclaredConstructor(GallaTiaOriginal.class);
                constructor.setAccessible(true);
                listener = (ReLinker.LoadListener) constructor.newInstance(game);
            }
        }
        final ReLinker.LoadListener failing = listener;
        // Calls failure from a background thread, as the library would, and waits for it to end.
        Thread relinker = new Thread(() -> failing.failure(new UnsatisfiedLinkError()), "ReLinker");
        relinker.start();
        relinker.join();
        // Two seconds of looper time let the fallback load from the library path and mark it
        // loaded.
        idle(Duration.ofSeconds(2));
        assertTrue(GallaTiaOriginal.isCocos2dxLoaded);
    }

    @Test
    public void aSecondInstanceThatIsNotTaskRootStopsAfterCreate() throws Exception {
        launch();
        ActivityController<GallaTiaOriginal> second = Robolectric.buildActivity(GallaTiaOriginal.class);
        // An instance that is not task root stops right after create. The static activity and the
        // session count stay as the first launch set them, and its ads module stays null.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertSame(game, GallaTiaOriginal._activity);
        assertEquals(null, second.get().getAdsModule());
        assertEquals(1, gamePreferences().getInt(GallaTiaOriginal.SESSION_COUNT, 0));
    }

    @Test
    public void adsAreInitialisedOnceByTheFetchCallbackAndTheFallback() throws Exception {
        launch();
        // Both the fetch callback and the fallback can start ads, but only one IronSource init
        // line may appear. The space after init excludes longer words.
        assertEquals(1, logCount("IronSource", "init "));
    }

    @Test
    public void aStoredEeaAnswerWinsOverTheCountry() throws Exception {
        // A US SIM is outside the EEA, yet the stored true answer is kept, and the module reports
        // it as saved.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        gamePreferences().edit().putBoolean(AdsModule.KEY_LOCATION_IN_EEA, true).commit();
        launch();
        assertTrue(game.getAdsModule().getIsLocationSaved());
        assertTrue(gamePreferences().getBoolean(AdsModule.KEY_LOCATION_IN_EEA, false));
    }

    @Test
    public void aReturnAfterDaysIsToldToNativeCodeAndTheVisitIsStored() throws Exception {
        // Three and a half days ago. Whole days are reported, so 3.
        long lastVisit = System.currentTimeMillis() - 3 * DAY - DAY / 2;
        launch(new Intent(Intent.ACTION_MAIN).putExtra("lastUserReturnEvent", lastVisit));
        assertTrue(nativeCalls().contains("callBackReturnedDayEvent(3)"));
        // The stored visit becomes now, which is more than three days after the old value.
        assertTrue(game.getIntent().getLongExtra("lastUserReturnEvent", 0) > lastVisit + 3 * DAY);
    }

    @Test
    public void aReturnWithinADayIsNotTold() throws Exception {
        // Half a day ago is less than a whole day, so nothing is sent.
        launch(new Intent(Intent.ACTION_MAIN).putExtra("lastUserReturnEvent", System.currentTimeMillis() - DAY / 2));
        assertFalse(nativeCalls().contains("callBackReturnedDayEvent"));
    }

    @Test
    public void theLogFlagIsStoredAndTurnsCrossPromotionLoggingOnAtTheNextStart() throws Exception {
        launch();
        // Stores the flag as well as turning logging on. newProcess turns logging off again, so
        // the next launch must read the stored flag.
        GallaTiaOriginal.setJavaLogFlagEnable(true);
        assertTrue(Logger.isLoggingEnabled());
        controller.pause().stop().destroy();
        newProcess();
        launch();
        GallaTiaOriginal.rateUsClicked();
        assertEquals(1, logCount("CrossPromotion", "A native screen was opened"));
        GallaTiaOriginal.crashlyticsLog("reached the crash log");
        assertEquals(1, logCount("FirebaseCrashlytics", "reached the crash log"));
    }

    @Test
    public void lifecycleEventsAndResultsAreForwarded() throws Exception {
        launch();
        // Immersive sticky mode is on after launch.
        assertTrue((game.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        GallaTiaOriginal.privacyAndPolicyClicked();
        // A result is passed to both the update manager and the platform code, one log line each.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), 1, new Intent());
        assertEquals(1, ShadowLog.getLogsForTag("UpdateManager").size());
        assertEquals(1, ShadowLog.getLogsForTag("Platform").size());

        ((InterstitialAd) game.getAdsModule().getAd(EAdType.INTERSTITIAL)).show();
        // Back is ignored while the interstitial shows; after DISMISSED, back finishes the
        // activity.
        game.onBackPressed();
        assertFalse(game.isFinishing());
        game.getAdsModule().getAd(EAdType.INTERSTITIAL).handleAdLifeCycle(EFullAdLifeCycle.DISMISSED);
        game.onBackPressed();
        assertTrue(game.isFinishing());

        controller.pause();
        // Pause is passed on to IronSource once.
        assertEquals(1, logCount("IronSource", "onPause"));
    }
}
