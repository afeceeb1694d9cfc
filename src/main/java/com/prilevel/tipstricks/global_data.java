/*
 * Holds app-wide static state: ad unit strings, remote settings and display text, backend endpoint
 * URLs, and the counter that paces interstitial ads. Endpoints ending in "email=" expect the
 * user's email to be appended, as WatchAd and invite do with api_getuserdata and
 * api_update_points. None of these fields is final, so any screen can overwrite a value, and every
 * screen then sees the change.
 */
package com.prilevel.tipstricks;

public class global_data {

    /**
     * Fields declared here without an initial value stay null (strings) or 0 (ints) until
     * something assigns them.
     */
    public static String admob_app_open;
    public static String admob_banner;
    public static String admob_rewarded_interstitial;

    public static String admob_rewarded;
    public static String admob_rewarded_1;
    public static String admob_rewarded_2;
    public static String admob_rewarded_3;
    public static String admob_rewarded_4;
    public static String admob_rewarded_5;

    public static int  ad_show, ad_click, quiz_point, quiz_que, showDataInWebView;
    public static String  marquee,img1,img2,img3,img4,img5,link1,link2,link3,link4,link5,title1,title2,title3,title4,title5;

    //Ad showing online e.g testAd or not.
    public static String api_ad_unit = "https://backend.example/codm_tips_tricks/ad_unit.php";
    public static String api_ad_unit_test = "https://backend.example/codm_tips_tricks/ad_unit_test.php";

    //Sign up
    public static String api_signup = "https://backend.example/codm_tips_tricks/signup.php?email=";
    public static String api_fcm_token = "https://backend.example/codm_tips_tricks/fcm_token.php?email=";
    public static String api_getuserdata = "https://backend.example/codm_tips_tricks/getdata.php?email=";

    //connect to api
    public static String api_update_points = "https://backend.example/codm_tips_tricks/updatepoints.php?email=";
    public static String api_get_date = "https://backend.example/codm_tips_tricks/date.php";
    public static String api_update_user_history = "https://backend.example/codm_tips_tricks/update_user_history.php?email=";

    //Timer for Daily check-in reward point
    public static String api_save_time_next = "https://backend.example/codm_tips_tricks/savetimenext.php?email=";
    public static String api_show_time_next = "https://backend.example/codm_tips_tricks/show_time_next.php";
    public static String api_show_time_now = "https://backend.example/codm_tips_tricks/show_time_now.php";

    //Details API
    public static String api_newsupdates = "https://backend.example/codm_tips_tricks/newsUpdates_api.php";
    public static String api_newsupdates_count = "https://backend.example/codm_tips_tricks/newsUpdates_count.php";
    public static String api_tips_br = "https://backend.example/codm_tips_tricks/tips_br_api.php";
    public static String api_tips_br_count = "https://backend.example/codm_tips_tricks/tips_br_count.php";
    public static String api_tips_zombies = "https://backend.example/codm_tips_tricks/tips_zombies_api.php";
    public static String api_tips_zombies_count = "https://backend.example/codm_tips_tricks/tips_zombies_count.php";
    public static String api_tips_multiplayer = "https://backend.example/codm_tips_tricks/tips_multiplayer_api.php";
    public static String api_tips_multiplayer_count = "https://backend.example/codm_tips_tricks/tips_multiplayer_count.php";

    //Slider API
    public static String api_slider = "https://backend.example/codm_tips_tricks/slider_api.php";

    //Redeem history
    public static String api_redeem_history = "https://backend.example/codm_tips_tricks/redeem_history_api.php";
    public static String api_redeem_history_add = "https://backend.example/codm_tips_tricks/redeem_history_add_api.php";


    // adCounter counts screen exits; an interstitial is shown when adCounter is a multiple of adInterval
    public static int adCounter = 2, adInterval = 4;
    public static int quizAdInterval = 4;
    /**
     * Pre-increments and returns the new value. The counter is static and shared, so exits from
     * any screen that calls this move every screen closer to the next ad.
     */
    public static int update(){
        return ++adCounter;
    }

}
