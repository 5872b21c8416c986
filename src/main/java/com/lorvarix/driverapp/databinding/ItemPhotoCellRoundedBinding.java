/*
 * Binds the item_photo_cell_rounded layout: a deleteIcon, a thumbnail ImageView and the CardView
 * thumbnailContainer, with the ConstraintLayout root also exposed as wrapper. inflate gives the
 * inflated root to bind, which checks deleteIcon, thumbnail and thumbnailContainer in that order
 * and throws a NullPointerException naming the first missing id; otherwise it builds the instance
 * through the private constructor.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class ItemPhotoCellRoundedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final CardView thumbnailContainer;

  @NonNull
  public final ConstraintLayout wrapper;

  private ItemPhotoCellRoundedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull ImageView thumbnail,
      @NonNull CardView thumbnailContainer, @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.thumbnail = thumbnail;
    this.thumbnailContainer = thumbnailContainer;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoCellRoundedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoCellRoundedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than the parent; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_photo_cell_rounded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoCellRoundedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnailContainer;
      CardView thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      // wrapper is the root itself, cast after the three lookups, so wrapper and getRoot() are the
      // same view, and a root that is not a ConstraintLayout throws ClassCastException only once
      // every child was found.
      ConstraintLayout wrapper = (ConstraintLayout) rootView;

      return new ItemPhotoCellRoundedBinding((ConstraintLayout) rootView, deleteIcon, thumbnail,
          thumbnailContainer, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id set to the failed lookup, for example
    // thumbnailContainer's id when the CardView is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
