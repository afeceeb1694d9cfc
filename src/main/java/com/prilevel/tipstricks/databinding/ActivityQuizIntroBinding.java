/*
 * Gives typed access to the views of the activity_quiz_intro layout: an ad banner, a native ad
 * template, a points text and three cards. Both inflate overloads read the layout and pass the new
 * tree to bind. bind looks up each required child in a fixed order and builds the object only when
 * all six are found. If one is absent, binding stops with a NullPointerException naming the first
 * missing ID, so no caller ever holds a half-filled instance.
 */
package com.prilevel.tipstricks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityQuizIntroBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is RelativeLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final CardView gamezop;

  @NonNull
  public final TemplateView myTemplate;

  @NonNull
  public final TextView pointsTV;

  @NonNull
  public final CardView startBtn;

  @NonNull
  public final CardView top;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup succeeded; that is what makes each public field non-null.
   */
  private ActivityQuizIntroBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull CardView gamezop, @NonNull TemplateView myTemplate, @NonNull TextView pointsTV,
      @NonNull CardView startBtn, @NonNull CardView top) {
    this.rootView = rootView;
    this.adView = adView;
    this.gamezop = gamezop;
    this.myTemplate = myTemplate;
    this.pointsTV = pointsTV;
    this.startBtn = startBtn;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, so the caller must attach it
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached, with parent used only to build matching layout params;
    // attaching is done separately below so the view is added at most once.
    View root = inflater.inflate(R.layout.activity_quiz_intro, parent, false);
    // Passing true with a null parent fails here with a NullPointerException, so attachToParent
    // requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizIntroBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the ID that was not
    // found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path
    // after it.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.gamezop;
      CardView gamezop = ViewBindings.findChildViewById(rootView, id);
      if (gamezop == null) {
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

      id = R.id.startBtn;
      CardView startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.top;
      CardView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root fails here
      // with a ClassCastException rather than the missing-view error.
      return new ActivityQuizIntroBinding((RelativeLayout) rootView, adView, gamezop, myTemplate,
          pointsTV, startBtn, top);
    }
    // getResourceName turns the numeric ID into its readable resource name, so the message names
    // the view, such as one ending in id/top, instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
