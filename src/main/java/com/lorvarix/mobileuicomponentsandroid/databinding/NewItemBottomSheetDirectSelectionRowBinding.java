/*
 * Binds the new_item_bottom_sheet_direct_selection_row tree, a ConstraintLayout root with a
 * separator and a title text view. inflate loads the layout and hands the root to bind. bind
 * checks both children by ID, throws a NullPointerException naming the first one missing, and
 * otherwise returns a binding whose wrapper field is the root itself.
 */
package com.lorvarix.mobileuicomponentsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.mobileuicomponentsandroid.R;

public final class NewItemBottomSheetDirectSelectionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tTitle;

  /**
   * Same instance as getRoot returns; no separate view is looked up for it.
   */
  @NonNull
  public final ConstraintLayout wrapper;

  private NewItemBottomSheetDirectSelectionRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull View separator, @NonNull TextView tTitle, @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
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
  public static NewItemBottomSheetDirectSelectionRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewItemBottomSheetDirectSelectionRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the root to parent manually afterwards, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.new_item_bottom_sheet_direct_selection_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewItemBottomSheetDirectSelectionRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The separator is checked before tTitle, so if both are absent the error names the
      // separator.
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

      // Taken from the root only after the child lookups, so a missing child is reported before a
      // wrong root type surfaces as ClassCastException.
      ConstraintLayout wrapper = (ConstraintLayout) rootView;

      return new NewItemBottomSheetDirectSelectionRowBinding((ConstraintLayout) rootView, separator,
          tTitle, wrapper);
    }
    // Reached only by a break, with id still holding the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
