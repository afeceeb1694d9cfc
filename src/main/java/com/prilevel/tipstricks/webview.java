/*
 * Loads the URL passed in the "url" extra into a JavaScript-enabled WebView, showing a progress
 * bar until the page finishes, and preloads an interstitial ad. A connection check runs before
 * loading and again at the start of each page; without a connection no_internet opens and this
 * activity finishes. Back first walks the WebView's own history; only at its start does the ad
 * gate on global_data.adCounter and adInterval decide whether an interstitial is shown before the
 * activity closes.
 */
package com.prilevel.tipstricks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class webview extends AppCompatActivity {
    WebView mywebView;
    ProgressBar progressBar;
    String weburl;
    /**
     * Null until a load succeeds, after a failed load, and once shown; onBackPressed skips the ad
     * while it is null.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        getSupportActionBar().hide();

        //Load Interstitial Ad
        createNewAd();

        // Without a connection the activity hands over to no_internet and finishes; the WebView is
        // not loaded.
        if (!DetectConnection.checkInternetConnection(webview.this)) {
            Intent intent = new Intent(webview.this, no_internet.class);
            startActivity(intent);
            finish();
        } else {
            progressBar = findViewById(R.id.progress);
            progressBar.setVisibility(View.VISIBLE);

            // The page address comes from the caller's "url" extra.
            weburl = getIntent().getStringExtra("url");

            mywebView = findViewById(R.id.webView);
            mywebView.getSettings().setJavaScriptEnabled(true);
            // Overview mode with a wide viewport scales the page out to fit the screen width.
            mywebView.getSettings().setLoadWithOverviewMode(true);
            mywebView.getSettings().setUseWideViewPort(true);
            // A WebViewClient keeps followed links inside this WebView instead of handing them to
            // a browser; the client set below replaces this one and keeps that behavior.
            mywebView.setWebViewClient(new WebViewClient());
            mywebView.loadUrl(weburl);
            mywebView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    progressBar.setProgress(progress);
                    // The bar is hidden at 100 percent here and also in onPageFinished, whichever
                    // comes first.
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            mywebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Runs at the start of every navigation, including link taps, so losing the
                    // connection mid-session also leads to no_internet.
                    if (!DetectConnection.checkInternetConnection(webview.this)) {
                        Intent intent = new Intent(webview.this, no_internet.class);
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

    private void createNewAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        createInterstitialAd(adRequest);

    }

    private void createInterstitialAd(AdRequest adRequest) {
        InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.d("---AdMob", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("---AdMob", loadAdError.getMessage());
                mInterstitialAd = null;


            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages visited in this WebView before it can close the activity.
        if (mywebView.canGoBack()) {
            mywebView.goBack();
        }
        else {
            // An ad is due when adCounter is a multiple of adInterval; global_data.update() is
            // called after a dismissed ad or when no ad is due, but not when the ad is null or
            // fails to show.
            if (global_data.adCounter % global_data.adInterval == 0) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            global_data.update();
                            // webview.super reaches the activity's own back handling from inside
                            // the anonymous callback.
                            webview.super.onBackPressed();
                            Log.d("---AdMob", "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.

                            Log.d("---AdMob", "The ad failed to show.");
                            webview.super.onBackPressed();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;
                            Log.d("---AdMob", "The ad was shown.");
                        }
                    });
                } else {
                    Log.d("---AdMob", "The ad is null.");
                    super.onBackPressed();
                }
            } else {
                global_data.update();
                super.onBackPressed();
            }
        }
    }
}
