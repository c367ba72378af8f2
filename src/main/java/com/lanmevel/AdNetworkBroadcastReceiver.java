/*
 * Broadcast receiver that checks each incoming intent's action against a string from
 * AdController.l and, on a match, tells the controller given at construction that the connection
 * changed.
 */
package com.lanmevel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdNetworkBroadcastReceiver extends BroadcastReceiver {
    private AdNetworkController networkController;

    public AdNetworkBroadcastReceiver(AdNetworkController nc) {
        this.networkController = nc;
    }

    @Override public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(AdController.l(""))) {
            networkController.onConnectionChanged();
        }
    }
}
