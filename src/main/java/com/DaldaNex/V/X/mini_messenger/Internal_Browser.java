package com.DaldaNex.V.X.mini_messenger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the address it is given in a web view. about and newLogin.openLinkBrowser pass it under
 * "pi_login", newLogin.openLinkBrowserSlide and the toolbar search under "urlString".
 */
public class Internal_Browser extends AppCompatActivity {

    private WebView browserView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        browserView = new WebView(this);
        browserView.getSettings().setJavaScriptEnabled(true);
        browserView.setWebViewClient(new WebViewClient() {
            // The page's own links stay inside this web view.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        setContentView(browserView);

        // "pi_login" is read first, "urlString" only when it is absent.
        String urlString = null;
        Intent i = getIntent();
        if (i != null) {
            urlString = i.getStringExtra("pi_login");
            if (urlString == null) {
                urlString = i.getStringExtra("urlString");
            }
        }
        if (urlString != null) {
            browserView.loadUrl(urlString);
        }
    }

    @Override
    public void onBackPressed() {
        if (browserView.canGoBack()) {
            browserView.goBack();
        } else {
            finish();
        }
    }
}
