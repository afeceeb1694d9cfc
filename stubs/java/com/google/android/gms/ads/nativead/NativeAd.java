// Stand-in for the AdMob SDK's NativeAd: the ad an AdLoader hands to its OnNativeAdLoadedListener.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
