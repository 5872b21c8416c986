/*
 * Gives typed access to the nine views of the fragment_vch_open_defects layout, one of which is an
 * included bottom-button layout held as its own binding. Both inflate overloads end in bind, which
 * checks each id in a fixed order and fails on the first one it cannot find. The constructor is
 * reached only after every lookup, and the nested bind, have succeeded.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class FragmentVchOpenDefectsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView assetName;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final WidgetBottomConfirmButtonBinding subLayout;

  @NonNull
  public final TextView zeroStateLabel;

  private FragmentVchOpenDefectsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView assetName, @NonNull AppCompatImageView back,
      @NonNull AppCompatImageView close, @NonNull Guideline leftGuideline,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView,
      @NonNull Guideline rightGuideline, @NonNull WidgetBottomConfirmButtonBinding subLayout,
      @NonNull TextView zeroStateLabel) {
    this.rootView = rootView;
    this.assetName = assetName;
    this.back = back;
    this.close = close;
    this.leftGuideline = leftGuideline;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.rightGuideline = rightGuideline;
    this.subLayout = subLayout;
    this.zeroStateLabel = zeroStateLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVchOpenDefectsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is inflated without a container's layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVchOpenDefectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, and addView below does the attaching, so parent only provides
    // layout params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_vch_open_defects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVchOpenDefectsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.assetName;
      // findChildViewById searches below rootView, so the root's own id is never matched.
      TextView assetName = ViewBindings.findChildViewById(rootView, id);
      if (assetName == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      // The resource id uses underscores (left_guideline) while the field is leftGuideline. The
      // same pattern holds for right_guideline and zero_state_label, so the R.id names must be
      // matched against the layout, not the fields.
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.subLayout;
      // Fetched as a plain View because it is the root of an included layout. Only its presence is
      // checked here.
      View subLayout = ViewBindings.findChildViewById(rootView, id);
      if (subLayout == null) {
        break missingId;
      }
      // The nested bind receives only subLayout, so the button views are looked up inside that
      // subtree. It runs before zero_state_label is checked.
      WidgetBottomConfirmButtonBinding binding_subLayout = WidgetBottomConfirmButtonBinding.bind(subLayout);

      id = R.id.zero_state_label;
      TextView zeroStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (zeroStateLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentVchOpenDefectsBinding((ConstraintLayout) rootView, assetName, back, close,
          leftGuideline, progress, recyclerView, rightGuideline, binding_subLayout, zeroStateLabel);
    }
    // Lookups stop at the first failure. If both progress and zero_state_label are missing, only
    // progress is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
