/* Stand-in for the store's asset delivery (outside code that cannot be had here):
 * the assets ship inside the APK, so there is nothing to download. */
package asset.delivery;

import android.util.Log;

public class PlayAssetDeliveryManager {
    private static final PlayAssetDeliveryManager INSTANCE = new PlayAssetDeliveryManager();

    public static PlayAssetDeliveryManager getInstance() {
        return INSTANCE;
    }

    public void initAssetDelivery() {
        Log.i("PlayAssetDeliveryManager", "assets are packaged in the APK; nothing to deliver");
    }

    public void onDestroy() {
        Log.i("PlayAssetDeliveryManager", "onDestroy");
    }
}
