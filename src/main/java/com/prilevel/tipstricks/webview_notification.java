/*
 * Loads the "url" extra into a JavaScript-enabled WebView after a connection check, re-checking at
 * each page start and switching to no_internet when offline. Back walks the WebView history and,
 * at its start, opens MainActivity and clears the task, so the user lands in the app instead of
 * leaving it. No ads are loaded or shown here.
 */
package com.prilevel.tipstricks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that will be used to show Web_URL Attached in the Notification.
 */
public class webview_notification extends AppCompatActivity {
    WebView mywebView;
    ProgressBar progressBar;
    String weburl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        getSupportActionBar().hide();

        if (!DetectConnection.checkInternetConnection(webview_notification.this)) {
            Intent intent = new Intent(webview_notification.this, no_internet.class);
            startActivity(intent);
            finish();
        } else {
            // The bar's visibility is left as the layout sets it; only onPageFinished hides it.
            progressBar = findViewById(R.id.progress);

            weburl = getIntent().getStringExtra("url");

            mywebView = findViewById(R.id.webView);
            mywebView.getSettings().setJavaScriptEnabled(true);
            mywebView.getSettings().setLoadWithOverviewMode(true);
            mywebView.getSettings().setUseWideViewPort(true);
            mywebView.setWebViewClient(new WebViewClient());
            mywebView.loadUrl(weburl);
            mywebView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    // Progress only moves the bar; hiding waits for onPageFinished.
                    progressBar.setProgress(progress);
                }
            });
            mywebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Runs at the start of every navigation, so a lost connection mid-session also
                    // leads to no_internet.
                    if (!DetectConnection.checkInternetConnection(webview_notification.this)) {
                        Intent intent = new Intent(webview_notification.this, no_internet.class);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                    mywebView.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        if (mywebView.canGoBack()) {
            mywebView.goBack();
        } else {
            // MainActivity is started first, then finishAffinity closes this activity and those
            // beneath it in the task, so Back from a notification page ends on the main screen.
            startActivity(new Intent(webview_notification.this, MainActivity.class));
            finishAffinity();
        }
    }
}
