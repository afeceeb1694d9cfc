/*
 * Runs a timed reward-claim screen. On start it fetches the user's stored next-claim time and the
 * server's current time over Volley, and a one-second polling Handler waits for both before
 * showing either the claim button or a countdown. Claiming plays a rewarded ad. When the ad is
 * dismissed, the stored time is fetched again and a new next-claim time is read from the server
 * and saved for the user; the screen then opens Reward_points only if the stored time did not
 * change while the ad ran. These asynchronous steps pass data through shared fields and the
 * timeNextLoaded flag, which a request callback sets to 1 and the polling loop resets to 0 after
 * reading.
 */
package com.prilevel.tipstricks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Free_CP_Intro_old extends AppCompatActivity {

    /**
     * pointsTV shows the balance from getPointsfromDatabase; timerTV and btnClaim start hidden,
     * and the first poll in onCreate decides which one to show.
     */
    TextView pointsTV, timerTV, btnClaim;
    CardView redeemCV, startBtn;

    /**
     * email is the key for every user request and comes from the "auth" preferences; previousTime1
     * and previousTime2 hold the stored next-claim time read before and after the rewarded ad, so
     * recheckAndGO can compare them.
     */
    String email, previousTime1, previousTime2;
    /**
     * timeDifference is the remaining wait in seconds, written by timeDifference(); timeNextLoaded
     * is a handshake flag where 1 means timeNextfromDatabase was just refreshed and no poll has
     * consumed it yet.
     */
    int timeDifference, timeNextLoaded = 0;
    // Polling interval in milliseconds
    final int delay = 1000;

    private AdView mAdView;
    /**
     * Non-null only between a successful load and the dismissal of the ad; while null, pressing
     * btnClaim shows the Video Ad Not Available dialog instead.
     */
    RewardedAd mRewardedAd;
    private InterstitialAd mInterstitialAd;
    SharedPreferences sharedPreferences;
    Context context;
    Class activity_name;
    /**
     * Replaced on each showLoadingAnimation call, so the dismiss calls in request callbacks act on
     * the most recently shown dialog.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_cp_intro_old);

        // requireNonNull makes a theme without an action bar fail here at once rather than with a
        // later null dereference.
        Objects.requireNonNull(getSupportActionBar()).hide();

        context = this;

        // Only the interstitial load waits for SDK initialisation; the banner and rewarded loads
        // below are requested straight away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                createNewAd();
            }
        });

        //BANNER////////////////////////
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Load a reward ad
        loadRewardedAd();

        timerTV = findViewById(R.id.timerTxt);
        pointsTV = findViewById(R.id.pointsTV);
        redeemCV = findViewById(R.id.redeemCV);
        btnClaim = findViewById(R.id.btnClaim);

        timerTV.setVisibility(View.GONE);
        btnClaim.setVisibility(View.GONE);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pulse_slow);
        redeemCV.startAnimation(animation);

        sharedPreferences = getSharedPreferences("auth",MODE_PRIVATE);
        email =sharedPreferences.getString("email",null);

        // A missing email means there is no signed-in user; finishAffinity closes this task's
        // activities so back does not return here, and return skips the rest of setup, including
        // the listeners.
        if (email == null)
        {
            Intent intent = new Intent(context,Splash.class);
            startActivity(intent);
            finishAffinity();
            return;
        }

        // Same early exit when offline, but only this activity is finished, so the previous screen
        // stays on the back stack.
        if (!DetectConnection.checkInternetConnection(this))
        {
            Intent intent = new Intent(this, no_internet.class);
            startActivity(intent);
            finish();
            return;
        }

        //FOR REDEEM CLICK
        redeemCV.setOnClickListener(v -> {

            // The connection is checked again at click time; unlike the startup check, this screen
            // stays open beneath the no_internet screen.
            if (!DetectConnection.checkInternetConnection(this))
            {
                Intent intent = new Intent(this,no_internet.class);
                startActivity(intent);
            }
            else
                {
                    activity_name = redeem.class;
                    nextActivity(redeem.class);
                }
        });


        // The dialog must exist before the two requests start, because their failure callbacks
        // dismiss it; the requests run in parallel and may finish in either order.
        showLoadingAnimation();
        timeNextfromDatabase();
        timeNow();

        Handler handler1 =  new Handler();

        // Polls every delay ms until both the stored next-claim time (signalled by timeNextLoaded)
        // and the server time have arrived; it stops rescheduling once the activity is destroyed.
        handler1.postDelayed(new Runnable() {
            public void run() {

                if (timeNextLoaded==1 && timeNow!=null)
                {
                    // Snapshot taken before any claim, compared later with previousTime2 in
                    // recheckAndGO.
                    previousTime1 = timeNextfromDatabase;

                    timeDifference(timeNow,timeNextfromDatabase);

                    // A stored "0" cannot be parsed, so timeDifference only logs the
                    // ParseException and leaves the field unchanged; the equals check makes that
                    // case claimable directly, as does a gap of zero or less.
                    if (timeNextfromDatabase.equals("0")||timeDifference<=0)
                    {
                        btnClaim.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(Free_CP_Intro_old.this, R.anim.pulse);
                        btnClaim.startAnimation(animation);

                        if (progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }
                    }
                    else
                        {
                            // For example, 300 seconds left starts a five-minute countdown whose
                            // onFinish shows btnClaim.
                            showTimer(timeDifference);

                            if (progressDialog.isShowing())
                            {
                                progressDialog.dismiss();
                            }
                        }

                    // Reset so the refresh after the ad is seen as new data by its own poll.
                    timeNextLoaded=0;

                }
                else if (!isDestroyed())
                {
                    handler1.postDelayed(this, delay);
                }

            }
        }, delay);



        btnClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mRewardedAd != null) {

                    Activity activityContext = Free_CP_Intro_old.this;

                    // The callback is attached before show, so the ad's dismissal is what starts
                    // the claim sequence.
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
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Don't forget to set the ad reference to null so you
                            // don't show the ad a second time.
                            Log.d("---AdMob", "Ad was dismissed.");
                            mRewardedAd = null;

                            // Claim sequence after the ad closes: hide the button, re-read the
                            // stored next-claim time, and once it arrives fetch and save a new
                            // one.
                            showLoadingAnimation();

                            btnClaim.setVisibility(View.GONE);
                            btnClaim.clearAnimation();

                            timeNextfromDatabase();

                            Handler handler =  new Handler();

                            handler.postDelayed(new Runnable() {
                                public void run() {

                                    if (timeNextLoaded==1) {

                                        // Second snapshot, equal to previousTime1 unless the
                                        // stored time changed between the first load and the end
                                        // of the ad.
                                        previousTime2 = timeNextfromDatabase;

                                        timeNextLoaded = 0;
                                        // Continues the chain: timeNext reads the new time,
                                        // saveTimeNextOnDatabase stores it, and recheckAndGO
                                        // decides whether to open Reward_points.
                                        timeNext();
                                        Log.d("mysql","1");
                                    }
                                    else if (!isDestroyed())
                                        {
                                            handler.postDelayed(this, delay);
                                        }

                                }
                            }, delay);

                        }
                    });

                    mRewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Handle the reward.
                            Log.d("---AdMob", "The user earned the reward.");
                        }
                    });
                } else {
                    Log.d("---AdMob", "The rewarded ad wasn't ready yet.");
                    rewardAdNotLoaded();
                }
            }
        });


    }

    /**
     * Reads the user record for this email and writes its points field to pointsTV. The response
     * must be a JSON array whose first element is the user object. Parse errors are only printed
     * and network errors are ignored, so the old text stays.
     */
    private void getPointsfromDatabase()
    {

        String api_getuserdata = global_data.api_getuserdata+email;

        StringRequest getuserdata_method = new StringRequest(Request.Method.GET, api_getuserdata, response -> {

            int points;

            try {

                JSONArray jsonArray = new JSONArray(response);
                JSONObject userDataObject = jsonArray.getJSONObject(0);
                points = userDataObject.getInt("points");

                pointsTV.setText(points+"");

                Log.d("mysql",points+"");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {
        });
        Volley.newRequestQueue(this).add(getuserdata_method);
    }

    /**
     * Raw timeNext value of the user record, either a "yyyy-MM-dd HH:mm:ss" string or "0"; null
     * until the first response arrives.
     */
    String timeNextfromDatabase ;

    /**
     * Fetches the same user record as getPointsfromDatabase but keeps only timeNext, then raises
     * timeNextLoaded for the waiting poll. On a parse or network error the flag stays 0, so the
     * poll keeps waiting, and only the progress dialog is closed.
     */
    private void timeNextfromDatabase()
    {

        String api_getuserdata = global_data.api_getuserdata+email;

        StringRequest getuserdata_method = new StringRequest(Request.Method.GET, api_getuserdata, response -> {

            try {

                JSONArray jsonArray2 = new JSONArray(response);
                JSONObject userDataObject2 = jsonArray2.getJSONObject(0);
                timeNextfromDatabase = userDataObject2.getString("timeNext");

                Log.d("mysql",timeNextfromDatabase+"");

                timeNextLoaded=1;

            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("mysql",e.getMessage());
                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }

            }

        }, error -> {
            Log.d("mysql",""+error.getMessage());
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

        });
        Volley.newRequestQueue(this).add(getuserdata_method);
    }

    /**
     * New next-claim time from the server, to be saved for the user; timeDifference also uses it
     * when timeNextfromDatabase is null.
     */
    String timeNext = null;

    /**
     * Reads the time field of the first array element from api_show_time_next, then after one
     * second calls saveTimeNextOnDatabase, rechecking every second while timeNext is still null.
     * Errors show a toast and close the progress dialog, which ends the claim sequence.
     */
    private void timeNext()
    {

        String api_show_time_next = global_data.api_show_time_next;

        StringRequest show_time_next_method = new StringRequest(Request.Method.GET, api_show_time_next, response ->{

            try {

                JSONArray jsonArray = new JSONArray(response);
                JSONObject userDataObject = jsonArray.getJSONObject(0);
                timeNext = userDataObject.getString("time");

                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (timeNext==null)
                        {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (timeNext!=null)
                                    {

                                        saveTimeNextOnDatabase();

                                        Log.d("mysql","2");


                                    }

                                    else {
                                        handler.postDelayed(this,1000);
                                    }
                                }
                            },1000);

                        }
                        else
                            {
                                saveTimeNextOnDatabase();
                            }



                    }
                }, 1000);

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d("mysql",e.getMessage());
                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }

            }

        }, error -> {

            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            Log.d("mysql",""+error.getMessage());
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        });

        Volley.newRequestQueue(this).add(show_time_next_method);

    }

    /**
     * Server clock value used as the start point of the wait; the first poll does not proceed
     * until it is non-null.
     */
    String timeNow;

    private void timeNow()
    {

        String api_show_time_now = global_data.api_show_time_now;

        StringRequest show_time_now_method = new StringRequest(Request.Method.GET, api_show_time_now, response ->{

            try {

                JSONArray jsonArray = new JSONArray(response);
                JSONObject userDataObject = jsonArray.getJSONObject(0);
                timeNow = userDataObject.getString("time");

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d("mysql",e.getMessage());
                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }

            }

        }, error -> {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            Log.d("mysql",""+error.getMessage());
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        });

        Volley.newRequestQueue(this).add(show_time_now_method);

    }

    /**
     * success value of the last save response; 0 means the server rejected the save.
     */
    int responseFromServer = 0;

    /**
     * Puts email and timeNext into the query string of a GET request and reads success from the
     * JSON object it returns. A nonzero value starts a 1800-second (30-minute) countdown and runs
     * recheckAndGO; 0, a parse error or a network error stops the sequence with the dialog closed.
     */
    private void saveTimeNextOnDatabase()
    {

        String api_save_time_next = global_data.api_save_time_next+email+"&timenext="+timeNext;

        StringRequest save_time_next_method = new StringRequest(Request.Method.GET, api_save_time_next, response -> {

            try {

                JSONObject jsonobject = new JSONObject(response);
                responseFromServer = jsonobject.getInt("success");

                Log.d("mysql",responseFromServer+"");

                if (responseFromServer==0)
                {
                    Toast.makeText(this, "Response 0", Toast.LENGTH_SHORT).show();
                    Log.d("mysql",responseFromServer + "");
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                }
                else
                    {
                        Log.d("mysql","sucess"+responseFromServer+"");
                        showTimer(1800);
                        recheckAndGO();
                        Log.d("mysql","3");
                    }


            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("mysql",e.getMessage());
                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }

            }

        }, error -> {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            Log.d("mysql",""+error.getMessage());
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        });

        Volley.newRequestQueue(this).add(save_time_next_method);
    }

    /**
     * Decides the outcome of a claim by comparing the two snapshots. Equal strings open
     * Reward_points; different strings show a non-cancelable Reward Already Claimed dialog whose
     * OK closes this screen. previousTime1 must be non-null here, since equals is called on it.
     */
    private void recheckAndGO()
    {
        Log.d("mysql",previousTime1+" and "+previousTime2);

        if(previousTime1.equals(previousTime2))
        {
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            Intent it = new Intent(this, Reward_points.class);
            startActivity(it);
        }
        else
            {
                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Reward Already Claimed")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                                finish();
                            }
                        });
                AlertDialog show = builder.create();
                show.show();
            }

    }

    /**
     * Parsed now and next-claim times from the latest timeDifference call.
     */
    Date d1 = null,d2 =null;

    /**
     * Parses both strings and stores the gap, in seconds, in the timeDifference field; a
     * ParseException is only logged, leaving the field at its previous value.
     */
    private void timeDifference(String nowTime, String nextTime) {

        // Both values go through this same formatter and default time zone, so the zone cancels
        // out in the difference.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Log.d("timeerror",nowTime+" - "+nextTime);

        try {

             d1 = format.parse(nowTime);

            // When the stored time has not loaded, the saved server value timeNext is parsed
            // instead of the argument.
            if (timeNextfromDatabase==null)
            {
                 d2 = format.parse(timeNext);
            }
            else
                {
                    d2 = format.parse(nextTime);
                }

            // Calculate time difference
            long diff = d2.getTime() - d1.getTime();

            // Splits the millisecond gap into clock fields; for example, 3,725,000 ms gives 5
            // seconds, 2 minutes and 1 hour.
            long diffSeconds = diff / 1000 % 60;
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;

            // diffYears and diffDays feed only the printed summary below.
            long diffYears = diff / (365L * 24L * 60L * 60L * 1000L);
            long diffDays = diff / (24 * 60 * 60 * 1000) % 365;

            timeDifference = (int) (diffSeconds + (diffMinutes * 60));

            System.out.print("Difference between two dates is: ");
            System.out.println(diffYears + " years, " +
                    diffDays + " days, " +
                    diffHours + " hours, " +
                    diffMinutes + " minutes, " +
                    diffSeconds + " seconds");

        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("timeerror",e.getMessage());
        }
    }

    /**
     * Counts down totalSeconds with a tick each second, refreshing timerTV through
     * updateTimerText; at the end timerTV hides and btnClaim shows. Each call starts an
     * independent timer, and nothing here cancels an earlier one.
     */
    private void showTimer(int totalSeconds) {

        // Multiplying by 1000L makes the product a long, so large second counts do not overflow
        // int.
        CountDownTimer timer = new CountDownTimer(totalSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long milliseconds) {

                Log.d("timer", milliseconds+"");

                updateTimerText(milliseconds);

                timerTV.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                Log.d("timer", "Khatam ho gaya");
                timerTV.setVisibility(View.GONE);

                btnClaim.setVisibility(View.VISIBLE);
                this.cancel();
            }
        };

        timer.start();

    }

    /**
     * Formats the remaining time as h:mm:ss when at least an hour is left and as mm:ss otherwise;
     * for example, 3,725,000 ms gives "1:02:05" and 1,800,000 ms gives "30:00".
     */
    private void updateTimerText(long timeInMilliseconds) {

        long seconds = timeInMilliseconds / 1000;
        int hours = (int) (seconds / 3600);
        int minutes = (int) ((seconds % 3600) / 60);
        int secs = (int) (seconds % 60);

        String timeString;

        if (hours > 0) {
            timeString = String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs);
        } else {
            timeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
        }

        timerTV.setText(timeString+" minutes to claim points");
    }

    /**
     * Builds a new dialog on each call that neither back nor an outside touch can close; only
     * explicit dismiss calls remove it.
     */
    private void showLoadingAnimation()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait loading");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    //NEW AD
    private void createNewAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        createInterstitialAd(adRequest);
    }

    //CREATE interstitial ad
    private void createInterstitialAd(AdRequest adRequest) {
        // On failure mInterstitialAd becomes null, which makes nextActivity and onBackPressed skip
        // the ad.
        InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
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
                mInterstitialAd = null;
            }
        });
    }

    //NEXT ACTIVITY
    private void nextActivity(Class name){
        // Shows the interstitial when global_data.adCounter is a multiple of adInterval and an ad
        // is loaded, starting the target only after the ad is dismissed or fails to show.
        // global_data.update() runs after a dismissed ad or when no ad is due, but not when an ad
        // was due and none was loaded or it failed to show.
        Intent intent = new Intent(this,name);

        if (global_data.adCounter % global_data.adInterval == 0) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);


                ProgressDialog progress = new ProgressDialog(this);
                progress.setMessage("Please Wait . . .");
                progress.setCancelable(false);
                progress.show();

                // The Please Wait dialog shown above stays up until the ad ends, whichever way it
                // ends.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        progress.dismiss();
                        // Called when fullscreen content is dismissed.
                        createNewAd();
                        global_data.update();
                        startActivity(intent);
                        Log.d("---AdMob", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("---AdMob", "The ad failed to show.");
                        progress.dismiss();
                        startActivity(intent);
                    }

                    // A new interstitial is requested as soon as this one appears, so one can be
                    // ready for the next due navigation.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        createNewAd();
                        Log.d("---AdMob", "The ad was shown.");
                    }
                });
            }
            else {
                Log.d("---AdMob", "The ad is null.");
                startActivity(intent);
            }
        }else {
            global_data.update();
            startActivity(intent);
        }
    }

    /**
     * Requested once, in onCreate; the result lands in mRewardedAd, which btnClaim checks.
     */
    private void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, getString(R.string.rewarded_ad), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Handle the error.
                Log.d("---AdMob", adError.getMessage());
                mRewardedAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                Log.d("---AdMob", "Rewarded Ad was loaded.");
            }
        });
    }

    /**
     * Shown when btnClaim is pressed before a rewarded ad is available; OK only closes the dialog
     * and the screen stays as it was.
     */
    private void rewardAdNotLoaded() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Try Again Later")
                .setTitle("Video Ad Not Available")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                }
                });
        AlertDialog show = builder.create();
        show.show();
    }

    /**
     * Refreshes the points balance each time the screen comes to the foreground, for example after
     * returning from Reward_points.
     */
    @Override
    protected void onResume() {
        getPointsfromDatabase();
        super.onResume();
    }


    /**
     * Follows the same ad-every-adInterval rule as nextActivity, but runs the default back action
     * instead of starting an activity. Free_CP_Intro_old.super is needed because plain super
     * inside the callback would refer to the anonymous class.
     */
    @Override
    public void onBackPressed() {

        // Show Ad here

        if (global_data.adCounter % global_data.adInterval == 0) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        global_data.update();

                        Free_CP_Intro_old.super.onBackPressed();
                        Log.d("---AdMob", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("---AdMob", "The ad failed to show.");
                        Free_CP_Intro_old.super.onBackPressed();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("---AdMob", "The ad was shown.");
                    }
                });

            }
            else {
                Log.d("---AdMob", "The ad is null.");
                super.onBackPressed();
            }
        }
        else {
            global_data.update();
            super.onBackPressed();
        }
    }
}
