/*
 * Tests the warning about an outdated WebView. ShadowWebView reports a chosen WebView package.
 * launchOnThirdSession stores a count of 2, so the launch is the third session, and at that launch
 * version 91 is warned of while version 92 is not.
 */
package gallatia.pb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class WebViewWarningTest extends GameTest {
    private static void webViewVersion(String versionName) {
        PackageInfo webView = new PackageInfo();
        webView.packageName = GallaTiaOriginal.GOOGLE_ANDROID_WEBVIEW_PACKAGE_NAME;
        webView.versionName = versionName;
        ShadowWebView.setCurrentWebViewPackage(webView);
    }

    private void launchOnThirdSession(String webViewVersion) throws InterruptedException {
        webViewVersion(webViewVersion);
        // Stored before launch; the launch adds one.
        gamePreferences().edit().putInt(GallaTiaOriginal.SESSION_COUNT, 2).commit();
        launch();
    }

    @Test
    public void anOldWebViewIsWarnedOfAndSureOpensTheStore() throws Exception {
        launchOnThirdSession("91.0.4472.114");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The flag is already stored while the dialog is still open.
        assertTrue(gamePreferences().getBoolean(GallaTiaOriginal.SHARED_PREF_KEY_SHOWN_ALERT_WEB_VIEW, false));
        // The positive button opens the WebView package's store page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(java.time.Duration.ZERO);
        assertEquals("market://details?id=com.google.android.webview", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNewerWebViewIsNotWarnedOf() throws Exception {
        launchOnThirdSession("92.0.4515.105");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anUnreadableWebViewVersionCountsAsZero() throws Exception {
        launch();
        webViewVersion("");
        // Empty text, text that does not start with a number, and no package at all each give 0.
        assertEquals(0, game.getWebViewVersion());
        webViewVersion("beta.1");
        assertEquals(0, game.getWebViewVersion());
        ShadowWebView.setCurrentWebViewPackage(null);
        assertEquals(0, game.getWebViewVersion());
    }
}
