/*
 * Runs the app's startup as a chain of callbacks, where each step starts the next only if it
 * succeeds. The chain is a network check, version and endpoint reads from Firebase Realtime
 * Database, Volley fetches that fill global_data with endpoint URLs and slider images, links and
 * titles, the marquee text, and finally an optional session reload. Any failed step passes its
 * code to showErrorMsg, which opens Errorpage and ends this screen. startApp then registers a
 * local receiver that turns pushed messages into notifications. Unless the launch intent carries a
 * url, it opens MainActivity or Signup.
 */
package com.prilevel.tipstricks;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {

    CardView internetCard, updateCard;
    Button retryBtn, updateBtn;
    TextView  statusTV;
    ProgressBar progressBar;
    ImageView backgroundImg;
    /**
     * Both values stay 0 until checkUpdate's read returns.
     */
    int currentVersion, latestVersion;
    /**
     * These are 0/1 flags. pendingIntent becomes 1 once a notification url is being opened, and
     * that stops startApp from navigating. login mirrors the saved "login" preference, and
     * autoLogIn is 1 only after a successful session reload.
     */
    int pendingIntent=0, errorCode=0, login=0, autoLogIn=0;
    /**
     * Static, so it outlives this activity; getAPI fills it and setAPI reads it as the address of
     * the endpoint list.
     */
    private static String apiURL;
    private FirebaseAuth mAuth;
    /**
     * Stays null until checkNotification creates it, and onResume checks for that before
     * registering.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Objects.requireNonNull(getSupportActionBar()).hide();
        // Forces the light theme for the whole app, not only for this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        internetCard=findViewById(R.id.internet);
        retryBtn=findViewById(R.id.retry);
        updateCard=findViewById(R.id.update);
        updateBtn=findViewById(R.id.updateBtn);
        statusTV=findViewById(R.id.status);
        progressBar=findViewById(R.id.progressBar);
        progressBar.setProgress(0);
        backgroundImg=findViewById(R.id.backgroundImg);
        Animation pulse = AnimationUtils.loadAnimation(this, R.anim.pulse_splash);
        backgroundImg.startAnimation(pulse);

        // Starts the load chain: every step below calls the next one from its own callback, so the
        // steps run one after another and never overlap.
        checkInternet();

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tries the store app first through a market: link; a device with no handler
                    // for that scheme throws ActivityNotFoundException, and the same page then
                    // opens as a web address.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });
    }

    private void checkInternet() {
            progressBar.setVisibility(View.VISIBLE);
            statusTV.setVisibility(View.VISIBLE);
            statusTV.setText("Checking Internet Connection");
            Log.d("loading_status", "Checking Internet Connection");
            // Progress climbs 10, 15, 20, 25, 30, 35, 40, 45, 55 and then 100 as the steps pass.
            progressBar.setProgress(10);
            // With no connection the chain stops here and waits on the retry card; otherwise it
            // moves on to the version check.
            if(!DetectConnection.checkInternetConnection(this)){
            internetCard.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            statusTV.setVisibility(View.GONE);
            // Retry reruns checkInternet from the top, so the card comes back if the network is
            // still down.
            retryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    internetCard.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    checkInternet();
                }
            });
        }else{checkUpdate();}
    }

    private void checkUpdate() {
        statusTV.setText("Checking New Updates");
        Log.d("loading_status", "Checking New Updates");
        progressBar.setProgress(15);
        FirebaseDatabase database = FirebaseDatabase.getInstance();

        DatabaseReference myRef = database.getReference("latest_version");
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The running build is taken as version 10. For example, a stored latest_version
                // of 11 shows the update card and stops loading, while 10 or lower continues to
                // getAPI.
                currentVersion=10;
                // A missing node or a non-numeric value throws here inside the callback; it does
                // not reach onCancelled.
                latestVersion=Integer.parseInt(Objects.requireNonNull(snapshot.getValue()).toString());
                if(currentVersion<latestVersion){
                    // getAPI is not called on this path, so loading ends with the update card on
                    // screen.
                    updateCard.setVisibility(View.VISIBLE);
                    internetCard.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    statusTV.setVisibility(View.GONE);
                }else {
                    updateCard.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    getAPI();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A failed version read uses the same code, 401, as a failed read of the api node.
                errorCode=401;
                Log.w("TAG", "Failed to read value.", error.toException());
                showErrorMsg(errorCode);
            }
        });
    }

    private void getAPI() {
        statusTV.setText("Loading Primary Data ");
        Log.d("loading_status", "Geting APIs");
        progressBar.setProgress(20);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("api");
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The api node holds a single URL: the address of the endpoint list that setAPI
                // downloads.
                apiURL= Objects.requireNonNull(snapshot.getValue()).toString();
                setAPI();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                errorCode=401;
                Log.w("TAG", "Failed to read value.", error.toException());
                showErrorMsg(errorCode);
            }
        });
    }

    private void setAPI() {
        progressBar.setProgress(25);
        // getProgress returns the value just set, so this reads "Loading Secondary Data 25%".
        statusTV.setText("Loading Secondary Data "+progressBar.getProgress()+"%");
        StringRequest request=new StringRequest(Request.Method.GET, apiURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array=new JSONArray(response);
                    // Entries are matched by position, not by name, so the server array must list
                    // the twenty endpoints in exactly this order. Extra entries are ignored, and a
                    // shorter array leaves the later fields unchanged.
                    for(int s=0; s<array.length(); s++){
                        JSONObject jsonObject=array.getJSONObject(s);
                        // Each entry needs a "url" key; otherwise getString throws and the step
                        // fails with 402.
                        if(s==0){
                            global_data.api_getuserdata=jsonObject.getString("url");
                        }if(s==1){
                            global_data.api_show_time_next=jsonObject.getString("url");
                        }if(s==2){
                            global_data.api_show_time_now=jsonObject.getString("url");
                        }if(s==3){
                            global_data.api_save_time_next=jsonObject.getString("url");
                        }if(s==4){
                            global_data.api_slider=jsonObject.getString("url");
                        }if(s==5){
                            global_data.api_signup=jsonObject.getString("url");
                        }if(s==6){
                            global_data.api_fcm_token=jsonObject.getString("url");
                        }if(s==7){
                            global_data.api_update_points=jsonObject.getString("url");
                        }if(s==8){
                            global_data.api_tips_br=jsonObject.getString("url");
                        }if(s==9){
                            global_data.api_tips_br_count=jsonObject.getString("url");
                        }if(s==10){
                            global_data.api_tips_multiplayer=jsonObject.getString("url");
                        }if(s==11){
                            global_data.api_tips_multiplayer_count=jsonObject.getString("url");
                        }if(s==12){
                            global_data.api_newsupdates=jsonObject.getString("url");
                        }if(s==13){
                            global_data.api_newsupdates_count=jsonObject.getString("url");
                        }if(s==14){
                            global_data.api_tips_zombies=jsonObject.getString("url");
                        }if(s==15){
                            global_data.api_tips_zombies_count=jsonObject.getString("url");
                        }if(s==16){
                            global_data.api_redeem_history=jsonObject.getString("url");
                        }if(s==17){
                            global_data.api_redeem_history_add=jsonObject.getString("url");
                        }if(s==18){
                            global_data.api_ad_unit=jsonObject.getString("url");
                        }if(s==19){
                            global_data.api_ad_unit_test=jsonObject.getString("url");
                        }
                    }
                    // Called only after the whole array has been read, because getImages needs
                    // global_data.api_slider from index 4.
                    getImages();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body and a network error both map to 402.
                    errorCode=402;
                    showErrorMsg(errorCode);
                    Log.d("myAPI", e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCode=402;
                showErrorMsg(errorCode);
                Log.d("myAPI", "onErrorResponse: "+error.getMessage());
            }
        });
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    private void getImages() {
        progressBar.setProgress(30);
        statusTV.setText("Loading Image Resources "+progressBar.getProgress()+"%");
        // getImages, getActionLink and getSliderTitle each request this same slider endpoint and
        // keep a different key from its first five entries.
        StringRequest request = new StringRequest(Request.Method.GET, global_data.api_slider, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array=new JSONArray(response);
                    for(int s=0; s<array.length(); s++){
                        JSONObject jsonObject=array.getJSONObject(s);
                        // Indexes 0 to 4 fill img1 to img5; a sixth entry or later is skipped, and
                        // a missing image_url key fails the step with 403.
                        if(s==0){global_data.img1=jsonObject.getString("image_url");}
                        if(s==1){global_data.img2=jsonObject.getString("image_url");}
                        if(s==2){global_data.img3=jsonObject.getString("image_url");}
                        if(s==3){global_data.img4=jsonObject.getString("image_url");}
                        if(s==4){global_data.img5=jsonObject.getString("image_url");}
                    }
                    // Called only after all five images are stored, so the next step begins with
                    // the image fields already set.
                    getActionLink();
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorCode=403;
                    showErrorMsg(errorCode);
                    Log.d("myAPI", "onErrorResponse: "+e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCode=403;
                showErrorMsg(errorCode);
                Log.d("myAPI", "onErrorResponse: "+error.getMessage());
            }
        });
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    private void getActionLink() {
        progressBar.setProgress(35);
        statusTV.setText("Loading Link Data "+progressBar.getProgress()+"%");
        // Uses the same array as getImages: the data_url of entry s goes to link s+1, so each
        // image, link and title stay paired by position.
        StringRequest request = new StringRequest(Request.Method.GET, global_data.api_slider, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array=new JSONArray(response);
                    for(int s=0; s<array.length(); s++){
                        JSONObject jsonObject=array.getJSONObject(s);
                        if(s==0){global_data.link1=jsonObject.getString("data_url");}
                        if(s==1){global_data.link2=jsonObject.getString("data_url");}
                        if(s==2){global_data.link3=jsonObject.getString("data_url");}
                        if(s==3){global_data.link4=jsonObject.getString("data_url");}
                        if(s==4){global_data.link5=jsonObject.getString("data_url");}
                    }
                    getSliderTitle();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Link failures reuse 403, the image code, so Errorpage shows the image
                    // message for both.
                    errorCode=403;
                    showErrorMsg(errorCode);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCode=403;
                showErrorMsg(errorCode);
            }
        });
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    private void getSliderTitle() {
        progressBar.setProgress(40);
        statusTV.setText("Loading Text Data "+progressBar.getProgress()+"%");
        // Third request to the slider endpoint; the title of entry s fills title s+1, and a
        // failure gives 404.
        StringRequest request = new StringRequest(Request.Method.GET, global_data.api_slider, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array=new JSONArray(response);
                    for(int s=0; s<array.length(); s++){
                        JSONObject jsonObject=array.getJSONObject(s);
                        if(s==0){global_data.title1=jsonObject.getString("title");}
                        if(s==1){global_data.title2=jsonObject.getString("title");}
                        if(s==2){global_data.title3=jsonObject.getString("title");}
                        if(s==3){global_data.title4=jsonObject.getString("title");}
                        if(s==4){global_data.title5=jsonObject.getString("title");}
                    }
                    // Called only after all five titles are stored; the marquee comes from
                    // Firebase rather than Volley.
                    getMarquee();
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorCode=404;
                    showErrorMsg(errorCode);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCode=404;
                showErrorMsg(errorCode);
            }
        });
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    private void getMarquee() {
        progressBar.setProgress(45);
        statusTV.setText("Loading Marquee "+progressBar.getProgress()+"%");
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("marquee");
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // An absent marquee node gives null here, and loading continues regardless.
                global_data.marquee = (String) snapshot.getValue();
                // Goes straight to the session check, so the progress jumps from 45 to 55.
                autoLogIn();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.w("TAG", "Failed to read value.", error.toException());
                // Code 405 can only come from onCancelled here.
                errorCode=405;
                showErrorMsg(errorCode);
            }
        });
    }

    private void getAdUnit() {
        progressBar.setProgress(50);
        statusTV.setText("Getting Ad Resourses "+progressBar.getProgress()+"%");
        StringRequest request= new StringRequest(Request.Method.GET, global_data.api_ad_unit_test, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject=array.getJSONObject(i);
                        if(i==0){global_data.admob_banner=jsonObject.getString("ad_unit");}
                        if(i==1){global_data.admob_rewarded_interstitial=jsonObject.getString("ad_unit");}
                        if(i==2){global_data.admob_app_open=jsonObject.getString("ad_unit");}
                        if(i==3){global_data.admob_rewarded=jsonObject.getString("ad_unit");}
                        if(i==4){global_data.admob_rewarded_1=jsonObject.getString("ad_unit");}
                        if(i==5){global_data.admob_rewarded_2=jsonObject.getString("ad_unit");}
                        if(i==6){global_data.admob_rewarded_3=jsonObject.getString("ad_unit");}
                        if(i==7){global_data.admob_rewarded_4=jsonObject.getString("ad_unit");}
                        if(i==8){global_data.admob_rewarded_5=jsonObject.getString("ad_unit");}
                    }
                    autoLogIn();
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorCode=407;
                    showErrorMsg(errorCode);
                    Log.d("myAPI", e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCode=407;
                showErrorMsg(errorCode);
                Log.d("myAPI", "onErrorResponse: "+error.getMessage());
            }
        });
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    private void autoLogIn() {
        progressBar.setProgress(55);
        statusTV.setText("Getting User Data "+progressBar.getProgress()+"%");
        SharedPreferences sp = getApplicationContext().getSharedPreferences("auth", Context.MODE_PRIVATE);
        // The flag stored under "login" in the "auth" preferences; it reads 0 if it was never
        // written.
        login = sp.getInt("login", 0);
        mAuth = FirebaseAuth.getInstance();
        FirebaseUser user = mAuth.getCurrentUser();
        // Both the saved flag and a cached Firebase user are required; if either is missing,
        // startApp runs with autoLogIn still 0 and opens Signup.
        if(login==1 && user!=null){
            // reload asks the server for the account's current state, so an account no longer
            // valid there fails even when a user is cached locally. The listener is tied to this
            // activity and is dropped if the activity stops first.
            user.reload()
                    .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                Log.d("TAG", "reloadUser:success");
                                // The only place autoLogIn becomes 1.
                                autoLogIn=1;
                                statusTV.setText("Auto Login "+progressBar.getProgress()+"%");
                                startApp();
                            } else {
                                // The saved session no longer holds: continue to the sign-up screen
                                autoLogIn=0;
                                startApp();
                            }
                        }
                    });
        }else{
            startApp();
        }
    }

    private void startApp() {
        progressBar.setProgress(100);
        statusTV.setText("All Data Loaded");
        // Runs before the routing check because it may set pendingIntent through onNewIntent.
        checkNotification();
        // When a notification url is being opened, Splash has already started webview_notification
        // and finished, so no second screen opens.
        if(pendingIntent==0){
            statusTV.setText("Opening . . .");
            // Only a successful reload in autoLogIn leads to MainActivity; every other path opens
            // Signup.
            if(autoLogIn==1){
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }else {
                startActivity(new Intent(this, Signup.class));
                finish();
            }
        }
    }

    private void checkNotification() {
        statusTV.setText("Checking Notifiction . . .");
        // The token is only logged here; MyFirebaseMessagingService.onNewToken is where it gets
        // saved.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("FCM", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        Log.d("FCM", token);
                    }
                });
        // Created each time startApp runs; it turns the "message" extra of every
        // "pushNotification" broadcast into a system notification.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (Objects.equals(intent.getAction(), "pushNotification")) {

                    String message = intent.getStringExtra("message");
                    showNotification(message);
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
        // Passes the launch intent through the same url check used for intents delivered later, so
        // a launch from a tapped notification is routed to webview_notification.
        onNewIntent(getIntent());
    }

    private void showErrorMsg(int errorCode) {
        // Every failing step ends here with its code; finish removes Splash so that Back does not
        // return to a half-loaded screen.
        progressBar.setVisibility(View.GONE);
        Intent intent = new Intent(this, Errorpage.class);
        intent.putExtra("errorCode", errorCode);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only intents carrying a url extra are acted on; all others just pass to the superclass.
        if(intent.getStringExtra("url")!=null){
            // Set before finish so that a startApp running after this call skips its own
            // navigation.
            pendingIntent=1;
            Intent i = new Intent(this, webview_notification.class);
            i.putExtra("url", intent.getStringExtra("url"));
            startActivity(i);
            finish();
        }
        super.onNewIntent(intent);
    }

    private void showNotification(String message) {
        Intent intent1;
        PendingIntent pendingIntent = null;
        NotificationCompat.Builder builder;

        // Tapping the notification reopens Splash with the message as the url extra, and
        // onNewIntent then passes it to webview_notification.
        intent1 = new Intent(getBaseContext(), Splash.class);
        intent1.putExtra("url", message);
        // SINGLE_TOP hands the tap to a Splash that is already on top through onNewIntent instead
        // of creating another one.
        intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras, so only the newest url is kept.
        pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        // Posts to the "codm" channel, which the block below creates on Android 8 and later.
        builder = new NotificationCompat.Builder(this, "codm");
        builder.setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("My CP")
                .setPriority(Notification.PRIORITY_MAX)
                .setContentTitle("CODM - Guide")
                .setContentText(message)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getBaseContext().getSystemService(NOTIFICATION_SERVICE);

        // From Android Oreo on, a notification channel is required
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelID = "codm";
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelID,
                    "codm",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // The pattern is in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            // Runs for every notification; the system keeps at most one channel per ID.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // A fixed ID of 1 means each new notification replaces the one still showing.
        notificationManager.notify(1, builder.build());
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver exists only after checkNotification has run, so a resume earlier in loading
        // registers nothing.
        if (mRegistrationBroadcastReceiver == null) return;
        // The "registrationComplete" filter also reaches this receiver, but onReceive acts only on
        // "pushNotification".
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));

    }
}
