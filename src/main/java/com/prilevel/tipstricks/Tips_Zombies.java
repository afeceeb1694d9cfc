/*
 * Shows the Undead Siege tips list, loaded from global_data.api_tips_zombies through Tips_List.
 */
package com.prilevel.tipstricks;

public class Tips_Zombies extends Tips_List {

    @Override
    String apiURL() {
        return global_data.api_tips_zombies;
    }

    @Override
    String title() {
        return "Undead Siege Tips";
    }
}
