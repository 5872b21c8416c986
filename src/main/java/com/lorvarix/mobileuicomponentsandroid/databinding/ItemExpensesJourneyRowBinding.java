/*
 * Binds the expenses journey row layout, whose root is a LinearLayoutCompat, and exposes twenty
 * view fields. These cover the start and end locations with their times, titles, icons and
 * navigation images, along with date, distance, monetary amount, vehicle id, two spacers and the
 * wrappers. inflate builds the tree from R.layout.item_expenses_journey_row and passes it to bind,
 * which looks up each child by id in a fixed order and throws on the first missing one. Unlike the
 * rows whose wrapper is the root, here journeyWrapper is the root and wrapper is a separate
 * ConstraintLayout found inside it.
 */
package com.lorvarix.mobileuicomponentsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.mobileuicomponentsandroid.R;

public final class ItemExpensesJourneyRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView distanceValue;

  @NonNull
  public final AppCompatImageView endLocationIcon;

  @NonNull
  public final TextView endLocationTime;

  @NonNull
  public final TextView endLocationTitle;

  @NonNull
  public final TextView endLocationValue;

  @NonNull
  public final AppCompatImageView endNavigation;

  @NonNull
  public final AppCompatImageView image;

  /**
   * Found by id beneath the root, so it is a distinct view from both journeyWrapper and wrapper.
   */
  @NonNull
  public final ConstraintLayout journeyDetailWrapper;

  /**
   * Same object as rootView: bind casts the root instead of searching for it, so this field has no
   * id and can never trigger the missing-view error.
   */
  @NonNull
  public final LinearLayoutCompat journeyWrapper;

  @NonNull
  public final TextView monetaryValue;

  @NonNull
  public final AppCompatImageView startLocationIcon;

  @NonNull
  public final TextView startLocationTime;

  @NonNull
  public final TextView startLocationTitle;

  @NonNull
  public final TextView startLocationValue;

  @NonNull
  public final AppCompatImageView startNavigation;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final TextView vehicleID;

  /**
   * Looked up by R.id.wrapper beneath the root, so getRoot() and wrapper are different views in
   * this binding.
   */
  @NonNull
  public final ConstraintLayout wrapper;

  /**
   * Only bind calls this, and it passes all twenty-one arguments by position. Adding, removing or
   * reordering a view therefore means changing this parameter list and that call together. Because
   * many parameters share a type, such as the TextViews, two swapped arguments would still compile
   * and bind the wrong views.
   */
  private ItemExpensesJourneyRowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Space bottomSpace, @NonNull TextView date, @NonNull TextView distanceValue,
      @NonNull AppCompatImageView endLocationIcon, @NonNull TextView endLocationTime,
      @NonNull TextView endLocationTitle, @NonNull TextView endLocationValue,
      @NonNull AppCompatImageView endNavigation, @NonNull AppCompatImageView image,
      @NonNull ConstraintLayout journeyDetailWrapper,
      @NonNull LinearLayoutCompat journeyWrapper, @NonNull TextView monetaryValue,
      @NonNull AppCompatImageView startLocationIcon, @NonNull TextView startLocationTime,
      @NonNull TextView startLocationTitle, @NonNull TextView startLocationValue,
      @NonNull AppCompatImageView startNavigation, @NonNull Space topSpace,
      @NonNull TextView vehicleID, @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.date = date;
    this.distanceValue = distanceValue;
    this.endLocationIcon = endLocationIcon;
    this.endLocationTime = endLocationTime;
    this.endLocationTitle = endLocationTitle;
    this.endLocationValue = endLocationValue;
    this.endNavigation = endNavigation;
    this.image = image;
    this.journeyDetailWrapper = journeyDetailWrapper;
    this.journeyWrapper = journeyWrapper;
    this.monetaryValue = monetaryValue;
    this.startLocationIcon = startLocationIcon;
    this.startLocationTime = startLocationTime;
    this.startLocationTitle = startLocationTitle;
    this.startLocationValue = startLocationValue;
    this.startNavigation = startNavigation;
    this.topSpace = topSpace;
    this.vehicleID = vehicleID;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpensesJourneyRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpensesJourneyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done separately below so bind
    // always gets the row's own root. With attachToParent true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_expenses_journey_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpensesJourneyRowBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    // Nineteen lookups follow, and id is set before each one. After a break, id therefore names
    // the first missing view in this order. For example, if date and vehicleID were both absent,
    // the message would report date, because date is checked earlier.
    missingId: {
      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.distanceValue;
      TextView distanceValue = ViewBindings.findChildViewById(rootView, id);
      if (distanceValue == null) {
        break missingId;
      }

      id = R.id.endLocationIcon;
      AppCompatImageView endLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (endLocationIcon == null) {
        break missingId;
      }

      id = R.id.endLocationTime;
      TextView endLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (endLocationTime == null) {
        break missingId;
      }

      id = R.id.endLocationTitle;
      TextView endLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (endLocationTitle == null) {
        break missingId;
      }

      id = R.id.endLocationValue;
      TextView endLocationValue = ViewBindings.findChildViewById(rootView, id);
      if (endLocationValue == null) {
        break missingId;
      }

      id = R.id.endNavigation;
      AppCompatImageView endNavigation = ViewBindings.findChildViewById(rootView, id);
      if (endNavigation == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.journeyDetailWrapper;
      ConstraintLayout journeyDetailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (journeyDetailWrapper == null) {
        break missingId;
      }

      // This casts the root after the first ten lookups have passed and leaves id untouched. A
      // root that is not a LinearLayoutCompat throws ClassCastException here rather than the
      // missing-view error.
      LinearLayoutCompat journeyWrapper = (LinearLayoutCompat) rootView;

      id = R.id.monetaryValue;
      TextView monetaryValue = ViewBindings.findChildViewById(rootView, id);
      if (monetaryValue == null) {
        break missingId;
      }

      id = R.id.startLocationIcon;
      AppCompatImageView startLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (startLocationIcon == null) {
        break missingId;
      }

      id = R.id.startLocationTime;
      TextView startLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (startLocationTime == null) {
        break missingId;
      }

      id = R.id.startLocationTitle;
      TextView startLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (startLocationTitle == null) {
        break missingId;
      }

      id = R.id.startLocationValue;
      TextView startLocationValue = ViewBindings.findChildViewById(rootView, id);
      if (startLocationValue == null) {
        break missingId;
      }

      id = R.id.startNavigation;
      AppCompatImageView startNavigation = ViewBindings.findChildViewById(rootView, id);
      if (startNavigation == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.vehicleID;
      TextView vehicleID = ViewBindings.findChildViewById(rootView, id);
      if (vehicleID == null) {
        break missingId;
      }

      // This is the last lookup, and because wrapper is a real child here, a layout without
      // R.id.wrapper fails even though the root exists.
      id = R.id.wrapper;
      ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new ItemExpensesJourneyRowBinding((LinearLayoutCompat) rootView, bottomSpace, date,
          distanceValue, endLocationIcon, endLocationTime, endLocationTitle, endLocationValue,
          endNavigation, image, journeyDetailWrapper, journeyWrapper, monetaryValue,
          startLocationIcon, startLocationTime, startLocationTitle, startLocationValue,
          startNavigation, topSpace, vehicleID, wrapper);
    }
    // The resource name turns the failing int id into a readable package:id/name form, such as one
    // ending in id/vehicleID, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
