/*
 * Drives a combined signup, login and password-reset screen backed by Firebase Authentication. The
 * heading taps and the checkbox only swap which buttons and fields are visible. Each action button
 * copies the inputs into the shared email, password and referBy fields, checks them with DataOk
 * and a connectivity test, shows the progress dialog, then calls Firebase. After a successful
 * signup or login the email is saved to the "auth" preferences, Volley GET requests report the
 * account and the FCM token to the app's server, and MainActivity replaces this screen and the
 * ones below it. The referral code is generated once per screen creation and sent only on signup.
 */
package com.prilevel.tipstricks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Signup extends AppCompatActivity {
    TextInputEditText emailTv, passwordTv, referByTV;
    Button signupBtn, loginBtn, forgetPwdBtn;
    /**
     * The button handlers fill these from the input boxes before validation. DataOk and the
     * request builders read these shared fields rather than the views.
     */
    String email, password, referBy;

    TextInputLayout passwordfield, referralfield;
    CheckBox checkBox;
    RelativeLayout relativeLayout;
    String errorMsg;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z0-9-]+(\\.[a-z0-9-]+)+";

    private FirebaseAuth mAuth;
    /**
     * Each showLoadingAnimation call replaces this. The Firebase callbacks and showResult dismiss
     * whatever dialog it holds, so it must be set before they run.
     */
    ProgressDialog progressDialog;

    TextView terms, privacy;
    TextView loginHeading, signupHeading;
    LinearLayout header;

    FirebaseFirestore db;
    /**
     * Set to eight characters by gererateReferralCode in onCreate and sent only by
     * storeinDatabase.
     */
    String referral_code;
    /**
     * Holds the last "success" value from the signup request and stays 0 until that response is
     * parsed.
     */
    int responseFromServer = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        getSupportActionBar().hide();

        emailTv = findViewById(R.id.email);
        passwordTv = findViewById(R.id.password);
        signupBtn = findViewById(R.id.signup);
        loginBtn = findViewById(R.id.login);
        forgetPwdBtn = findViewById(R.id.forgetPassword);
        checkBox = findViewById(R.id.chechBox);
        relativeLayout = findViewById(R.id.relative_layout);
        mAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();
        passwordfield = findViewById(R.id.passwordInputLayout);
        referralfield = findViewById(R.id.referalInputLayout);

        forgetPwdBtn.setVisibility(View.GONE);

        terms = findViewById(R.id.terms);
        privacy = findViewById(R.id.privacy);

        signupHeading = findViewById(R.id.signuHeading);
        loginHeading = findViewById(R.id.loginHeading);
        header = findViewById(R.id.header);
        referByTV = findViewById(R.id.referal_codeTV);

        // This is the same "auth" store that storeInSharedPref writes after a successful login or
        // signup.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("auth", MODE_PRIVATE);
        email = sharedPreferences.getString("email", null);
        password = sharedPreferences.getString("password", null);

        // Generated before any click, so the code already exists when storeinDatabase builds its
        // URL.
        gererateReferralCode();

        // The screen starts in signup mode, and only the signup button shows until the login
        // heading is tapped.
        loginBtn.setVisibility(View.GONE);
        // Switches to signup mode by swapping button visibility and recoloring both headings and
        // the header in the signup accent.
        signupHeading.setOnClickListener(view -> {
            loginBtn.setVisibility(View.GONE);
            signupBtn.setVisibility(View.VISIBLE);
            signupHeading.setBackgroundColor(Color.parseColor("#6200EA"));
            signupHeading.setTextColor(Color.parseColor("#FFFFFF"));
            loginHeading.setBackgroundColor(Color.parseColor("#FFFFFF"));
            loginHeading.setTextColor(Color.parseColor("#6200EA"));
            header.setBackgroundColor(Color.parseColor("#6200EA"));

        });

        // Mirrors the signup heading handler, using the login accent and showing only the login
        // button.
        loginHeading.setOnClickListener(view -> {
            signupBtn.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);
            loginHeading.setBackgroundColor(Color.parseColor("#00C853"));
            loginHeading.setTextColor(Color.parseColor("#FFFFFF"));
            signupHeading.setBackgroundColor(Color.parseColor("#FFFFFF"));
            signupHeading.setTextColor(Color.parseColor("#00C853"));
            header.setBackgroundColor(Color.parseColor("#00C853"));
        });

        signupBtn.setOnClickListener(view -> {
            // The email is lowercased only here, so the account is created under the lowercase
            // form. The login handler keeps the typed case.
            email = emailTv.getText().toString().toLowerCase().trim();
            password = passwordTv.getText().toString().trim();
            referBy = referByTV.getText().toString().trim();
            // Validation and the connectivity check run before the dialog appears, so a rejected
            // attempt never leaves a spinner up.
            if (DataOk()) {
                if (!DetectConnection.checkInternetConnection(Signup.this)) {
                    noInternetDialog();
                } else {
                    showLoadingAnimation();
                    mAuth.createUserWithEmailAndPassword(email, password)
                            .addOnCompleteListener(Signup.this, new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    if (task.isSuccessful()) {
                                        // Sign in success, update UI with the signed-in user's information
                                        Log.d("TAG", "createUserWithEmail:success");
                                        // Preferences are written first so the next launch sees a
                                        // logged-in user. storeinDatabase and getFCMToken only
                                        // queue requests, and they read the email field rather
                                        // than these preferences.
                                        storeInSharedPref();
                                        storeinDatabase();
                                        getFCMToken();

                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        Intent intent = new Intent(Signup.this, MainActivity.class);
                                        startActivity(intent);
                                        // finishAffinity finishes this screen and those below it,
                                        // so Back from MainActivity does not return to the form.
                                        finishAffinity();
                                    } else {
                                        // If sign in fails, display a message to the user.
                                        Log.w("TAG", "createUserWithEmail:failure", task.getException());
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        // The Firebase exception text is shown unchanged in a red
                                        // snackbar.
                                        showErrorMsg(Objects.requireNonNull(task.getException()).getMessage());
                                    }
                                }
                            });
                }
            }
        });


        loginBtn.setOnClickListener(view -> {
            // Login sends the email without lowercasing and never reads the referral box. It skips
            // storeinDatabase and only refreshes the FCM token.
            email = emailTv.getText().toString().trim();
            password = passwordTv.getText().toString().trim();
            if (DataOk()) {
                if (!DetectConnection.checkInternetConnection(Signup.this)) {
                    noInternetDialog();
                } else {
                    showLoadingAnimation();
                    mAuth.signInWithEmailAndPassword(email, password)
                            .addOnCompleteListener(Signup.this, new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    if (task.isSuccessful()) {
                                        // Sign in success, update UI with the signed-in user's information
                                        Log.d("TAG", "signInWithEmail:success");
                                        storeInSharedPref();
                                        getFCMToken();
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                        Intent intent = new Intent(Signup.this, MainActivity.class);
                                        startActivity(intent);
                                        finishAffinity();
                                    } else {
                                        // If sign in fails, display a message to the user.
                                        Log.w("TAG", "signInWithEmail:failure", task.getException());
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                        showErrorMsg(Objects.requireNonNull(task.getException()).getMessage());
                                    }
                                }
                            });
                }
            }
        });

        // The password-reset path requires only a connection and a non-empty email. The email
        // pattern is not applied here.
        forgetPwdBtn.setOnClickListener(view -> {
            email = emailTv.getText().toString().trim();
            if (!DetectConnection.checkInternetConnection(Signup.this)) {
                noInternetDialog();
            } else if (!email.equals("")) {
                showLoadingAnimation();
                mAuth.sendPasswordResetEmail(email)
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                Log.d("TAG", "Email sent.");
                                // showResult dismisses the progress dialog before showing the
                                // confirmation.
                                showResult("Password Reset Link has been sent successfully on your Email");
                                // Restores both action buttons and the password field whichever
                                // tab was active. Unchecking the box then fires its listener,
                                // which sets the same visibility again.
                                signupBtn.setVisibility(View.VISIBLE);
                                loginBtn.setVisibility(View.VISIBLE);
                                passwordfield.setVisibility(View.VISIBLE);
                                forgetPwdBtn.setVisibility(View.GONE);
                                checkBox.setChecked(false);
                            } else {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // Every failure is reported with this same message, whatever its
                                // cause.
                                showResult("Email not Found");
                            }
                        });
            } else {
                errorMsg = "Enter your Email";
                Snackbar.make(relativeLayout, errorMsg, Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {

                            }
                        })
                        .setTextColor(getResources().getColor(R.color.white, getTheme()))
                        .setBackgroundTint(getResources().getColor(R.color.red, getTheme()))
                        .setAction("Action", null).show();
            }
        });

        // Checking the box enters reset mode: the password field and both action buttons hide and
        // only the reset button shows. Unchecking shows both action buttons, not just the one for
        // the active tab.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                signupBtn.setVisibility(View.GONE);
                loginBtn.setVisibility(View.GONE);
                passwordfield.setVisibility(View.GONE);
                forgetPwdBtn.setVisibility(View.VISIBLE);

            } else {
                signupBtn.setVisibility(View.VISIBLE);
                loginBtn.setVisibility(View.VISIBLE);
                passwordfield.setVisibility(View.VISIBLE);
                forgetPwdBtn.setVisibility(View.GONE);

            }
        });

        // Terms and privacy both open the webview activity, passing an address from string
        // resources under the "url" extra.
        terms.setOnClickListener(view -> {
            String url = getString(R.string.term_and_condtions_url);
            Intent intent = new Intent(Signup.this, webview.class);
            intent.putExtra("url", url);
            startActivity(intent);
        });

        privacy.setOnClickListener(view -> {
            String url = getString(R.string.privacy_policy_url);
            Intent intent = new Intent(Signup.this, webview.class);
            intent.putExtra("url", url);
            startActivity(intent);
        });
    }

    /**
     * Reads the token stored under "fcm_token" in the "fcm" preferences and sends it with the
     * email in a GET query. The reply's "success" value is only logged, so neither outcome affects
     * the UI or the navigation already under way.
     */
    private void getFCMToken() {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("fcm", MODE_PRIVATE);
        String token = preferences.getString("fcm_token", null);
        String uri = global_data.api_fcm_token + email + "&token=" + token;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, uri, response -> {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                int response_new = jsonObject.getInt("success");
                Log.d("mysql", "" + response_new);
                Log.d("mysql", "fcm token updated");
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("mysql", e.getMessage());
            }

        }, error -> {
            Log.d("mysql", "error");
        });

        // Each call builds a new request queue with this activity as context.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Builds an eight-character code: two letters from a 14-letter set, then six digits from an
     * 8-digit set. Math.random() returns a value in [0,1), so length * random truncates to an
     * index from 0 to length-1. For example, 14 * 0.5 = 7 picks "N".
     */
    private void gererateReferralCode() {
        final String ALLOWED_CHARACTERS_1 = "ABEFHKMNPRTWXY";
        final String ALLOWED_CHARACTERS_2 = "12346789";
        StringBuilder sb1 = new StringBuilder();
        for (int i = 0; i < 2; ++i) {
            sb1.append(ALLOWED_CHARACTERS_1.charAt((int) (ALLOWED_CHARACTERS_1.length() * Math.random())));
        }
        referral_code = sb1.toString();
        sb1 = new StringBuilder();
        for (int i = 0; i < 6; ++i) {
            sb1.append(ALLOWED_CHARACTERS_2.charAt((int) (ALLOWED_CHARACTERS_2.length() * Math.random())));
        }
        referral_code += sb1.toString();

    }

    /**
     * Registers the new account with the server by putting the email, the generated referral code
     * and the typed referral text in the GET query. Only the typed referral goes through
     * Uri.encode; the generated code holds only letters and digits.
     */
    private void storeinDatabase() {
        String uri = global_data.api_signup + email
                + "&referral_code=" + referral_code
                + "&refered_by=" + Uri.encode(referBy);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, uri, response -> {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                // A reply without a "success" integer throws JSONException, which is logged and
                // leaves responseFromServer unchanged.
                responseFromServer = jsonObject.getInt("success");
                Log.d("mysql", "" + responseFromServer);
                if (responseFromServer == 0) {
                    Toast.makeText(Signup.this, "Response 0", Toast.LENGTH_SHORT).show();
                    Log.d("mysql", "" + responseFromServer);
                } else {
                    Log.d("mysql", "" + responseFromServer);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("mysql", e.getMessage());
            }

        }, error -> {
            // Network or HTTP errors only show a short toast. By this point the Firebase account
            // already exists.
            Toast.makeText(Signup.this, "Error", Toast.LENGTH_SHORT).show();
        });

        RequestQueue requestQueue = Volley.newRequestQueue(Signup.this);
        requestQueue.add(stringRequest);
    }

    private boolean DataOk() {
        errorMsg = null;
        boolean toShow = false;
        // matches("") is true only for an empty string, which the caller has already trimmed.
        if (email.matches("")) {
            errorMsg = "Enter Your Email";
            toShow = true;
        } else if (password.matches("")) {
            errorMsg = "Enter Password";
            toShow = true;
        } else if (!email.matches(emailPattern)) {
            errorMsg = "Email is invalid";
            toShow = true;
        } else if (password.length() < 6) {
            errorMsg = "Password is too short";
            toShow = true;
        }

        if (toShow) {
            Snackbar.make(relativeLayout, errorMsg, Snackbar.LENGTH_LONG)
                    .addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {

                        }
                    })
                    .setTextColor(getResources().getColor(R.color.white, getTheme()))
                    .setBackgroundTint(getResources().getColor(R.color.red, getTheme()))
                    .setAction("Action", null).show();
            return false;
        }
        return true;
    }

    /**
     * Builds a fresh dialog on every call and stores it for the completion callbacks to dismiss. A
     * tap outside the dialog does not close it.
     */
    private void showLoadingAnimation() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Verifing Login Details");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Saves the email and a login flag of 1 and removes any stored password entry. apply updates
     * the in-memory preferences at once and writes to disk in the background.
     */
    private void storeInSharedPref() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("auth", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("email", email);
        editor.remove("password");
        editor.putInt("login", 1);
        editor.apply();
    }

    /**
     * Shows a non-cancelable notice. Retry only closes it, so the user must press the action
     * button again.
     */
    private void noInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Signup.this);
        builder.setMessage("Please check your Internet Connection")
                .setCancelable(false)
                .setTitle("No Internet Connection")
                .setIcon(getDrawable(R.drawable.error_symbol))
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Uses the same red snackbar styling as DataOk and shows Firebase failure messages.
     */
    private void showErrorMsg(String msg) {
        Snackbar.make(relativeLayout, msg, Snackbar.LENGTH_LONG)
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {

                    }
                })
                .setTextColor(getResources().getColor(R.color.white, getTheme()))
                .setBackgroundTint(getResources().getColor(R.color.red, getTheme()))
                .setAction("Action", null).show();
    }

    /**
     * Expects progressDialog to have been set by showLoadingAnimation and dismisses it if it is
     * still showing. Then msg appears in a non-cancelable dialog that Ok closes.
     */
    private void showResult(String msg) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(Signup.this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setIcon(getDrawable(R.drawable.email))
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }


}
