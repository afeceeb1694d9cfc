/*
 * Collects a player ID and submits a points redemption: the request is recorded on the server, and
 * then the user's remaining points are written back. After the agreement dialog, a tap on
 * redeemBtn runs a chain in which each step starts the next from inside its own success callback:
 * getReferenceNumber, getDate, updateDatabase, updatePoint, then the success dialog. The fields
 * filled along the way (playerId, reference_number, date) are read by later steps, so the steps
 * cannot be reordered. The progressDialog opened on the tap is dismissed in each failure handler
 * and before the success dialog. A back press may show an interstitial first, depending on the
 * shared counters in global_data.
 */
package com.prilevel.tipstricks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Redeem_Final extends AppCompatActivity {

    /**
     * Values sent with the redeem request: playerId, reference_number and date are set during the
     * click chain, and email, cp and note in onCreate.
     */
    String playerId, email, cp, date, reference_number, note, errorMsg;
    int status;
    int totalPoints, claimPoints, remainingPoints;
    InterstitialAd mInterstitialAd;
    TextInputEditText playerIdTV;
    Button redeemBtn;
    ProgressDialog progressDialog;
    RelativeLayout relativeLayout;

    /**
     * The success flag from the history-add response; a 0 stops the chain with an error message.
     */
    int responseFromServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_final);
        Objects.requireNonNull(getSupportActionBar()).hide();

        relativeLayout = findViewById(R.id.relative_layout);
        playerIdTV = findViewById(R.id.player_idTV);
        redeemBtn = findViewById(R.id.redeemBtn);

        createNewAd();
        // The dialog appears without blocking onCreate, so the fields below are set while it is
        // still on screen.
        showAgreementDialog();

        SharedPreferences sharedPreferences = getSharedPreferences("auth", Context.MODE_PRIVATE);
        // If nothing is stored under this key, email is null and string concatenation puts the
        // text null into the request URLs.
        email = sharedPreferences.getString("email", null);

        Intent intent = getIntent();
        // A missing extra reads as 0, so cp becomes the string 0.
        cp = "" + intent.getIntExtra("cp", 0);
        totalPoints = intent.getIntExtra("totalpoints", 0);
        claimPoints = intent.getIntExtra("claimpoints", 0);
        // This is the balance that updatePoint writes back; for example, 500 total and 200 claimed
        // give 300.
        remainingPoints = totalPoints - claimPoints;

        // Every new request starts with status 0 and an empty note.
        status = 0;
        note = "";

        redeemBtn.setOnClickListener(v -> {
            // The loading dialog opens before validation, so the empty-ID branch has to dismiss it
            // itself.
            showLoadingAnimation();
            // Trimming happens before the empty check, so input made only of spaces counts as
            // empty.
            playerId = playerIdTV.getText().toString().toUpperCase().trim();
            // matches("") is true only for the empty string.
            if (playerId.matches("")) {
                errorMsg = "Please Enter your Player ID";
                showErrormsg("Please Enter your Player ID");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                getReferenceNumber();
            }
        });
    }

    private void getReferenceNumber() {
        // Each of the 8 positions draws uniformly from this 29-character string. The digits 3, 4,
        // 6, 7, 8 and 9 appear twice, so each has a 2/29 chance per position and each letter 1/29.
        // Math.random() * 29 lies in [0, 29), so the truncated index always falls within the
        // string.
        String characters = "346789ABCDEFGHKMNPRTWXY346789";
        StringBuilder referenceNumberBuilder = new StringBuilder();
        int referenceNumberLength = 8;
        for (int i = 0; i < referenceNumberLength; i++) {
            referenceNumberBuilder.append(characters.charAt((int) (Math.random() * characters.length())));
        }
        reference_number = referenceNumberBuilder.toString();
        // The reference number is ready before getDate runs, and getDate calls updateDatabase only
        // once the time has arrived.
        getDate();
    }

    private void getDate() {
        // The time comes from the server rather than the device clock. The response must be a JSON
        // array whose first object has a time field.
        String url = global_data.api_show_time_now;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // substring(11) keeps everything after the date part, so a value shaped
                        // YYYY-MM-DDThh:mm:ss becomes DD-MM-YYYY_hh:mm:ss_UTC.
                        date = jsonObject.getString("time");
                        // reorder to dd-MM-yyyy_<time>_UTC
                        date = date.substring(8, 10) + "-" + date.substring(5, 7) + "-" +
                                date.substring(0, 4) + "_" + date.substring(11) + "_UTC";
                        // Called only after date is set, because the URL built next includes it.
                        updateDatabase();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, error -> {
            // Failures at this step show only a toast, not the snackbar used by the later steps.
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);
    }

    private void updateDatabase() {
        Log.d("mysql1", "email = " + email + ", ref = " + reference_number + ", cp = " + cp + ", pid = " +
                playerId + ", date = " + date + ", status = " + status + ", note = " + note);
        // Only playerId goes through Uri.encode; email, reference_number, cp, date, status and
        // note are appended as they are.
        String url = global_data.api_redeem_history_add + "?email=" + email + "&reference_number=" +
                reference_number + "&cp=" + cp + "&player_id=" + Uri.encode(playerId) + "&date=" + date +
                "&status=" + status + "&note=" + note;
        Log.d("mysql1", "" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getInt throws JSONException if success is missing or not a number, which
                        // reaches the catch below and shows the same message as a 0.
                        responseFromServer = jsonObject.getInt("success");

                        if (responseFromServer == 0) {
                            Log.d("mysql1", "" + responseFromServer);
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            showErrormsg("Something Went Wrong");
                        } else {
                            Log.d("mysql1", "" + responseFromServer);
                            // The balance changes only after the redeem record is accepted, so a
                            // rejected or failed insert leaves the points untouched.
                            updatePoint(remainingPoints);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("mysql1", e.getMessage());
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        showErrormsg("Something Went Wrong");
                    }
                }, error -> {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            showErrormsg("Something Went Wrong");
        });
        Volley.newRequestQueue(this).add(stringRequest);
    }

    private void updatePoint(int points) {
        // Only &points= is appended after email, so api_update_points must already end with the
        // query part that takes the email value.
        String url = global_data.api_update_points + email + "&points=" + points;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int updateStatus = jsonObject.getInt("success");
                        Log.d("mysql", "" + updateStatus);
                        // Reached only after the redeem record was accepted. A 0 here shows the
                        // generic error and leaves the user on this screen.
                        if (updateStatus == 0) {
                            Log.d("mysql", "Somthing went wrong");
                            showErrormsg("Something Went Wrong");
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } else {
                            Log.d("mysql", "points updated");
                            // The loading dialog closes before the success dialog opens, so the
                            // two are never stacked.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            showSucessDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("mysql", e.getMessage());
                        showErrormsg("Something Went Wrong");
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, error -> {
            Log.d("mysql", "error");
            showErrormsg("Something Went Wrong");
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * The dialog cannot be cancelled, so the button is the only way out. It opens MainActivity,
     * and finishAffinity closes this activity and those below it in the task, so back cannot
     * return to the redeem screens.
     */
    private void showSucessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("CP Redeem Request Sent Successfully !!")
                .setTitle("Congratulations")
                .setCancelable(false)
                .setPositiveButton("Back to Homepage", (dialog, id) -> {
                    startActivity(new Intent(this, MainActivity.class));
                    finishAffinity();
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void showErrormsg(String msg) {
        // Shows msg for a long duration, white on red, anchored to relativeLayout; the callback
        // and the action have no behaviour attached.
        Snackbar.make(relativeLayout, msg,
                Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
            }
        }).setTextColor(getResources().getColor(R.color.white, getTheme()))
                .setBackgroundTint(getResources().getColor(R.color.red, getTheme()))
                .setAction("Action", null).show();
    }

    /**
     * Shows a dialog that neither the back key nor an outside tap can close; only the dismiss()
     * calls in the click chain remove it.
     */
    private void showLoadingAnimation() {
        progressDialog = new ProgressDialog(Redeem_Final.this);
        progressDialog.setMessage("Please Wait loading");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Preloads the interstitial that onBackPressed may show; the callback stores it in
     * mInterstitialAd once it arrives.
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
     * The dialog cannot be cancelled, so the user must pick a button. The negative button labelled
     * Agree only closes it and leaves the form usable, while the positive button labelled Not
     * agree finishes the activity.
     */
    private void showAgreementDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Agreement")
                .setMessage("Please read these instructions carefully before sending redeem request : \n" +
                        "(1) It may take more then 7 working days to get CP in your account, till then have patient." +
                        " \n(2) You can check your redeem status in Redeem History page. " +
                        "\n(3) All the request will be verify before processing. If any fraudulent activity is found then" +
                        " CP will not be given and his account wil be banned without any clarification or prior notification." +
                        " \n(4) Some users may not get CP because of unavailability of CP Credit feature in their country" +
                        ", and we can't help them. To check if your country is supported contact us at contact@support.example " +
                        "\n(5) In any dispute, our decision will be final and you will be bound to abide by the same.")
                .setCancelable(false)
                .setNegativeButton("Agree", (dialog, which) -> dialog.cancel())
                .setPositiveButton("Not agree",
                        (dialogInterface, i) -> finish());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows an interstitial before leaving when adCounter is a multiple of adInterval and an ad is
     * loaded. global_data.update() runs on dismissal and in the non-ad branch, but not when the ad
     * is missing or fails to show.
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
                        // Redeem_Final.super is needed inside the anonymous callback to reach the
                        // activity's default back handling, which closes this screen.
                        Redeem_Final.super.onBackPressed();
                        Log.d("---AdMob", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("---AdMob", "The ad failed to show.");
                        Redeem_Final.super.onBackPressed();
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
