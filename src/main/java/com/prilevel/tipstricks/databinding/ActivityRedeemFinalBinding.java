/*
 * Gives typed access to the activity_redeem_final layout: a text input layout, its edit text, a
 * button and the root RelativeLayout. The inflate overloads create the tree and call bind. bind
 * looks up three required children in order. The root itself is reused as the fourth field rather
 * than being searched for. A missing child makes bind throw a NullPointerException naming that
 * child's ID.
 */
package com.prilevel.tipstricks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilevel.tipstricks.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityRedeemFinalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout idInputLayout;

  @NonNull
  public final TextInputEditText playerIdTV;

  @NonNull
  public final Button redeemBtn;

  /**
   * Holds the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Private, so instances come only from bind, which builds them after all three lookups succeed.
   */
  private ActivityRedeemFinalBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout idInputLayout, @NonNull TextInputEditText playerIdTV,
      @NonNull Button redeemBtn, @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.idInputLayout = idInputLayout;
    this.playerIdTV = playerIdTV;
    this.redeemBtn = redeemBtn;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemFinalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; parent only sets up layout params, and the attachment below adds
    // the view at most once.
    View root = inflater.inflate(R.layout.activity_redeem_final, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here, so attachment
      // requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemFinalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID so a break leaves the missing one in id for the message.
    missingId: {
      id = R.id.idInputLayout;
      TextInputLayout idInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (idInputLayout == null) {
        break missingId;
      }

      // The resource ID player_idTV is bound to the field playerIdTV.
      id = R.id.player_idTV;
      TextInputEditText playerIdTV = ViewBindings.findChildViewById(rootView, id);
      if (playerIdTV == null) {
        break missingId;
      }

      id = R.id.redeemBtn;
      Button redeemBtn = ViewBindings.findChildViewById(rootView, id);
      if (redeemBtn == null) {
        break missingId;
      }

      // The root is not looked up by ID: it is cast and reused, so relativeLayout and getRoot()
      // return the same view, and a non-RelativeLayout root fails here with a ClassCastException.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      return new ActivityRedeemFinalBinding((RelativeLayout) rootView, idInputLayout, playerIdTV,
          redeemBtn, relativeLayout);
    }
    // Turns the failing numeric ID into its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
