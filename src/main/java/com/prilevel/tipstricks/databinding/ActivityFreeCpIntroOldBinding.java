/*
 * Binds the activity_free_cp_intro_old layout, giving typed access to its banner ad, three text
 * views and two cards. inflate creates the view tree and delegates to bind. bind resolves the six
 * children by ID, in order, and throws naming the first one it cannot find, so a returned binding
 * has every field set.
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
import com.google.android.gms.ads.AdView;

public final class ActivityFreeCpIntroOldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * Declared as TextView, so bind accepts any TextView or subclass under btnClaim. Code using this
   * field can rely only on TextView methods.
   */
  @NonNull
  public final TextView btnClaim;

  @NonNull
  public final TextView pointsTV;

  @NonNull
  public final CardView redeemCV;

  @NonNull
  public final TextView timerTxt;

  @NonNull
  public final CardView top;

  private ActivityFreeCpIntroOldBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull TextView btnClaim, @NonNull TextView pointsTV, @NonNull CardView redeemCV,
      @NonNull TextView timerTxt, @NonNull CardView top) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnClaim = btnClaim;
    this.pointsTV = pointsTV;
    this.redeemCV = redeemCV;
    this.timerTxt = timerTxt;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeCpIntroOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeCpIntroOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true and parent is null, this fails at addView with a
    // NullPointerException. When it is false, parent may be null and the root comes back detached.
    View root = inflater.inflate(R.layout.activity_free_cp_intro_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeCpIntroOldBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out here with id set to the view just searched, skipping the
    // constructor call below.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btnClaim;
      TextView btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = R.id.pointsTV;
      TextView pointsTV = ViewBindings.findChildViewById(rootView, id);
      if (pointsTV == null) {
        break missingId;
      }

      id = R.id.redeemCV;
      CardView redeemCV = ViewBindings.findChildViewById(rootView, id);
      if (redeemCV == null) {
        break missingId;
      }

      id = R.id.timerTxt;
      TextView timerTxt = ViewBindings.findChildViewById(rootView, id);
      if (timerTxt == null) {
        break missingId;
      }

      id = R.id.top;
      CardView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // rootView itself is not looked up by ID; it is cast and kept as the root that getRoot
      // returns.
      return new ActivityFreeCpIntroOldBinding((RelativeLayout) rootView, adView, btnClaim,
          pointsTV, redeemCV, timerTxt, top);
    }
    // For example, a layout that lacks timerTxt but holds the first four views throws with a name
    // ending in id/timerTxt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
