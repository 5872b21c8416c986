/*
 * Binds the item_photo_cell layout, with a ConstraintLayout root, to its add-photo text, delete
 * icon and ShapeableImageView thumbnail. inflate passes the inflated root to bind, which checks
 * add_photo_text, deleteIcon and thumbnail in that order and throws a NullPointerException with
 * the first missing id's resource name; the private constructor only receives views that were
 * found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.lorvarix.driverapp.R;

public final class ItemPhotoCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addPhotoText;

  @NonNull
  public final AppCompatImageView deleteIcon;

  @NonNull
  public final ShapeableImageView thumbnail;

  private ItemPhotoCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addPhotoText, @NonNull AppCompatImageView deleteIcon,
      @NonNull ShapeableImageView thumbnail) {
    this.rootView = rootView;
    this.addPhotoText = addPhotoText;
    this.deleteIcon = deleteIcon;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root for bind; attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_photo_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_photo_text;
      TextView addPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoText == null) {
        break missingId;
      }

      id = R.id.deleteIcon;
      // The found view is cast to AppCompatImageView, so a view of another class with this id
      // raises ClassCastException instead of the missing-id error.
      AppCompatImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ShapeableImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all three lookups pass, so missing
      // children are reported before a wrong root type.
      return new ItemPhotoCellBinding((ConstraintLayout) rootView, addPhotoText, deleteIcon,
          thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
