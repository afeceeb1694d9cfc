// Stand-in for the AdMob SDK's AdView: an empty banner container usable from XML layouts.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A banner has no listener here, so a load has nothing to report. */
    public void loadAd(AdRequest adRequest) {
    }
}
