/*
 * Shows a blocking notice that the device is offline; the notice's single button finishes this
 * screen.
 */
package com.prilevel.tipstricks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class no_internet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        Objects.requireNonNull(getSupportActionBar()).hide();

        showDialog();
    }

    private void showDialog()
    {
        String title = "No Internet Connection";
        String message = "Unable to connect to server. Please make sure your device is connected to the internet.";
        String positiveBtn = "Retry";

        // The dialog is not cancelable, so the back key and outside taps leave it open and the
        // button is the only way out.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setNegativeButton(positiveBtn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                      finish();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }
}
