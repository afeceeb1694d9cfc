// Stand-in for the auto image slider's SliderView: a FrameLayout usable from XML that shows every
// slide of its adapter side by side in a horizontal scroll row (no paging or auto cycling).
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SliderView extends FrameLayout {

    private final LinearLayout slides;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        slides = new LinearLayout(context);
        slides.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(slides);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setSliderAdapter(SliderViewAdapter sliderAdapter) {
        slides.removeAllViews();
        for (int position = 0; position < sliderAdapter.getCount(); position++) {
            SliderViewAdapter.ViewHolder holder = sliderAdapter.onCreateViewHolder(slides);
            sliderAdapter.onBindViewHolder(holder, position);
            slides.addView(holder.itemView);
        }
    }
}
