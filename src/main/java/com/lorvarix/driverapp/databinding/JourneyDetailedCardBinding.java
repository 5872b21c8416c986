/*
 * Binds the journey_detailed_card layout, a ConstraintLayout root that holds 25 required views.
 * These include text for the amount, distance, date, times and addresses, three buttons, location
 * icons, dividers, and the barriers and guidelines that shape the layout. inflate creates the tree
 * and hands it to bind. bind looks up each view in a fixed order and either returns a fully
 * populated binding or throws for the first view it cannot find. Callers then read or update the
 * card through the public final fields, and getRoot gives the view to place in a container.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvarix.driverapp.R;

/**
 * No public field refers to the root; getRoot is the only way to reach it.
 */
public final class JourneyDetailedCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView assetName;

  /**
   * Barriers and guidelines are ConstraintLayout helpers with no drawn content. bind still treats
   * each one as required, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final MaterialButton btnBusiness;

  @NonNull
  public final MaterialButton btnNotes;

  @NonNull
  public final MaterialButton btnPersonal;

  @NonNull
  public final AppCompatImageView classificationIcon;

  @NonNull
  public final TextView classificationTag;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView distance;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView dotSeparator;

  @NonNull
  public final TextView endAddress;

  @NonNull
  public final AppCompatImageView endLocation;

  @NonNull
  public final AppCompatImageView endLocationIndicator;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final View sgLine;

  @NonNull
  public final TextView startAddress;

  @NonNull
  public final AppCompatImageView startLocation;

  @NonNull
  public final AppCompatImageView startLocationIndicator;

  @NonNull
  public final TextView startTime;

  /**
   * Arguments are positional and many share a type, such as the ten TextViews. A swap like
   * startAddress with endAddress still compiles, so the order here, in the field list and in the
   * bind call must be kept in step.
   */
  private JourneyDetailedCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull TextView assetName, @NonNull Barrier barrier1, @NonNull Barrier barrier2,
      @NonNull MaterialButton btnBusiness, @NonNull MaterialButton btnNotes,
      @NonNull MaterialButton btnPersonal, @NonNull AppCompatImageView classificationIcon,
      @NonNull TextView classificationTag, @NonNull TextView date, @NonNull TextView distance,
      @NonNull View divider1, @NonNull View divider2, @NonNull TextView dotSeparator,
      @NonNull TextView endAddress, @NonNull AppCompatImageView endLocation,
      @NonNull AppCompatImageView endLocationIndicator, @NonNull TextView endTime,
      @NonNull Guideline leftMargin, @NonNull Guideline rightMargin, @NonNull View sgLine,
      @NonNull TextView startAddress, @NonNull AppCompatImageView startLocation,
      @NonNull AppCompatImageView startLocationIndicator, @NonNull TextView startTime) {
    this.rootView = rootView;
    this.amount = amount;
    this.assetName = assetName;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.btnBusiness = btnBusiness;
    this.btnNotes = btnNotes;
    this.btnPersonal = btnPersonal;
    this.classificationIcon = classificationIcon;
    this.classificationTag = classificationTag;
    this.date = date;
    this.distance = distance;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.dotSeparator = dotSeparator;
    this.endAddress = endAddress;
    this.endLocation = endLocation;
    this.endLocationIndicator = endLocationIndicator;
    this.endTime = endTime;
    this.leftMargin = leftMargin;
    this.rightMargin = rightMargin;
    this.sgLine = sgLine;
    this.startAddress = startAddress;
    this.startLocation = startLocation;
    this.startLocationIndicator = startLocationIndicator;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JourneyDetailedCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot build layout params from the root's layout_
    // attributes, so the container that later adds the view decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JourneyDetailedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attach stays false here so that the inflated root,
    // not the parent, is returned.
    View root = inflater.inflate(R.layout.journey_detailed_card, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JourneyDetailedCardBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    // id is overwritten before each lookup, so a break leaves it naming the first absent view in
    // this order; views after that one are not checked.
    missingId: {
      id = R.id.amount;
      // findChildViewById is generic, so a view that has this id but is not a TextView fails the
      // implied cast with ClassCastException instead of reaching the missing-view path.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.asset_name;
      TextView assetName = ViewBindings.findChildViewById(rootView, id);
      if (assetName == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      // This class sets no listeners or text on the three buttons; it only makes them reachable
      // through the fields.
      id = R.id.btn_business;
      MaterialButton btnBusiness = ViewBindings.findChildViewById(rootView, id);
      if (btnBusiness == null) {
        break missingId;
      }

      id = R.id.btn_notes;
      MaterialButton btnNotes = ViewBindings.findChildViewById(rootView, id);
      if (btnNotes == null) {
        break missingId;
      }

      id = R.id.btn_personal;
      MaterialButton btnPersonal = ViewBindings.findChildViewById(rootView, id);
      if (btnPersonal == null) {
        break missingId;
      }

      id = R.id.classification_icon;
      AppCompatImageView classificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (classificationIcon == null) {
        break missingId;
      }

      id = R.id.classification_tag;
      TextView classificationTag = ViewBindings.findChildViewById(rootView, id);
      if (classificationTag == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.dot_separator;
      TextView dotSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dotSeparator == null) {
        break missingId;
      }

      // Ids mix camelCase, as in endAddress, and snake_case, as in end_location. The field names
      // are camelCase either way, so search the layout by the R.id name, not the field name.
      id = R.id.endAddress;
      TextView endAddress = ViewBindings.findChildViewById(rootView, id);
      if (endAddress == null) {
        break missingId;
      }

      id = R.id.end_location;
      AppCompatImageView endLocation = ViewBindings.findChildViewById(rootView, id);
      if (endLocation == null) {
        break missingId;
      }

      id = R.id.end_location_indicator;
      AppCompatImageView endLocationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (endLocationIndicator == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.left_margin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.sg_line;
      View sgLine = ViewBindings.findChildViewById(rootView, id);
      if (sgLine == null) {
        break missingId;
      }

      id = R.id.startAddress;
      TextView startAddress = ViewBindings.findChildViewById(rootView, id);
      if (startAddress == null) {
        break missingId;
      }

      id = R.id.start_location;
      AppCompatImageView startLocation = ViewBindings.findChildViewById(rootView, id);
      if (startLocation == null) {
        break missingId;
      }

      id = R.id.start_location_indicator;
      AppCompatImageView startLocationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (startLocationIndicator == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      // The root is cast only here, after all 25 lookups. A root that is not a ConstraintLayout
      // therefore still reports any missing view first, and otherwise fails with
      // ClassCastException.
      return new JourneyDetailedCardBinding((ConstraintLayout) rootView, amount, assetName,
          barrier1, barrier2, btnBusiness, btnNotes, btnPersonal, classificationIcon,
          classificationTag, date, distance, divider1, divider2, dotSeparator, endAddress,
          endLocation, endLocationIndicator, endTime, leftMargin, rightMargin, sgLine, startAddress,
          startLocation, startLocationIndicator, startTime);
    }
    // getResourceName yields package:type/entry, so a missing asset name view gives "...with ID:
    // com.lorvarix.driverapp:id/asset_name".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract; code that may bind an
    // incomplete layout has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
