/*
 * Binds the multi-line bottom sheet row layout, exposing its icon, title, description, separator
 * and wrapper as final fields. inflate builds the tree from
 * R.layout.item_bottom_sheet_multiline_item_row and passes the root to bind. bind resolves the
 * four children in a fixed order and returns a new instance only when every one is found. The
 * wrapper field and getRoot both refer to the root ConstraintLayout.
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

public final class ItemBottomSheetMultilineItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tDescription;

  @NonNull
  public final TextView tTitle;

  /**
   * Not a child lookup: bind casts the root itself, so wrapper and getRoot() return the same view.
   */
  @NonNull
  public final ConstraintLayout wrapper;

  private ItemBottomSheetMultilineItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull View separator, @NonNull TextView tDescription,
      @NonNull TextView tTitle, @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.icon = icon;
    this.separator = separator;
    this.tDescription = tDescription;
    this.tTitle = tTitle;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetMultilineItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetMultilineItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done below, so the inflated
    // row rather than the parent is handed to bind. Passing a null parent with attachToParent
    // false, as the one-argument inflate does, yields a detached row.
    View root = inflater.inflate(R.layout.item_bottom_sheet_multiline_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetMultilineItemRowBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    // Lookups run in the order icon, separator, tDescription, tTitle, and id always holds the last
    // one tried. For example, if icon and tTitle were both absent, the error would name icon.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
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

      ConstraintLayout wrapper = (ConstraintLayout) rootView;

      return new ItemBottomSheetMultilineItemRowBinding((ConstraintLayout) rootView, icon,
          separator, tDescription, tTitle, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
