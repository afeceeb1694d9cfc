/*
 * Starts a quiz round. It shows the user's current points, refreshed from the server on every
 * resume. When Start is pressed, it resets the shared round counters in global_data and then opens
 * the quiz chosen by the quizType extra.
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
import com.prilevel.tipstricks.databinding.ActivityQuizIntroBinding;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Quiz_Intro extends AppCompatActivity {

    private ActivityQuizIntroBinding binding;
    String email;
    int quizType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQuizIntroBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Objects.requireNonNull(getSupportActionBar()).hide();

        // 1 opens the guns quiz (Quiz1), 2 the maps quiz (Quiz2).
        quizType = getIntent().getIntExtra("quizType", 1);

        SharedPreferences preferences = getSharedPreferences("auth", MODE_PRIVATE);
        email = preferences.getString("email", null);

        binding.startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new round: Quiz1/Quiz2 count each question up from here and open QuizResult
                // after the tenth.
                global_data.quiz_que = 0;
                // Both counters must start at zero, because QuizResult shows quiz_point directly
                // and scales it against ten questions.
                global_data.quiz_point = 0;
                // Any value other than 2, not just 1, opens Quiz1.
                if (quizType == 2) {
                    startActivity(new Intent(Quiz_Intro.this, Quiz2.class));
                } else {
                    startActivity(new Intent(Quiz_Intro.this, Quiz1.class));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Refreshing in onResume rather than onCreate means that coming back from a finished round
        // rereads the total.
        getPointsfromDatabase();
        super.onResume();
    }

    private void getPointsfromDatabase() {

        // If the "auth" preferences hold no email, email is null and string concatenation appends
        // the text "null" to the address.
        String url = global_data.api_getuserdata + email;

        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONArray jsonArray = new JSONArray(response);
                // Only the first row is read; a parse failure or a network error leaves the label
                // as it was.
                JSONObject object = jsonArray.getJSONObject(0);
                int points = object.getInt("points");
                binding.pointsTV.setText(points + "");
                Log.d("mysql", points + "");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {

        });
        RequestQueue rQueue = Volley.newRequestQueue(this);
        rQueue.add(request);
    }
}
