/*
 * Loads the "link" extra into the layout's WebView with JavaScript on.
 */
package com.sollevik.dxtt.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollevik.dxtt.R;

/**
 * Shows the page of its "link" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, pages the user opens load inside this view rather than in a
        // separate browser.
        webView.setWebViewClient(new WebViewClient());
        String link = getIntent().getStringExtra("link");
        // Without a link the view stays blank.
        if (link != null) {
            webView.loadUrl(link);
        }
    }
}
