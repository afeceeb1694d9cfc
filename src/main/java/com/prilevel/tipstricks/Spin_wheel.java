/*
 * Runs a reward spin: the player watches a rewarded ad, the wheel image turns to a random sector,
 * and the points won are added to the player's total on the server. onCreate checks connectivity
 * and the saved email, loads a banner and the rewarded ad, and precomputes sector angles. A spin
 * starts only after the ad is dismissed with the reward earned, or when the ad fails to show. When
 * the animation ends, pointsfromServer reads the current total and updatePoint sends the new one,
 * and the congratulation dialog's OK closes the activity.
 */
package com.prilevel.tipstricks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Spin_wheel extends AppCompatActivity {
    /**
     * Nine labels; both the sector angles and the awarded values are derived from this array.
     */
    private static final String[] sectors = { "1", "2", "3", "4", "5", "6" ,"7","8","9"};
    private static final Random random = new Random();
    /**
     * getDegreeForSectors fills this once. Being static, it is shared by all instances.
     */
    private static final int[] sectorDegrees = new int[sectors.length];
    private int sector = 0;
    /**
     * Blocks a second spin() while the wheel is turning. It is set true right after spin() starts
     * and reset when the animation ends.
     */
    private boolean isSpinning = false;
    ImageView wheel;
    CardView spinBtn;
    int spinPoints;
    String email;
    /**
     * Holds the server total fetched in pointsfromServer and stays -1 until then.
     */
    int points=-1;
    /**
     * The reward listener sets this during the ad, and the dismissal callback reads it.
     */
    boolean isRewarded = false;
    /**
     * Stays null until a load succeeds and becomes null again after a failed load. While it is
     * null the spin button only logs.
     */
    RewardedAd mRewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_wheel);
        getSupportActionBar().hide();

        spinBtn = findViewById(R.id.spinBtn);
        wheel = findViewById(R.id.wheel);

        // Checked before any ad or preference work. Without a connection the user is sent to the
        // no-internet screen.
        if (!DetectConnection.checkInternetConnection(Spin_wheel.this)) {
            startActivity(new Intent(this, no_internet.class));
            finish();
            return;
        }

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        loadRewardedaAd();
        SharedPreferences preferences = getSharedPreferences("auth", MODE_PRIVATE);
        email = preferences.getString("email", null);
        // Without a saved email the points cannot be tied to a user, so the app returns to Splash
        // and finishes the activities in this stack.
        if (email == null) {
            startActivity(new Intent(Spin_wheel.this, Splash.class));
            finishAffinity();
            return;
        }

        getDegreeForSectors();

        spinBtn.setOnClickListener(v -> {
            // Each tap installs a new callback before the ad is shown.
            if (mRewardedAd != null) {
                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d("---AdMob", "Ad was shown.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.d("---AdMob", "Ad failed to show.");
                        Toast.makeText(Spin_wheel.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        // If the ad cannot be shown, the spin still happens, with only a toast as
                        // notice.
                        if (!isSpinning) {
                            spin();
                            isSpinning = true;
                            spinBtn.setEnabled(false);
                        }

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        Log.d("---AdMob", "Ad was dismissed.");
                        // Closing the ad without earning the reward loads a new ad instead of
                        // spinning, so the user can tap again.
                        if (isRewarded) {
                            if (!isSpinning) {
                                spin();
                                isSpinning = true;
                                spinBtn.setEnabled(false);
                            }
                        } else loadRewardedaAd();
                    }
                });
                mRewardedAd.show(Spin_wheel.this, rewardItem -> {
                    // Handle the reward.
                    Log.d("---AdMob", "The user earned the reward.");
                    isRewarded = true;
                });
            } else {
                Log.d("---AdMob", "The rewarded ad wasn't ready yet.");
            }
        });
    }

    private void spin() {
        // nextInt(sectors.length - 1) yields 0 to 7.
        sector = random.nextInt(sectors.length - 1);

        // Turns nine full rotations (3240 degrees) plus the sector's angle around the image
        // center. For sector 2 that is 3240 + 120 = 3360 degrees.
        RotateAnimation rotateAnimation = new RotateAnimation(0, (360 * sectors.length) + sectorDegrees[sector],
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // The spin lasts six seconds and slows toward the end. setFillAfter keeps the wheel at its
        // final angle instead of snapping back.
        rotateAnimation.setDuration(6000);

        rotateAnimation.setFillAfter(true);

        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Maps the stopping sector to a label counted from the end, at index 9 - 1 -
                // (sector + 1). Sector 2 gives index 5, label "6", so 60 points are sent on.
                // Sectors 0 to 7 yield labels 8 down to 1, which is 80 to 10 points.
                spinPoints = Integer.parseInt(sectors[sectors.length - 1 - (sector + 1)]);
                isSpinning = false;
                pointsfromServer(spinPoints*10);
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("spin", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Marks the spin as claimed in the "spin" preferences as soon as the animation
                // ends, before the server answers.
                editor.putBoolean("claimed", true);
                editor.apply();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        wheel.startAnimation(rotateAnimation);
    }

    /**
     * sectorAngle is 360 / 9 = 40, so the entries run 40, 80, and so on up to 360.
     */
    private void getDegreeForSectors() {
        int i = 0;
        int sectorAngle = 360 / sectors.length;
        while (i < sectors.length) {
            sectorDegrees[i] = (i + 1) * sectorAngle;
            i++;
        }
    }

    /**
     * The parameter is the amount won and shadows the points field, which receives the server
     * total. The method reads "points" from the first object of the returned JSON array, then
     * passes the win to updatePoint. A parse or network error closes the dialog, and nothing is
     * added.
     */
    private void pointsfromServer(int points) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait loading");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        String uri = global_data.api_getuserdata + email;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, uri, response -> {
            JSONArray jsonArray = null;
            JSONObject jsonObject;
            try {
                jsonArray = new JSONArray(response);
                jsonObject = jsonArray.getJSONObject(0);
                this.points = jsonObject.getInt("points");
                Log.d("mysql", "" + this.points);
                updatePoint(points);
                progressDialog.dismiss();

            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }

        }, error -> {
            progressDialog.dismiss();
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Adds the win to the fetched total and sends the new total to the server, not the increment,
     * so it must run after pointsfromServer sets this.points. A "success" of 0 is only logged. Any
     * other value shows the congratulation dialog, whose OK closes the activity.
     */
    private void updatePoint(int points) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait loading");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        this.points += points;
        String uri = global_data.api_update_points + email + "&points=" + this.points;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, uri, response -> {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                int response_new = jsonObject.getInt("success");
                Log.d("mysql", "" + response_new);
                if (response_new == 0) Log.d("mysql", "Something went wrong");
                else {
                    Log.d("mysql", "points updated");
                    AlertDialog.Builder builder = new AlertDialog.Builder(Spin_wheel.this);
                    builder.setTitle("Congratulations..!! You won " + spinPoints * 10+" Points")
                            .setCancelable(false)
                            .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                progressDialog.dismiss();

            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("mysql", e.getMessage());
                progressDialog.dismiss();
            }

        }, error -> {
            Log.d("mysql", "error");
            progressDialog.dismiss();
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Shows a blocking dialog until the load callback runs. A failed load leaves mRewardedAd null,
     * so taps do nothing until a later load succeeds.
     */
    private void loadRewardedaAd() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait loading");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();


        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.rewarded_ad),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("---AdMob", loadAdError.getMessage());
                        mRewardedAd = null;
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d("---AdMob", "Rewarded Ad was loaded.");
                        progressDialog.dismiss();
                    }
                });
    }


}
