/*
 * Binds the activity_free_cp_intro layout, exposing its banner ad, native ad template, points
 * text, image and eight cards as typed fields. Call inflate to build the tree from the layout
 * resource, or bind for a root that is already inflated; both paths end in bind. bind looks up all
 * twelve children in a fixed order and builds the object only if each one is found. Nothing is
 * cached between calls, so every call searches the given root afresh.
 */
package com.prilevel.tipstricks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilevel.tipstricks.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;

public final class ActivityFreeCpIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the ads library's AdView, so the view with this ID in the layout must be of that
   * class for the typed assignment in bind to succeed.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final CardView dailyRewardCV;

  @NonNull
  public final CardView gamezop;

  @NonNull
  public final ImageView halobottom;

  /**
   * Comes from the ID my_template. The field name drops the underscore, so search the layout for
   * my_template, not myTemplate.
   */
  @NonNull
  public final TemplateView myTemplate;

  @NonNull
  public final TextView pointsTV;

  @NonNull
  public final CardView quiz1;

  @NonNull
  public final CardView quiz2;

  @NonNull
  public final CardView redeemCV;

  /**
   * Bound from R.id.spin_wheel, another ID whose spelling differs from this field's name.
   */
  @NonNull
  public final CardView spinWheel;

  @NonNull
  public final CardView top;

  @NonNull
  public final CardView watchVideoCard;

  private ActivityFreeCpIntroBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull CardView dailyRewardCV, @NonNull CardView gamezop, @NonNull ImageView halobottom,
      @NonNull TemplateView myTemplate, @NonNull TextView pointsTV, @NonNull CardView quiz1,
      @NonNull CardView quiz2, @NonNull CardView redeemCV, @NonNull CardView spinWheel,
      @NonNull CardView top, @NonNull CardView watchVideoCard) {
    this.rootView = rootView;
    this.adView = adView;
    this.dailyRewardCV = dailyRewardCV;
    this.gamezop = gamezop;
    this.halobottom = halobottom;
    this.myTemplate = myTemplate;
    this.pointsTV = pointsTV;
    this.quiz1 = quiz1;
    this.quiz2 = quiz2;
    this.redeemCV = redeemCV;
    this.spinWheel = spinWheel;
    this.top = top;
    this.watchVideoCard = watchVideoCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeCpIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeCpIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends only its layout parameters to the inflater. The root joins parent solely
    // through the addView below, which fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_free_cp_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeCpIntroBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first missing view stops the rest. If both quiz1 and top
    // were absent, only quiz1 would be reported, because it is checked earlier and the break skips
    // top.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.dailyRewardCV;
      CardView dailyRewardCV = ViewBindings.findChildViewById(rootView, id);
      if (dailyRewardCV == null) {
        break missingId;
      }

      id = R.id.gamezop;
      CardView gamezop = ViewBindings.findChildViewById(rootView, id);
      if (gamezop == null) {
        break missingId;
      }

      id = R.id.halobottom;
      ImageView halobottom = ViewBindings.findChildViewById(rootView, id);
      if (halobottom == null) {
        break missingId;
      }

      id = R.id.my_template;
      TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate == null) {
        break missingId;
      }

      id = R.id.pointsTV;
      TextView pointsTV = ViewBindings.findChildViewById(rootView, id);
      if (pointsTV == null) {
        break missingId;
      }

      id = R.id.quiz1;
      CardView quiz1 = ViewBindings.findChildViewById(rootView, id);
      if (quiz1 == null) {
        break missingId;
      }

      id = R.id.quiz2;
      CardView quiz2 = ViewBindings.findChildViewById(rootView, id);
      if (quiz2 == null) {
        break missingId;
      }

      id = R.id.redeemCV;
      CardView redeemCV = ViewBindings.findChildViewById(rootView, id);
      if (redeemCV == null) {
        break missingId;
      }

      id = R.id.spin_wheel;
      CardView spinWheel = ViewBindings.findChildViewById(rootView, id);
      if (spinWheel == null) {
        break missingId;
      }

      id = R.id.top;
      CardView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.watchVideoCard;
      CardView watchVideoCard = ViewBindings.findChildViewById(rootView, id);
      if (watchVideoCard == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. rootView is not searched by ID; it is cast
      // and kept as the value getRoot returns, and the cast fails if the layout's root is not a
      // RelativeLayout.
      return new ActivityFreeCpIntroBinding((RelativeLayout) rootView, adView, dailyRewardCV,
          gamezop, halobottom, myTemplate, pointsTV, quiz1, quiz2, redeemCV, spinWheel, top,
          watchVideoCard);
    }
    // The exception message carries the resource name of the ID left in id. For example, when only
    // watchVideoCard is missing, the name ends in id/watchVideoCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
