/*
 * Opens a full-screen WebView and loads the address passed in the intent's "WebViewUrl" string
 * extra, with no other setup.
 */
package com.dorvotro.game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 网页展示（隐私政策、适龄提示），地址由"WebViewUrl"传入
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("WebViewUrl"));
    }
}
