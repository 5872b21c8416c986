/*
 * Binds the vehicle page row include layout to typed fields. These cover a date, a page state
 * label and image, a chevron, a radio group with two radio buttons, and mileage, note and
 * recipients groups, each made of a divider, title, value and wrapper. inflate builds the view
 * tree and passes its root to bind, which can also take a root inflated inside an enclosing
 * layout. bind resolves 23 children in a fixed order and builds the holder only after every one is
 * found, so the fields are all set together or not at all.
 */
package com.lorvarix.mobileuicomponentsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.mobileuicomponentsandroid.R;

public final class IncludeVehiclePageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayoutCompat defectsWrapper;

  @NonNull
  public final LinearLayoutCompat detailsWrapper;

  @NonNull
  public final AppCompatImageView imageChevron;

  @NonNull
  public final AppCompatImageView imageState;

  @NonNull
  public final View mileageDivider;

  @NonNull
  public final TextView mileageTitle;

  @NonNull
  public final TextView mileageValue;

  /**
   * mileageWrapper is a ConstraintLayout while the note and recipients wrappers are
   * LinearLayoutCompat, so code that treats the three wrappers alike must go through their common
   * ViewGroup type.
   */
  @NonNull
  public final ConstraintLayout mileageWrapper;

  @NonNull
  public final View noteDivider;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final TextView noteValue;

  @NonNull
  public final LinearLayoutCompat noteWrapper;

  /**
   * The radio group and the rbKm and rbMi buttons are separate fields, each found independently by
   * id. Nothing here links a button to the group or selects one, so the checked state stays as the
   * layout defines it.
   */
  @NonNull
  public final RadioGroup odometerUnitsGroup;

  @NonNull
  public final TextView pageState;

  @NonNull
  public final View pageStateDivider;

  @NonNull
  public final RadioButton rbKm;

  @NonNull
  public final RadioButton rbMi;

  @NonNull
  public final View recipientsDivider;

  @NonNull
  public final TextView recipientsTitle;

  @NonNull
  public final TextView recipientsValue;

  @NonNull
  public final LinearLayoutCompat recipientsWrapper;

  /**
   * The root is a LinearLayoutCompat and this is a ConstraintLayout, so this row item can never be
   * the root itself; it is a child found by id inside it.
   */
  @NonNull
  public final ConstraintLayout vehiclePageRowItem;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument
   * against null; the constructor stores them without checks of its own.
   */
  private IncludeVehiclePageRowBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView date,
      @NonNull LinearLayoutCompat defectsWrapper, @NonNull LinearLayoutCompat detailsWrapper,
      @NonNull AppCompatImageView imageChevron, @NonNull AppCompatImageView imageState,
      @NonNull View mileageDivider, @NonNull TextView mileageTitle, @NonNull TextView mileageValue,
      @NonNull ConstraintLayout mileageWrapper, @NonNull View noteDivider,
      @NonNull TextView noteTitle, @NonNull TextView noteValue,
      @NonNull LinearLayoutCompat noteWrapper, @NonNull RadioGroup odometerUnitsGroup,
      @NonNull TextView pageState, @NonNull View pageStateDivider, @NonNull RadioButton rbKm,
      @NonNull RadioButton rbMi, @NonNull View recipientsDivider,
      @NonNull TextView recipientsTitle, @NonNull TextView recipientsValue,
      @NonNull LinearLayoutCompat recipientsWrapper,
      @NonNull ConstraintLayout vehiclePageRowItem) {
    this.rootView = rootView;
    this.date = date;
    this.defectsWrapper = defectsWrapper;
    this.detailsWrapper = detailsWrapper;
    this.imageChevron = imageChevron;
    this.imageState = imageState;
    this.mileageDivider = mileageDivider;
    this.mileageTitle = mileageTitle;
    this.mileageValue = mileageValue;
    this.mileageWrapper = mileageWrapper;
    this.noteDivider = noteDivider;
    this.noteTitle = noteTitle;
    this.noteValue = noteValue;
    this.noteWrapper = noteWrapper;
    this.odometerUnitsGroup = odometerUnitsGroup;
    this.pageState = pageState;
    this.pageStateDivider = pageStateDivider;
    this.rbKm = rbKm;
    this.rbMi = rbMi;
    this.recipientsDivider = recipientsDivider;
    this.recipientsTitle = recipientsTitle;
    this.recipientsValue = recipientsValue;
    this.recipientsWrapper = recipientsWrapper;
    this.vehiclePageRowItem = vehiclePageRowItem;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVehiclePageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVehiclePageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters; attaching is done by hand so that
    // bind receives the inflated root and not the parent. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.include_vehicle_page_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVehiclePageRowBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow the field order, alphabetical by id name, so the reported id is the first
      // missing one in that order, which need not match its position in the layout.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.defectsWrapper;
      LinearLayoutCompat defectsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (defectsWrapper == null) {
        break missingId;
      }

      id = R.id.detailsWrapper;
      LinearLayoutCompat detailsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsWrapper == null) {
        break missingId;
      }

      id = R.id.imageChevron;
      AppCompatImageView imageChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageChevron == null) {
        break missingId;
      }

      id = R.id.imageState;
      AppCompatImageView imageState = ViewBindings.findChildViewById(rootView, id);
      if (imageState == null) {
        break missingId;
      }

      id = R.id.mileageDivider;
      View mileageDivider = ViewBindings.findChildViewById(rootView, id);
      if (mileageDivider == null) {
        break missingId;
      }

      id = R.id.mileageTitle;
      TextView mileageTitle = ViewBindings.findChildViewById(rootView, id);
      if (mileageTitle == null) {
        break missingId;
      }

      id = R.id.mileageValue;
      TextView mileageValue = ViewBindings.findChildViewById(rootView, id);
      if (mileageValue == null) {
        break missingId;
      }

      id = R.id.mileageWrapper;
      ConstraintLayout mileageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mileageWrapper == null) {
        break missingId;
      }

      id = R.id.noteDivider;
      View noteDivider = ViewBindings.findChildViewById(rootView, id);
      if (noteDivider == null) {
        break missingId;
      }

      id = R.id.noteTitle;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.noteValue;
      TextView noteValue = ViewBindings.findChildViewById(rootView, id);
      if (noteValue == null) {
        break missingId;
      }

      id = R.id.noteWrapper;
      LinearLayoutCompat noteWrapper = ViewBindings.findChildViewById(rootView, id);
      if (noteWrapper == null) {
        break missingId;
      }

      // A view with this id that is not a RadioGroup throws ClassCastException at this assignment
      // instead of reaching the missing-id message; the same holds for each typed lookup in this
      // block.
      id = R.id.odometerUnitsGroup;
      RadioGroup odometerUnitsGroup = ViewBindings.findChildViewById(rootView, id);
      if (odometerUnitsGroup == null) {
        break missingId;
      }

      id = R.id.pageState;
      TextView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = R.id.pageStateDivider;
      View pageStateDivider = ViewBindings.findChildViewById(rootView, id);
      if (pageStateDivider == null) {
        break missingId;
      }

      id = R.id.rbKm;
      RadioButton rbKm = ViewBindings.findChildViewById(rootView, id);
      if (rbKm == null) {
        break missingId;
      }

      id = R.id.rbMi;
      RadioButton rbMi = ViewBindings.findChildViewById(rootView, id);
      if (rbMi == null) {
        break missingId;
      }

      id = R.id.recipientsDivider;
      View recipientsDivider = ViewBindings.findChildViewById(rootView, id);
      if (recipientsDivider == null) {
        break missingId;
      }

      id = R.id.recipientsTitle;
      TextView recipientsTitle = ViewBindings.findChildViewById(rootView, id);
      if (recipientsTitle == null) {
        break missingId;
      }

      id = R.id.recipientsValue;
      TextView recipientsValue = ViewBindings.findChildViewById(rootView, id);
      if (recipientsValue == null) {
        break missingId;
      }

      id = R.id.recipientsWrapper;
      LinearLayoutCompat recipientsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (recipientsWrapper == null) {
        break missingId;
      }

      // This lookup is checked last, so a layout missing only this row item still runs all 22
      // earlier lookups before failing.
      id = R.id.vehiclePageRowItem;
      ConstraintLayout vehiclePageRowItem = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePageRowItem == null) {
        break missingId;
      }

      // The cast of the root is checked only here, after all 23 lookups, so a root that is not a
      // LinearLayoutCompat fails with ClassCastException at the very end.
      return new IncludeVehiclePageRowBinding((LinearLayoutCompat) rootView, date, defectsWrapper,
          detailsWrapper, imageChevron, imageState, mileageDivider, mileageTitle, mileageValue,
          mileageWrapper, noteDivider, noteTitle, noteValue, noteWrapper, odometerUnitsGroup,
          pageState, pageStateDivider, rbKm, rbMi, recipientsDivider, recipientsTitle,
          recipientsValue, recipientsWrapper, vehiclePageRowItem);
    }
    // Example: with noteTitle and rbMi both absent, noteTitle is the 11th lookup and stops the
    // block, so the message names noteTitle and rbMi is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
