/*
 * Lets the user whose email is stored in the auth preferences watch one of three rewarded ads for
 * points, and keeps that user's point balance on a remote server. onCreate hides the ad cards,
 * starts reading the balance and starts three rewarded-ad loads. Each successful load reveals its
 * card, and tapping a card shows that ad. The reward callback passes 5, 10 or 20 points to
 * updatePoint, which sends the new total and then re-reads the balance through getRealtimePoints.
 * The fields points and pendingPoints are shared by these two methods, so a reward earned before
 * the balance arrives is held back and applied afterwards.
 */
package com.prilevel.tipstricks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchAd extends AppCompatActivity {

    /**
     * -1 marks the balance as not yet read from the server; updatePoint checks for it before it
     * builds a new total.
     */
    int points = -1;
    /**
     * Reward points earned while points is still -1; getRealtimePoints applies them once a balance
     * arrives and resets this to 0.
     */
    int pendingPoints = 0;
    /**
     * Counts the slots whose ad failed to load; reaching 3 shows the dialog that closes this
     * screen.
     */
    int notLoaded=0;
    /**
     * Counts the slots whose ad loaded; the first success hides the progress bar.
     */
    int loaded = 0;
    String email;
    /**
     * Each slot's ad stays null until its load succeeds. It is offered at most once, because its
     * card is hidden on tap and no new load is started.
     */
    RewardedAd mRewardedAd_1;
    RewardedAd mRewardedAd_2;
    RewardedAd mRewardedAd_3;
    /**
     * oneCV, twoCV and threeCV are the tappable slots for the 5-, 10- and 20-point ads.
     */
    CardView oneCV,twoCV,threeCV,loadingCover;
    String adUnit1,adUnit2,adUnit3;
    TextView pointsTV;
    ProgressBar loadingProgressbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_ad);
        getSupportActionBar().hide();

        oneCV = findViewById(R.id.one);
        twoCV = findViewById(R.id.two);
        threeCV = findViewById(R.id.three);
        pointsTV = findViewById(R.id.pointsTV);
        loadingProgressbar = findViewById(R.id.loadingProgressBar);
        loadingCover = findViewById(R.id.loadingCover);

        // All cards start hidden, so a slot can only be tapped after onAdLoaded has stored its ad
        // and made the card visible.
        loadingCover.setVisibility(View.GONE);
        oneCV.setVisibility(View.GONE);
        twoCV.setVisibility(View.GONE);
        threeCV.setVisibility(View.GONE);

        //Check internet connection
        boolean connected = DetectConnection.checkInternetConnection(this);
        // Without a connection this screen hands over to the no-internet screen and returns before
        // any request or ad load starts.
        if(!connected)
        {
            startActivity(new Intent(WatchAd.this,no_internet.class));
            finish();
            return;
        }

        // email is the key for both server calls, so it must be read before getRealtimePoints
        // builds its URL.
        SharedPreferences preferences = getSharedPreferences("auth",MODE_PRIVATE);
        email = preferences.getString("email",null);

        // Starts the first balance read; until its response sets points, any reward is queued in
        // pendingPoints.
        getRealtimePoints();



        //ad
        AdView mAdView = findViewById(R.id.adView);
        // Banner ad; it plays no part in the points flow.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //rewarded ad
        adUnit1 = getString(R.string.rewarded_ad_all_price);
        adUnit2 = getString(R.string.rewarded_ad_medium_floor);
        adUnit3 = getString(R.string.rewarded_ad_high_floor);


        // The number passed with each unit selects which field and card the load callback fills: 1
        // goes with adUnit1, 2 with adUnit2 and 3 with adUnit3.
        loadRewardedAds(adUnit1,1);
        loadRewardedAds(adUnit2,2);
        loadRewardedAds(adUnit3,3);

        oneCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is hidden before the ad is shown, so the same loaded ad cannot be
                // offered twice.
                oneCV.setVisibility(View.GONE);
                // Guards the show call; a card only becomes visible after a successful load, so in
                // normal use the ad is present here.
                if (mRewardedAd_1 != null) {
                    Activity activityContext = WatchAd.this;
                    // These content callbacks only log; the reward itself arrives through the
                    // listener passed to show.
                    mRewardedAd_1.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d("---AdMob", "Ad was shown.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.d("---AdMob", "Ad failed to show.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            Log.d("---AdMob", "Ad was dismissed.");
                        }
                    });
                    // show presents the ad over this activity; the listener runs when the SDK
                    // grants the reward and adds 5 points.
                    mRewardedAd_1.show(activityContext, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Handle the reward.
                           updatePoint(5);
                        }
                    });
                }
            }
        });

        twoCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoCV.setVisibility(View.GONE);
                // Slot two follows the same steps as slot one but is worth 10 points.
                if (mRewardedAd_2 != null) {
                    Activity activityContext = WatchAd.this;
                    mRewardedAd_2.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d("---AdMob", "Ad was shown.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.d("---AdMob", "Ad failed to show.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            Log.d("---AdMob", "Ad was dismissed.");
                        }
                    });
                    mRewardedAd_2.show(activityContext, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Handle the reward.
                            updatePoint(10);
                        }
                    });
                }
            }
        });

        threeCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threeCV.setVisibility(View.GONE);
                // Slot three follows the same steps as slot one but is worth 20 points.
                if (mRewardedAd_3 != null) {
                    Activity activityContext = WatchAd.this;
                    mRewardedAd_3.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d("---AdMob", "Ad was shown.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.d("---AdMob", "Ad failed to show.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            Log.d("---AdMob", "Ad was dismissed.");
                        }
                    });
                    mRewardedAd_3.show(activityContext, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Handle the reward.
                           updatePoint(20);
                        }
                    });
                }
            }
        });

    }
    /**
     * Adds a reward to the known balance, stores the resulting total on the server and then
     * refreshes the balance.
     */
    private void updatePoint(int point)
    {
        if (points < 0) {
            // the balance is not known yet: read it first, and add the reward to it then
            pendingPoints += point;
            // Returning here keeps a total from being built on the -1 placeholder;
            // getRealtimePoints sends the queued amount once the balance is known.
            getRealtimePoints();
            return;
        }
        // The request carries the new absolute total, not the increment: with points at 40 and a
        // 10-point reward, the URL ends in &points=50.
        points = points+point;
        String url = global_data.api_update_points+email+"&points="+points;
        // The server answers with a JSON object whose success field is 0 on failure; any other
        // value counts as success.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,response -> {

            try {
                JSONObject jsonObject = new JSONObject(response);

                //Extracting JSON string from .php
                int mySuccess = jsonObject.getInt("success");
                Log.d("mysql",""+mySuccess);
                // On a reported failure the cover is hidden and nothing is resent; points keeps
                // the total computed above.
                if (mySuccess == 0) {
                    Log.d("mysql","Something went wrong");
                    loadingCover.setVisibility(View.GONE);
                } else {
                    Log.d("mysql","points updated");
                   // Re-reading after a save keeps the label in step with the value the server
                   // stored.
                   getRealtimePoints();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("mysql",e.getMessage());
            }

        },error -> {
            // Network errors are only logged.
            Log.d("mysql","error");
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Reads the user's record, then refreshes points and the label and applies any queued reward.
     */
    private void getRealtimePoints()
    {
        String url = global_data.api_getuserdata+email;
        StringRequest stringRequest = new StringRequest(Request.Method.GET,url,response -> {
            try {
                // The response is a JSON array whose first element holds the user's fields; an
                // empty array or a missing points key lands in the catch and leaves points
                // unchanged.
                JSONArray jsonArray = new JSONArray(response);
                JSONObject object = jsonArray.getJSONObject(0);
                points = object.getInt("points");
                pointsTV.setText(""+points);
                loadingCover.setVisibility(View.GONE);
                Log.d("mysql",""+points);
                // Trace: a 5-point reward earned while points was -1 leaves pendingPoints at 5. A
                // reply of 30 sets points to 30 and clears pendingPoints, and updatePoint(5) then
                // sends 35.
                if (pendingPoints > 0) {
                    int reward = pendingPoints;
                    // Clearing before the call matters because updatePoint's success path calls
                    // this method again, which would otherwise add the same reward a second time.
                    pendingPoints = 0;
                    updatePoint(reward);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        },error -> {

        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    /**
     * Starts one rewarded-ad load; adNumber decides which field, card and counter the callbacks
     * update.
     */
    private void loadRewardedAds(String adUnitID,int adNumber) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, adUnitID,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("---AdMob", loadAdError.getMessage());
                        // Each slot is loaded once in onCreate, so each slot adds at most one
                        // failure to notLoaded.
                        switch (adNumber)
                        {
                            case 1:
                            {
                                mRewardedAd_1 = null;
                                notLoaded++;
                            }break;
                            case 2:
                            {
                                mRewardedAd_2 = null;
                                notLoaded++;
                            }break;
                            case 3:
                            {
                                mRewardedAd_3 = null;
                                notLoaded++;
                            }break;
                        }

                        // The dialog appears only when all three loads fail. If one slot loads and
                        // two fail, notLoaded stays at 2 and no dialog shows.
                        if(notLoaded==3)
                        {
                            String title = "No Ad Available";
                            String message = "Come back later";

                            // The dialog cannot be cancelled, so its OK button, which finishes
                            // this screen, is the only way past it.
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(WatchAd.this);
                            alertDialog.setMessage(message)
                                    .setTitle(title)
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            finish();
                                        }
                                    });
                            AlertDialog alert = alertDialog.create();
                            alert.show();
                        }
                    }
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {

                        switch (adNumber)
                        {
                            case 1:
                            {
                                mRewardedAd_1 = rewardedAd;
                                oneCV.setVisibility(View.VISIBLE);
                                loaded++;
                            }break;
                            case 2:
                            {
                                mRewardedAd_2 = rewardedAd;
                                twoCV.setVisibility(View.VISIBLE);
                                loaded++;
                            }break;
                            case 3:
                            {
                                mRewardedAd_3 = rewardedAd;
                                threeCV.setVisibility(View.VISIBLE);
                                loaded++;
                            }break;
                        }
                        // loaded counts up from 0, so this is true from the first successful load
                        // onward, and the bar stays hidden after that.
                        if(loaded >= 1)
                        {
                            loadingProgressbar.setVisibility(View.GONE);
                        }
                        Log.d("---AdMob", "Rewarded Ad was loaded.");
                    }
                });
    }


}
