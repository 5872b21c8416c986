/*
 * Binds the assignment error confirmation layout by holding its ConstraintLayout root and seven
 * required child views in final fields. Either inflate overload builds the view tree from the
 * layout resource and passes its root to bind. bind fetches each child by ID in a fixed order and
 * calls the private constructor only after all are found. Callers read back, close, the two action
 * buttons and the rest through those fields, and reach the root through getRoot. A missing child
 * stops construction with an exception naming that child's resource ID.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;
import com.lorvarix.mobileuicomponentsandroid.widget.VehicleSubmissionResultWidget;

public final class FragmentAssignmentErrorConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView close;

  /**
   * contactManager and selectAnotherVehicle are both AppCompatButton and bind assigns each from
   * its own ID, so swapping their IDs in the layout would swap these fields without any error.
   */
  @NonNull
  public final AppCompatButton contactManager;

  @NonNull
  public final VehicleSubmissionResultWidget resultWidget;

  @NonNull
  public final AppCompatButton selectAnotherVehicle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView vehicleAvatar;

  private FragmentAssignmentErrorConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatImageView close,
      @NonNull AppCompatButton contactManager,
      @NonNull VehicleSubmissionResultWidget resultWidget,
      @NonNull AppCompatButton selectAnotherVehicle, @NonNull TextView title,
      @NonNull ImageView vehicleAvatar) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.contactManager = contactManager;
    this.resultWidget = resultWidget;
    this.selectAnotherVehicle = selectAnotherVehicle;
    this.title = title;
    this.vehicleAvatar = vehicleAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignmentErrorConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller adds the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignmentErrorConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching is done afterwards with addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_assignment_error_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentErrorConfirmationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // back is checked first of the seven, so when several views are absent the exception names
      // back before any other.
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

      id = R.id.contactManager;
      AppCompatButton contactManager = ViewBindings.findChildViewById(rootView, id);
      if (contactManager == null) {
        break missingId;
      }

      id = R.id.resultWidget;
      VehicleSubmissionResultWidget resultWidget = ViewBindings.findChildViewById(rootView, id);
      if (resultWidget == null) {
        break missingId;
      }

      // As with the other lookups, a view found under this ID but of a different class fails with
      // ClassCastException at this assignment instead of being reported as missing.
      id = R.id.selectAnotherVehicle;
      AppCompatButton selectAnotherVehicle = ViewBindings.findChildViewById(rootView, id);
      if (selectAnotherVehicle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vehicleAvatar;
      ImageView vehicleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vehicleAvatar == null) {
        break missingId;
      }

      // The root itself is not looked up; it is cast to ConstraintLayout, which throws
      // ClassCastException if the layout's top view is of another type.
      return new FragmentAssignmentErrorConfirmationBinding((ConstraintLayout) rootView, back,
          close, contactManager, resultWidget, selectAnotherVehicle, title, vehicleAvatar);
    }
    // For an absent back view this gives "com.lorvarix.driverapp:id/back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
