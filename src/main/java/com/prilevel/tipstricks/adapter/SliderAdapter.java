/*
 * Drives an auto image slider. Each page shows a Glide-loaded image from the given link array and
 * a title from global_data, and tapping the image or the title opens the webview with the matching
 * global_data link. The constructor starts loading one AdMob interstitial. On each tap,
 * nextActivity compares global_data.adCounter with adInterval to decide whether that ad is shown
 * first; the page then opens after the ad is dismissed or fails, or at once when no ad is due or
 * loaded. A new ad is requested only after a shown ad is dismissed.
 */
package com.prilevel.tipstricks.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.prilevel.tipstricks.R;
import com.prilevel.tipstricks.global_data;
import com.prilevel.tipstricks.webview;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.smarteist.autoimageslider.SliderViewAdapter;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.Holder> {

    public class Holder extends SliderViewAdapter.ViewHolder {

        ImageView imageView;
        TextView titleTV;

        public Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            titleTV = itemView.findViewById(R.id.titleTV);
        }
    }

    /**
     * Its length sets the page count in getCount.
     */
    String[] imageslink;
    private Context context;
    /**
     * These arrays are filled from global_data when the adapter is constructed and indexed by page
     * position. imageslink must therefore hold at most five entries, or binding a later page
     * indexes past the end of title and actionLink.
     */
    String[] actionLink = {global_data.link1,global_data.link2,global_data.link3,global_data.link4,global_data.link5};
    String[] title = {global_data.title1,global_data.title2,global_data.title3,global_data.title4,global_data.title5};

    public SliderAdapter(Context context, String[] imageslink) {
        this.imageslink = imageslink;
        this.context = context;
        // Starting the load here gives the ad time to arrive before the first tap.
        createNewAd();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item, parent, false);
        return new Holder(inflate);
    }


    @Override
    public void onBindViewHolder(Holder viewHolder, int position) {
        // Glide loads with the stored context, while inflation uses the parent's.
        Glide.with(context).load(imageslink[position]).into(viewHolder.imageView);
        viewHolder.titleTV.setText(title[position]);
        // Selecting the title lets a marquee-ellipsized TextView scroll; the layout decides
        // whether it does.
        viewHolder.titleTV.setSelected(true);


        // The title and the image share one action. Both capture this page's position to pick its
        // link.
        viewHolder.titleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             String  link = actionLink[position];
                nextActivity(link);
            }
        });

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String  link = actionLink[position];
                nextActivity(link);
            }
        });

    }


    @Override
    public int getCount() {
        // One page per image link.
        return imageslink.length;
    }


    //Admob Interstitial Ad

    private InterstitialAd mInterstitialAd;

    private void createNewAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        createInterstitialAd(adRequest);
    }

    private void createInterstitialAd(AdRequest adRequest) {
        // Loading is asynchronous. mInterstitialAd stays null until onAdLoaded runs, and a failed
        // load leaves it null, so taps then open the page without an ad.
        InterstitialAd.load(context, context.getString(R.string.interstitial_ad),
                adRequest, new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.d("---AdMob", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("---AdMob", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }


                });
    }

    //intent to  next activity
    private void nextActivity(String url){

        Intent intent = new Intent(context, webview.class);
        intent.putExtra("url",url);

        // adInterval must not be zero, or the modulo throws. For example, with adInterval 3, a
        // counter of 6 leaves remainder 0 and takes the ad path, while 7 leaves 1 and goes
        // straight to the page.
        if(global_data.adCounter % global_data.adInterval == 0) { // adInterval & adCounter counts the frequency for the ads to load...

            if (mInterstitialAd != null) {
                // The cast requires the constructor's context to be an Activity.
                mInterstitialAd.show((Activity) context);

                // The dialog cannot be cancelled by the user. It is dismissed only by the
                // dismissed or failed-to-show callbacks.
                final ProgressDialog progress = new ProgressDialog(context);
                progress.setMessage("Please Wait . . .");
                progress.setCancelable(false);
                progress.show();

                // The callback decides when the page opens, so the page never starts before the ad
                // ends.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // After dismissal, the adapter requests a replacement ad, updates the
                        // counter and only then launches the page.
                        progress.dismiss();
                        // Called when fullscreen content is dismissed.
                        createNewAd();
                        global_data.update();
                        context.startActivity(intent);
                        Log.d("---AdMob", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("---AdMob", "The ad failed to show.");
                        // global_data.update is not called on this path, so the counter stays on
                        // an ad turn and the next tap tries again.
                        progress.dismiss();
                        context.startActivity(intent);
                    }

                    // Clearing the reference once the ad is shown prevents a second show of the
                    // same ad. Until a new load finishes, due taps take the null branch.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        mInterstitialAd = null;
                        Log.d("---AdMob", "The ad was shown.");
                    }
                });
            } else {
                // Without a loaded ad the page opens immediately and the counter is left
                // unchanged.
                Log.d("---AdMob", "The ad is null.");
                context.startActivity(intent);

            }
        }
        else {

            //count this click toward the next ad
            global_data.update();
            // On turns when no ad is due, the counter is updated before the page starts.
            context.startActivity(intent);

        }
    }

}
