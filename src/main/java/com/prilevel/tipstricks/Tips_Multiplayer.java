/*
 * Shows the Multiplayer tips list, loaded from global_data.api_tips_multiplayer through Tips_List.
 */
package com.prilevel.tipstricks;

public class Tips_Multiplayer extends Tips_List {

    @Override
    String apiURL() {
        return global_data.api_tips_multiplayer;
    }

    @Override
    String title() {
        return "Multiplayer Tips";
    }
}
