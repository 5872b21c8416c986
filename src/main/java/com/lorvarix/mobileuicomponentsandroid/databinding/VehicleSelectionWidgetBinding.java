/*
 * Binds the vehicle_selection_widget tree: a ConstraintLayout root with title and description text
 * views and a result icon. inflate loads the layout and hands the root to bind. bind resolves the
 * three children by ID, throws a NullPointerException naming the first missing one, and exposes
 * the root both through getRoot and through vehicleSelectionLayout.
 */
package com.lorvarix.mobileuicomponentsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.mobileuicomponentsandroid.R;

public final class VehicleSelectionWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView icResult;

  @NonNull
  public final TextView title;

  /**
   * The root view itself rather than a nested layout, so changes made through it and through
   * getRoot affect the same view.
   */
  @NonNull
  public final ConstraintLayout vehicleSelectionLayout;

  private VehicleSelectionWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull AppCompatImageView icResult, @NonNull TextView title,
      @NonNull ConstraintLayout vehicleSelectionLayout) {
    this.rootView = rootView;
    this.description = description;
    this.icResult = icResult;
    this.title = title;
    this.vehicleSelectionLayout = vehicleSelectionLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSelectionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSelectionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the root itself; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vehicle_selection_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSelectionWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run description, icResult, title in that order, and the first null stops the bind.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ic_result;
      AppCompatImageView icResult = ViewBindings.findChildViewById(rootView, id);
      if (icResult == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast rather than searched for, since findChildViewById looks only below the root. Placed
      // after the lookups, so a missing child is reported before a wrong root type throws
      // ClassCastException.
      ConstraintLayout vehicleSelectionLayout = (ConstraintLayout) rootView;

      return new VehicleSelectionWidgetBinding((ConstraintLayout) rootView, description, icResult,
          title, vehicleSelectionLayout);
    }
    // Reached only through a break, with id naming the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
