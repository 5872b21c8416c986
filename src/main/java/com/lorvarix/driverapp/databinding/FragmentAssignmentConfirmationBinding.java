/*
 * Wraps the view tree of the assignment confirmation layout in an object that holds typed
 * references to its five required child views and its ConstraintLayout root. Either inflate
 * overload builds the tree from the layout resource and hands the root to bind. bind looks up each
 * child by ID and either builds the object or throws when one is absent. The references are fixed
 * once the constructor runs, so callers read them as plain fields instead of searching the tree
 * again.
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

public final class FragmentAssignmentConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatButton confirm;

  @NonNull
  public final VehicleSubmissionResultWidget resultWidget;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView vehicleAvatar;

  private FragmentAssignmentConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull AppCompatButton confirm,
      @NonNull VehicleSubmissionResultWidget resultWidget, @NonNull TextView title,
      @NonNull ImageView vehicleAvatar) {
    // bind checks each child view for null before calling here, so these fields only ever hold
    // views that were found.
    this.rootView = rootView;
    this.close = close;
    this.confirm = confirm;
    this.resultWidget = resultWidget;
    this.title = title;
    this.vehicleAvatar = vehicleAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignmentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout parameters from a container and is
    // not attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignmentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built for it, but attaching is done
    // below by hand; when attachToParent is true the parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.fragment_assignment_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentConfirmationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The IDs are tried in this order and the first absent one ends the search, so if both title
      // and vehicleAvatar were missing, only title would be reported.
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      AppCompatButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.resultWidget;
      VehicleSubmissionResultWidget resultWidget = ViewBindings.findChildViewById(rootView, id);
      if (resultWidget == null) {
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

      // The root itself is not looked up; this cast throws ClassCastException if the given root is
      // not a ConstraintLayout.
      return new FragmentAssignmentConfirmationBinding((ConstraintLayout) rootView, close, confirm,
          resultWidget, title, vehicleAvatar);
    }
    // For an absent close view this gives "com.lorvarix.driverapp:id/close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
