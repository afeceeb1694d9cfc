/*
 * Runs one question of a ten-question quiz per activity instance. It draws a random number from 1
 * to 65, maps it to a name shown in placeName and to the option number (1 to 6) that counts as
 * correct, and lets the user pick one of six options once. Score and question count live in the
 * shared global_data fields quiz_point and quiz_que, which each new Quiz1 reads and updates, so
 * the quiz state is carried along the chain of screens. A blocking progress dialog stays up until
 * the native ad loads or fails, and the Next button appears only after a pick and is enabled only
 * after an interstitial load finishes either way. Tapping Next opens another Quiz1, or QuizResult
 * after the tenth question, sometimes after an interstitial, and finishes the current screen.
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
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.Snackbar;

import java.util.Random;

/**
 * Holds the state of a single question only. A screen recreated from saved state runs onCreate
 * again and so draws a fresh number and clears answered, while quiz_que is left as it was.
 */
public class Quiz1 extends AppCompatActivity {

    /**
     * Inclusive bounds for randomNumber(). Every value from 1 to 65 has a case in the switch in
     * onCreate, so raising max without adding cases would leave question null and answer 0 for the
     * new values.
     */
    int min = 1;
    int max = 65;

    /**
     * The 1-based option number (1 to 6) that is correct for the current question. It is set by
     * the switch in onCreate and compared with the tapped option in showAnswer.
     */
    int answer;
    int randomNumber;
    String question;
    Class activityName;
    /**
     * Set on the first pick and never cleared on this screen, so each screen scores at most one
     * answer and later taps only show a toast.
     */
    boolean answered;
    Context context;

    /**
     * Hex strings passed to Color.parseColor each time an option is coloured: white for the text,
     * red for a wrong pick, green for the correct option.
     */
    String white = "#FFFFFF";
    String red = "#DD2C00";
    String green = "#009E41";

    /**
     * Null until the load in createInterstitialAd succeeds, and set back to null when a load
     * fails. nextActivity checks it to decide whether to show an ad before moving on.
     */
    InterstitialAd mInterstitialAd;

    TextView ans1, ans2, ans3, ans4, ans5, ans6;
    TextView nextBtn;
    TextView quizPoints, quizQuestion;
    TextView gunName;

    LinearLayout l1, l2, l3, l4, l5, l6;


    RelativeLayout relativeLayout;
    ScrollView scrollView;
    /**
     * Blocking dialog created in showLoadingAnimation and dismissed only by the native ad
     * callbacks in loadNativeAd.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz1);
        getSupportActionBar().hide();

        context = this;

        // Each Quiz1 instance is one question. The shared counter is incremented as the screen
        // opens, so it reads 1 on the first question and 10 on the last; a screen recreated from
        // its saved state (e.g. on rotation) keeps its number and does not count again.
        if (savedInstanceState == null) {
            global_data.quiz_que++;
        }
        quizPoints = findViewById(R.id.quizPoints);
        quizQuestion = findViewById(R.id.quizQuestion);

        // Appending "" turns the int into text. setText(int) would instead look the number up as a
        // string resource id.
        quizPoints.setText(global_data.quiz_point + "");
        quizQuestion.setText(global_data.quiz_que + " / 10");

        // finish() only closes the activity once onCreate returns, so return at once and skip the
        // setup below.
        if (!DetectConnection.checkInternetConnection(Quiz1.this)) {
            startActivity(new Intent(Quiz1.this,no_internet.class));
            finish();
            return;
        }

        // The interstitial is requested only after SDK initialization completes. Its load
        // callbacks, success or failure, are what enable the Next button.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                createNewAd();
            }

        });

        // loading ads
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        loadNativeAd();

        // Must run before the switch below, which reads randomNumber to pick the question.
        randomNumber();

        gunName = findViewById(R.id.placeName);


        ans1 = findViewById(R.id.ans1);
        ans2 = findViewById(R.id.ans2);
        ans3 = findViewById(R.id.ans3);
        ans4 = findViewById(R.id.ans4);
        ans5 = findViewById(R.id.ans5);
        ans6 = findViewById(R.id.ans6);
        nextBtn = findViewById(R.id.nextBtn);

        relativeLayout = findViewById(R.id.relative_layout);
        scrollView = findViewById(R.id.scrollview);

        l1 = findViewById(R.id.l1);
        l2 = findViewById(R.id.l2);
        l3 = findViewById(R.id.l3);
        l4 = findViewById(R.id.l4);
        l5 = findViewById(R.id.l5);
        l6 = findViewById(R.id.l6);

        // Next needs both showAnswer (visibility) and nextBtnEnable (enabled state) before it can
        // be tapped. These two can happen in either order.
        nextBtn.setVisibility(View.GONE);
        nextBtn.setEnabled(false);
        nextBtn.setText("Loading Next Question");

        // The dialog is assigned here, after loadNativeAd has started the request. The native ad
        // callbacks dismiss it once the load resolves.
        showLoadingAnimation();


        // Maps the drawn number to a name and its correct option: 1–20 give option 1, 21–36 option
        // 2, 37–45 option 3, 46–53 option 4, 54–60 option 5, 61–65 option 6. For example,
        // randomNumber 27 gives "HG40" with answer 2, so only the second option scores.
        switch (randomNumber) {
            case 1:
                question = "M4";
                answer=1;
                break;

            case 2:
                question = "Type 25";
                answer=1;
                break;

            case 3:
                question = "M16";
                answer=1;
                break;

            case 4:
                question = "AK117";
                answer=1;
                break;

            case 5:
                question = "AK-47";
                answer=1;
                break;

            case 6:
                question = "ASM 10";
                answer=1;
                break;

            case 7:
                question = "BK57";
                answer=1;
                break;

            case 8:
                question = "LK 24";
                answer=1;
                break;

            case 9:
                question = "ICR-1";
                answer=1;
                break;

            case 10:
                question = "Man-O-War";
                answer=1;
                break;

            case 11:
                question = "KN-44";
                answer=1;
                break;

            case 12:
                question = "HBRa3";
                answer=1;
                break;

            case 13:
                question = "HVK-30";
                answer=1;
                break;

            case 14:
                question = "DR-H";
                answer=1;
                break;

            case 15:
                question = "Peacekeeper MK2";
                answer=1;
                break;

            case 16:
                question = "FR 556";
                answer=1;
                break;

            case 17:
                question = "AS VAL";
                answer=1;
                break;

            case 18:
                question = "CR-56 AMAX";
                answer=1;
                break;

            case 19:
                question = "M13";
                answer=1;
                break;

            case 20:
                question = "Swordfish";
                answer=1;
                break;

            case 21:
                question = "MX9";
                answer=2;
                break;

            case 22:
                question = "RUS-79U";
                answer=2;
                break;

            case 23:
                question = "Chicom";
                answer=2;
                break;

            case 24:
                question = "PDW-57";
                answer=2;
                break;

            case 25:
                question = "Razorback";
                answer=2;
                break;

            case 26:
                question = "MSMC";
                answer=2;
                break;

            case 27:
                question = "HG40";
                answer=2;
                break;

            case 28:
                question = "Pharo";
                answer=2;
                break;

            case 29:
                question = "GKS";
                answer=2;
                break;

            case 30:
                question = "Cordite";
                answer=2;
                break;

            case 31:
                question = "QQ9";
                answer=2;
                break;

            case 32:
                question = "Fennec";
                answer=2;
                break;

            case 33:
                question = "AGR 556";
                answer=2;
                break;

            case 34:
                question = "QXR";
                answer=2;
                break;

            case 35:
                question = "PP19 Bizon";
                answer=2;
                break;

            case 36:
                question = "CBR4";
                answer=2;
                break;

            case 37:
                question = "XPR -50";
                answer=3;
                break;

            case 38:
                question = "Arctic.50";
                answer=3;
                break;

            case 39:
                question = "M21 EBR";
                answer=3;
                break;

            case 40:
                question = "DL Q33";
                answer=3;
                break;

            case 41:
                question = "Locus";
                answer=3;
                break;

            case 42:
                question = "NA-45";
                answer=3;
                break;

            case 43:
                question = "Outlaw";
                answer=3;
                break;

            case 44:
                question = "Rytec AMR";
                answer=3;
                break;

            case 45:
                question = "SVD";
                answer=3;
                break;

            case 46:
                question = "S36";
                answer=4;
                break;

            case 47:
                question = "UL736";
                answer=4;
                break;

            case 48:
                question = "RPD";
                answer=4;
                break;

            case 49:
                question = "M4LMG";
                answer=4;
                break;

            case 50:
                question = "Chopper";
                answer=4;
                break;

            case 51:
                question = "Holger26";
                answer=4;
                break;

            case 52:
                question = "Hades";
                answer=4;
                break;

            case 53:
                question = "PKM";
                answer=4;
                break;

            case 54:
                question = "HS2126";
                answer=5;
                break;

            case 55:
                question = "BY15";
                answer=5;
                break;

            case 56:
                question = "HSO 405";
                answer=5;
                break;

            case 57:
                question = "Striker";
                answer=5;
                break;

            case 58:
                question = "KRM 262";
                answer=5;
                break;

            case 59:
                question = "Echo";
                answer=5;
                break;

            case 60:
                question = "R90";
                answer=5;
                break;

            case 61:
                question = "J358";
                answer=6;
                break;

            case 62:
                question = "MW11";
                answer=6;
                break;

            case 63:
                question = ".50 GS";
                answer=6;
                break;

            case 64:
                question = "Renetti";
                answer=6;
                break;

            case 65:
                question = "Shorty";
                answer=6;
                break;

        }
        // The spaces on each side pad the name inside its view.
        gunName.setText("  " + question + "  ");

        // The six listeners differ only in the view, option number and row they pass. The answered
        // check turns every tap after the first into a toast.
        ans1.setOnClickListener(view -> {
            if (!answered) {
                showAnswer(ans1, 1, l1);
            } else {
                Toast.makeText(Quiz1.this, "Already answered..!!", Toast.LENGTH_SHORT).show();
            }
        });


        ans2.setOnClickListener(view -> {
            if (!answered) {
                showAnswer(ans2, 2, l2);
            } else {
                Toast.makeText(Quiz1.this, "Already answered..!!", Toast.LENGTH_SHORT).show();
            }
        });

        ans3.setOnClickListener(view -> {
            if (!answered) {
                showAnswer(ans3, 3, l3);
            } else {
                Toast.makeText(Quiz1.this, "Already answered..!!", Toast.LENGTH_SHORT).show();
            }
        });

        ans4.setOnClickListener(view -> {
            if (!answered) {
                showAnswer(ans4, 4, l4);
            } else {
                Toast.makeText(Quiz1.this, "Already answered..!!", Toast.LENGTH_SHORT).show();
            }
        });

        ans5.setOnClickListener(view -> {
            if (!answered) {
                showAnswer(ans5, 5, l5);
            } else {
                Toast.makeText(Quiz1.this, "Already answered..!!", Toast.LENGTH_SHORT).show();
            }
        });

        ans6.setOnClickListener(view -> {
            if (!answered) {
                showAnswer(ans6, 6, l6);
            } else {
                Toast.makeText(Quiz1.this, "Already answered..!!", Toast.LENGTH_SHORT).show();
            }
        });

        nextBtn.setOnClickListener(view -> {
            // One tap moves on; a second quick tap must not start another screen.
            nextBtn.setEnabled(false);
            // quiz_que was already incremented when this screen opened, so 10 means the tenth
            // question has just been answered and the result screen comes next.
            if (global_data.quiz_que == 10) {
                activityName=QuizResult.class;
                nextActivity(QuizResult.class);
            } else {
                activityName=Quiz1.class;
                nextActivity(Quiz1.class);
            }
        });


    }

    /**
     * Marks the picked option and scores it. option is the 1-based option number compared with
     * answer, and layout is the row that gets animated.
     */
    private void showAnswer(TextView ans, int option, LinearLayout layout) {
        // Set first so that any further tap on an option hits the "Already answered" branch in the
        // listeners.
        answered = true;

        // Showing Next here does not make it usable. It stays disabled until nextBtnEnable runs
        // after the interstitial load.
        nextBtn.setVisibility(View.VISIBLE);

        // On a match the shared score goes up and the header is refreshed. For example, if answer
        // is 2 and option 2 is tapped, quiz_point goes from 3 to 4 and the picked option turns
        // green and pulses.
        if (answer == option) {
            global_data.quiz_point++;
            quizPoints.setText(global_data.quiz_point + "");

            ans.setTextColor(Color.parseColor(white));
            ans.setBackgroundColor(Color.parseColor(green));
            layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse_slow));

            Toast.makeText(Quiz1.this, "Correct Answer", Toast.LENGTH_SHORT).show();

        } else {

            ans.setTextColor(Color.parseColor(white));
            ans.setBackgroundColor(Color.parseColor(red));

            // On a miss the picked option is already red, so this also marks the correct one green
            // and pulses its row. For example, if answer is 4 and option 2 is tapped, ans2 is red,
            // ans4 is green and l4 animates.
            switch (answer) {
                case 1:
                    ans1.setTextColor(Color.parseColor(white));
                    ans1.setBackgroundColor(Color.parseColor(green));

                    l1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse_slow));

                    break;

                case 2:
                    ans2.setTextColor(Color.parseColor(white));
                    ans2.setBackgroundColor(Color.parseColor(green));
                    l2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse_slow));
                    break;

                case 3:
                    ans3.setTextColor(Color.parseColor(white));
                    ans3.setBackgroundColor(Color.parseColor(green));
                    l3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse_slow));
                    break;

                case 4:
                    ans4.setTextColor(Color.parseColor(white));
                    ans4.setBackgroundColor(Color.parseColor(green));
                    l4.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse_slow));
                    break;

                case 5:
                    ans5.setTextColor(Color.parseColor(white));
                    ans5.setBackgroundColor(Color.parseColor(green));
                    l5.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse_slow));
                    break;

                case 6:
                    ans6.setTextColor(Color.parseColor(white));
                    ans6.setBackgroundColor(Color.parseColor(green));
                    l6.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse_slow));
                    break;
            }
            Toast.makeText(Quiz1.this, "Wrong Answer", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Shows a long green Snackbar with white text, anchored to relativeLayout. The dismissal
     * callback does nothing.
     */
    private void correctAnswerMessage() {
        Snackbar.make(relativeLayout, "Correct Answer", Snackbar.LENGTH_LONG)
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                    }
                })
                .setTextColor(ContextCompat.getColor(Quiz1.this, R.color.white))
                .setBackgroundTint(ContextCompat.getColor(Quiz1.this, R.color.green))
                .setAction("Action", null).show();

    }

    /**
     * Same as correctAnswerMessage but with a red background and "Wrong Answer" text.
     */
    private void wrongAnswerMessage() {
        Snackbar.make(relativeLayout, "Wrong Answer", Snackbar.LENGTH_LONG)
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                    }
                })
                .setTextColor(ContextCompat.getColor(Quiz1.this, R.color.white))
                .setBackgroundTint(ContextCompat.getColor(Quiz1.this, R.color.red))
                .setAction("Action", null).show();

    }

    private void randomNumber() {
        // nextInt(65) returns 0 to 64, and adding min shifts that to 1 to 65. For example, a raw 0
        // gives 1 ("M4") and a raw 64 gives 65 ("Shorty").
        randomNumber = new Random().nextInt((max - min) + 1) + min;
    }



    private void loadNativeAd() {

        // Initializes the SDK without a listener and then requests one native ad using the unit id
        // from R.string.native_ad. The result is placed into the my_template view.
        MobileAds.initialize(context);
        TemplateView template = findViewById(R.id.my_template);
        new AdLoader.Builder(context, context.getString(R.string.native_ad))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // fully transparent white background
                        ColorDrawable colorDrawable = new ColorDrawable(0x00FFFFFF);
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                        // Both the loaded and the failed path dismiss the blocking dialog, so the
                        // screen stays covered until the native ad request resolves either way.
                        progressDialog.dismiss();
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Hides the template on failure so no empty ad frame is left in the
                        // layout.
                        template.setVisibility(View.GONE);
                        super.onAdFailedToLoad(adError);
                        progressDialog.dismiss();
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }


    private void showLoadingAnimation() {
        // A new dialog is created on each call and stored in the field that the native ad
        // callbacks dismiss.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait loading");
        progressDialog.setCanceledOnTouchOutside(false);
        // Not cancelable by back or by an outside touch, so only the native ad callbacks remove
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void createNewAd() {
        createInterstitialAd(new AdRequest.Builder().build());
    }

    private void createInterstitialAd(AdRequest adRequest) {
        InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Kept so that nextActivity can show this ad when the interval check passes.
                mInterstitialAd = interstitialAd;
                Log.d("---AdMob", "onAdLoaded");
                nextBtnEnable();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("---AdMob", loadAdError.getMessage());
                // Null tells nextActivity to skip the ad and open the next screen at once.
                mInterstitialAd = null;
                // Failure also enables Next, so a failed ad load never leaves the user stuck on
                // this question.
                nextBtnEnable();
            }
        });
    }

    private void nextBtnEnable() {
        nextBtn.setEnabled(true);
        // quiz_que was incremented on open, so on the tenth screen the button leads to the result
        // and is labelled accordingly.
        if (global_data.quiz_que == 10) {
            nextBtn.setText("Get Result");
        } else {
            nextBtn.setText("Next Question");
        }
    }

    private void nextActivity(Class activity) {
        // Built once and captured by whichever path runs below, including the ad callbacks that
        // fire later.
        Intent intent = new Intent(Quiz1.this, activity);
        // An interstitial is tried only when global_data.adCounter % global_data.quizAdInterval is 0. Otherwise the
        // counters are updated and the next screen opens at once.
        if (global_data.adCounter % global_data.quizAdInterval == 0) {
            if (mInterstitialAd != null) {
                // The blocking progress dialog covers this activity while the ad is up. It is
                // dismissed when the ad closes or fails to show, just before moving on.
                mInterstitialAd.show(Quiz1.this);
                // Shown right after show() is called. The same progress variable is dismissed from
                // the dismissal and failure callbacks.
                ProgressDialog progress = new ProgressDialog(Quiz1.this);
                progress.setMessage("Please Wait . . .");
                progress.setCancelable(false);
                progress.show();
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        progress.dismiss();
                        // Requests a fresh interstitial, then runs global_data.update() and opens
                        // the next screen. finish() removes this question from the back stack.
                        createNewAd();
                        global_data.update();
                        startActivity(intent);
                        finish();
                        Log.d("---AdMob", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // When the ad cannot be shown, the user still moves on at once after the
                        // dialog is dismissed.
                        Log.d("---AdMob", "The ad failed to show.");
                        progress.dismiss();
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Shared count of shown interstitials. A fresh ad is also requested here,
                        // as soon as this one is on screen.
                        global_data.ad_show++;
                        createNewAd();
                        Log.d("---AdMob", "The ad was shown.");
                    }

                    @Override
                    public void onAdClicked() {
                        // Shared count of interstitial clicks, kept in global_data.
                        global_data.ad_click++;
                        super.onAdClicked();
                    }


                });
            } else {
                // Reached when no interstitial has loaded or the last load failed. The next screen
                // opens without waiting for an ad.
                Log.d("---AdMob", "The ad is null.");
                startActivity(intent);
                finish();
            }
        } else {
            // Taken when the interval check fails, so no ad is tried and update() runs before the
            // next screen opens.
            global_data.update();
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action, which is not called, with a confirmation. Back alone
        // never leaves the quiz.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so the user must choose a button. Resume closes the dialog
        // and keeps the question, and Exit finishes only this activity without changing quiz_que
        // or quiz_point.
        alertDialogBuilder.setMessage("Are you sure you want to quit the Quiz?").setTitle("FREE CP Quiz").setCancelable(false).setNegativeButton("Resume", (dialog, id) -> dialog.cancel()).setPositiveButton("Exit", (dialog, id) -> finish());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
