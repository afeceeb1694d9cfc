/*
 * Binds the activity_errorpage layout, turning one image, three text views and a button into typed
 * fields on an object rooted at a RelativeLayout. inflate builds the view tree and passes it to
 * bind. bind looks up each child by ID and constructs the binding only when all five are present;
 * otherwise it throws, so every field of a built instance is non-null.
 */
package com.prilevel.tipstricks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilevel.tipstricks.R;

public final class ActivityErrorpageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView coinImage;

  @NonNull
  public final TextView contact;

  @NonNull
  public final TextView errorCode;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final Button exitBtn;

  private ActivityErrorpageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coinImage,
      @NonNull TextView contact, @NonNull TextView errorCode, @NonNull TextView errorMsg,
      @NonNull Button exitBtn) {
    this.rootView = rootView;
    this.coinImage = coinImage;
    this.contact = contact;
    this.errorCode = errorCode;
    this.errorMsg = errorMsg;
    this.exitBtn = exitBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here. Attaching is left to the attachToParent
    // check, so this one method serves both the attached and the detached case.
    View root = inflater.inflate(R.layout.activity_errorpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorpageBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so breaking out of this block leaves id pointing at
    // the view that was not found.
    missingId: {
      id = R.id.coinImage;
      ImageView coinImage = ViewBindings.findChildViewById(rootView, id);
      if (coinImage == null) {
        break missingId;
      }

      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.errorCode;
      TextView errorCode = ViewBindings.findChildViewById(rootView, id);
      if (errorCode == null) {
        break missingId;
      }

      id = R.id.errorMsg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.exitBtn;
      Button exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. A root of another type raises
      // ClassCastException here instead of a missing-view error.
      return new ActivityErrorpageBinding((RelativeLayout) rootView, coinImage, contact, errorCode,
          errorMsg, exitBtn);
    }
    // getResourceName gives the full name of the missing ID. For example, when only the button is
    // absent, the name ends in id/exitBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
