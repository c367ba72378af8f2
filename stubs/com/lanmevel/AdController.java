// Stand-in for the ad SDK's AdController (ad services are not rebuilt): shows no ad and calls no
// server, it only remembers its zone and whether an ad is "cached".
package com.lanmevel;

import android.content.Context;

public class AdController {

    private final String zoneId;
    private boolean cached;

    public AdController(Context context, String zoneId) {
        this.zoneId = zoneId;
    }

    public void loadAdToCache() {
        cached = true;
    }

    public void destroyAd() {
        cached = false;
    }

    public void loadAd() {
        cached = false;
    }

    // Stands where the SDK hid its strings; nothing is decoded, the argument is given back.
    public static String l(String s) {
        return s;
    }
}
