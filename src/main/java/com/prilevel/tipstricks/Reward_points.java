/*
 * Grants a fixed daily reward. It reads the user's points by email, adds DAILY_POINTS, writes the
 * new total back, and then records the claim locally. The two requests are chained, so the write
 * is attempted only after a successful read. Any failure along the way shows the same retry
 * message in messageTV and leaves the claim unrecorded.
 */
package com.prilevel.tipstricks;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reward_points extends AppCompatActivity {

    /**
     * Added to the stored total once per successful claim and repeated in the success message.
     */
    static final int DAILY_POINTS = 10;

    TextView messageTV;
    Button closeBtn;
    String email;
    /**
     * Stays -1 until the read returns; updatePoint relies on it holding the server total.
     */
    int points = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_points);
        getSupportActionBar().setTitle("Daily Reward");

        messageTV = findViewById(R.id.messageTV);
        closeBtn = findViewById(R.id.closeBtn);
        // A placeholder until one of the request callbacks replaces it.
        messageTV.setText("Please Wait loading");

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SharedPreferences preferences = getSharedPreferences("auth", MODE_PRIVATE);
        email = preferences.getString("email", null);

        // The request chain starts as soon as the screen is created; nothing on the screen
        // triggers it.
        pointsfromServer();
    }

    // Reads the user's points, then adds the daily reward to them.
    private void pointsfromServer() {
        String uri = global_data.api_getuserdata + email;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, uri, response -> {
            try {
                JSONArray jsonArray = new JSONArray(response);
                // The user's record is the first array element; an empty array throws and shows
                // the error text.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                this.points = jsonObject.getInt("points");
                Log.d("mysql", "" + this.points);
                updatePoint();

            } catch (JSONException e) {
                e.printStackTrace();
                messageTV.setText("Something went wrong, try again later");
            }

        }, error -> {
            messageTV.setText("Something went wrong, try again later");
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void updatePoint() {
        // An absolute total is sent: a stored 120 becomes 130 with the 10-point reward.
        this.points += DAILY_POINTS;
        String uri = global_data.api_update_points + email + "&points=" + this.points;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, uri, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int response_new = jsonObject.getInt("success");
                Log.d("mysql", "" + response_new);
                // A success value of 0 leaves the claim flag unset, so the reward is not marked as
                // taken.
                if (response_new == 0) {
                    messageTV.setText("Something went wrong, try again later");
                } else {
                    // Free_CP_Intro reads this flag to allow one reward a day.
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("daily_reward", MODE_PRIVATE).edit();
                    // Saved only after the server reports success; apply writes the flag in the
                    // background.
                    editor.putBoolean("claimed", true);
                    editor.apply();
                    // For example, a stored 120 shows "You got 10 Points" and "Total Points: 130".
                    messageTV.setText("Congratulations..!! You got " + DAILY_POINTS + " Points\nTotal Points: " + this.points);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                messageTV.setText("Something went wrong, try again later");
            }

        }, error -> {
            messageTV.setText("Something went wrong, try again later");
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
