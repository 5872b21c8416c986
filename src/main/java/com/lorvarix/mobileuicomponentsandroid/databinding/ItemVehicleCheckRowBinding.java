/*
 * Wraps an inflated item_vehicle_check_row tree and holds a typed reference to each of its
 * fourteen named descendant views, so callers can reach them without repeated lookups. Both
 * inflate overloads load the layout and pass its root to bind. bind finds every child by ID and
 * fails fast with a NullPointerException naming the first missing one. Only after all lookups
 * succeed does it build the object through the private constructor. The fields are final, so a
 * binding stays tied to the one view tree it was built from, and a new tree needs a new bind call.
 */
package com.lorvarix.mobileuicomponentsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.mobileuicomponentsandroid.R;

/**
 * The root is a FrameLayout. Every other view, including the ConstraintLayout wrapper, is a
 * descendant found by ID rather than the root itself.
 */
public final class ItemVehicleCheckRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Space bottomMargin;

  @NonNull
  public final TextView defectDescription;

  @NonNull
  public final TextView detail;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final Button issueSelectButton;

  /**
   * Guideline fields let code move the constraint guides at runtime, for example through
   * setGuidelineBegin, without another lookup.
   */
  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final Space noPhotosBottomMargin;

  @NonNull
  public final GridView photos;

  @NonNull
  public final TextView readAll;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topMargin;

  @NonNull
  public final ConstraintLayout wrapper;

  /**
   * Private, so bind is the only path that creates an instance, and bind passes only views it has
   * already checked for null.
   */
  private ItemVehicleCheckRowBinding(@NonNull FrameLayout rootView, @NonNull Space bottomMargin,
      @NonNull TextView defectDescription, @NonNull TextView detail, @NonNull View divider,
      @NonNull AppCompatImageView image, @NonNull Button issueSelectButton,
      @NonNull Guideline leftMargin, @NonNull Space noPhotosBottomMargin,
      @NonNull GridView photos, @NonNull TextView readAll, @NonNull Guideline rightMargin,
      @NonNull TextView title, @NonNull Guideline topMargin, @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.bottomMargin = bottomMargin;
    this.defectDescription = defectDescription;
    this.detail = detail;
    this.divider = divider;
    this.image = image;
    this.issueSelectButton = issueSelectButton;
    this.leftMargin = leftMargin;
    this.noPhotosBottomMargin = noPhotosBottomMargin;
    this.photos = photos;
    this.readAll = readAll;
    this.rightMargin = rightMargin;
    this.title = title;
    this.topMargin = topMargin;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no container to resolve the root's XML layout_width and
   * layout_height against, so those are dropped until the view is added somewhere.
   */
  @NonNull
  public static ItemVehicleCheckRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleCheckRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view manually. That way bind receives
    // the inflated root itself, whereas with true LayoutInflater would return the parent. Passing
    // parent still turns the root's XML size attributes into that parent's LayoutParams.
    View root = inflater.inflate(R.layout.item_vehicle_check_row, parent, false);
    // Requires a non-null parent when attachToParent is true, or parent.addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order, and the first null aborts the whole bind, so
   * the order decides which ID the error reports.
   */
  @NonNull
  public static ItemVehicleCheckRowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single failure exit: any break skips the constructor and falls
    // through to the throw below.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the ID that was not
      // found.
      id = R.id.bottom_margin;
      // findChildViewById searches the root's descendants and returns null instead of throwing
      // when nothing matches. The assignment casts its generic result, so a view with the right ID
      // but the wrong class fails here with ClassCastException.
      Space bottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (bottomMargin == null) {
        break missingId;
      }

      id = R.id.defect_description;
      TextView defectDescription = ViewBindings.findChildViewById(rootView, id);
      if (defectDescription == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.issue_select_button;
      Button issueSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (issueSelectButton == null) {
        break missingId;
      }

      id = R.id.left_margin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.no_photos_bottom_margin;
      Space noPhotosBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (noPhotosBottomMargin == null) {
        break missingId;
      }

      id = R.id.photos;
      GridView photos = ViewBindings.findChildViewById(rootView, id);
      if (photos == null) {
        break missingId;
      }

      id = R.id.read_all;
      TextView readAll = ViewBindings.findChildViewById(rootView, id);
      if (readAll == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_margin;
      Guideline topMargin = ViewBindings.findChildViewById(rootView, id);
      if (topMargin == null) {
        break missingId;
      }

      id = R.id.wrapper;
      ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout, for example when bind
      // is handed a view from another layout.
      return new ItemVehicleCheckRowBinding((FrameLayout) rootView, bottomMargin,
          defectDescription, detail, divider, image, issueSelectButton, leftMargin,
          noPhotosBottomMargin, photos, readAll, rightMargin, title, topMargin, wrapper);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
