/*
 * Binds the activity_redeem layout to typed fields: an ad banner, four buttons, a points text and
 * a card named redeemhistoryCV. The inflate overloads produce the view tree and pass it to bind.
 * bind finds each required child in a fixed order and creates the holder only when all seven
 * exist. A missing view makes bind throw a NullPointerException carrying the resource name of the
 * first ID that was not found. The root RelativeLayout is exposed through getRoot for display.
 */
package com.prilevel.tipstricks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilevel.tipstricks.R;
import com.google.android.gms.ads.AdView;

public final class ActivityRedeemBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the root view to RelativeLayout before it lands
   * here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button cp2400btn;

  @NonNull
  public final Button cp420btn;

  @NonNull
  public final Button cp80btn;

  @NonNull
  public final Button cp880btn;

  @NonNull
  public final TextView pointsTV;

  @NonNull
  public final CardView redeemhistoryCV;

  /**
   * Callable only from bind after all lookups succeed, so every button, the text and the card are
   * guaranteed non-null.
   */
  private ActivityRedeemBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull Button cp2400btn, @NonNull Button cp420btn, @NonNull Button cp80btn,
      @NonNull Button cp880btn, @NonNull TextView pointsTV, @NonNull CardView redeemhistoryCV) {
    this.rootView = rootView;
    this.adView = adView;
    this.cp2400btn = cp2400btn;
    this.cp420btn = cp420btn;
    this.cp80btn = cp80btn;
    this.cp880btn = cp880btn;
    this.pointsTV = pointsTV;
    this.redeemhistoryCV = redeemhistoryCV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; parent only determines the root's layout
    // params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_redeem, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemBinding bind(@NonNull View rootView) {
    // Set before each search so the error path below knows which ID failed.
    int id;
    // A break exits this labeled block, bypassing the constructor call and falling through to the
    // exception.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.cp2400btn;
      Button cp2400btn = ViewBindings.findChildViewById(rootView, id);
      if (cp2400btn == null) {
        break missingId;
      }

      id = R.id.cp420btn;
      Button cp420btn = ViewBindings.findChildViewById(rootView, id);
      if (cp420btn == null) {
        break missingId;
      }

      id = R.id.cp80btn;
      Button cp80btn = ViewBindings.findChildViewById(rootView, id);
      if (cp80btn == null) {
        break missingId;
      }

      id = R.id.cp880btn;
      Button cp880btn = ViewBindings.findChildViewById(rootView, id);
      if (cp880btn == null) {
        break missingId;
      }

      id = R.id.pointsTV;
      TextView pointsTV = ViewBindings.findChildViewById(rootView, id);
      if (pointsTV == null) {
        break missingId;
      }

      id = R.id.redeemhistoryCV;
      CardView redeemhistoryCV = ViewBindings.findChildViewById(rootView, id);
      if (redeemhistoryCV == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout; any other root type causes a
      // ClassCastException instead of a missing-view error.
      return new ActivityRedeemBinding((RelativeLayout) rootView, adView, cp2400btn, cp420btn,
          cp80btn, cp880btn, pointsTV, redeemhistoryCV);
    }
    // Looks up the readable resource name for the failing ID; when several buttons are missing,
    // only the one checked first is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
