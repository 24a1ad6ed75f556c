/*
 * Wraps a Context. Each isNetworkAvailable call asks the system afresh, so the answer holds only
 * for the moment of the call and nothing is cached.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, from ConnectivityManager's active network.
 */
public final class NetworkChecker {
    private Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        // The ConnectivityManager is looked up through the context on every call.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null.
        return networkInfo != null && networkInfo.isConnected();
    }
}
