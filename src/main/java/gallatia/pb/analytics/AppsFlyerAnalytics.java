/*
 * Lazily created process-wide instance; the synchronized getInstance ensures only one is made
 * across threads.
 */
package gallatia.pb.analytics;

public class AppsFlyerAnalytics {
    private static AppsFlyerAnalytics sInstance;

    public static synchronized AppsFlyerAnalytics getInstance() {
        if (sInstance == null)
            sInstance = new AppsFlyerAnalytics();
        return sInstance;
    }
}
