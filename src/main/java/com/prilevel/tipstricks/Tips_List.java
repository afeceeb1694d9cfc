/*
 * Loads a JSON array of tips from the URL a subclass supplies and shows it as a scrolling list.
 * onCreate sets the title, shows the spinner and creates the empty list before loadTips sends one
 * GET through Volley. The success callback fills that list and hands it to Tips_Tricks_Adapter,
 * while a failed request replaces this screen with Errorpage. Subclasses only return a URL and a
 * title.
 */
package com.prilevel.tipstricks;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.prilevel.tipstricks.adapter.Tips_Tricks_Adapter;
import com.prilevel.tipstricks.model.Tips_Tricks_Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list screen behind NewsUpdates, Tips_Multiplayer, Tips_BR and Tips_Zombies: each names its
 * API URL and title, and the rows load from there into Tips_Tricks_Adapter.
 */
public abstract class Tips_List extends AppCompatActivity {

    List<Tips_Tricks_Model> list;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    Tips_Tricks_Adapter adapter;

    // Read when the screen opens, since Splash fills the global_data URLs at start.
    abstract String apiURL();

    /**
     * Shown as the action bar title in onCreate.
     */
    abstract String title();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_list);
        getSupportActionBar().setTitle(title());
        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Must exist before loadTips runs, since the response callback appends to it.
        list = new ArrayList<>();
        loadTips();
    }

    private void loadTips() {
        // Volley delivers both listeners on the main thread, so they can touch views directly.
        StringRequest request = new StringRequest(Request.Method.GET, apiURL(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject tip = array.getJSONObject(i);
                        // Each element needs title, image_url, data_url and an integer video. A
                        // missing key throws JSONException, which stops parsing at that row but
                        // keeps the rows already added.
                        list.add(new Tips_Tricks_Model(
                                tip.getString("title"),
                                tip.getString("image_url"),
                                tip.getString("data_url"),
                                tip.getInt("video")
                        ));
                    }
                    // Reached only when every row parsed, so after a parse failure the spinner
                    // stays visible.
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try even when parsing failed, so a malformed response shows the
                // rows parsed before the bad one, or an empty list.
                adapter = new Tips_Tricks_Adapter(Tips_List.this, list);
                recyclerView.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or HTTP failure abandons the list: Errorpage opens and finish removes
                // this screen from the back stack.
                Intent intent = new Intent(Tips_List.this, Errorpage.class);
                startActivity(intent);
                finish();

                Log.d("TAG", "onErrorResponse: " + error.getMessage());
            }
        });

        // A new queue is created for each load, here once per onCreate.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }
}
