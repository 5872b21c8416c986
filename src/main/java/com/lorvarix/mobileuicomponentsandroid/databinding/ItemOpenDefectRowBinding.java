/*
 * Binds the open defect row layout, a LinearLayoutCompat holding a title, description, divider and
 * a GridView of photos. inflate builds it from R.layout.item_open_defect_row, and bind resolves
 * the four children by id before constructing the instance. A missing child stops binding with an
 * error that names it. wrapper and getRoot are the same LinearLayoutCompat.
 */
package com.lorvarix.mobileuicomponentsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.mobileuicomponentsandroid.R;

public final class ItemOpenDefectRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final View divider;

  /**
   * The binding only holds this reference and sets no adapter or content on the grid.
   */
  @NonNull
  public final GridView photos;

  @NonNull
  public final TextView tDescription;

  @NonNull
  public final TextView tTitle;

  @NonNull
  public final LinearLayoutCompat wrapper;

  private ItemOpenDefectRowBinding(@NonNull LinearLayoutCompat rootView, @NonNull View divider,
      @NonNull GridView photos, @NonNull TextView tDescription, @NonNull TextView tTitle,
      @NonNull LinearLayoutCompat wrapper) {
    this.rootView = rootView;
    this.divider = divider;
    this.photos = photos;
    this.tDescription = tDescription;
    this.tTitle = tTitle;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOpenDefectRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOpenDefectRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only and is never attached by the inflater. When
    // attachToParent is true, addView runs afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_open_defect_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOpenDefectRowBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    // Checks run in the order divider, photos, tDescription, tTitle, and id keeps the last one
    // tried. If photos and tTitle were both missing, the error would report photos.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.photos;
      GridView photos = ViewBindings.findChildViewById(rootView, id);
      if (photos == null) {
        break missingId;
      }

      id = R.id.tDescription;
      TextView tDescription = ViewBindings.findChildViewById(rootView, id);
      if (tDescription == null) {
        break missingId;
      }

      id = R.id.tTitle;
      TextView tTitle = ViewBindings.findChildViewById(rootView, id);
      if (tTitle == null) {
        break missingId;
      }

      // This casts the root rather than looking it up, so a non-LinearLayoutCompat root throws
      // ClassCastException here, after all four lookups succeed.
      LinearLayoutCompat wrapper = (LinearLayoutCompat) rootView;

      return new ItemOpenDefectRowBinding((LinearLayoutCompat) rootView, divider, photos,
          tDescription, tTitle, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
