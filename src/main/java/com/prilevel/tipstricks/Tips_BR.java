/*
 * Shows the Battle Royale tips list, loaded from global_data.api_tips_br through Tips_List.
 */
package com.prilevel.tipstricks;

public class Tips_BR extends Tips_List {

    @Override
    String apiURL() {
        return global_data.api_tips_br;
    }

    @Override
    String title() {
        return "Battle Royale Tips";
    }
}
