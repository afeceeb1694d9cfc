/*
 * Lists tips-and-tricks entries in rows of single_row_tips, each showing a Glide-loaded image and
 * a title. On positions divisible by four, the row also shows its template view and loads a native
 * ad into it. Tapping a card hands the title, image URL, data URL and video to the Read activity
 * through nextActivity. nextActivity uses global_data.adCounter and adInterval to decide whether
 * the interstitial loaded in the constructor is shown first. getItemViewType returns 1 for
 * multiples of three, but every view type inflates the same layout.
 */
package com.prilevel.tipstricks.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prilevel.tipstricks.R;
import com.prilevel.tipstricks.Read;
import com.prilevel.tipstricks.global_data;
import com.prilevel.tipstricks.model.Tips_Tricks_Model;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class Tips_Tricks_Adapter extends RecyclerView.Adapter<Tips_Tricks_Adapter.Tips_Tricks_Viewholder> {

    // View Holder For Tips & Tricks
    public class Tips_Tricks_Viewholder extends RecyclerView.ViewHolder {
        TemplateView adTemplate;
        TextView title;
        ImageView imageView;
        CardView cardView;

        /**
         * Each row holds both the ad template and the tip views, so one holder type serves ad and
         * non-ad positions.
         */
        public Tips_Tricks_Viewholder(View itemView) {
            super(itemView);

            adTemplate = itemView.findViewById(R.id.my_template);
            title = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.imageView);
            cardView =itemView.findViewById(R.id.card);
        }
    }


    // Variable
    private int showNativeAd = 0;
    private Context context;
    /**
     * The constructor replaces this default with the caller's list, which is kept by reference.
     */
    private List<Tips_Tricks_Model> list = new ArrayList<>();

    // Constructor
    public Tips_Tricks_Adapter(Context context, List<Tips_Tricks_Model> list) {
        this.context = context;
        this.list = list;

        // The interstitial load begins at construction and finishes asynchronously.
        createNewAd();  // AdMob
    }

    @Override
    public Tips_Tricks_Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // same layout for every view type
        View view = layoutInflater.inflate(R.layout.single_row_tips, parent, false);
        return new Tips_Tricks_Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Tips_Tricks_Viewholder holder, int position) {

        // The model is read before the ad branch because every row, ad or not, also shows a tip.
        Tips_Tricks_Model model = list.get(position);

        //Native Ad
        if (position % 4 == 0 && position != 1) {

            // For positions 0, 4, 8 and so on, the template is made visible and a fresh native ad
            // is requested on every bind. Scrolling back to such a row therefore loads another ad.
            TemplateView template = holder.adTemplate;
            template.setVisibility(View.VISIBLE);

            MobileAds.initialize(context);
            // The ad unit id comes from the native_ad string resource. The forNativeAd lambda
            // styles the template and fills it when an ad arrives.
            AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.native_ad))
                    .forNativeAd(nativeAd -> {
                        ColorDrawable colorDrawable = new ColorDrawable(0x00FFFFFF);
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // On a failed load the template is hidden, leaving only the tip
                            // content in the row.
                            template.setVisibility(View.GONE);
                            super.onAdFailedToLoad(adError);
                        }
                    })
                    .build();
            // A default request starts the native load; the result arrives through the callbacks
            // above.
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // A recycled row may still show the template of the ad row it was before.
            holder.adTemplate.setVisibility(View.GONE);
        }

        //common code for every row
        Glide.with(context).load(model.getImage_url()).into(holder.imageView);
        // The title and image are set regardless of whether the row also carries an ad.
        holder.title.setText(model.getTitle());
        // The listener is reset on each bind, so the tap passes the model currently bound to this
        // row.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextActivity(model);    // call Intent
            }
        });

    }

    /**
     * Returns 1 for positions 0, 3, 6 and so on, and 0 otherwise, recording the result in
     * showNativeAd. RecyclerView uses the value to pool holders by type, even though both types
     * inflate one layout.
     */
    @Override
    public int getItemViewType(int position) {

        //Native Ad
        if (position % 3 == 0) {

            showNativeAd = 1;
            return 1;

        }

        //Normal
        showNativeAd = 0;
        return 0;
    }

    @Override
    public int getItemCount() {
        // One row per list entry, including the rows that also carry an ad.
        return list.size();
    }


    //Admob Interstitial Ad

    private InterstitialAd mInterstitialAd;

    private void createNewAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        createInterstitialAd(adRequest);
    }

    private void createInterstitialAd(AdRequest adRequest) {
        // mInterstitialAd stays null until onAdLoaded runs, and any failure resets it to null.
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
    private void nextActivity(Tips_Tricks_Model model){
        // The Read activity receives four extras taken from the tapped model.
        Intent intent = new Intent(context, Read.class);
        intent.putExtra("title", model.getTitle());
        intent.putExtra("image_url", model.getImage_url());
        intent.putExtra("data_url", model.getData_url());
        intent.putExtra("video", model.getVideo());

        // adInterval must be nonzero. For example, with adInterval 4, a counter of 8 selects the
        // ad path, while 9 opens Read at once.
        if(global_data.adCounter % global_data.adInterval == 0) { // adInterval & adCounter counts the frequency for the ads to load...

           if(mInterstitialAd != null){
               // Showing the ad requires the adapter's context to be an Activity, because of this
               // cast.
               mInterstitialAd.show((Activity) context);

               // The non-cancellable dialog stays up until the ad is dismissed or fails to show.
               final ProgressDialog progress = new ProgressDialog(context);
               progress.setMessage("Please Wait . . .");
               progress.setCancelable(false);
               progress.show();

               mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                   @Override
                   public void onAdDismissedFullScreenContent() {
                       // After dismissal the dialog closes, a new ad is requested, the counter is
                       // updated and Read opens.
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
                       // A failed show opens Read without updating the counter, so the next tap is
                       // again on an ad turn.
                       progress.dismiss();
                       context.startActivity(intent);
                   }

                   // Nulling the reference once the ad is shown stops a later tap from showing it
                   // again before a new ad loads.
                   @Override
                   public void onAdShowedFullScreenContent() {
                       // Called when fullscreen content is shown.
                       mInterstitialAd = null;
                       Log.d("---AdMob", "The ad was shown.");
                   }
               });
           }else{
               // With no loaded ad, Read opens immediately and the counter is not updated.
               Log.d("---AdMob", "The ad is null.");
               context.startActivity(intent);

           }
        }
        else {

            //count this click toward the next ad
            global_data.update();
            // Non-ad turns update the counter and then open Read.
            context.startActivity(intent);

        }
    }

}
