/*
 * Wraps the activity_read layout so its ad banner, native ad template, two text views, two images
 * and a card can be reached through typed fields. Each inflate overload creates the tree from the
 * layout and hands it to bind. bind searches for seven required children in a fixed sequence and
 * returns a populated instance only when none is missing. Otherwise it throws a
 * NullPointerException naming the first ID it could not find, so a half-built holder is never
 * returned.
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

public final class ActivityReadBinding implements ViewBinding {
  /**
   * Private and handed out through getRoot; stored as RelativeLayout after bind casts the inflated
   * root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final CardView gamezop;

  @NonNull
  public final ImageView halobottom;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TemplateView myTemplate;

  @NonNull
  public final TextView titleTV;

  /**
   * Only bind calls this, and only after every lookup has succeeded, which keeps all public fields
   * non-null.
   */
  private ActivityReadBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull TextView btn, @NonNull CardView gamezop, @NonNull ImageView halobottom,
      @NonNull ImageView imageView, @NonNull TemplateView myTemplate, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.adView = adView;
    this.btn = btn;
    this.gamezop = gamezop;
    this.halobottom = halobottom;
    this.imageView = imageView;
    this.myTemplate = myTemplate;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attachment to the caller, so the root has no
    // container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; parent, when given, only informs the root's layout params, and
    // adding to the parent happens below.
    View root = inflater.inflate(R.layout.activity_read, parent, false);
    // Requesting attachment with a null parent ends in a NullPointerException on addView, so
    // parent must be supplied when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it identifies the missing view for the
    // message.
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // btn is looked up and typed as a TextView; the layout must declare it as a TextView or
      // subclass, or this lookup fails.
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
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

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.my_template;
      TemplateView myTemplate = ViewBindings.findChildViewById(rootView, id);
      if (myTemplate == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // Assumes the layout's root is a RelativeLayout; a different root type throws a
      // ClassCastException here.
      return new ActivityReadBinding((RelativeLayout) rootView, adView, btn, gamezop, halobottom,
          imageView, myTemplate, titleTV);
    }
    // Resolves the numeric ID to its resource name so the thrown message names the view rather
    // than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
