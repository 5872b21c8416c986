/*
 * Binds the item_add_purpose layout: the ConstraintLayout root, which also serves as
 * actionContainer, plus a delete icon, a divider and the purpose edit text. inflate produces the
 * tree and hands the root to bind, which fails with a NullPointerException naming the first of
 * deleteIcon, divider or purpose that is absent.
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

public final class ItemAddPurposeBinding implements ViewBinding {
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

  private ItemAddPurposeBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemAddPurposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPurposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root; attachToParent true with a null
    // parent makes the next addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_add_purpose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPurposeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // actionContainer is the root itself cast to ConstraintLayout, done before any id is
      // assigned, so a root of another type raises ClassCastException before any lookup, and
      // actionContainer and getRoot() return the same object.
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
      // findChildViewById's result is cast to AppCompatEditText, so a view of any other class with
      // this id raises ClassCastException rather than the missing-id error.
      AppCompatEditText purpose = ViewBindings.findChildViewById(rootView, id);
      if (purpose == null) {
        break missingId;
      }

      return new ItemAddPurposeBinding((ConstraintLayout) rootView, actionContainer, deleteIcon,
          divider, purpose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
