/* Stand-in for the AndroidX WebKit library (outside code that cannot be had here): asks the platform. */
package androidx.webkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

public class WebViewCompat {
    public static PackageInfo getCurrentWebViewPackage(Context context) {
        // Always asks the platform, unlike AndroidX, which uses another lookup below API 26.
        return WebView.getCurrentWebViewPackage();
    }
}
