/*
 * A lifecycle-driven monitor whose listener receives an int plus connected and fast flags.
 */
package com.jalneno.customerapp.network_utils.networkUtils;

public interface Monitor extends LifecycleListener {

    public interface ConnectivityListener {
        void onConnectivityChanged(int OS_VERSION, boolean connected, boolean isFast);
    }
}
