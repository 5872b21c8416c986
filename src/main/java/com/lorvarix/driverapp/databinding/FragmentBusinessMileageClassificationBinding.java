/*
 * Binds the six children of the business mileage classification layout to typed fields. inflate
 * inflates R.layout.fragment_business_mileage_classification and passes the root to bind, which
 * finds iClose, the two guidelines, the RecyclerView and the two text views in that order. It
 * stops at the first id that is missing and throws a NullPointerException carrying its resource
 * name. Only when all six are found does it cast the root to ConstraintLayout and build the
 * binding, so no field of a returned instance is null.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentBusinessMileageClassificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iClose;

  @NonNull
  public final Guideline leftGuideline;

  /**
   * The binding only locates the list; any adapter or layout manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FragmentBusinessMileageClassificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iClose, @NonNull Guideline leftGuideline,
      @NonNull RecyclerView recyclerView, @NonNull Guideline rightGuideline,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.iClose = iClose;
    this.leftGuideline = leftGuideline;
    this.recyclerView = recyclerView;
    this.rightGuideline = rightGuideline;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusinessMileageClassificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root is left unattached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusinessMileageClassificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's own root; if attachToParent is true,
    // parent must not be null because the view is added to it directly.
    View root = inflater.inflate(R.layout.fragment_business_mileage_classification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusinessMileageClassificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A missing id breaks out of this block with id still set to it; for example, if recyclerView
    // is absent, the lookups for right_guideline, subtitle and title never run and the error names
    // recyclerView.
    missingId: {
      id = R.id.iClose;
      AppCompatImageView iClose = ViewBindings.findChildViewById(rootView, id);
      if (iClose == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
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

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and happens only
      // after all six lookups have passed.
      return new FragmentBusinessMileageClassificationBinding((ConstraintLayout) rootView, iClose,
          leftGuideline, recyclerView, rightGuideline, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
