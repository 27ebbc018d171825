/*
 * Asks ConnectivityManager for the active network on every broadcast received, then calls one of
 * the listener's two methods.
 */
package gallatia.pb.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives connectivity changes and tells its listener whether the device is now connected.
 */
public class NetworkSwitchDetector extends BroadcastReceiver {
    private final OnNetWorkStateChanged mListener;

    public NetworkSwitchDetector(OnNetWorkStateChanged listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network (null) counts as disconnected, as does one not yet connected. Nothing
        // compares with the last state, so each broadcast repeats a call.
        if (info != null && info.isConnected())
            mListener.onNetWorkConnected();
        else
            mListener.onNetWorkDisconnected();
    }
}
