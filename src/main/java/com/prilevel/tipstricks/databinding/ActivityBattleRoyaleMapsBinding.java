/*
 * Wraps the activity_battle_royale_maps layout so callers reach its loading spinner and recycler
 * view as typed fields instead of repeating view lookups. Either call inflate, which builds the
 * tree and hands the new root to bind, or call bind on a root that is already inflated. bind
 * checks that both child views exist before it builds the object, so a returned instance never
 * holds a null view.
 */
package com.prilevel.tipstricks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilevel.tipstricks.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivityBattleRoyaleMapsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SpinKitView progress;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityBattleRoyaleMapsBinding(@NonNull RelativeLayout rootView,
      @NonNull SpinKitView progress, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBattleRoyaleMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBattleRoyaleMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root using the parent's layout
    // parameters without attaching it. Attaching happens just below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_battle_royale_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBattleRoyaleMapsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      return new ActivityBattleRoyaleMapsBinding((RelativeLayout) rootView, progress, recyclerView);
    }
    // id still holds the lookup that failed, so the message names the first absent view. For
    // example, it names the recycler view when only progress was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
