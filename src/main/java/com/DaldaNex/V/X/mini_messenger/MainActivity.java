package com.DaldaNex.V.X.mini_messenger;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The messenger screen. newLogin starts it only while isRunning is false, and shows its follow
 * dialog from the start count kept here.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * True from onCreate until onDestroy.
     */
    public static boolean isRunning = false;

    @SuppressLint({"SetJavaScriptEnabled", "CommitPrefEdits"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;

        // One more start on each creation; newLogin only reads this count.
        SharedPreferences startPrefs = getSharedPreferences("prefrenc_per_start", MODE_PRIVATE);
        int startCount = startPrefs.getInt("numri_per_start", 0);
        startPrefs.edit().putInt("numri_per_start", startCount + 1).commit();

        WebView messengerView = new WebView(this);
        messengerView.getSettings().setJavaScriptEnabled(true);
        messengerView.setWebViewClient(new WebViewClient());
        setContentView(messengerView);
        messengerView.loadUrl("https://m.facebook.com/messages/");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }
}
