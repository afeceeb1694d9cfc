/*
 * Checks the tip and news lists opened from home cards and the Read screen their rows open: first
 * rows shown, the extras a row hands to Read, the ad slot after rebinding, where Read's button
 * goes for videos and with the webview flag off, and the error page when a list's api fails.
 * openRow and press build on Host.follow and started, which idle the looper until a screen is
 * recorded.
 */
package com.prilevel.tipstricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tips and news lists, and Read. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Test
    public void homeCardsOpenTheirListsAndRowsOpenRead() throws Exception {
        Activity main = Host.signUp("lists@example.com", "secret1");
        // Parallel arrays: card i must open screens[i], whose first row text is firstRows[i].
        int[] cards = {R.id.multiplayer_tips_card, R.id.battleroyal_tips_card, R.id.unded_siege_card, R.id.newsandupdates};
        Class<?>[] screens = {Tips_Multiplayer.class, Tips_BR.class, Tips_Zombies.class, NewsUpdates.class};
        String[] firstRows = {"Tip 1: Keep moving between fights", "Tip 1: Land away from the crowd",
                "Tip 1: Stay with your team", "News 1: Season update notes"};
        Activity list = null;
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            list = Host.follow(main);
            assertEquals(screens[i], list.getClass());
            RecyclerView rows = list.findViewById(R.id.recyclerView);
            Host.idleUntil(() -> rows.getChildCount() > 0);
            // Host.screen is also the failure message, so a mismatch prints the whole visible
            // text.
            assertTrue(Host.screen(list), Host.screen(list).contains(firstRows[i]));
        }
        // After the loop list is NewsUpdates, expected to hold three rows.
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Row 3 is a video tip: its extras carry title, image and page URLs, and video is 1 where
        // row 0 gives 0; the default -1 would mean the extra is missing.
        Intent read = openRow(main, 3);
        assertEquals("Tip 4: Video: aiming basics", read.getStringExtra("title"));
        assertEquals(Host.backend.url("img/mp4.png"), read.getStringExtra("image_url"));
        assertEquals(Host.backend.url("page/mp4"), read.getStringExtra("data_url"));
        assertEquals(1, read.getIntExtra("video", -1));
        assertEquals(0, openRow(main, 0).getIntExtra("video", -1));
    }

    @Test
    public void onlyEveryFourthRowShowsTheAdSlotWhenARowIsBoundAgain() throws Exception {
        Activity main = Host.signUp("lists.ads@example.com", "secret1");
        main.findViewById(R.id.multiplayer_tips_card).performClick();
        RecyclerView rows = Host.follow(main).findViewById(R.id.recyclerView);
        // The holder at position 0 exists only after the rows have loaded and been laid out.
        Host.idleUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(0);
        View template = holder.itemView.findViewById(R.id.my_template);
        assertEquals(View.VISIBLE, template.getVisibility());
        // A holder first bound at 0 is rebound at 1; the slot it showed must be hidden again, not
        // left visible from the earlier binding.
        rows.getAdapter().bindViewHolder(holder, 1); // as a recycled view is, on scrolling
        assertEquals(View.GONE, template.getVisibility());
    }

    @Test
    public void readShowsTheTitleAndItsButtonOpensTheLink() throws Exception {
        Activity main = Host.signUp("read@example.com", "secret1");
        Activity read = Host.open(openRow(main, 1));
        assertTrue(Host.screen(read).contains("Tip 2: Check corners before you enter"));
        // Glide's pending request, stored under this tag, names the row's image URL.
        Object image = read.findViewById(R.id.imageView).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(image), String.valueOf(image).contains("model=" + Host.backend.url("img/mp2.png")));
        Intent link = press(read);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Read's button targets a fixed browser package with the row's page URL.
        assertEquals("com.android.chrome", link.getPackage());
        assertEquals(Host.backend.url("page/mp2"), link.getDataString());
    }

    @Test
    public void readOpensVideosAndOutsideLinksByActionView() throws Exception {
        Activity main = Host.signUp("read.video@example.com", "secret1");
        // A video row's button opens its page URL with ACTION_VIEW.
        Intent video = press(Host.open(openRow(main, 3)));
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(Host.backend.url("page/mp4"), video.getDataString());

        global_data.showDataInWebView = 0;
        Intent chrome = press(Host.open(openRow(main, 0)));
        global_data.showDataInWebView = 1;
        assertEquals("googlechrome://navigate?url=" + Host.backend.url("page/mp1"), chrome.getDataString());
    }

    @Test
    public void aListThatFailsToLoadOpensTheErrorPage() throws Exception {
        Activity main = Host.signUp("lists.error@example.com", "secret1");
        // The BR api is saved so finally can restore it; global_data is static and shared with
        // later tests.
        String api = global_data.api_tips_br;
        global_data.api_tips_br = Host.backend.url("missing_api");
        try {
            main.findViewById(R.id.battleroyal_tips_card).performClick();
            Activity list = Host.follow(main);
            // The list itself starts Errorpage and finishes once its api fails.
            assertEquals(Errorpage.class, Host.follow(list).getClass());
            assertTrue(list.isFinishing());
        } finally {
            global_data.api_tips_br = api;
        }
    }

    /** From home, opens the multiplayer tips and taps a row; returns the Read intent it started. */
    private static Intent openRow(Activity main, int row) {
        main.findViewById(R.id.multiplayer_tips_card).performClick();
        Activity list = Host.follow(main);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Only an adapter is awaited because the wanted row may be off screen; scrollToPosition
        // brings it in before its holder exists.
        Host.idleUntil(() -> rows.getAdapter() != null);
        rows.scrollToPosition(row);
        Host.idleUntil(() -> rows.findViewHolderForAdapterPosition(row) != null);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.card).performClick();
        Intent read = started(list);
        // Every row tap is expected to start Read, whose intent callers then inspect.
        assertEquals(Read.class.getName(), read.getComponent().getClassName());
        return read;
    }

    /** Presses Read's button and returns what it started. */
    private static Intent press(Activity read) {
        read.findViewById(R.id.btn).performClick();
        return started(read);
    }

    /**
     * Unlike Host.follow, hands back the started intent without building the screen, or null if
     * nothing starts within the wait.
     */
    private static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }
}
