/*
 * Supplies Tips_List with the news endpoint and the screen title for the news list.
 */
package com.prilevel.tipstricks;

public class NewsUpdates extends Tips_List {

    @Override
    String apiURL() {
        return global_data.api_newsupdates;
    }

    @Override
    String title() {
        return "News & Updates";
    }
}
