// Stand-in for the ad SDK's AdDefines (ad services are not rebuilt).
package com.lanmevel;

public final class AdDefines {

    private AdDefines() {
    }

    // Stands where the SDK hid its strings; nothing is decoded, the argument is given back.
    public static String l(String s) {
        return s;
    }
}
