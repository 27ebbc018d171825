/*
 * Robolectric tests of the three IronSource ads that the game's AdsModule holds after launch:
 * interstitial, rewarded video and banner. Each test launches a fresh game through GameTest and
 * takes an ad from getAdsModule().getAd by EAdType. It then drives the ad with show, load, destroy
 * or lifecycle events. Results are checked through logcat lines counted by logCount, the native
 * calls recorded in the cocos2dcpp.calls property, or the banner's PopupWindow.
 */
package gallatia.pb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.nortarix.global_module.EAdType;
import com.nortarix.global_module.Logger;
import com.nortarix.monetization.ads.infrastructure.enums.EFullAdLifeCycle;
import com.nortarix.monetization.ads.mediators.IronSource.IronSourceBanner;
import com.nortarix.monetization.ads.mediators.IronSource.IronSourceInterstitial;
import com.nortarix.monetization.ads.mediators.IronSource.IronSource_RewardedVideo;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The three IronSource ads, as AdsModule creates them at start.
 */
public class AdsTest extends GameTest {
    @Test
    public void theInterstitialShowsReportsAndStopsListeningOnDestroy() throws Exception {
        launch();
        IronSourceInterstitial interstitial = (IronSourceInterstitial) game.getAdsModule().getAd(EAdType.INTERSTITIAL);
        // Nothing here loads the ad; it is already loaded when launch returns.
        assertTrue(interstitial.isLoaded());
        interstitial.show();
        assertTrue(interstitial.isShowing());
        assertEquals(1, logCount("FirebaseAnalytics", "event interstitial_shown"));
        // After destroy the ad stops listening, so a later load leaves it unloaded. idle with ZERO
        // runs only the tasks already due.
        interstitial.destroy();
        interstitial.load();
        idle(Duration.ZERO);
        assertFalse(interstitial.isLoaded());
    }

    @Test
    public void aLoadedInterstitialIsNotLoadedAgain() throws Exception {
        launch();
        // The interstitial is already loaded, so this call must not reach IronSource; the single
        // loadInterstitial line is the one from start.
        game.getAdsModule().loadInterstitialAd();
        assertEquals(1, logCount("IronSource", "loadInterstitial"));
    }

    @Test
    public void aShowWhileShowingIsReportedAsAnError() throws Exception {
        launch();
        // Lets the mediator write its error line; newProcess turns the flag off before every test.
        Logger.setJavaLogFlagEnable(true);
        IronSourceInterstitial interstitial = (IronSourceInterstitial) game.getAdsModule().getAd(EAdType.INTERSTITIAL);
        interstitial.show();
        interstitial.show();
        // The second show is refused before it reaches the SDK: one show reaches it, and one
        // refusal is logged.
        assertEquals(1, logCount("IronSource", "showInterstitial"));
        assertEquals(1, logCount("MediatorIRSO", "GENERAL_ERROR: Tried to show interstitial but it is already showing"));
    }

    @Test
    public void theRewardedVideoRewardsAndKeepsNativeCodeToldOfItsAvailability() throws Exception {
        launch();
        assertTrue(nativeCalls().contains("callBackVideoAvailable(true)"));
        IronSource_RewardedVideo video = (IronSource_RewardedVideo) game.getAdsModule().getAd(EAdType.VIDEO);
        // Clearing the record makes the next assert see only the calls that the two shows make.
        System.clearProperty("cocos2dcpp.calls");
        video.show();
        assertEquals(1, logCount("FirebaseAnalytics", "event video_started"));
        // Here one show runs to its end before returning, so the start and end events are both
        // logged.
        assertEquals(1, logCount("FirebaseAnalytics", "event video_ended"));
        video.show();
        // Each show reports unavailable once, joined by ';'. The reload has not run yet.
        assertEquals("callBackVideoAvailable(false);callBackVideoAvailable(false)", nativeCalls());
        idle(Duration.ZERO);
        // Running the due tasks reloads the video, and the last call tells native code it is
        // available again.
        assertTrue(nativeCalls().endsWith(";callBackVideoAvailable(true)"));
    }

    @Test
    public void aVideoAvailableBeforeCocosLoadedIsKeptForLater() throws Exception {
        launch();
        // With Cocos marked as not loaded, a LOADED_SUCCESS sends nothing native; AdsModule raises
        // a flag instead.
        game.getAdsModule().setIsCocosLoaded(false);
        System.clearProperty("cocos2dcpp.calls");
        game.getAdsModule().getAd(EAdType.VIDEO).handleAdLifeCycle(EFullAdLifeCycle.LOADED_SUCCESS);
        assertEquals("", nativeCalls());
        assertTrue(game.getAdsModule().getIsShouldCallVideoAvailable());
    }

    /**
     * An 800 x 480 dp screen at xhdpi, 2 px per dp, gives known pixel sizes for the position
     * checks.
     */
    @Test
    @Config(qualifiers = "w800dp-h480dp-xhdpi")
    public void theBannerShowsBottomCentredAndReportsTaps() throws Exception {
        launch();
        IronSourceBanner banner = (IronSourceBanner) game.getAdsModule().getAd(EAdType.BANNER);
        banner.show(game.mActivityContentView);
        idle(Duration.ZERO);
        PopupWindow popup = banner.getPopUpWindow();
        assertTrue(popup.isShowing());
        IronSourceBannerLayout layout = (IronSourceBannerLayout) ((ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals(View.VISIBLE, layout.getVisibility());
        WindowManager.LayoutParams position = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        View screen = game.getWindow().getDecorView();
        // The 640 px banner is centred: a 1600 px wide screen gives x = (1600 - 640) / 2 = 480.
        assertEquals((screen.getWidth() - 640) / 2, position.x);
        // y lies 180 px above the bottom edge: a 960 px tall screen gives 780.
        assertEquals(screen.getHeight() - 180, position.y);

        // Calls the layout's listener directly, as the SDK does on a tap.
        layout.getBannerListener().onBannerAdClicked();
        assertEquals(1, logCount("FirebaseAnalytics", "event banner_tap"));
        banner.remove(game);
        assertFalse(popup.isShowing());
    }

    @Test
    public void aBannerThatFailsToLoadIsGone() throws Exception {
        launch();
        IronSourceBanner banner = (IronSourceBanner) game.getAdsModule().getAd(EAdType.BANNER);
        banner.show(game.mActivityContentView);
        View layout = ((ViewGroup) banner.getPopUpWindow().getContentView()).getChildAt(0);
        // destroy ends the banner here; once the due tasks run, its layout is GONE and the popup
        // is closed.
        banner.destroy();
        idle(Duration.ZERO);
        assertEquals(View.GONE, layout.getVisibility());
        assertFalse(banner.getPopUpWindow().isShowing());
    }
}
