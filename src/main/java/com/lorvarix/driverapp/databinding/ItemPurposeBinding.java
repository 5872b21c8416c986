/*
 * Holds typed references to the views of the item_purpose layout: a root container, a delete icon,
 * a divider and an editable text field. Either inflate overload builds the view tree and passes it
 * to bind. bind finds each child once and throws for the first id it cannot find, so callers can
 * then reach the views through the public fields without repeated lookups.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class ItemPurposeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatEditText purpose;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ItemPurposeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionContainer, @NonNull ImageView deleteIcon,
      @NonNull View divider, @NonNull AppCompatEditText purpose) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.deleteIcon = deleteIcon;
    this.divider = divider;
    this.purpose = purpose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching here lets the inflater build the root's layout params
    // from the parent. Attaching happens below instead, so this call still returns the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.item_purpose, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurposeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      // The root itself serves as actionContainer. This cast runs before any lookup, so a root of
      // another class fails with ClassCastException rather than the missing-view error.
      ConstraintLayout actionContainer = (ConstraintLayout) rootView;

      id = R.id.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.purpose;
      AppCompatEditText purpose = ViewBindings.findChildViewById(rootView, id);
      if (purpose == null) {
        break missingId;
      }

      return new ItemPurposeBinding((ConstraintLayout) rootView, actionContainer, deleteIcon,
          divider, purpose);
    }
    // For example, "com.lorvarix.driverapp:id/divider" when the divider is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
