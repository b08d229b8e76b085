package com.norsario.dtgramin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Payment gateway page: loads the gateway URL that the caller hands in as the intent's one extra.
 */
public class MyWb extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain client keeps links and redirects inside this WebView instead of opening a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        Bundle extras = getIntent().getExtras();
        // Whichever extra iterates first is read, so the intent must carry exactly one extra, a
        // URL string.
        webView.loadUrl(extras.getString(extras.keySet().iterator().next()));
    }
}
