package com.DaldaNex.V.X.mini_messenger;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service of the app. about and pin_activity stop it when "not_k" in "PinKontrolla"
 * equals 1.
 */
public class MiniService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // It binds to nothing.
        return null;
    }
}
