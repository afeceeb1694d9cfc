/*
 * Shows the user's referral code fetched from the server and lets the user share it as text or
 * copy it to the clipboard. onCreate starts a banner ad and an interstitial load, puts up a
 * blocking progress dialog, then requests the user record. The response fills referalCode and
 * dismisses the dialog. On back press, the shared counter in global_data decides whether the
 * preloaded interstitial is shown before the screen closes.
 */
package com.prilevel.tipstricks;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

public class invite extends AppCompatActivity {

    TextView referalCodeTV, textInvite;
    String referalCode, email;
    ProgressDialog progressDialog;
    /**
     * Holds one preloaded interstitial. It is cleared once shown and no further load is started,
     * so at most one shows per visit.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        getSupportActionBar().setTitle("Refer & Earn");

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        createNewAd();

        referalCodeTV = findViewById(R.id.referal_codeTV);
        textInvite = findViewById(R.id.txtinvite);
        // Starting empty means that sharing or copying before the reply arrives uses an empty
        // code.
        referalCode = "";

        SharedPreferences preferences = getSharedPreferences("auth",MODE_PRIVATE);
        email = preferences.getString("email",null);

        // Must run before the request, because every response path dismisses progressDialog, which
        // would otherwise be null.
        showLoadingAnimation(); //The loading will be dismissed once getReferalCodeFromServer() gets a response

        getReferalCodeFromServer();

        // Sends the invite text with the current code through ACTION_SEND to any app that accepts
        // plain text.
        textInvite.setOnClickListener(view -> { // invite friends
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT,
                    "Download MY CP app and use my Referral Code => "+referalCode+" for FREE CP: https://play.google.com/store/apps/details?id=com.prilevel.tipstricks");
            intent.setType("text/plain");
            startActivity(intent);
        });

        referalCodeTV.setOnClickListener(view -> {
            // copy the referral code to the clipboard
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Redeem Code", referalCode);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(invite.this,"Redeem Code Copied on clipboard", Toast.LENGTH_SHORT).show();
        });
    }




    private void getReferalCodeFromServer(){
        //This function will get the user realtime data form server
        //Extracting the data from .php file with JSON method
        String url= global_data.api_getuserdata+email;
        StringRequest stringRequest=new StringRequest(Request.Method.GET,url,response -> {

            try {
                // Same record format that WatchAd reads: an array whose first object carries
                // referral_code.
                JSONArray jsonArray = new JSONArray(response);
                JSONObject object = jsonArray.getJSONObject(0);
                referalCode = object.getString("referral_code");
                Log.d("mysql",""+referalCode);
                referalCodeTV.setText(""+referalCode);
                // The dialog is dismissed on success, on a parse error and on a network error, so
                // the screen does not stay blocked once a reply or error arrives.
                progressDialog.dismiss();

            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("mysql",e.getMessage());
                progressDialog.dismiss();
            }
        },error -> {
            Log.d("mysql",String.valueOf(error.getMessage()));
            progressDialog.dismiss();
        });
        RequestQueue requestQueue= Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void showLoadingAnimation()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait loading");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void createNewAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        createInterstitialAd(adRequest);
    }

    private void createInterstitialAd(AdRequest adRequest){
        // The result arrives asynchronously. A failure leaves the field null, and onBackPressed
        // then closes the screen without an ad.
        InterstitialAd.load(
                this,
                getString(R.string.interstitial_ad),
                adRequest,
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

    @Override
    public void onBackPressed() {
        // Trace with the starting values: at adCounter 2 and 3 the ad is skipped and the counter
        // advances; at 4 the ad is shown, and the counter advances only when that ad is dismissed.
        if (global_data.adCounter % global_data.adInterval == 0) {
            // If the ad is missing or fails to show, the counter is left as it is, so the next
            // back press that runs this check tests the same multiple again.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        global_data.update(); // Increment ad counter here
                        // Calling the outer class's onBackPressed from the dismissal callback
                        // closes the screen only after the ad is gone.
                        invite.super.onBackPressed(); // Execute after ad is closed
                        Log.d("---AdMob", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.d("---AdMob", "The ad failed to show.");
                        invite.super.onBackPressed();
                    }

                    // Clearing the field once the ad appears means a later back press finds it
                    // null and closes directly, since an interstitial object is shown only once.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        mInterstitialAd = null;
                        Log.d("---AdMob", "The ad was shown.");
                    }
                });
            } else {
                Log.d("---AdMob", "The ad is null.");
                super.onBackPressed();
            }
        } else {
            global_data.update(); // Increment ad counter for the next check
            super.onBackPressed(); // Execute immediately if no ad is shown
        }
    }

}
