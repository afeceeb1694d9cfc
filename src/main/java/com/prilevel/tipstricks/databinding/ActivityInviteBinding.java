/*
 * Binds the activity_invite layout, turning a banner ad, an image, a nested RelativeLayout, a
 * LinearLayout and five text views into typed fields of one object. inflate creates the view tree
 * and defers to bind. bind resolves all nine children by ID in a fixed order and builds the
 * binding only when every one exists. Otherwise it throws with the name of the first missing ID.
 */
package com.prilevel.tipstricks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilevel.tipstricks.R;
import com.google.android.gms.ads.AdView;

public final class ActivityInviteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageView img;

  /**
   * A RelativeLayout inside the layout, distinct from rootView even though both share the same
   * type. This one is found by ID, whereas rootView is the object passed to bind.
   */
  @NonNull
  public final RelativeLayout invitetop;

  @NonNull
  public final LinearLayout msgLayout;

  /**
   * Read from R.id.referal_codeTV. The underscore is dropped in the field name, so searches of the
   * layout need the ID's spelling.
   */
  @NonNull
  public final TextView referalCodeTV;

  @NonNull
  public final TextView referearn;

  @NonNull
  public final TextView txtcopy;

  @NonNull
  public final TextView txtinvite;

  @NonNull
  public final TextView txtrefercoin;

  private ActivityInviteBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull ImageView img, @NonNull RelativeLayout invitetop, @NonNull LinearLayout msgLayout,
      @NonNull TextView referalCodeTV, @NonNull TextView referearn, @NonNull TextView txtcopy,
      @NonNull TextView txtinvite, @NonNull TextView txtrefercoin) {
    this.rootView = rootView;
    this.adView = adView;
    this.img = img;
    this.invitetop = invitetop;
    this.msgLayout = msgLayout;
    this.referalCodeTV = referalCodeTV;
    this.referearn = referearn;
    this.txtcopy = txtcopy;
    this.txtinvite = txtinvite;
    this.txtrefercoin = txtrefercoin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the inflater layout parameters but the root is not attached by it. The addView
    // below attaches it only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id. If img is missing, the check stops there with id
    // equal to R.id.img, and the later seven lookups are skipped.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.invitetop;
      RelativeLayout invitetop = ViewBindings.findChildViewById(rootView, id);
      if (invitetop == null) {
        break missingId;
      }

      id = R.id.msgLayout;
      LinearLayout msgLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgLayout == null) {
        break missingId;
      }

      id = R.id.referal_codeTV;
      TextView referalCodeTV = ViewBindings.findChildViewById(rootView, id);
      if (referalCodeTV == null) {
        break missingId;
      }

      id = R.id.referearn;
      TextView referearn = ViewBindings.findChildViewById(rootView, id);
      if (referearn == null) {
        break missingId;
      }

      id = R.id.txtcopy;
      TextView txtcopy = ViewBindings.findChildViewById(rootView, id);
      if (txtcopy == null) {
        break missingId;
      }

      id = R.id.txtinvite;
      TextView txtinvite = ViewBindings.findChildViewById(rootView, id);
      if (txtinvite == null) {
        break missingId;
      }

      id = R.id.txtrefercoin;
      TextView txtrefercoin = ViewBindings.findChildViewById(rootView, id);
      if (txtrefercoin == null) {
        break missingId;
      }

      // All nine children were found. The cast of rootView fails here if the layout's root is not
      // a RelativeLayout.
      return new ActivityInviteBinding((RelativeLayout) rootView, adView, img, invitetop, msgLayout,
          referalCodeTV, referearn, txtcopy, txtinvite, txtrefercoin);
    }
    // For example, when only txtrefercoin is missing, the message ends with a resource name ending
    // in id/txtrefercoin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
