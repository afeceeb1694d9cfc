/*
 * Hub screen of a points-and-rewards app: it shows the user's point balance, fetched from a web
 * API in onResume, and sends taps on its cards to the quiz, spin, daily reward, video and redeem
 * screens. Each in-app navigation and the back button pass through a shared counter in global_data
 * that decides whether an interstitial ad is shown first. When an ad is shown, the next screen or
 * finish() waits until the ad is dismissed or fails to show. Banner, native, interstitial and
 * rewarded ads all start loading in onCreate, and a blocking progress dialog stays up until the
 * native ad load succeeds or fails. Spin and daily reward entry are limited per calendar day
 * through separate SharedPreferences files, each holding a date string and a claimed flag.
 */
package com.prilevel.tipstricks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each card click stores its target in activity_name and hands it to nextActivity, which decides
 * whether an interstitial plays before the target starts.
 */
public class Free_CP_Intro extends AppCompatActivity {

    CardView quiz1,quiz2,spinWheel,dailyReward, gamezop,redeemCV,watchVideoCV;
    TextView pointsTV;
    String email;
    Context context;
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    /**
     * Today's date formatted as dd-MM-yyyy, filled in by the daily reward click (today) and the
     * spin click (today1).
     */
    String today =null,today1= null;
    /**
     * Dates last written to the daily_reward and spin preference files, read back on each click
     * for comparison with today and today1.
     */
    String date,date1;
    /**
     * spinClaimed has no initial value but is always read from preferences before the spin click
     * tests it.
     */
    Boolean dailyRewardClaimed = false,spinClaimed;
    /**
     * 0 means no quiz was chosen, so nextActivity adds no extra; the quiz cards set it to 1 or 2.
     */
    int quizType = 0;
    /**
     * Stays null until a load succeeds; nextActivity and onBackPressed fall back to plain
     * navigation while it is null.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    RewardedAd mRewardedAd;

    /**
     * Last navigation target picked by a click handler.
     */
    Class activity_name ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_cp_intro);

        Objects.requireNonNull(getSupportActionBar()).hide();

        context = this;
        pointsTV = findViewById(R.id.pointsTV);
        redeemCV = findViewById(R.id.redeemCV);
        quiz1 = findViewById(R.id.quiz1);
        quiz2 = findViewById(R.id.quiz2);
        spinWheel = findViewById(R.id.spin_wheel);
        dailyReward = findViewById(R.id.dailyRewardCV);
        gamezop= findViewById(R.id.gamezop);
        watchVideoCV = findViewById(R.id.watchVideoCard);

        // The first interstitial is requested only after SDK initialisation completes, from inside
        // this callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                createNewAd();
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // showLoadingAnimation must run before loadNativeAd, because the native ad listener
        // dismisses the progressDialog field that it creates.
        loadRewardedAd();
        showLoadingAnimation();
        loadNativeAd();


        redeemCV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse_slow));

        // Without a stored email there is no user to fetch points for, so the splash screen is
        // started and finishAffinity closes this task's activities.
        sharedPreferences = getSharedPreferences("auth", MODE_PRIVATE);
        email =  sharedPreferences.getString("email", null);
        if (email == null) {
            startActivity(new Intent(context, Splash.class));
            finishAffinity();
        }

        // When offline, the no_internet screen replaces this one, because finish() removes it from
        // the back stack.
        if (!DetectConnection.checkInternetConnection(this)) {
            Intent intent = new Intent(this, no_internet.class);
            startActivity(intent);
            finish();
        }

        // Connectivity is checked again at tap time. Here no_internet is started without finish(),
        // so pressing back returns to this hub.
        redeemCV.setOnClickListener(view -> {
            if (!DetectConnection.checkInternetConnection(this)) {
                Intent intent = new Intent(this, no_internet.class);
                startActivity(intent);
            }
            else { activity_name = redeem.class;
                nextActivity(redeem.class);}
        });


        quiz1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // quizType must be set before nextActivity runs, because that method reads it to
                // add the quizType extra.
                quizType = 1;
                activity_name = Quiz_Intro.class;
                nextActivity(activity_name);
            }
        });

        quiz2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quizType = 2;
                activity_name = Quiz_Intro.class;
                nextActivity(activity_name);
            }
        });

        watchVideoCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity_name = WatchAd.class;
                nextActivity(activity_name);

            }
        });

        spinWheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Days are compared as dd-MM-yyyy strings, so any stored date different from
                // today's, earlier or later, counts as a new day.
                Date currentTime = Calendar.getInstance().getTime();
                SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");

                //get  current date

                today1 = df1.format(currentTime);

                sharedPreferences = getSharedPreferences("spin", MODE_PRIVATE);
                date1 =  sharedPreferences.getString("date", null);
                spinClaimed =  sharedPreferences.getBoolean("claimed",false);

                // First spin ever: record today with claimed false and open the wheel.
                if (date1 == null){

                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("spin", MODE_PRIVATE).edit();
                    editor.putString("date", today1);
                    editor.putBoolean("claimed", false);
                    editor.apply();
                    activity_name = Spin_wheel.class;
                    nextActivity(activity_name);

                }else if (date1.equals(today1)){
                    // Same day: a true claimed flag blocks the wheel with a dialog; otherwise only
                    // the date is rewritten and the wheel opens again.
                    if (spinClaimed) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Already spun, come back tomorrow")
                                .setCancelable(true)
                                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        builder.create().show();

                    } else {
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("spin", MODE_PRIVATE).edit();
                        editor.putString("date", today1);
                        editor.apply();
                        activity_name = Spin_wheel.class;
                        nextActivity(activity_name);

                    }
                } else {
                    // Stored date from another day: reset claimed to false for the new day before
                    // opening the wheel.
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("spin", MODE_PRIVATE).edit();
                    editor.putString("date", today1);
                    editor.putBoolean("claimed", false);
                    editor.apply();
                    activity_name = Spin_wheel.class;
                    nextActivity(activity_name);

                }

            }
        });


     // Same three-way date logic as the spin card, applied to the daily_reward preference file and
     // the Reward_points screen.
     dailyReward.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                Date c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");

                //get  current date

                today = df.format(c);

                sharedPreferences = getSharedPreferences("daily_reward", MODE_PRIVATE);
                date =  sharedPreferences.getString("date", null);
                dailyRewardClaimed =  sharedPreferences.getBoolean("claimed",false);

               // First use of the daily reward: write today's date with claimed false, then open
               // Reward_points.
               if (date == null){

                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("daily_reward", MODE_PRIVATE).edit();
                    editor.putString("date", today);
                    editor.putBoolean("claimed", false);
                    editor.apply();
                    activity_name = Reward_points.class;
                    nextActivity(activity_name);

               }else if (date.equals(today)){
                   // Already marked claimed today, so a dialog is shown and Reward_points does not
                   // open.
                   if (dailyRewardClaimed) {
                       AlertDialog.Builder builder = new AlertDialog.Builder(context);
                       builder.setTitle("Daily reward collected, come back tomorrow")
                               .setCancelable(true)
                               .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                   public void onClick(DialogInterface dialog, int id) {
                                       dialog.cancel();
                                   }
                               });
                       builder.create().show();

                   } else {
                       SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("daily_reward", MODE_PRIVATE).edit();
                       editor.putString("date", today);
                       editor.apply();
                       activity_name = Reward_points.class;
                       nextActivity(activity_name);

                   }
               } else {
                   // A different stored day resets claimed, so the reward becomes available once
                   // per new date string.
                   SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("daily_reward", MODE_PRIVATE).edit();
                   editor.putString("date", today);
                   editor.putBoolean("claimed", false);
                   editor.apply();
                   activity_name = Reward_points.class;
                   nextActivity(activity_name);

               }

            }
        });

        gamezop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setPackage pins the custom tab to one browser package, and launchUrl opens the
                // fixed page in it. This skips the interstitial counter entirely.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(context, Uri.parse("https://www.gamezop.com/?id=3774"));

            }
        });
    }

    /**
     * Loads one native ad into the template view, styled with the drawable below as its main
     * background.
     */
    private void loadNativeAd() {

        MobileAds.initialize(context);
        TemplateView template = findViewById(R.id.my_template);
        AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.native_ad))
                .forNativeAd(nativeAd -> {


                    ColorDrawable colorDrawable = new ColorDrawable(0x00FFFFFF);

                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();

                    template.setStyles(styles);
                    template.setNativeAd(nativeAd);
                    template.setVisibility(View.VISIBLE);
                }
        ).withAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                        // The loading dialog is dismissed on both success and failure, so the
                        // screen never stays blocked once the native request finishes.
                        progressDialog.dismiss();
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // Hide the template when no native ad is available.
                        template.setVisibility(View.GONE);
                        progressDialog.dismiss();
                        super.onAdFailedToLoad(adError);
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Builds a fresh request each time; called after SDK init and again from the interstitial
     * callbacks so that a new ad is loading once the current one has been used.
     */
    private void createNewAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        createInterstitialAd(adRequest);
    }

    private void createInterstitialAd(AdRequest request) {
        InterstitialAd.load(this,getString(R.string.interstitial_ad), request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.d("---AdMob", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("---AdMob", loadAdError.getMessage());
                        // Clearing the reference on failure makes nextActivity and onBackPressed
                        // navigate without an ad.
                        mInterstitialAd = null;
                    }
                });
    }




    private void nextActivity(Class nextAct) {
        Intent intent = new Intent(this, nextAct);
        // The extra is added only for quizType 1 or 2; other values leave the intent without it.
        if (quizType != 0) {
            if (quizType == 1)
                intent.putExtra("quizType",1);
            if (quizType == 2)
                intent.putExtra("quizType",2);
        }

        // An ad is attempted only when adCounter is a multiple of adInterval. For example, with
        // adInterval 3 that happens at counters 0, 3 and 6; at other counts update() is called and
        // the target starts at once.
        if (global_data.adCounter % global_data.adInterval == 0) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
                // A non-cancelable dialog covers the screen while the ad is up, and is dismissed
                // in both the dismissed and failed-to-show callbacks.
                final ProgressDialog progress = new ProgressDialog(this);
                progress.setMessage("Please Wait . . .");
                progress.setCancelable(false);
                progress.show();

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        progress.dismiss();
                        // After the user closes the ad: load a replacement, call
                        // global_data.update(), then start the target.
                        createNewAd();
                        global_data.update();
                        startActivity(intent);
                        Log.d("---AdMob", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // If the ad cannot be shown, the target still starts, and
                        // global_data.update() is not called on this path.
                        progress.dismiss();
                        Log.d("---AdMob", "The ad failed to show.");
                        startActivity(intent);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // A replacement starts loading as soon as this ad appears, while it is
                        // still on screen.
                        createNewAd();
                        Log.d("---AdMob", "The ad was shown.");
                    }
                });
            }
            else {
                // With no ad loaded, navigation continues without calling global_data.update().
                Log.d("---AdMob", "The ad is null.");
                startActivity(intent);
            }
        }
        else {
            global_data.update();
            startActivity(intent);
        }
    }




    /**
     * Loads a rewarded ad into mRewardedAd, or clears mRewardedAd to null when the load fails.
     */
    private void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, getString(R.string.rewarded_ad),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("---AdMob", loadAdError.getMessage());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d("---AdMob", "Rewarded Ad was loaded.");
                    }
                });
    }

    /**
     * Shows a non-cancelable dialog saying no video ad is available; only its OK button closes it.
     */
    private void rewardAdNotLoaded() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Try Again Later").setTitle("Video Ad Not Available")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onResume() {
        // onResume runs on first display and each time the user returns from a child screen, so a
        // balance changed elsewhere is fetched again.
        getPointsfromDatabase();
        super.onResume();
    }

    private void getPointsfromDatabase() {


        // The stored email is appended directly to the global_data endpoint string as the lookup
        // key.
        String url = global_data.api_getuserdata+email;

        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            JSONArray jsonArray = null;
            try {
                // The response must be a JSON array whose first object has an integer "points". An
                // empty array or a missing key throws JSONException, which is logged while
                // pointsTV keeps its old text.
                jsonArray = new JSONArray(response);
                JSONObject object = jsonArray.getJSONObject(0);
                int points = object.getInt("points");
                pointsTV.setText(points+"");
                Log.d("mysql",points+"");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {

        });
        // A new Volley queue is created on every refresh.
        RequestQueue rQueue = Volley.newRequestQueue(this);
        rQueue.add(request);
    }

    /**
     * Creates the shared progressDialog and shows it, blocking both touches outside it and the
     * back button until loadNativeAd's listener dismisses it.
     */
    private void showLoadingAnimation() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait loading");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back uses the same counter gate as nextActivity but ends with finish() instead of
        // starting a screen. super.onBackPressed() is never called, so every exit goes through
        // these branches.
        if (global_data.adCounter % global_data.adInterval == 0) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Only a dismissed ad calls global_data.update() before finishing; a
                        // failed show finishes without it.
                        global_data.update();
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        finish();
                    }
                });
            }
            else
                finish();
        }
        else {
            global_data.update();
            finish();
        }
    }

}
