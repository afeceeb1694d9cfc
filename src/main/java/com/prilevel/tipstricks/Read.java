/*
 * Shows one content item passed in through the launching intent (title, image and a link) and
 * opens the link when the read button is tapped, with ads placed around that. onCreate reads the
 * extras, starts the Mobile Ads SDK and loads a banner, a native ad and an interstitial. The
 * interstitial lives in mInterstitialAd, which the load callback fills and the show callback
 * clears. nextActivity and onBackPressed both check the shared counters in global_data to decide
 * whether to show the interstitial first. When an ad is shown, they continue (openContent or
 * finish) only from the ad's dismiss or failure callback. A blocking progress dialog covers the
 * screen until the native ad either loads or fails.
 */
package com.prilevel.tipstricks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Read extends AppCompatActivity {

    Context context;
    TextView titleTV, readBtn;
    ImageView imageView;
    String title;
    String image_url, data_url;
    /**
     * Holds the most recently loaded interstitial. It is null until a load succeeds, after a
     * failed load, and once an ad has been shown, so each use checks it first.
     */
    InterstitialAd mInterstitialAd;
    /**
     * 0 for readable content and 1 for a video link; it is read from the intent, with 0 as the
     * default when the extra is absent.
     */
    int video;
    CardView gamezop;
    /**
     * Created by showLoadingAnimation and dismissed by the native ad listener, so it must exist
     * before loadNativeAd's callbacks fire.
     */
    ProgressDialog progressDialog;
    TemplateView templateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        getSupportActionBar().hide();

        context = this;
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        image_url = intent.getStringExtra("image_url");
        data_url = intent.getStringExtra("data_url");
        video = intent.getIntExtra("video", 0);

        // The interstitial is requested only after the SDK reports that initialization is
        // complete, so mInterstitialAd is still null for any tap that comes before that.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                createNewAd();
            }
        });

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        titleTV = findViewById(R.id.titleTV);
        readBtn = findViewById(R.id.btn);
        imageView = findViewById(R.id.imageView);
        gamezop = findViewById(R.id.gamezop);

        titleTV.setText(title);
        // Glide fetches the image in the background and sets it into imageView when it arrives.
        Glide.with(context).load(image_url).into(imageView);
        readBtn.setOnClickListener(view -> nextActivity());
        // showLoadingAnimation must run before loadNativeAd, because both native ad callbacks call
        // progressDialog.dismiss() and the field would still be null if the order were swapped.
        showLoadingAnimation();
        loadNativeAd();

        gamezop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed games page in a Custom Tab, with setPackage pinning the tab to
                // the Chrome package rather than whichever browser is the default.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(context, Uri.parse("https://www.gamezop.com/?id=GAMEZOP_PARTNER_ID"));
            }
        });

    }

    /**
     * Decides whether an interstitial comes before the content. With adInterval 3, an adCounter of
     * 6 gives 6 % 3 == 0 and takes the ad branch, while 7 calls global_data.update() and goes
     * straight to openContent. In the ad branch, update() runs only when the ad is dismissed, not
     * when it is null or fails to show.
     */
    private void nextActivity() {
        if (global_data.adCounter % global_data.adInterval == 0) {

            if (mInterstitialAd != null) {
                mInterstitialAd.show((Activity) context);
                // The user cannot close this dialog; the dismiss and failure callbacks below both
                // close it before openContent runs.
                final ProgressDialog progress = new ProgressDialog(context);
                progress.setMessage("Please Wait . . .");
                progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
                progress.show();

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        progress.dismiss();
                        // Loads a replacement ad, since onAdShowedFullScreenContent has already
                        // cleared mInterstitialAd.
                        createNewAd();
                        global_data.update();
                        openContent();
                        Log.d("---AdMob", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("---AdMob", "The ad failed to show.");
                        progress.dismiss();
                        openContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the reference here stops a second tap from showing the same ad
                        // again.
                        mInterstitialAd = null;
                        Log.d("---AdMob", "The ad was shown.");
                    }
                });

            } else {
                Log.d("---AdMob", "The ad is null.");
                openContent();
            }
        } else {
            global_data.update();
            openContent();
        }
    }

    /**
     * Opens data_url outside this screen, choosing the route from video and
     * global_data.showDataInWebView. Values of video other than 0 and 1 match neither branch, so
     * nothing is opened.
     */
    private void openContent() {
        //Read
        if (video == 0) {
            if (global_data.showDataInWebView == 1) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(context, Uri.parse(data_url));
            } else {
                try {
                    // If no app handles this scheme, startActivity throws
                    // ActivityNotFoundException and the catch opens a Custom Tab with no package
                    // restriction.
                    Uri webpage = Uri.parse("googlechrome://navigate?url=" + data_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    // FLAG_ACTIVITY_NEW_TASK starts the target in its own task rather than on top
                    // of this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.launchUrl(context, Uri.parse(data_url));
                }
            }
        }
        //Video
        if (video == 1) {
            try {
                // A video link is handed through ACTION_VIEW to whatever app claims it; when none
                // does, the catch falls back to a Custom Tab.
                Uri webpage = Uri.parse(data_url);
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(context, Uri.parse(data_url));
            }
        }
    }

    /**
     * Builds a fresh request and starts loading an interstitial; the result arrives later in the
     * callback, not as a return value.
     */
    private void createNewAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        createInterstitialAd(adRequest);
    }

    private void createInterstitialAd(AdRequest adRequest) {
        // The ad unit ID comes from the interstitial_ad string resource. onAdLoaded stores the ad
        // for nextActivity and onBackPressed, and onAdFailedToLoad leaves the field null so both
        // of them skip the ad.
        InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest,
                new InterstitialAdLoadCallback() {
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

    /**
     * Requests a native ad for the my_template view. On success, the lambda gives it a transparent
     * background and makes the view visible. The listener dismisses the loading dialog on both
     * success and failure, and hides the view on failure.
     */
    private void loadNativeAd() {
        MobileAds.initialize(this);
        // This local view, not the templateView field, is the one the callbacks below capture.
        TemplateView templateView = findViewById(R.id.my_template);

        AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.native_ad))
                .forNativeAd(nativeAd -> {
                    // fully transparent white background
                    ColorDrawable colorDrawable = new ColorDrawable(0x00FFFFFF);
                    NativeTemplateStyle styles = new
                            NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                    templateView.setStyles(styles);
                    templateView.setNativeAd(nativeAd);
                    templateView.setVisibility(View.VISIBLE);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        progressDialog.dismiss();
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        templateView.setVisibility(View.GONE);
                        progressDialog.dismiss();
                        super.onAdFailedToLoad(adError);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows a dialog that neither the back key nor an outside tap can close, so only code that
     * calls dismiss() removes it.
     */
    private void showLoadingAnimation() {
        progressDialog = new ProgressDialog(Read.this);
        progressDialog.setMessage("Please Wait loading");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Uses the same adCounter/adInterval test as nextActivity, but finishes the activity instead
     * of opening content. When an ad is shown, finish() waits for the ad's dismiss or failure
     * callback so the activity stays alive while the ad is on screen.
     */
    @Override
    public void onBackPressed() {
        if (global_data.adCounter % global_data.adInterval == 0) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        global_data.update();
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        finish();
                    }
                });
            } else {
                finish();
            }

        } else {
            global_data.update();
            finish();
        }
    }
}
