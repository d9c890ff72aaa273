/*
 * Loads one page of the web host into a WebView, with scripts on, and exposes a
 * JavaScriptinterface bound to this activity to that page's script.
 */
package com.example.guide.model.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.guide.R;
import com.example.guide.https.UrlInterface;
import com.example.guide.model.JavaScriptinterface.JavaScriptinterface;

/**
 * 导游实务: the guide-practice page of the web host. Its script calls android.startOtherAPP(),
 * which offers to open the training app.
 */
public class PracticalActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        super.onCreate(savedInstanceState);
        setTitle("导游实务");
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
        // A plain WebViewClient keeps links the page follows inside this WebView rather than
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // getHostWebUrl has no trailing slash, so the path must start with "/".
        webView.loadUrl(UrlInterface.getHostWebUrl() + "/m/practice.html");
    }
}
