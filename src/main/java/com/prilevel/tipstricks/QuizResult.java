/*
 * Ends a quiz round by showing its score from global_data and adding that score to the user's
 * stored points. This takes two chained server calls. The first reads the current total by the
 * email saved in the "auth" preferences; only if that succeeds does the second send the new total.
 * The points label is filled once the server reports success. The buttons either close the screen
 * or open WatchAd.
 */
package com.prilevel.tipstricks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prilevel.tipstricks.databinding.ActivityQuizResultBinding;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizResult extends AppCompatActivity {

    private ActivityQuizResultBinding binding;
    String email;
    /**
     * Holds the total read from the server; it stays -1 until the first call returns.
     */
    int points = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQuizResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Objects.requireNonNull(getSupportActionBar()).hide();

        // The round's score and questions, as Quiz1/Quiz2 show them; a round has 10 questions.
        binding.quizPoints.setText(global_data.quiz_point + "");
        binding.quizQuestion.setText(global_data.quiz_que + " / 10");
        // Scales the 0 to 10 score to the bar's stars: 7 points on a five-star bar gives 7 * 5 =
        // 35, then 35 / 10f = 3.5 stars.
        binding.ratingBar.setRating(global_data.quiz_point * binding.ratingBar.getNumStars() / 10f);

        SharedPreferences preferences = getSharedPreferences("auth", MODE_PRIVATE);
        email = preferences.getString("email", null);

        // The round's score is passed along so that updatePoint can add it once the stored total
        // is known.
        pointsfromServer(global_data.quiz_point);

        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.videoAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QuizResult.this, WatchAd.class));
            }
        });
    }

    // Reads the user's points, then adds the round's score to them.
    private void pointsfromServer(int points) {
        String uri = global_data.api_getuserdata + email;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, uri, response -> {
            try {
                JSONArray jsonArray = new JSONArray(response);
                // The user's row is the first element of the returned array; an empty array throws
                // here, and no update is sent.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                this.points = jsonObject.getInt("points");
                Log.d("mysql", "" + this.points);
                // Called only here, after this.points holds the stored total, so the sum starts
                // from the server value rather than from -1.
                updatePoint(points);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {
            Log.d("mysql", "error");
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void updatePoint(int points) {
        // The server receives an absolute total, not an increment: a stored 120 plus a round score
        // of 7 is sent as 127.
        this.points += points;
        String uri = global_data.api_update_points + email + "&points=" + this.points;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, uri, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int response_new = jsonObject.getInt("success");
                Log.d("mysql", "" + response_new);
                // A success value of 0 is only logged and leaves the points label unchanged.
                if (response_new == 0) Log.d("mysql", "Something went wrong");
                else {
                    Log.d("mysql", "points updated");
                    binding.pointsTV.setText(this.points + "");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("mysql", e.getMessage());
            }

        }, error -> {
            Log.d("mysql", "error");
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
