/*
 * Binds the fragment_edit_purposes layout to typed fields under a ConstraintLayout root: a header
 * made of two AppCompatImageViews and a TextView, a RecyclerView and two Guidelines. inflate turns
 * the layout into views and passes its root to bind. bind looks up the six child views by id and
 * constructs the binding only when none is absent, so all public fields are non-null afterwards.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class FragmentEditPurposesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView headerDrawableLeft;

  @NonNull
  public final AppCompatImageView headerDrawableRight;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * Private; bind is the only caller, and it supplies views it has already checked against null.
   */
  private FragmentEditPurposesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView headerDrawableLeft,
      @NonNull AppCompatImageView headerDrawableRight, @NonNull TextView headerTitle,
      @NonNull Guideline leftGuideline, @NonNull RecyclerView recyclerView,
      @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.headerDrawableLeft = headerDrawableLeft;
    this.headerDrawableRight = headerDrawableRight;
    this.headerTitle = headerTitle;
    this.leftGuideline = leftGuideline;
    this.recyclerView = recyclerView;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static FragmentEditPurposesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPurposesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added below, so the
    // variable always holds the layout's own root and not parent.
    View root = inflater.inflate(R.layout.fragment_edit_purposes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the views are searched for beneath it, and the first
   * absent one in the order below ends the search.
   */
  @NonNull
  public static FragmentEditPurposesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.headerDrawableLeft;
      AppCompatImageView headerDrawableLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerDrawableLeft == null) {
        break missingId;
      }

      id = R.id.headerDrawableRight;
      AppCompatImageView headerDrawableRight = ViewBindings.findChildViewById(rootView, id);
      if (headerDrawableRight == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      // The RecyclerView is only found and stored; no adapter or layout manager is set on it here.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      return new FragmentEditPurposesBinding((ConstraintLayout) rootView, headerDrawableLeft,
          headerDrawableRight, headerTitle, leftGuideline, recyclerView, rightGuideline);
    }
    // For an absent recyclerView, id still holds R.id.recyclerView here, and the thrown message
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
