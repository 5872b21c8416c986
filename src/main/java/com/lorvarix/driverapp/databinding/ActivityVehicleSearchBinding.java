/*
 * Wraps the activity_vehicle_search layout so callers reach its root ConstraintLayout, two
 * Guideline children and the FragmentContainerView through typed fields instead of repeated id
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind checks each
 * required child and builds the instance, so it is the one place where a layout lacking a child is
 * reported.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class ActivityVehicleSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field rather than looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final Guideline rightGuideline;

  private ActivityVehicleSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Guideline leftGuideline,
      @NonNull FragmentContainerView navHostFragment, @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.container = container;
    this.leftGuideline = leftGuideline;
    this.navHostFragment = navHostFragment;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static ActivityVehicleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent but false for attaching, so the parent still supplies layout
   * params for the root; addView then attaches it only when attachToParent is true.
   */
  @NonNull
  public static ActivityVehicleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vehicle_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleSearchBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // Children are checked in a fixed order, and id holds the id of the lookup that failed, so the
    // exception names the first missing one. For example, if left_guideline is found but
    // nav_host_fragment is not, id is R.id.nav_host_fragment at the break.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      return new ActivityVehicleSearchBinding((ConstraintLayout) rootView, container,
          leftGuideline, navHostFragment, rightGuideline);
    }
    // getResourceName gives the full name in package:type/entry form, and that name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
