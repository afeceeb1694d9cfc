/*
 * Shows the signed-in user's point balance and lets them trade points for one of four CP amounts,
 * while showing banner and interstitial ads. onCreate reads the email saved under "auth", fetches
 * the balance with a Volley GET, and keeps the four redeem buttons disabled behind a progress
 * dialog until the balance arrives. Each button compares the balance with its fixed cost and opens
 * either a confirmation dialog that hands off to Redeem_Final or a dialog naming the shortfall.
 * Opening the history screen and leaving with Back are both gated on global_data.adCounter and
 * adInterval, which decide whether the cached interstitial is shown first.
 */
package com.prilevel.tipstricks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class redeem extends AppCompatActivity {
    /**
     * Last interstitial handed over by the load callback; null until a load succeeds, after a
     * failed load, and on the Back path once it has been shown.
     */
    private InterstitialAd mInterstitialAd;
    TextView pointsTV;
    CardView redeemHistoryCV;
    ProgressDialog progressDialog;
    Button cp80Btn, cp420Btn, cp880Btn, cp2400Btn;
    String email;
    /**
     * Balance from the server; stays 0 until getPointsfromDatabase succeeds, so every cost check
     * would fail until then, though the buttons are disabled during that time.
     */
    int points = 0;
    /**
     * CP amount of the last tapped button as text; the confirmation dialog uses its own int
     * parameter instead, which shadows this field.
     */
    String cp;
    String reference_number;
    /**
     * Set by the confirmation dialog's Yes and Cancel buttons.
     */
    boolean confirmation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        getSupportActionBar().hide();

        //Load Banner Ad
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        //Load Interstitial Ad
        createNewAd();

        //Initialize Variable
        pointsTV = findViewById(R.id.pointsTV);
        redeemHistoryCV = findViewById(R.id.redeemhistoryCV);
        cp80Btn = findViewById(R.id.cp80btn);
        cp420Btn = findViewById(R.id.cp420btn);
        cp880Btn = findViewById(R.id.cp880btn);
        cp2400Btn = findViewById(R.id.cp2400btn);


        // The "auth" preferences hold the signed-in email; a missing key yields null, which the
        // check below treats as signed out.
        SharedPreferences sharedPreferences = getSharedPreferences("auth", MODE_PRIVATE);
        email = sharedPreferences.getString("email", null);

        // The buttons must already be looked up here, because showLoadingAnimation disables them;
        // they are enabled again only by hideLoadingAnimation on a successful fetch.
        showLoadingAnimation();
        generateReferenceNumber();

        // No stored email: go to Splash and close this task's activities with finishAffinity; the
        // return skips the fetch and all listener setup.
        if (email == null) {
            startActivity(new Intent(this, Splash.class));
            finishAffinity();
            return;
        }

        // Asynchronous: the listeners below are attached before the balance arrives.
        getPointsfromDatabase();

        cp80Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button stores its CP amount as text, then compares the balance with its
                // fixed cost: 80 CP for 8000, 420 for 40000, 880 for 80000, 2400 for 195000
                // points.
                cp = "80";
                // The check is inclusive, so a balance of exactly 8000 can claim.
                if (points >= 8000) {
                    showConfirmationDialog(80,8000);
                } else {
                    showLowPoints(8000);
                }
            }
        });

        cp420Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cp = "420";
                if (points >= 40000) {
                    showConfirmationDialog(420,40000);
                } else {
                    showLowPoints(40000);
                }
            }
        });

        cp880Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cp = "880";
                if (points >= 80000) {
                    showConfirmationDialog(880,80000);
                } else {
                    showLowPoints(80000);
                }
            }
        });

        cp2400Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cp = "2400";
                if (points >= 195000) {
                    showConfirmationDialog(2400,195000);
                } else {
                    showLowPoints(195000);
                }
            }
        });

        redeemHistoryCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is opened through nextActivity so an interstitial can be shown first;
                // without a connection no_internet opens instead and the ad counter is not
                // touched.
                if (!DetectConnection.checkInternetConnection(redeem.this)) {
                    Intent intent = new Intent(redeem.this, no_internet.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(redeem.this, Redeem_History.class);
                    nextActivity(intent);
                }
            }
        });

    }

    private void showLowPoints(int requiredpoints) {
        // Shortfall shown to the user; with 5000 points and a cost of 8000 the message reads "You
        // need more 3000 Points to claim.".
        int missingpoints = requiredpoints-points;
        AlertDialog.Builder builder = new AlertDialog.Builder(redeem.this);
        builder.setMessage("You need more "+ missingpoints+" Points to claim.")
                .setTitle("Points not Enough")
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, id) -> {
                    dialog.dismiss();
                });

        // Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The int cp here shadows the String field cp, so the "cp" extra is sent as an int.
     */
    private void showConfirmationDialog(int cp, int requiredpoints) {
        AlertDialog.Builder builder = new AlertDialog.Builder(redeem.this);
        builder.setMessage("Are you sure you want to Redeem "+cp+" CP?")
                .setTitle("Redeem Points")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> {
                    // Redeem_Final receives the CP amount, the current balance and the cost as int
                    // extras under "cp", "totalpoints" and "claimpoints"; this screen is not
                    // finished and stays on the back stack.
                    confirmation = true;
                    dialog.dismiss();
                    Intent intent = new Intent(this, Redeem_Final.class);
                    intent.putExtra("cp", cp);
                    intent.putExtra("totalpoints", points);
                    intent.putExtra("claimpoints", requiredpoints);
                    startActivity(intent);
                })
                .setNegativeButton("Cancel", (dialog, id) -> {
                    // Cancel only clears the flag; nothing is sent.
                    confirmation = false;
                    dialog.cancel();
                });

        // Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void getPointsfromDatabase() {
        // The email is appended directly to global_data.api_getuserdata to form the request URL.
        String url = global_data.api_getuserdata + email;

        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {
                // The response must be a JSON array whose first object has an integer "points"; an
                // empty array or a missing key throws JSONException and lands in the catch.
                JSONArray jsonArray = new JSONArray(response);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                points = jsonObject.getInt("points");

                ///Set Points on TextView
                pointsTV.setText(points + "");
                Log.d("mysql", points + "");
                //Hide Loading Animation
                hideLoadingAnimation();
            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse failure, as on a network error below, only the progress dialog is
                // closed; hideLoadingAnimation is not called, so the buttons keep their disabled
                // state.
                progressDialog.dismiss();
            }
        }, error -> {
            progressDialog.dismiss();
        });

        // Volley delivers both callbacks on the main thread, so they can touch views directly; a
        // new request queue is created for each call.
        Volley.newRequestQueue(this).add(request);
    }

    private void generateReferenceNumber() {
        // Pool of 34 characters: 25 capital letters without O and the digits 1 to 9 without 0.
        String AlphaNumericString = "ABCDEFGHIJKLMNPQRSTUVWXYZ"
                + "123456789";

        // create StringBuilder of size 8
        StringBuilder sb = new StringBuilder(8);

        // Math.random() is in [0, 1), so the index runs from 0 to 33; for example 0.5 gives
        // (int)(34 * 0.5) = 17, the letter S.
        for (int i = 0; i < 8; i++) {

            // generate a random number between
            // 0 to AlphaNumericString variable length
            int index
                    = (int) (AlphaNumericString.length()
                    * Math.random());

            // add Character one by one in end of sb
            sb.append(AlphaNumericString
                    .charAt(index));
        }

        // A new value is made on each onCreate and kept in the field for the life of this
        // activity.
        reference_number = sb.toString();
    }

    private void showLoadingAnimation() {
        // Modal and not cancelable, so the user cannot dismiss it; only hideLoadingAnimation or
        // the fetch's failure paths close it.
        progressDialog = new ProgressDialog(redeem.this);
        progressDialog.setMessage("Please Wait loading");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        cp80Btn.setEnabled(false);
        cp420Btn.setEnabled(false);
        cp880Btn.setEnabled(false);
        cp2400Btn.setEnabled(false);
    }

    private void hideLoadingAnimation() {
        cp80Btn.setEnabled(true);
        cp420Btn.setEnabled(true);
        cp880Btn.setEnabled(true);
        cp2400Btn.setEnabled(true);
        progressDialog.dismiss();
    }

    private void createNewAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        createInterstitialAd(adRequest);

    }

    private void createInterstitialAd(AdRequest adRequest) {
        // Loading is asynchronous; mInterstitialAd is replaced on success and reset to null on
        // failure, so a show attempt before the callback finds null and skips the ad.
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

    private void nextActivity(Intent intent) {
        // An ad is due only when adCounter is a multiple of adInterval, for example counters 0, 3
        // and 6 with an interval of 3; otherwise global_data.update() is called and the screen
        // opens at once.
        if (global_data.adCounter % global_data.adInterval == 0) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
                // A non-cancelable progress dialog covers this screen while the ad is up and is
                // closed in both the dismiss and the fail callback, just before the target screen
                // starts.
                ProgressDialog progress = new ProgressDialog(this);
                progress.setMessage("Please Wait . . .");
                progress.setCancelable(false);
                progress.show();
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        progress.dismiss();
                        // global_data.update() runs on this dismiss path, but not when the ad
                        // fails to show or is null.
                        createNewAd();
                        global_data.update();
                        startActivity(intent);
                        Log.d("---AdMob", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        progress.dismiss();
                        Log.d("---AdMob", "The ad failed to show.");
                        startActivity(intent);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        createNewAd();
                        // Loading the next ad starts as soon as this one is on screen.
                        Log.d("---AdMob", "The ad was shown.");
                    }
                });
            } else {
                // No ad ready: navigation goes ahead without calling global_data.update().
                Log.d("---AdMob", "The ad is null.");
                startActivity(intent);
            }
        } else {
            global_data.update();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Same due-ad check as nextActivity, but the activity closes through the superclass back
        // handling instead of starting another screen.
        if (global_data.adCounter % global_data.adInterval == 0) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        global_data.update();
                        // redeem.super reaches AppCompatActivity's onBackPressed from inside the
                        // anonymous callback, where a plain super would refer to
                        // FullScreenContentCallback.
                        redeem.super.onBackPressed();
                        Log.d("---AdMob", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                        Log.d("---AdMob", "The ad failed to show.");
                        redeem.super.onBackPressed();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Unlike nextActivity, this path clears the reference instead of loading a
                        // new ad, as the activity is closing.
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
