/*
 * Binds the activity_quiz_result layout to ten typed fields: an ad banner, a native ad template,
 * three text views, a rating bar and four cards. The inflate overloads build the view tree and
 * delegate to bind. bind checks every required child in declaration order and constructs the
 * holder only once all ten have been found. The first missing one aborts binding with a
 * NullPointerException whose message carries that view's resource name. Callers then read the
 * fields directly, and getRoot supplies the top-level RelativeLayout for display.
 */
package com.prilevel.tipstricks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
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

public final class ActivityQuizResultBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; bind casts the inflated root to RelativeLayout before
   * storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final CardView backBtn;

  @NonNull
  public final CardView gamezop;

  @NonNull
  public final TemplateView myTemplate;

  @NonNull
  public final TextView pointsTV;

  @NonNull
  public final TextView quizPoints;

  @NonNull
  public final TextView quizQuestion;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final CardView top;

  @NonNull
  public final CardView videoAdBtn;

  /**
   * Reachable only from bind, which calls it after all ten views were found, so no field of a
   * constructed instance is null.
   */
  private ActivityQuizResultBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull CardView backBtn, @NonNull CardView gamezop, @NonNull TemplateView myTemplate,
      @NonNull TextView pointsTV, @NonNull TextView quizPoints, @NonNull TextView quizQuestion,
      @NonNull RatingBar ratingBar, @NonNull CardView top, @NonNull CardView videoAdBtn) {
    this.rootView = rootView;
    this.adView = adView;
    this.backBtn = backBtn;
    this.gamezop = gamezop;
    this.myTemplate = myTemplate;
    this.pointsTV = pointsTV;
    this.quizPoints = quizPoints;
    this.quizQuestion = quizQuestion;
    this.ratingBar = ratingBar;
    this.top = top;
    this.videoAdBtn = videoAdBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller is responsible for placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false; parent only shapes the root's layout params, and
    // attaching happens below.
    View root = inflater.inflate(R.layout.activity_quiz_result, parent, false);
    // A true flag with a null parent throws a NullPointerException on addView, so attachment needs
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizResultBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched for, so the error path can report exactly which view
    // was missing.
    int id;
    // Any break leaves this labeled block early, skipping construction and landing on the
    // exception below.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.backBtn;
      CardView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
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

      id = R.id.quizPoints;
      TextView quizPoints = ViewBindings.findChildViewById(rootView, id);
      if (quizPoints == null) {
        break missingId;
      }

      id = R.id.quizQuestion;
      TextView quizQuestion = ViewBindings.findChildViewById(rootView, id);
      if (quizQuestion == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.top;
      CardView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The last of ten lookups; reaching the return below means every earlier check passed.
      id = R.id.videoAdBtn;
      CardView videoAdBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoAdBtn == null) {
        break missingId;
      }

      // Casting assumes the root element of the layout is a RelativeLayout; otherwise a
      // ClassCastException is raised here.
      return new ActivityQuizResultBinding((RelativeLayout) rootView, adView, backBtn, gamezop,
          myTemplate, pointsTV, quizPoints, quizQuestion, ratingBar, top, videoAdBtn);
    }
    // Converts the numeric ID into its resource name so the message is readable; if both ratingBar
    // and top were missing, only ratingBar is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not a layout-specific error, so callers see a missing view
    // as a null failure at binding time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
