/*
 * Binds the activity_redeem_history layout to typed fields: an ad banner, a nested scroll view, a
 * text view, a SpinKitView and a RecyclerView. Both inflate overloads build the tree and pass it
 * to bind. bind searches for the five required children in a fixed order and constructs the holder
 * only once all are present. The first missing ID aborts binding with a NullPointerException that
 * names it. The root RelativeLayout is available through getRoot.
 */
package com.prilevel.tipstricks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilevel.tipstricks.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdView;

public final class ActivityRedeemHistoryBinding implements ViewBinding {
  /**
   * Private and exposed only by getRoot; bind casts the inflated root to RelativeLayout before
   * storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final NestedScrollView nestedSV;

  @NonNull
  public final TextView notFound;

  @NonNull
  public final SpinKitView progress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, after every lookup succeeded, so all five public views are non-null in
   * any instance.
   */
  private ActivityRedeemHistoryBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull NestedScrollView nestedSV, @NonNull TextView notFound, @NonNull SpinKitView progress,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adView = adView;
    this.nestedSV = nestedSV;
    this.notFound = notFound;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must attach the returned root and it gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached on purpose; parent only shapes the root's layout params, and addView
    // below performs the attachment once.
    View root = inflater.inflate(R.layout.activity_redeem_history, parent, false);
    // Passing true together with a null parent throws a NullPointerException, so attachToParent
    // needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedeemHistoryBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that on failure it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.nestedSV;
      NestedScrollView nestedSV = ViewBindings.findChildViewById(rootView, id);
      if (nestedSV == null) {
        break missingId;
      }

      id = R.id.notFound;
      TextView notFound = ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
        break missingId;
      }

      id = R.id.progress;
      SpinKitView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; otherwise a
      // ClassCastException is thrown here.
      return new ActivityRedeemHistoryBinding((RelativeLayout) rootView, adView, nestedSV, notFound,
          progress, recyclerView);
    }
    // Maps the numeric ID to its resource name, so if recyclerView alone were missing the message
    // would name recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
