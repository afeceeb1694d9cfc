/*
 * Runs one question of a ten-question quiz: each instance draws a random place name from 53, shows
 * three options, and scores a single tap. Progress lives in static counters on global_data
 * (question number, points and ad counters), so each question is a fresh Quiz2 activity that
 * starts the next one and finishes itself, until question ten leads to QuizResult. Startup checks
 * connectivity, then loads a banner, a native ad behind a blocking wait dialog, and an
 * interstitial whose load result enables the Next button. Answering reveals that button, and
 * tapping it goes through nextActivity, which may show the interstitial before navigating.
 */
package com.prilevel.tipstricks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import java.util.Random;

public class Quiz2 extends AppCompatActivity {

    /**
     * nextBtn needs two things before it can be used: an answer, which makes it visible, and an
     * interstitial load result, which enables it.
     */
    TextView quizPoints, quizQuestion,placeName,ans1,ans2,ans3,nextBtn;
    Context context;
    int randomNumber;
    /**
     * These are inclusive bounds for randomNumber, and max matches the highest case in the
     * question switch, so every draw sets both question and answer.
     */
    int min=1,max=53;
    /**
     * Holds the number (1 to 3) of the correct option for the drawn question, which showAnswer
     * compares with the option that was tapped.
     */
    int answer;
    Class activityName;
    ProgressDialog progressDialog;
    /**
     * The first showAnswer call sets this, and the option listeners check it, so only one answer
     * per question is scored.
     */
    boolean answered;
    RelativeLayout relativeLayout;
    ScrollView scrollView;
    LinearLayout l1,l2,l3,l4,l5,l6;
    TextView ans4,ans5,ans6;
    /**
     * The colour fields are hex strings parsed with Color.parseColor when options are marked, and
     * question holds the place name drawn in onCreate.
     */
    String question,white="#FFFFFF",red="#DD2C00",green="#009E41";
    /**
     * Stays null until a load succeeds and is set back to null when a load fails, and nextActivity
     * checks it before showing anything.
     */
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz2);
        getSupportActionBar().hide();
        context = this;
        // This increments on every fresh onCreate, so each new instance counts as exactly one
        // question; a screen recreated from its saved state (e.g. on rotation) does not count
        // again. The " / 10" label and both "== 10" checks depend on that count.
        if (savedInstanceState == null) {
            global_data.quiz_que++;
        }
        quizPoints = findViewById(R.id.quizPoints);
        quizQuestion = findViewById(R.id.quizQuestion);
        quizPoints.setText(global_data.quiz_point+"");
        quizQuestion.setText(global_data.quiz_que+" / 10");

        // When offline, the no_internet screen opens and this one closes, and the return skips the
        // ads, the question draw and every listener.
        if(!DetectConnection.checkInternetConnection(this)){
            Intent intent = new Intent(this, no_internet.class);
            startActivity(intent);
            finish();
            return;
        }
        // The interstitial load starts from the SDK initialization callback, so createNewAd runs
        // only after initialization has completed.
        MobileAds.initialize(this, initializationStatus -> createNewAd());
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The native ad callbacks dismiss progressDialog, which showLoadingAnimation assigns
        // further down, so they rely on that field being set before they run.
        loadNativeAd();
        randomNumber();
        placeName = findViewById(R.id.placeName);
        ans1 = findViewById(R.id.ans1);
        ans2 = findViewById(R.id.ans2);
        ans3 = findViewById(R.id.ans3);


        nextBtn = findViewById(R.id.nextBtn);
        relativeLayout = findViewById(R.id.relative_layout);
        scrollView = findViewById(R.id.scrollview);
        l1 = findViewById(R.id.l1);
        l2 = findViewById(R.id.l2);
        l3 = findViewById(R.id.l3);


        // The button stays hidden until showAnswer and disabled until nextBtnEnable runs from the
        // interstitial load callback, and that call also replaces this loading text.
        nextBtn.setVisibility(View.GONE);
        nextBtn.setEnabled(false);
        nextBtn.setText("Loading Next Question");
        // The wait dialog cannot be cancelled and only the native ad callbacks dismiss it, so the
        // user cannot answer until that ad loads or fails.
        showLoadingAnimation();
        // Cases 1 to 8 give answer 1, cases 9 to 25 give answer 2, and cases 26 to 53 give answer
        // 3. For example, randomNumber 14 sets question to "Firing Range" and answer to 2, so only
        // a tap on ans2 scores.
        switch (randomNumber){
            case 1:question="Power House";answer=1;break;
            case 2:question="Model Industries";answer=1;break;
            case 3:question="Officer's Club";answer=1;break;
            case 4:question="Docks";answer=1;break;
            case 5:question="Cellhouse";answer=1;break;
            case 6:question="Warden's House";answer=1;break;
            case 7:question="Ruins";answer=1;break;
            case 8:question="Parade Grounds";answer=1;break;

            case 9:question="Estates";answer=2;break;
            case 10:question="Construction Site";answer=2;break;
            case 11:question="Hijacked";answer=2;break;
            case 12:question="Hydro Dam";answer=2;break;
            case 13:question="Train Station";answer=2;break;
            case 14:question="Firing Range";answer=2;break;
            case 15:question="Array";answer=2;break;
            case 16:question="Nuketown Island";answer=2;break;
            case 17:question="Rivertown";answer=2;break;
            case 18:question="Asylum";answer=2;break;
            case 19:question="Fracking Tower";answer=2;break;
            case 20:question="Houseboat";answer=2;break;
            case 21:question="Cargo Docks";answer=2;break;
            case 22:question="Turbine";answer=2;break;
            case 23:question="Factory";answer=2;break;
            case 24:question="Lighthouse";answer=2;break;
            case 25:question="Ghost Town";answer=2;break;


            case 26:question="Harbour";answer=3;break;
            case 27:question="Frigid Wetland";answer=3;break;
            case 28:question="Ski Town";answer=3;break;
            case 29:question="Dormitory";answer=3;break;
            case 30:question="Outpost";answer=3;break;
            case 31:question="Sanitarium";answer=3;break;
            case 32:question="Nuclear Plant";answer=3;break;
            case 33:question="Overgrown";answer=3;break;
            case 34:question="Heat";answer=3;break;
            case 35:question="Black Market";answer=3;break;

            case 36:question="Radar Base";answer=3;break;
            case 37:question="Down Town";answer=3;break;
            case 38:question="Dock";answer=3;break;
            case 39:question="Sakura";answer=3;break;
            case 40:question="Bus Station";answer=3;break;
            case 41:question="Standoff";answer=3;break;
            case 42:question="Farm";answer=3;break;
            case 43:question="Launch Base";answer=3;break;
            case 44:question="Kill House";answer=3;break;
            case 45:question="Dinner";answer=3;break;

            case 46:question="Crash";answer=3;break;
            case 47:question="Pipeline";answer=3;break;
            case 48:question="Pier";answer=3;break;
            case 49:question="Nuketown";answer=3;break;
            case 50:question="Circus";answer=3;break;
            case 51:question="Estate";answer=3;break;
            case 52:question="Countdown";answer=3;break;
            case 53:question="Practice Range";answer=3;break;

        }
        placeName.setText("  "+question+"  ");
        // Each listener passes its own option number and row layout. The first tap goes to
        // showAnswer, and later taps only show a toast because answered is then true.
        ans1.setOnClickListener(view -> {
            if (!answered){
                showAnswer(ans1,1,l1);
            }else {
                Toast.makeText(this, "Already answered..!!", Toast.LENGTH_SHORT).show();
            }
        });
        ans2.setOnClickListener(view -> {
            if (!answered){
                showAnswer(ans2,2,l2);
            }else {
                Toast.makeText(this, "Already answered..!!", Toast.LENGTH_SHORT).show();
            }
        });
        ans3.setOnClickListener(view -> {
            if (!answered){
                showAnswer(ans3,3,l3);
            }else {
                Toast.makeText(this, "Already answered..!!", Toast.LENGTH_SHORT).show();
            }
        });

        nextBtn.setOnClickListener(view -> {
            // One tap moves on; a second quick tap must not start another screen.
            nextBtn.setEnabled(false);
            // quiz_que was incremented in this instance's onCreate, so on the tenth question it
            // equals 10 and the result screen opens instead of another Quiz2.
            if (global_data.quiz_que==10){
                activityName = QuizResult.class;
                nextActivity(QuizResult.class);
            }else {
                activityName = Quiz2.class;
                nextActivity(Quiz2.class);
            }
        });
    }
    /**
     * Sets answered, reveals nextBtn and colours the options. A correct tap adds one to
     * global_data.quiz_point, refreshes the label, turns the tapped option green and pulses its
     * row. A wrong tap turns the tapped option red and instead highlights and pulses the option
     * picked by answer. For example, with answer 2 and a tap on ans3, ans3 turns red, ans2 turns
     * green and l2 pulses.
     */
    private void showAnswer(TextView ans, int option, LinearLayout layout){
        answered = true;
        nextBtn.setVisibility(View.VISIBLE);
        if(answer==option){
            global_data.quiz_point++;
            quizPoints.setText(global_data.quiz_point+"");
            ans.setTextColor(Color.parseColor(white));
            ans.setBackgroundColor(Color.parseColor(green));
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.pulse_slow);
            layout.startAnimation(anim);
            Toast.makeText(this, "Correct Answer", Toast.LENGTH_SHORT).show();
        }else {
            ans.setTextColor(Color.parseColor(white));
            ans.setBackgroundColor(Color.parseColor(red));
            // Chooses the view and row to highlight from answer alone, whichever option was
            // tapped.
            switch (answer){
                case 1:ans1.setTextColor(Color.parseColor(white));ans1.setBackgroundColor(Color.parseColor(green));
                    l1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse_slow));break;
                case 2:ans2.setTextColor(Color.parseColor(white));ans2.setBackgroundColor(Color.parseColor(green));
                    l2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse_slow)); break;
                case 3:ans3.setTextColor(Color.parseColor(white));ans3.setBackgroundColor(Color.parseColor(green));
                    l3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse_slow)); break;
                case 4:ans4.setTextColor(Color.parseColor(white));ans4.setBackgroundColor(Color.parseColor(green));
                    l4.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse_slow)); break;
                case 5:ans5.setTextColor(Color.parseColor(white));ans5.setBackgroundColor(Color.parseColor(green));
                    l5.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse_slow)); break;
                case 6:ans6.setTextColor(Color.parseColor(white));ans6.setBackgroundColor(Color.parseColor(green));
                    l6.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse_slow)); break;
            }
            Toast.makeText(this, "Wrong Answer", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows a long green snackbar anchored on relativeLayout, and its onDismissed callback does
     * nothing.
     */
    private void correctAnswerMessage() {
        Snackbar.make(relativeLayout, "Correct Answer", Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {}
        }).setTextColor(ContextCompat.getColor(this, R.color.white)).setBackgroundTint(ContextCompat.getColor(this, R.color.green)).setAction("Action", null).show();
    }
    /**
     * Works the same as correctAnswerMessage, with the wrong-answer text and a red background.
     */
    private void wrongAnswerMessage() {
        Snackbar.make(relativeLayout, "Wrong Answer", Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {}
        }).setTextColor(ContextCompat.getColor(this, R.color.white)).setBackgroundTint(ContextCompat.getColor(this, R.color.red)).setAction("Action", null).show();
    }

    //method for getting random number
    private void randomNumber() {
        Random r = new Random();
        // nextInt(max - min + 1) returns 0 to 52, and adding min shifts that to 1 to 53, so a draw
        // of 0 gives 1 and a draw of 52 gives 53.
        randomNumber = r.nextInt(max - min + 1) + min;
    }

    // method for load native ad
    private void loadNativeAd() {
        MobileAds.initialize(context);
        TemplateView template = findViewById(R.id.my_template);
        // The ad unit id comes from the native_ad string resource, and a loaded ad is shown in
        // my_template with a transparent style.
        AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.native_ad))
                .forNativeAd(nativeAd -> {
                    // fully transparent white background
                    ColorDrawable colorDrawable = new ColorDrawable(0x00FFFFFF);
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                    template.setStyles(styles);
                    template.setNativeAd(nativeAd);
                    // The success path and the failure path both dismiss the wait dialog, so it
                    // closes whether or not a native ad arrives.
                    progressDialog.dismiss();
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // GONE takes the empty template out of the layout when no ad loads.
                        template.setVisibility(View.GONE);
                        super.onAdFailedToLoad(loadAdError);
                        progressDialog.dismiss();
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void showLoadingAnimation(){
        // Each call assigns a new dialog to the field. It ignores Back and outside taps, so only a
        // dismiss call closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait loading");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Builds a default request and starts an interstitial load. It runs at startup and again when
     * an ad is shown or dismissed.
     */
    private void createNewAd(){
        createInterstitialAd(new AdRequest.Builder().build());
    }

    private void createInterstitialAd(AdRequest adRequest) {
        // Both outcomes end in nextBtnEnable, so the Next button is enabled even with no
        // interstitial. A failure leaves mInterstitialAd null, which sends nextActivity down its
        // no-ad path.
        InterstitialAd.load(Quiz2.this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.d("---AdMob", "onAdLoaded");
                nextBtnEnable();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("---AdMob", loadAdError.getMessage());
                mInterstitialAd = null;
                nextBtnEnable();
            }
        });
    }

    /**
     * The label uses the same quiz_que == 10 test as the Next click handler, so "Get Result"
     * appears exactly when the click will open QuizResult.
     */
    private void nextBtnEnable(){
        nextBtn.setEnabled(true);
        if (global_data.quiz_que==10){
            nextBtn.setText("Get Result");
        }else {
            nextBtn.setText("Next Question");
        }
    }

    /**
     * Opens the given screen and finishes this one, possibly after an interstitial. The intent is
     * built first so the ad callbacks can start it later.
     */
    private void nextActivity(Class activity){
        Intent intent = new Intent(this, activity);
        // An interstitial is attempted only when global_data.adCounter % global_data.quizAdInterval is zero.
        // global_data.update() runs on the non-ad path and after an ad is dismissed. The null-ad
        // and failed-to-show paths navigate without calling it.
        if (global_data.adCounter%global_data.quizAdInterval==0){
            // nextBtn is enabled only after the load callback, so at this point the field holds
            // either a loaded ad or null from a failed load.
            if ( mInterstitialAd != null ) {
                // now show
                mInterstitialAd.show( this );
                // This dialog covers the activity while the ad is full screen. It is dismissed
                // when the ad closes or fails to show.
                ProgressDialog progress = new ProgressDialog( this );
                progress.setMessage( "Please Wait . . ." );
                progress.setCancelable( false );
                progress.show();
                // On this branch, navigation happens only inside these callbacks, after the ad
                // closes or fails to show, so the next screen does not open underneath a visible
                // ad.
                mInterstitialAd.setFullScreenContentCallback( new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {

                        // The wait dialog is closed before the next screen starts, since finish
                        // ends this activity right after.
                        progress.dismiss();
                        createNewAd();
                        global_data.update();
                        startActivity(intent);
                        finish();
                        Log.d( "---AdMob", "The ad was dismissed." );
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent( @NonNull AdError adError ) {
                        Log.d( "---AdMob", "The ad failed to show." );
                        progress.dismiss();
                        startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // ad_show and ad_click are static counters on global_data, so they build
                        // up across quiz screens. Starting a new load here replaces
                        // mInterstitialAd when that load completes.
                        global_data.ad_show++;
                        createNewAd();
                        Log.d( "---AdMob", "The ad was shown." );
                    }

                    @Override
                    public void onAdClicked() {
                        global_data.ad_click++;
                        super.onAdClicked();
                    }
                } );

            }else {
                Log.d( "---AdMob", "The ad is null." );
                startActivity(intent);
                finish();
            }
        }else {
            global_data.update();
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the quiz directly, because super.onBackPressed is not called and the
        // dialog cannot be dismissed except by its buttons. Resume closes the dialog, and Exit
        // finishes this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(Quiz2.this);
        builder.setMessage("Are you sure you want to quit the Quiz?")
                .setTitle("FREE CP Quiz").setCancelable(false)
                .setNegativeButton("Resume",
                        (dialog, id) -> dialog.cancel())
                .setPositiveButton("Exit",
                        (dialog, id) -> finish());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
