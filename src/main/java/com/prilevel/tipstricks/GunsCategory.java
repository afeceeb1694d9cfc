/*
 * Shows a menu of nine weapon-category cards and opens GunsList for the chosen one. Each click
 * passes two extras: "api", a per-category API address, and "name", the category title. The cards
 * differ only in these two values, so all nine go to the same GunsList screen.
 */
package com.prilevel.tipstricks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class GunsCategory extends AppCompatActivity {

    /**
     * One card per weapon category, each bound in onCreate to the view with the matching id.
     */
    CardView assault,sniper,lmg,smg,shotgun,marksman,pistol,launcher,melee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guns_category);

        // getSupportActionBar returns null when the theme has no action bar, so this line relies
        // on the activity theme providing one.
        getSupportActionBar().setTitle("Guns Category");

        assault = findViewById(R.id.assualt);
        sniper = findViewById(R.id.sniper);
        lmg = findViewById(R.id.lmg);
        smg = findViewById(R.id.smg);
        shotgun = findViewById(R.id.shotgun);
        marksman = findViewById(R.id.marksman);
        pistol = findViewById(R.id.pistol);
        launcher = findViewById(R.id.launcher);
        melee = findViewById(R.id.melee);

        // Each listener builds a new explicit Intent; since every card targets the same class, the
        // extras are the only thing that tells the categories apart.
        assault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(GunsCategory.this, GunsList.class);
                // Each category has its own endpoint string; adding a category means adding a
                // card, a listener and an endpoint here.
                i.putExtra("api","http://api-server.example/codm_tips_tricks/guns_assault_api.php");
                // name travels with the endpoint as the readable title for the chosen category.
                i.putExtra("name","Assault Guns");
                startActivity(i);
            }
        });

        sniper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(GunsCategory.this, GunsList.class);
                i.putExtra("api","http://api-server.example/codm_tips_tricks/guns_sniper_api.php");
                i.putExtra("name","Sniper Rifles");
                startActivity(i);
            }
        });

        lmg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(GunsCategory.this, GunsList.class);
                i.putExtra("api","http://api-server.example/codm_tips_tricks/guns_lmg_api.php");
                i.putExtra("name","LMG Guns");
                startActivity(i);
            }
        });

        smg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(GunsCategory.this, GunsList.class);
                i.putExtra("api","http://api-server.example/codm_tips_tricks/guns_smg_api.php");
                i.putExtra("name","SMG Guns");
                startActivity(i);
            }
        });

        shotgun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(GunsCategory.this, GunsList.class);
                i.putExtra("api","http://api-server.example/codm_tips_tricks/guns_shotgun_api.php");
                i.putExtra("name","Shotguns");
                startActivity(i);
            }
        });

        marksman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(GunsCategory.this, GunsList.class);
                i.putExtra("api","http://api-server.example/codm_tips_tricks/guns_marksman_api.php");
                i.putExtra("name","Marksman Rifles");
                startActivity(i);
            }
        });

        pistol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(GunsCategory.this, GunsList.class);
                i.putExtra("api","http://api-server.example/codm_tips_tricks/guns_pistol_api.php");
                i.putExtra("name","Pistols");
                startActivity(i);
            }
        });

        launcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(GunsCategory.this, GunsList.class);
                i.putExtra("api","http://api-server.example/codm_tips_tricks/guns_launcher_api.php");
                i.putExtra("name","Launchers");
                startActivity(i);
            }
        });

        // The last card follows the same pattern as the other eight, with its own endpoint and
        // title.
        melee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(GunsCategory.this, GunsList.class);
                i.putExtra("api","http://api-server.example/codm_tips_tricks/guns_melee_api.php");
                i.putExtra("name","Melee Weapons");
                startActivity(i);
            }
        });
    }
}
