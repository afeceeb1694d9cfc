/*
 * Binds the activity_guns_category layout, whose nine required children are all CardViews exposed
 * as public fields. inflate builds the tree from the layout and hands it to bind. bind finds each
 * card by ID in declaration order and only then calls the private constructor, so a binding with a
 * missing card is never created. getRoot returns the outer RelativeLayout that was searched.
 */
package com.prilevel.tipstricks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilevel.tipstricks.R;

public final class ActivityGunsCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView assualt;

  @NonNull
  public final CardView launcher;

  @NonNull
  public final CardView lmg;

  @NonNull
  public final CardView marksman;

  @NonNull
  public final CardView melee;

  @NonNull
  public final CardView pistol;

  @NonNull
  public final CardView shotgun;

  @NonNull
  public final CardView smg;

  @NonNull
  public final CardView sniper;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityGunsCategoryBinding(@NonNull RelativeLayout rootView, @NonNull CardView assualt,
      @NonNull CardView launcher, @NonNull CardView lmg, @NonNull CardView marksman,
      @NonNull CardView melee, @NonNull CardView pistol, @NonNull CardView shotgun,
      @NonNull CardView smg, @NonNull CardView sniper) {
    this.rootView = rootView;
    this.assualt = assualt;
    this.launcher = launcher;
    this.lmg = lmg;
    this.marksman = marksman;
    this.melee = melee;
    this.pistol = pistol;
    this.shotgun = shotgun;
    this.smg = smg;
    this.sniper = sniper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGunsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGunsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters. Attaching waits for
    // the attachToParent check below, which requires a non-null parent when it is true.
    View root = inflater.inflate(R.layout.activity_guns_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGunsCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go from assualt through sniper in the order below. If both melee and smg were
    // missing, melee would be reported, because it is checked first and the break skips smg.
    missingId: {
      id = R.id.assualt;
      // findChildViewById searches below rootView, not rootView itself, so each card must sit
      // under the root to be found.
      CardView assualt = ViewBindings.findChildViewById(rootView, id);
      if (assualt == null) {
        break missingId;
      }

      id = R.id.launcher;
      CardView launcher = ViewBindings.findChildViewById(rootView, id);
      if (launcher == null) {
        break missingId;
      }

      id = R.id.lmg;
      CardView lmg = ViewBindings.findChildViewById(rootView, id);
      if (lmg == null) {
        break missingId;
      }

      id = R.id.marksman;
      CardView marksman = ViewBindings.findChildViewById(rootView, id);
      if (marksman == null) {
        break missingId;
      }

      id = R.id.melee;
      CardView melee = ViewBindings.findChildViewById(rootView, id);
      if (melee == null) {
        break missingId;
      }

      id = R.id.pistol;
      CardView pistol = ViewBindings.findChildViewById(rootView, id);
      if (pistol == null) {
        break missingId;
      }

      id = R.id.shotgun;
      CardView shotgun = ViewBindings.findChildViewById(rootView, id);
      if (shotgun == null) {
        break missingId;
      }

      id = R.id.smg;
      CardView smg = ViewBindings.findChildViewById(rootView, id);
      if (smg == null) {
        break missingId;
      }

      id = R.id.sniper;
      CardView sniper = ViewBindings.findChildViewById(rootView, id);
      if (sniper == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all nine cards were found.
      return new ActivityGunsCategoryBinding((RelativeLayout) rootView, assualt, launcher, lmg,
          marksman, melee, pistol, shotgun, smg, sniper);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
