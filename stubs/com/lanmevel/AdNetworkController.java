// Stand-in for the ad SDK's AdNetworkController (ad services are not rebuilt): does nothing on a
// connection change.
package com.lanmevel;

public class AdNetworkController {

    public AdNetworkController() {
    }

    public void onConnectionChanged() {
    }
}
