/*
 * Binds the single-line bottom sheet row layout, giving direct access to its checkmark, title,
 * separator and wrapper. inflate creates the tree from R.layout.item_bottom_sheet_row, and bind
 * resolves the three children by id, throwing if any is absent. getRoot and wrapper return the
 * same ConstraintLayout.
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

public final class ItemBottomSheetRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView checkmark;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tTitle;

  @NonNull
  public final ConstraintLayout wrapper;

  /**
   * Private, so bind is the only way to obtain an instance, and each child it passes in has
   * already been checked for null.
   */
  private ItemBottomSheetRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView checkmark, @NonNull View separator, @NonNull TextView tTitle,
      @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.separator = separator;
    this.tTitle = tTitle;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and is not attached to by the inflater. With
    // attachToParent true, the root is added to the parent afterwards, which then must not be
    // null.
    View root = inflater.inflate(R.layout.item_bottom_sheet_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetRowBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.checkmark;
      AppCompatImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tTitle;
      TextView tTitle = ViewBindings.findChildViewById(rootView, id);
      if (tTitle == null) {
        break missingId;
      }

      // This casts the root, so a tree whose root is not a ConstraintLayout throws
      // ClassCastException here, after all three child lookups have succeeded.
      ConstraintLayout wrapper = (ConstraintLayout) rootView;

      return new ItemBottomSheetRowBinding((ConstraintLayout) rootView, checkmark, separator,
          tTitle, wrapper);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message ends in
    // something like id/checkmark rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
