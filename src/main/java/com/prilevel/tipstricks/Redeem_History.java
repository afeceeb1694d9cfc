/*
 * Lists the signed-in user's past redeem requests, fetched from the server using the email stored
 * in the auth preferences. onCreate sets up the banner, an interstitial and the RecyclerView, then
 * calls loadHistory. The response handler turns each JSON object into a Redeem_History_Model and
 * attaches a new adapter over the list. A network failure moves to Errorpage, while a parse
 * failure hides the progress bar and shows notFoundTV. onBackPressed may show the interstitial
 * first, using the same global_data counter test as the other screens.
 */
package com.prilevel.tipstricks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prilevel.tipstricks.adapter.Redeem_History_Adapter;
import com.prilevel.tipstricks.model.Redeem_History_Model;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Redeem_History extends AppCompatActivity {

    InterstitialAd mInterstitialAd;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    /**
     * Filled by loadHistory; the adapter is built over this same list once parsing ends.
     */
    List<Redeem_History_Model> list;
    String email;
    TextView notFoundTV;
    SharedPreferences sharedPreferences;
    Redeem_History_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_history);
        getSupportActionBar().setTitle("Redeem History");

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        createNewAd();

        sharedPreferences = getSharedPreferences("auth", Context.MODE_PRIVATE);
        email = sharedPreferences.getString("email", null);

        progressBar = findViewById(R.id.progress);
        // Stays visible until the response handler runs; the error listener leaves the screen
        // instead of hiding it.
        progressBar.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recyclerView);
        // Tells the RecyclerView that its own size does not depend on adapter content, so it can
        // skip full layout passes when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        notFoundTV = findViewById(R.id.notFound);
        // The list must exist before loadHistory, because the response handler adds to it.
        list = new ArrayList<>();
        loadHistory();
    }

    private void loadHistory() {
        // The email is the only query parameter, appended as it is.
        String url = global_data.api_redeem_history + "?email=" + email;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Log.d("redeem_history_error", object.toString());
                        // Rows are numbered from 1 by their position in the array (i + 1), not by
                        // a server field. Each listed field must be present, or getString/getInt
                        // throws and parsing stops at that object.
                        Redeem_History_Model model = new Redeem_History_Model(
                                i + 1,
                                object.getString("reference_number"),
                                object.getString("cp"),
                                object.getString("player_id"),
                                object.getString("date"),
                                object.getInt("status"),
                                object.getString("notes")
                        );
                        list.add(model);
                    }
                    progressBar.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("redeem_history_error", "onErrorResponse: " + e.getMessage());
                    progressBar.setVisibility(View.GONE);
                    // notFoundTV appears only on a parse error; an empty array parses without
                    // error and leaves the text as the layout sets it.
                    notFoundTV.setVisibility(View.VISIBLE);
                }
                // The adapter is set on both the success and the parse-error paths; after an error
                // it shows whatever rows were added before the failure.
                adapter = new Redeem_History_Adapter(Redeem_History.this, list);
                recyclerView.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("redeem_history_error", "onErrorResponse: " + error.getMessage());
                // Any network or HTTP error replaces this screen with Errorpage, and finish()
                // removes this activity so back does not return to an empty list.
                Intent intent = new Intent(Redeem_History.this, Errorpage.class);
                startActivity(intent);
                finish();
            }
        });

        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Preloads the interstitial used by onBackPressed; it arrives asynchronously in
     * mInterstitialAd.
     */
    private void createNewAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        createInterstitialAd(adRequest);
    }

    private void createInterstitialAd(AdRequest adRequest) {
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
     * Leaves through super.onBackPressed(), after an interstitial when adCounter % adInterval == 0
     * and an ad is loaded. The reference is cleared once the ad is shown, so it is never shown
     * twice.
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
                        Redeem_History.super.onBackPressed();
                        Log.d("---AdMob", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("---AdMob", "The ad failed to show.");
                        Redeem_History.super.onBackPressed();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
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
