/*
 * Shows why startup failed and offers two ways out: closing the app or opening the contact page.
 * The failure arrives as the integer "errorCode" extra. It is shown as a number and also turned
 * into a readable message by errorMessage.
 */
package com.prilevel.tipstricks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.prilevel.tipstricks.databinding.ActivityErrorpageBinding;

public class Errorpage extends AppCompatActivity {

    private ActivityErrorpageBinding binding;
    int errorCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityErrorpageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // GunsList and Redeem_History send no code, so they get 0 and the general message.
        errorCode = getIntent().getIntExtra("errorCode", 0);
        binding.errorCode.setText("Error Code: " + errorCode);
        binding.errorMsg.setText(errorMessage(errorCode));

        binding.exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes this screen and the ones beneath it in the task, so the
                // app exits instead of returning to the step that failed.
                finishAffinity();
            }
        });

        binding.contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Errorpage.this, webview.class);
                // The contact address comes from the contact_url string resource and is passed on
                // as the "url" extra.
                intent.putExtra("url", getString(R.string.contact_url));
                startActivity(intent);
            }
        });
    }

    // The codes Splash sends, by the step that failed.
    private String errorMessage(int code) {
        // For example, 403 gives the slider images message, while 0 or any code not listed here
        // falls through to the general message.
        switch (code) {
            case 401:
                return "Unable to read the app settings from the server.";
            case 402:
                return "Unable to load the app data.";
            case 403:
                return "Unable to load the slider images.";
            case 404:
                return "Unable to load the slider titles.";
            case 405:
                return "Unable to load the news headline.";
            default:
                return "Something went wrong. Please try again later.";
        }
    }
}
