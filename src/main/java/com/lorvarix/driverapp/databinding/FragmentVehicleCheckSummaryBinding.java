/*
 * Gives typed access to the 28 views of the fragment_vehicle_check_summary layout. Two of them,
 * defectsCard and subLayout, are included layouts that are held as nested bindings rather than as
 * views. Both inflate overloads end in bind, which runs 26 direct lookups and two nested binds in
 * a fixed order. It stops at the first missing id and throws with that id's resource name. Only
 * when everything resolves does it call the private constructor, whose parameters arrive in the
 * same order as the lookups.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;
import com.lorvarix.mobileuicomponentsandroid.databinding.IncludeVehiclePageRowBinding;

public final class FragmentVehicleCheckSummaryBinding implements ViewBinding {
  /**
   * Private, reached only through getRoot, and always the exact view that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final TextView certify;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final TextView dateValue;

  /**
   * Typed with a binding class from the UI components library package, so the views inside this
   * card are defined by that library's layout.
   */
  @NonNull
  public final IncludeVehiclePageRowBinding defectsCard;

  /**
   * A ConstraintLayout below the root, separate from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout details;

  @NonNull
  public final AppCompatImageView iconNonRoadWorthy;

  @NonNull
  public final AppCompatImageView iconRoadWorthy;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView mileageTitle;

  @NonNull
  public final LinearLayoutCompat nonRoadWorthyWrapper;

  @NonNull
  public final TextView notesOptional;

  @NonNull
  public final TextView notesTitle;

  @NonNull
  public final AppCompatEditText notesValue;

  @NonNull
  public final AppCompatEditText odometer;

  /**
   * The group and its two buttons are bound separately, so code can read the checked state from
   * the group or from each button.
   */
  @NonNull
  public final RadioGroup odometerUnitsGroup;

  @NonNull
  public final RadioButton rbKm2;

  @NonNull
  public final RadioButton rbMi2;

  /**
   * Three separate text fields, each with its own required id. A layout with only some of them
   * fails in bind.
   */
  @NonNull
  public final AppCompatEditText recipient1Value;

  @NonNull
  public final AppCompatEditText recipient2Value;

  @NonNull
  public final AppCompatEditText recipient3Value;

  @NonNull
  public final TextView recipientTitle;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final LinearLayoutCompat roadWorthyWrapper;

  /**
   * Its name differs from roadWorthyWrapper only in letter case, but the two are separate ids and
   * separate views.
   */
  @NonNull
  public final LinearLayoutCompat roadworthiness;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final WidgetBottomConfirmButtonBinding subLayout;

  @NonNull
  public final TextView summary;

  /**
   * Several parameters share a type: eight TextView, five AppCompatEditText, four
   * AppCompatImageView and three LinearLayoutCompat. Swapping two of the same type still compiles
   * but points a field at the wrong view, so the order must match the call in bind.
   */
  private FragmentVehicleCheckSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull TextView certify, @NonNull AppCompatImageView close,
      @NonNull TextView dateValue, @NonNull IncludeVehiclePageRowBinding defectsCard,
      @NonNull ConstraintLayout details, @NonNull AppCompatImageView iconNonRoadWorthy,
      @NonNull AppCompatImageView iconRoadWorthy, @NonNull Guideline leftGuideline,
      @NonNull TextView mileageTitle, @NonNull LinearLayoutCompat nonRoadWorthyWrapper,
      @NonNull TextView notesOptional, @NonNull TextView notesTitle,
      @NonNull AppCompatEditText notesValue, @NonNull AppCompatEditText odometer,
      @NonNull RadioGroup odometerUnitsGroup, @NonNull RadioButton rbKm2,
      @NonNull RadioButton rbMi2, @NonNull AppCompatEditText recipient1Value,
      @NonNull AppCompatEditText recipient2Value, @NonNull AppCompatEditText recipient3Value,
      @NonNull TextView recipientTitle, @NonNull Guideline rightGuideline,
      @NonNull LinearLayoutCompat roadWorthyWrapper, @NonNull LinearLayoutCompat roadworthiness,
      @NonNull ScrollView scrollView, @NonNull WidgetBottomConfirmButtonBinding subLayout,
      @NonNull TextView summary) {
    this.rootView = rootView;
    this.back = back;
    this.certify = certify;
    this.close = close;
    this.dateValue = dateValue;
    this.defectsCard = defectsCard;
    this.details = details;
    this.iconNonRoadWorthy = iconNonRoadWorthy;
    this.iconRoadWorthy = iconRoadWorthy;
    this.leftGuideline = leftGuideline;
    this.mileageTitle = mileageTitle;
    this.nonRoadWorthyWrapper = nonRoadWorthyWrapper;
    this.notesOptional = notesOptional;
    this.notesTitle = notesTitle;
    this.notesValue = notesValue;
    this.odometer = odometer;
    this.odometerUnitsGroup = odometerUnitsGroup;
    this.rbKm2 = rbKm2;
    this.rbMi2 = rbMi2;
    this.recipient1Value = recipient1Value;
    this.recipient2Value = recipient2Value;
    this.recipient3Value = recipient3Value;
    this.recipientTitle = recipientTitle;
    this.rightGuideline = rightGuideline;
    this.roadWorthyWrapper = roadWorthyWrapper;
    this.roadworthiness = roadworthiness;
    this.scrollView = scrollView;
    this.subLayout = subLayout;
    this.summary = summary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleCheckSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller adds the root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleCheckSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and addView below does the attaching, so parent only supplies
    // layout params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vehicle_check_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleCheckSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById checks rootView's descendants at any depth. This lets views nested
      // inside details or scrollView be found directly from the root.
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.certify;
      TextView certify = ViewBindings.findChildViewById(rootView, id);
      if (certify == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dateValue;
      TextView dateValue = ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.defectsCard;
      // Fetched as a plain View because it is an included layout's root. Only its presence is
      // checked before the nested bind.
      View defectsCard = ViewBindings.findChildViewById(rootView, id);
      if (defectsCard == null) {
        break missingId;
      }
      // The library binding receives only defectsCard, so the card's own views are resolved within
      // that subtree. This runs before details is looked up.
      IncludeVehiclePageRowBinding binding_defectsCard = IncludeVehiclePageRowBinding.bind(defectsCard);

      id = R.id.details;
      ConstraintLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.iconNonRoadWorthy;
      AppCompatImageView iconNonRoadWorthy = ViewBindings.findChildViewById(rootView, id);
      if (iconNonRoadWorthy == null) {
        break missingId;
      }

      id = R.id.iconRoadWorthy;
      AppCompatImageView iconRoadWorthy = ViewBindings.findChildViewById(rootView, id);
      if (iconRoadWorthy == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      // The resource id is left_guideline while the field is leftGuideline. Several ids here
      // differ from their fields like this, so edits must follow the R.id names.
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.mileageTitle;
      TextView mileageTitle = ViewBindings.findChildViewById(rootView, id);
      if (mileageTitle == null) {
        break missingId;
      }

      id = R.id.nonRoadWorthyWrapper;
      LinearLayoutCompat nonRoadWorthyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (nonRoadWorthyWrapper == null) {
        break missingId;
      }

      id = R.id.notesOptional;
      TextView notesOptional = ViewBindings.findChildViewById(rootView, id);
      if (notesOptional == null) {
        break missingId;
      }

      id = R.id.notesTitle;
      TextView notesTitle = ViewBindings.findChildViewById(rootView, id);
      if (notesTitle == null) {
        break missingId;
      }

      id = R.id.notesValue;
      AppCompatEditText notesValue = ViewBindings.findChildViewById(rootView, id);
      if (notesValue == null) {
        break missingId;
      }

      id = R.id.odometer;
      AppCompatEditText odometer = ViewBindings.findChildViewById(rootView, id);
      if (odometer == null) {
        break missingId;
      }

      id = R.id.odometerUnitsGroup;
      // The group's id is required along with each button's id, so removing either button from the
      // layout breaks bind.
      RadioGroup odometerUnitsGroup = ViewBindings.findChildViewById(rootView, id);
      if (odometerUnitsGroup == null) {
        break missingId;
      }

      id = R.id.rbKm2;
      RadioButton rbKm2 = ViewBindings.findChildViewById(rootView, id);
      if (rbKm2 == null) {
        break missingId;
      }

      id = R.id.rbMi2;
      RadioButton rbMi2 = ViewBindings.findChildViewById(rootView, id);
      if (rbMi2 == null) {
        break missingId;
      }

      id = R.id.recipient1Value;
      // The three recipient lookups run in order 1, 2, 3. If recipient2Value and recipient3Value
      // are both missing, only recipient2Value is reported.
      AppCompatEditText recipient1Value = ViewBindings.findChildViewById(rootView, id);
      if (recipient1Value == null) {
        break missingId;
      }

      id = R.id.recipient2Value;
      AppCompatEditText recipient2Value = ViewBindings.findChildViewById(rootView, id);
      if (recipient2Value == null) {
        break missingId;
      }

      id = R.id.recipient3Value;
      AppCompatEditText recipient3Value = ViewBindings.findChildViewById(rootView, id);
      if (recipient3Value == null) {
        break missingId;
      }

      id = R.id.recipientTitle;
      TextView recipientTitle = ViewBindings.findChildViewById(rootView, id);
      if (recipientTitle == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.roadWorthyWrapper;
      LinearLayoutCompat roadWorthyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (roadWorthyWrapper == null) {
        break missingId;
      }

      id = R.id.roadworthiness;
      // Looked up separately from roadWorthyWrapper above. Confusing the two ids binds the wrong
      // LinearLayoutCompat.
      LinearLayoutCompat roadworthiness = ViewBindings.findChildViewById(rootView, id);
      if (roadworthiness == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Needed as a field so callers can scroll the content. Views inside it have already been
      // found by the descendant search.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subLayout;
      View subLayout = ViewBindings.findChildViewById(rootView, id);
      if (subLayout == null) {
        break missingId;
      }
      // The nested bind gets only subLayout and runs before summary, the last lookup, is checked.
      WidgetBottomConfirmButtonBinding binding_subLayout = WidgetBottomConfirmButtonBinding.bind(subLayout);

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout. The
      // argument order follows the lookup order above.
      return new FragmentVehicleCheckSummaryBinding((ConstraintLayout) rootView, back, certify,
          close, dateValue, binding_defectsCard, details, iconNonRoadWorthy, iconRoadWorthy,
          leftGuideline, mileageTitle, nonRoadWorthyWrapper, notesOptional, notesTitle, notesValue,
          odometer, odometerUnitsGroup, rbKm2, rbMi2, recipient1Value, recipient2Value,
          recipient3Value, recipientTitle, rightGuideline, roadWorthyWrapper, roadworthiness,
          scrollView, binding_subLayout, summary);
    }
    // id holds the lookup that failed. For example, a layout missing only summary passes all 27
    // earlier lookups and both nested binds, then fails with a message ending in the resource name
    // for id/summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
