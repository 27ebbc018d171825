/*
 * NetworkSwitchDetector calls one of these per broadcast it receives.
 */
package gallatia.pb.utilities;

public interface OnNetWorkStateChanged {
    void onNetWorkConnected();

    void onNetWorkDisconnected();
}
