/*
 * Wraps the bottomsheet_vch_defect layout, whose root is a NestedScrollView holding a button, an
 * edit text, an image view, a grid view, a LinearLayoutCompat, plain views and several text views.
 * Either inflate overload builds the tree and hands it to bind, which resolves sixteen children by
 * id one after another. The first absent child stops the process and is reported by its resource
 * name. Otherwise every child is stored in a final field next to the root, and callers reach each
 * part of the sheet through those fields without further lookups.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class BottomsheetVchDefectBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot returns the scroll container rather than the content
   * inside it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton bAction;

  @NonNull
  public final AppCompatEditText eDescription;

  @NonNull
  public final View handle;

  @NonNull
  public final AppCompatImageView iconDefect;

  @NonNull
  public final TextView nonRoadWorthyWrapper;

  @NonNull
  public final GridView photos;

  @NonNull
  public final TextView roadWorthyWrapper;

  @NonNull
  public final LinearLayoutCompat roadworthiness;

  @NonNull
  public final TextView tDescription;

  @NonNull
  public final TextView tNonRoadWorthy;

  @NonNull
  public final TextView tNotesOptional;

  @NonNull
  public final TextView tPhoto;

  @NonNull
  public final TextView tPhotoMax;

  @NonNull
  public final TextView tPhotoOptional;

  @NonNull
  public final TextView tTitle;

  @NonNull
  public final View titleDivider;

  /**
   * Takes the root and every child in the same order bind finds them. It does no checks of its own
   * and is called only from bind, after every lookup has succeeded.
   */
  private BottomsheetVchDefectBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton bAction, @NonNull AppCompatEditText eDescription,
      @NonNull View handle, @NonNull AppCompatImageView iconDefect,
      @NonNull TextView nonRoadWorthyWrapper, @NonNull GridView photos,
      @NonNull TextView roadWorthyWrapper, @NonNull LinearLayoutCompat roadworthiness,
      @NonNull TextView tDescription, @NonNull TextView tNonRoadWorthy,
      @NonNull TextView tNotesOptional, @NonNull TextView tPhoto, @NonNull TextView tPhotoMax,
      @NonNull TextView tPhotoOptional, @NonNull TextView tTitle, @NonNull View titleDivider) {
    this.rootView = rootView;
    this.bAction = bAction;
    this.eDescription = eDescription;
    this.handle = handle;
    this.iconDefect = iconDefect;
    this.nonRoadWorthyWrapper = nonRoadWorthyWrapper;
    this.photos = photos;
    this.roadWorthyWrapper = roadWorthyWrapper;
    this.roadworthiness = roadworthiness;
    this.tDescription = tDescription;
    this.tNonRoadWorthy = tNonRoadWorthy;
    this.tNotesOptional = tNotesOptional;
    this.tPhoto = tPhoto;
    this.tPhotoMax = tPhotoMax;
    this.tPhotoOptional = tPhotoOptional;
    this.tTitle = tTitle;
    this.titleDivider = titleDivider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetVchDefectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; the root is attached with addView
   * only when attachToParent is true.
   */
  @NonNull
  public static BottomsheetVchDefectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottomsheet_vch_defect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetVchDefectBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // Each lookup sets id first and breaks if the view is null, so the thrown message names
    // exactly the first missing child in the order below. Once one lookup fails, the later
    // children are not looked up at all.
    missingId: {
      id = R.id.bAction;
      AppCompatButton bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      id = R.id.eDescription;
      AppCompatEditText eDescription = ViewBindings.findChildViewById(rootView, id);
      if (eDescription == null) {
        break missingId;
      }

      id = R.id.handle;
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.iconDefect;
      AppCompatImageView iconDefect = ViewBindings.findChildViewById(rootView, id);
      if (iconDefect == null) {
        break missingId;
      }

      id = R.id.nonRoadWorthyWrapper;
      TextView nonRoadWorthyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (nonRoadWorthyWrapper == null) {
        break missingId;
      }

      // The result is assigned to a GridView, so a view that has this id but belongs to another
      // class fails with ClassCastException instead of the missing-view message.
      id = R.id.photos;
      GridView photos = ViewBindings.findChildViewById(rootView, id);
      if (photos == null) {
        break missingId;
      }

      id = R.id.roadWorthyWrapper;
      TextView roadWorthyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (roadWorthyWrapper == null) {
        break missingId;
      }

      id = R.id.roadworthiness;
      LinearLayoutCompat roadworthiness = ViewBindings.findChildViewById(rootView, id);
      if (roadworthiness == null) {
        break missingId;
      }

      id = R.id.tDescription;
      TextView tDescription = ViewBindings.findChildViewById(rootView, id);
      if (tDescription == null) {
        break missingId;
      }

      id = R.id.tNonRoadWorthy;
      TextView tNonRoadWorthy = ViewBindings.findChildViewById(rootView, id);
      if (tNonRoadWorthy == null) {
        break missingId;
      }

      id = R.id.tNotesOptional;
      TextView tNotesOptional = ViewBindings.findChildViewById(rootView, id);
      if (tNotesOptional == null) {
        break missingId;
      }

      id = R.id.tPhoto;
      TextView tPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tPhoto == null) {
        break missingId;
      }

      id = R.id.tPhotoMax;
      TextView tPhotoMax = ViewBindings.findChildViewById(rootView, id);
      if (tPhotoMax == null) {
        break missingId;
      }

      id = R.id.tPhotoOptional;
      TextView tPhotoOptional = ViewBindings.findChildViewById(rootView, id);
      if (tPhotoOptional == null) {
        break missingId;
      }

      id = R.id.tTitle;
      TextView tTitle = ViewBindings.findChildViewById(rootView, id);
      if (tTitle == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the root is cast to
      // NestedScrollView only here, after the lookups.
      return new BottomsheetVchDefectBinding((NestedScrollView) rootView, bAction, eDescription,
          handle, iconDefect, nonRoadWorthyWrapper, photos, roadWorthyWrapper, roadworthiness,
          tDescription, tNonRoadWorthy, tNotesOptional, tPhoto, tPhotoMax, tPhotoOptional, tTitle,
          titleDivider);
    }
    // For example, if the first fifteen children exist but titleDivider does not, id is
    // R.id.titleDivider, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
