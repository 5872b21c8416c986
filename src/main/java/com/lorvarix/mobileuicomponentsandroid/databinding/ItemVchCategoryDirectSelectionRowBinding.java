/*
 * Binds a row layout made of a root ConstraintLayout and one title TextView. inflate builds it
 * from R.layout.item_vch_category_direct_selection_row, and bind checks that tTitle exists before
 * returning an instance whose wrapper and getRoot both point at the root.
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

public final class ItemVchCategoryDirectSelectionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tTitle;

  @NonNull
  public final ConstraintLayout wrapper;

  private ItemVchCategoryDirectSelectionRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tTitle, @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.tTitle = tTitle;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVchCategoryDirectSelectionRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVchCategoryDirectSelectionRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only determines the root's layout params here, so the inflated root is what bind
    // receives. When attachToParent is true, it is added to parent below, and a null parent then
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_vch_category_direct_selection_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVchCategoryDirectSelectionRowBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    // Only tTitle is looked up, so it is the only id the missing-view error can ever report. The
    // root is cast rather than searched, and a root of another type throws ClassCastException
    // instead.
    missingId: {
      id = R.id.tTitle;
      TextView tTitle = ViewBindings.findChildViewById(rootView, id);
      if (tTitle == null) {
        break missingId;
      }

      ConstraintLayout wrapper = (ConstraintLayout) rootView;

      return new ItemVchCategoryDirectSelectionRowBinding((ConstraintLayout) rootView, tTitle,
          wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
