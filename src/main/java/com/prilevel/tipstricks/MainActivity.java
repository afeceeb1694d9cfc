/*
 * Hosts the navigation drawer and the home destination. It routes drawer items to other screens,
 * sharing, rating and login/logout, and asks for confirmation before exiting. The "auth" shared
 * preferences hold its login state: onCreate shows the saved email in the drawer header, onResume
 * re-reads the login flag to relabel the logout item, and the logout branch clears that file and
 * signs out of Firebase. A Firebase listener copies show_data_in_webview into global_data for
 * other screens and is removed in onDestroy.
 */
package com.prilevel.tipstricks;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.prilevel.tipstricks.databinding.ActivityMainBinding;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MainActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    private AppBarConfiguration mAppBarConfiguration;
    private ActivityMainBinding binding;
    DrawerLayout drawer;
    TextView emailTV;
    String email;

    /**
     * Mirrors the "login" preference as of the last onResume, or false after a logout here. It
     * decides whether the logout item logs out or opens Signup.
     */
    boolean loggedIn = false;
    int login;
    /**
     * Kept so onDestroy can remove the same listener object.
     */
    ValueEventListener showDataListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.appBarMain.toolbar);
        getSupportActionBar().setTitle("MY CP : Tips and Trick");

        drawer = binding.drawerLayout;
        NavigationView navigationView = binding.navView;
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home)
                .setOpenableLayout(drawer)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        View header = navigationView.getHeaderView(0);
        emailTV = header.findViewById(R.id.emailTV);

        SharedPreferences emailpref = getSharedPreferences("auth", Context.MODE_PRIVATE);
        email = emailpref.getString("email", null);
        // With no saved email, the header keeps the layout's default text.
        if (email != null) {
            emailTV.setText(email);
        }



        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // This listener replaces the one setupWithNavController installed, so every item, home
        // included, is handled here. Each branch closes the drawer before starting its screen,
        // except rating and login/logout. Returning false leaves the tapped item unhighlighted.
        navigationView.setNavigationItemSelectedListener(menuItem -> {
            // Handle navigation view item clicks here.
            final int id = menuItem.getItemId();
            if (id == R.id.nav_home) {
                drawer.closeDrawer(GravityCompat.START);
            }

            if (id == R.id.nav_latest_update) {
                Intent intent = new Intent(MainActivity.this, NewsUpdates.class);
                drawer.closeDrawer(GravityCompat.START);
                startActivity(intent);

            }
            // The webview screen reads its address from the "url" extra. The privacy, terms,
            // disclaimer and contact items differ only in the string resource they pass.
            if (id == R.id.nav_privacy) {

                String url = getString(R.string.privacy_policy_url);
                Intent intent = new Intent(MainActivity.this, webview.class);
                intent.putExtra("url", url);
                drawer.closeDrawer(GravityCompat.START);
                startActivity(intent);

            }

            if (id == R.id.redeem) {

                Intent intent = new Intent(MainActivity.this, redeem.class);
                drawer.closeDrawer(GravityCompat.START);
                startActivity(intent);

            }

            if (id == R.id.invite) {

                Intent intent = new Intent(MainActivity.this, invite.class);
                drawer.closeDrawer(GravityCompat.START);
                startActivity(intent);

            }

            if (id == R.id.nav_tandc) {
                String url = getString(R.string.term_and_condtions_url);
                Intent intent = new Intent(MainActivity.this, webview.class);
                intent.putExtra("url", url);
                drawer.closeDrawer(GravityCompat.START);
                startActivity(intent);
            }

            if (id == R.id.nav_disclaimer) {
                String url = getString(R.string.disclaimer_url);
                Intent intent = new Intent(MainActivity.this, webview.class);
                intent.putExtra("url", url);
                drawer.closeDrawer(GravityCompat.START);
                startActivity(intent);

            }
            if (id == R.id.nav_contact) {
                String url = getString(R.string.contact_url);
                Intent intent = new Intent(MainActivity.this, webview.class);
                intent.putExtra("url", url);
                drawer.closeDrawer(GravityCompat.START);
                startActivity(intent);

            }
            if (id == R.id.nav_share) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download Call of Duty : Mobile Guide at: https://play.google.com/store/apps/details?id=com.prilevel.tipstricks");
                sendIntent.setType("text/plain");
                drawer.closeDrawer(GravityCompat.START);
                startActivity(sendIntent);
            }

            if (id == R.id.nav_rate) {
                // Tries the store app's market: scheme first and falls back to the web page when
                // no app can handle it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName())));
                }
            }
            if (id == R.id.logout) {
                // Logging out clears every key in "auth", not only the flag. It also resets the
                // header text and the item label at once instead of waiting for onResume.
                if (loggedIn) {
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("auth", Context.MODE_PRIVATE).edit();
                    editor.clear();
                    editor.apply();
                    FirebaseAuth.getInstance().signOut();
                    Toast.makeText(MainActivity.this, "Logout successfully..!!", Toast.LENGTH_SHORT).show();
                    loggedIn = false;
                    navigationView.getMenu().findItem(R.id.logout).setTitle("Login");
                    emailTV.setText("MY CP");
                } else {
                    Intent intent = new Intent(MainActivity.this, Signup.class);
                    startActivity(intent);
                }
            }
            return false;
        });


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("show_data_in_webview");
        // Stores the node as an int by turning it to text and parsing it, so a stored 1 becomes
        // "1" and then 1. A missing node ("null") or a decimal such as 1.0 throws; the error is
        // logged and the previous global value is kept.
        showDataListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                try {
                    global_data.showDataInWebView = Integer.parseInt(String.valueOf(dataSnapshot.getValue()));
                } catch (NumberFormatException e) {
                    Log.w("TAG", "show_data_in_webview is not a number.", e);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.w("TAG", "Failed to read value from firebase.", error.toException());
            }
        });

    }

    @Override
    protected void onDestroy() {
        FirebaseDatabase.getInstance().getReference("show_data_in_webview").removeEventListener(showDataListener);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }


    @Override
    public void onBackPressed() {

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to exit?")
                    .setTitle("Alert")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            finishAffinity();
                        }
                    })

                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    protected void onResume() {

        // Re-read on each resume so the item label is correct after returning from Signup or any
        // other screen that changed the flag. Only 1 counts as logged in.
        login = getApplicationContext().getSharedPreferences("auth", Context.MODE_PRIVATE).getInt("login", 0);
        if (login == 1) {
            //user logged in
            loggedIn = true;
            binding.navView.getMenu().findItem(R.id.logout).setTitle("Logout");

        } else {
            //user is not logged in
            loggedIn = false;
            binding.navView.getMenu().findItem(R.id.logout).setTitle("Login");
        }
        super.onResume();
    }
}
