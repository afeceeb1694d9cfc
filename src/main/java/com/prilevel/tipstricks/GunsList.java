/*
 * Shows a scrolling list of entries fetched as JSON from a URL passed in by the launching intent,
 * with the intent's "name" extra as the screen title. onCreate sets up the spinner and the list
 * view, creates an empty list, then starts the request. The Volley callback fills that list and
 * attaches the adapter. A network error replaces this screen with Errorpage.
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
import com.prilevel.tipstricks.adapter.Guns_Category_Adapter;
import com.prilevel.tipstricks.model.Guns_Category_Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GunsList extends AppCompatActivity {

    /**
     * Filled only by the response callback and handed to the adapter as is, so it must exist
     * before loadGuns runs.
     */
    List<Guns_Category_Model> list;
    String apiURL;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    Guns_Category_Adapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guns_list);
        Intent intent = getIntent();
        // Used as the GET target, so the caller must supply the "api" extra.
        apiURL = intent.getStringExtra("api");
        getSupportActionBar().setTitle(intent.getStringExtra("name"));
        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        list = new ArrayList<>();
        loadGuns();
    }

    /**
     * Sends one GET for apiURL on a new request queue. Volley delivers both callbacks on the main
     * thread, so they can touch views directly.
     */
    private void loadGuns() {
        StringRequest request = new StringRequest(Request.Method.GET, apiURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The body must be a top-level JSON array of objects, each with id, name,
                    // image_url and data_url. A missing key throws and ends the loop.
                    JSONArray array = new JSONArray(response);
                    for (int i =0; i <array.length(); i++) {
                        JSONObject gun = array.getJSONObject(i);
                        list.add(new Guns_Category_Model(
                                gun.getInt("id"),
                                gun.getString("name"),
                                gun.getString("image_url"),
                                gun.getString("data_url")
                        ));
                    }
                    progressBar.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try, so after a parse error the entries read before the failing
                // one are still shown.
                adapter = new Guns_Category_Adapter(GunsList.this, list);
                recyclerView.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Intent intent = new Intent(GunsList.this, Errorpage.class);
                startActivity(intent);
                // Finishing after starting Errorpage drops this screen from the back stack.
                finish();



                Log.d("TAG", "onErrorResponse: " + error.getMessage());
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

    }
}
