/*
 * Drives the guns screens through Robolectric: each category card on GunsCategory must start
 * GunsList with an api address and a display name, a loaded list row must open webview with its
 * page URL, a list whose api fails must hand over to Errorpage and finish, and a maps adapter
 * bound into a bare RecyclerView must show its name, queue its image and start webview on a tap.
 * Every test calls Host.launch first so the backend and database values exist before any screen is
 * built.
 */
package com.prilevel.tipstricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilevel.tipstricks.adapter.Multiplayer_Maps_Adapter;
import com.prilevel.tipstricks.model.Multiplayer_Maps_Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The guns categories and lists, and the maps rows. */
@RunWith(RobolectricTestRunner.class)
public class GunsTest {

    /**
     * Template address: each category's expected api is derived by swapping the word assault, so
     * sniper gives .../guns_sniper_api.php.
     */
    private static final String GUNS_API = "http://api-server.example/codm_tips_tricks/guns_assault_api.php";

    @Test
    public void categoriesOpenTheirListsAndRowsOpenTheirPages() throws Exception {
        Activity start = Host.launch();
        Activity categories = Host.open(new Intent(start, GunsCategory.class));
        // The three arrays are parallel, index i pairing a card with the name and api word its
        // intent must carry, so they must keep one length and order.
        int[] cards = {R.id.assualt, R.id.sniper, R.id.lmg, R.id.smg, R.id.shotgun, R.id.marksman, R.id.pistol, R.id.launcher, R.id.melee};
        String[] names = {"Assault Guns", "Sniper Rifles", "LMG Guns", "SMG Guns", "Shotguns", "Marksman Rifles", "Pistols", "Launchers", "Melee Weapons"};
        String[] apis = {"assault", "sniper", "lmg", "smg", "shotgun", "marksman", "pistol", "launcher", "melee"};
        Intent list = null;
        for (int i = 0; i < cards.length; i++) {
            categories.findViewById(cards[i]).performClick();
            // getNextStartedActivity pops the recorded intent, so each card's intent is read
            // before the next card is clicked.
            list = shadowOf(categories).getNextStartedActivity();
            assertEquals(GunsList.class.getName(), list.getComponent().getClassName());
            assertEquals(GUNS_API.replace("assault", apis[i]), list.getStringExtra("api"));
            assertEquals(names[i], list.getStringExtra("name"));
        }
        // After the loop list holds the last card's intent, melee, which is opened for the row
        // checks.
        Activity guns = Host.open(list);
        RecyclerView rows = guns.findViewById(R.id.recyclerView);
        // Rows arrive asynchronously from the backend; the looper is idled until the first is laid
        // out.
        Host.idleUntil(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        String screen = Host.screen(guns);
        assertTrue(screen, screen.contains("Melee Weapons") && screen.contains("Melee Weapon A"));
        rows.getChildAt(0).findViewById(R.id.card).performClick();
        // Host.follow waits for the intent the row tap started and builds that activity, so a real
        // webview screen is checked.
        Activity page = Host.follow(guns);
        assertEquals(webview.class, page.getClass());
        assertEquals(Host.backend.url("page/melee1"), page.getIntent().getStringExtra("url"));
    }

    @Test
    public void aGunsListThatFailsToLoadOpensTheErrorPage() throws Exception {
        Activity start = Host.launch();
        // An api word matching no category is expected to fail to load, so GunsList must start
        // Errorpage and finish itself.
        Activity guns = Host.open(new Intent(start, GunsList.class)
                .putExtra("api", GUNS_API.replace("assault", "unknown")).putExtra("name", "Unknown"));
        assertEquals(Errorpage.class, Host.follow(guns).getClass());
        assertTrue(guns.isFinishing());
    }

    @Test
    public void mapRowsShowNameAndImageAndOpenTheirPage() throws Exception {
        Activity start = Host.launch();
        Activity host = Host.open(new Intent(start, GunsCategory.class));
        String image = Host.backend.url("img/map1.png");
        // The adapter gets one model directly; GunsCategory serves only as context and window.
        Multiplayer_Maps_Adapter adapter = new Multiplayer_Maps_Adapter(host,
                Collections.singletonList(new Multiplayer_Maps_Model(1, "Crash", image, Host.backend.url("page/map1"))));
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(adapter);
        // Setting the content view attaches the RecyclerView so it lays out and binds its single
        // row.
        host.setContentView(rows);
        Host.idleUntil(() -> rows.getChildCount() > 0);
        View row = rows.getChildAt(0);
        assertTrue(Host.screen(host).contains("Crash"));
        // Glide keeps its pending request on the view under this tag, and the request's text names
        // the model URL it loads.
        Object load = row.findViewById(R.id.imageView).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(load), String.valueOf(load).contains("model=" + image));
        row.findViewById(R.id.card).performClick();
        // The intent is read from the shadow rather than followed, so no webview is built here.
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(webview.class.getName(), page.getComponent().getClassName());
        assertEquals(Host.backend.url("page/map1"), page.getStringExtra("url"));
    }
}
