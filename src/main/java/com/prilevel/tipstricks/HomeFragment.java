/*
 * Builds the home screen: a banner ad, an image slider, a marquee and cards that each open another
 * screen through nextActivity. When global_data.adCounter is a multiple of adInterval,
 * nextActivity first shows a preloaded interstitial. Three Firebase Realtime Database listeners
 * drive the marquee text and whether the tournament and free-CP cards show; they are kept in
 * fields so onDestroyView can detach them. Tapping the free-CP card runs a chain: the stored
 * status, then the saved login flag, then a server check of the user's "cp" value, then a Firebase
 * session reload. The chain ends in Free_CP_Intro or a login prompt.
 */
package com.prilevel.tipstricks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.smarteist.autoimageslider.SliderView;
import com.prilevel.tipstricks.adapter.SliderAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    CardView banner, tipsMultiplayer, tipsBR, tipsZombies, newsUpdate, gunsmith, maps, gamezop;
    TextView live, marqueeTV;
    CardView  freeCpCoins, tournament;
    /**
     * Raw value of the free_cp node as text. The listener sets it before the card can become
     * visible, and the card's click handler reads it.
     */
    String freeCPstatus;
    ProgressDialog progressDialog;
    /**
     * The hosting activity, captured in onCreateView; autoLogin casts it to Activity.
     */
    Context context;
    String email;
    /**
     * Last destination picked by a card, passed on as nextActivity's argument.
     */
    Class activity_name;


    SliderView sliderView;
    private AdView mAdView;
    /**
     * Preloaded interstitial. It is null until a load succeeds and again after one fails, and
     * nextActivity navigates without an ad while it is null.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Sent as the "url" extra only when the destination is webview; the tournament card sets it.
     */
    String url;
    ValueEventListener marqueeListener, freeCpListener, tournamentListener;

    String[] imageslink = {
            global_data.img1,
            global_data.img2,
            global_data.img3,
            global_data.img4,
            global_data.img5
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_home, container, false);
        context = this.getActivity();
        // The first interstitial is requested only once the ads SDK reports initialization
        // complete, while the banner below is requested right away.
        MobileAds.initialize(this.getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                createNewAd();
            }
        });

        mAdView = root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        banner = root.findViewById(R.id.banner);
        maps = root.findViewById(R.id.maps);

        tipsMultiplayer = root.findViewById(R.id.multiplayer_tips_card);
        tipsBR = root.findViewById(R.id.battleroyal_tips_card);
        tipsZombies = root.findViewById(R.id.unded_siege_card);

        newsUpdate = root.findViewById(R.id.newsandupdates);
        gunsmith = root.findViewById(R.id.gunsmith);
        freeCpCoins = root.findViewById(R.id.freeCP);
        live = root.findViewById(R.id.live);
        tournament = root.findViewById(R.id.tournament);
        gamezop = root.findViewById(R.id.gamezop);

        // Both cards start hidden and are shown only by their Firebase listeners once data
        // arrives.
        freeCpCoins.setVisibility(View.GONE);
        tournament.setVisibility(View.GONE);

        sliderView = root.findViewById(R.id.image_slider);
        sliderView.setSliderAdapter(new SliderAdapter(context, imageslink));
        marqueeTV = root.findViewById(R.id.marquee);
        setMarquee();
        TextView disclaimer = root.findViewById(R.id.disclaimerTV);
        disclaimer.setSelected(true);

        checkTournamentSection();

        tournament.setOnClickListener(v->{
            activity_name = webview.class;
            url = getString(R.string.tournament_url);
            nextActivity(activity_name);
        });

        checkFreeCpSection();
        freeCpCoins.setOnClickListener(v->{

            progressDialog = new ProgressDialog(this.getActivity());
            progressDialog.setMessage("Please Wait loading");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // freeCPstatus is non-null here because the card turns visible only after the listener
            // stores "1", "2" or "3". "2" and "3" show a notice; anything else, in practice "1",
            // goes on to the login check with the dialog still showing.
            if (freeCPstatus.equals("2")) {
                progressDialog.dismiss();
                showFreeCPDialog("FREE CP Coins Program coming soon");
            }else if (freeCPstatus.equals("3")) {
                progressDialog.dismiss();
                showFreeCPDialog("FREE CP Coins Program is under maintenance");
            }else {
                checkLoginStatus();
            }
        });

        maps.setVisibility(View.GONE);
        gunsmith.setVisibility(View.GONE);


        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity_name = NewsUpdates.class;
                nextActivity(activity_name);
            }
        });

        tipsMultiplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity_name = Tips_Multiplayer.class;
                nextActivity(activity_name);
            }
        });

        tipsBR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity_name = Tips_BR.class;
                nextActivity(activity_name);
            }
        });
        tipsZombies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity_name = Tips_Zombies.class;
                nextActivity(activity_name);
            }
        });

        newsUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity_name = NewsUpdates.class;
                nextActivity(activity_name);
            }
        });




        gamezop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the games page in a custom tab bound to the browser package set on its
                // intent.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(context, Uri.parse("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID"));
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.getReference("marquee").removeEventListener(marqueeListener);
        database.getReference("free_cp").removeEventListener(freeCpListener);
        database.getReference("tournament").removeEventListener(tournamentListener);
        super.onDestroyView();
    }


    /**
     * Shows the marquee node's text, which must be a string or the cast throws. Selecting the
     * TextView is what starts a marquee scrolling.
     */
    private void setMarquee(){
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("marquee");
        marqueeListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String value = (String) dataSnapshot.getValue();
                marqueeTV.setText(value);
                marqueeTV.setSelected(true);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.w("TAG", "Failed to read value.", error.toException());
            }
        });
    }


    /**
     * Builds a fresh request on each call. It runs after SDK init and again when an ad is shown or
     * dismissed, so a new ad loads while the current one is on screen.
     */
    private void createNewAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        createInterstitialAd(adRequest);
    }

    private void createInterstitialAd(AdRequest adRequest){
        // Replaces mInterstitialAd on success and clears it on failure, so a failed load makes the
        // next qualifying navigation skip the ad.
        InterstitialAd.load(this.getActivity(),getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.d("---AdMob","onAdLoaded");

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("---AdMob",loadAdError.getMessage());
                mInterstitialAd=null;
            }
        });
    }


    /**
     * Starts the given activity, adding the stored url when the destination is webview. When
     * adCounter is a multiple of adInterval, a loaded ad is shown first and navigation waits for
     * its callback. global_data.update() runs only when the ad is dismissed or the counter is off
     * the interval, not when the ad is null or fails to show. Example: with adInterval 3,
     * adCounter 6 takes the ad path and 7 starts at once. adInterval must be nonzero or % throws.
     */
    private void nextActivity(Class activity){
        Intent intent = new Intent(this.getActivity(),activity);
        if (activity == webview.class) {
            intent.putExtra("url", url);
        }

        if (global_data.adCounter % global_data.adInterval == 0){

            if (mInterstitialAd != null) {
                mInterstitialAd.show(this.getActivity());

                // Covers the gap until a callback fires; both the dismissed and the failed-to-show
                // callbacks close it.
                ProgressDialog progress = new ProgressDialog(this.getActivity());
                progress.setMessage("Please Wait . . .");
                progress.setCancelable(false);
                progress.show();

                mInterstitialAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                progress.dismiss();
                                //Next Activity
                                createNewAd();
                                global_data.update();
                                startActivity(intent);
                                Log.d("---AdMob", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                progress.dismiss();
                                Log.d("---AdMob", "The ad failed to show.");
                                startActivity(intent);
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                createNewAd();
                                Log.d("---AdMob", "The ad was shown.");
                            }
                        });
            }else{
                Log.d("---AdMob", "The ad is null.");
                startActivity(intent);
            }
        }else{
            global_data.update();
            startActivity(intent);
        }
    }


    /**
     * Maps the free_cp node to the card's visibility. The "" + form turns null into "null" and a
     * number into its digits, so a stored 1 becomes "1". "0" hides the card and stops its pulse,
     * and "1" to "3" show it pulsing. Any other text leaves the card as it was.
     */
    private void checkFreeCpSection() {

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("free_cp");
        freeCpListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                freeCPstatus = "" + dataSnapshot.getValue();

                if (freeCPstatus.equals("0")){
                    freeCpCoins.setVisibility(View.GONE);
                    freeCpCoins.clearAnimation();
                }

                if (freeCPstatus.equals("1") || freeCPstatus.equals("2") || freeCPstatus.equals("3")) {
                    freeCpCoins.setVisibility(View.VISIBLE);
                    freeCpCoins.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pulse_slow));
                }


            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.w("TAG", "Failed to read value.", error.toException());
            }
        });
    }


    /**
     * Any value other than "0" shows the tournament card and pulses the live label, including
     * "null" when the node does not exist.
     */
    private void checkTournamentSection(){

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("tournament");
        tournamentListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                String status = "" + dataSnapshot.getValue();
                if (status.equals("0")) {
                    tournament.setVisibility(View.GONE);
                }else {
                    tournament.setVisibility(View.VISIBLE);
                    live.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pulse_slow));
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.w("TAG", "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Plain notice with an OK button, used for the free-CP status messages and the server's
     * refusal.
     */
    private void showFreeCPDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setMessage(title)
                .setCancelable(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Second step of the free-CP chain, entered with progressDialog showing. Every branch
     * dismisses it except cp == 1, which leaves that to autoLogin. The stored email is appended to
     * the user-data endpoint, and the reply must be a JSON array whose first object holds an int
     * "cp". A network error only dismisses the dialog and shows nothing.
     */
    private void checkLoginStatus() {
        // This is the same "auth" file that MainActivity reads for its login label and clears on
        // logout.
        SharedPreferences preferences = this.getActivity().getSharedPreferences("auth", Context.MODE_PRIVATE);
        int login = preferences.getInt("login", 0);
        String email = preferences.getString("email",null);
        if (login == 0){
            progressDialog.dismiss();
            loginFirstDialog();
        }
        else{
            String url = global_data.api_getuserdata + email;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {
                try {
                    JSONArray top = new JSONArray(response);
                    JSONObject jsonObject = top.getJSONObject(0);
                    int cp = jsonObject.getInt("cp");
                    if (cp == 1) {
                        autoLogin();
                    } else {
                        progressDialog.dismiss();
                        showFreeCPDialog("Temporarily unavailable, Try again later");
                    }

                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }, error -> {
                progressDialog.dismiss();
            });

            RequestQueue queue;
            queue = Volley.newRequestQueue(context);
            queue.add(stringRequest);
        }
    }

    /**
     * Final step. With no signed-in user, or a failed account reload, the user is asked to log in.
     * A successful reload opens Free_CP_Intro through nextActivity, so an ad may come first.
     */
    private void autoLogin() {

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseUser user = mAuth.getCurrentUser();
        if (user == null) {
            progressDialog.dismiss();
            loginFirstDialog();
            return;
        }

        user.reload()
                .addOnCompleteListener((Activity) context, task -> {
                    if (task.isSuccessful()) {
                        // The session holds: go on with the signed-in user
                        progressDialog.dismiss();
                        Log.d("TAG", "reloadUser:success");
                        activity_name = Free_CP_Intro.class;
                        nextActivity(Free_CP_Intro.class);
                    } else {
                        // If the session no longer holds, ask the user to log in.
                        progressDialog.dismiss();
                        loginFirstDialog();
                    }
                });
    }

    private void loginFirstDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle("Login")
                .setMessage("Hello, Welcome to our FREE CP Coins Program. Login First to get Free CP")
                .setCancelable(true)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //start Activity here
                        Intent intent = new Intent(HomeFragment.this.getActivity(),Signup.class);
                        startActivity(intent);
                        // finishAffinity closes this activity and the ones below it in the task,
                        // so Back from Signup does not return here.
                        HomeFragment.this.getActivity().finishAffinity();
                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
