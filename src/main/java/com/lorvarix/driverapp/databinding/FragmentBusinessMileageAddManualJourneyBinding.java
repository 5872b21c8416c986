/*
 * Binds the manual business-mileage journey layout, which holds text inputs, a purpose spinner,
 * radio buttons, a scroll container and an included bottom confirm-button layout. Either inflate
 * overload builds the view tree from the layout resource and passes its root to bind. bind fetches
 * thirty-six child references in a fixed order and stores them with the ConstraintLayout root in
 * final fields. One of these, subLayout, is not a view but a nested binding built from the
 * included layout's root, so its views are reached through that object. A missing child stops
 * construction with an exception naming the missing resource ID.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class FragmentBusinessMileageAddManualJourneyBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the view passed into bind, not a child found by
   * ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and set once by the private constructor, so the binding
   * never points at a different view after bind returns.
   */
  @NonNull
  public final LinearLayoutCompat businessWrapper;

  @NonNull
  public final CardView cardClassification;

  @NonNull
  public final CardView cardLocation;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final LinearLayoutCompat classification;

  @NonNull
  public final TextView commentTitle;

  /**
   * The AppCompatEditText fields, such as commentValue, reasonValue, odometer and the start and
   * end fields, expose what the user types; reading and checking that text is left to callers.
   */
  @NonNull
  public final AppCompatEditText commentValue;

  @NonNull
  public final AppCompatEditText endLocation;

  @NonNull
  public final TextView endTitle;

  /**
   * iClose is only bound here; no click handling is attached by this class.
   */
  @NonNull
  public final AppCompatImageView iClose;

  @NonNull
  public final AppCompatImageView iconBusiness;

  @NonNull
  public final AppCompatImageView iconPersonal;

  @NonNull
  public final TextView journeyPurposeTitle;

  /**
   * leftGuideline and rightGuideline are ConstraintLayout guidelines, which position other views
   * and draw nothing; their layout IDs are left_guideline and right_guideline, while the fields
   * use camel case.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView mileageTitle;

  @NonNull
  public final AppCompatEditText odometer;

  /**
   * The RadioGroup is bound alongside rbKm2 and rbMi2, so callers can read the group's checked ID
   * or address either button directly.
   */
  @NonNull
  public final RadioGroup odometerUnitsGroup;

  @NonNull
  public final TextView optional;

  @NonNull
  public final LinearLayoutCompat personalWrapper;

  @NonNull
  public final RadioButton rbKm2;

  @NonNull
  public final RadioButton rbMi2;

  @NonNull
  public final TextView reasonTitle;

  @NonNull
  public final AppCompatEditText reasonValue;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final TextView spinnerHint;

  /**
   * spinnerPurpose gets no adapter here; spinnerHint is a separate TextView bound next to it.
   */
  @NonNull
  public final AppCompatSpinner spinnerPurpose;

  @NonNull
  public final AppCompatEditText startDate;

  @NonNull
  public final AppCompatEditText startLocation;

  @NonNull
  public final AppCompatEditText startTime;

  @NonNull
  public final TextView startTitle;

  /**
   * Typed as a nested binding rather than a View, so the included layout's views are reached
   * through this object's own fields.
   */
  @NonNull
  public final WidgetBottomConfirmButtonBinding subLayout;

  @NonNull
  public final TextView tBusiness;

  @NonNull
  public final TextView tPersonal;

  @NonNull
  public final TextView title;

  /**
   * Takes one argument per field in the same order as the field declarations; bind passes them by
   * position, so adding a view means adding it at the matching place in the fields, this signature
   * and the call in bind.
   */
  private FragmentBusinessMileageAddManualJourneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat businessWrapper, @NonNull CardView cardClassification,
      @NonNull CardView cardLocation, @NonNull TextView categoryTitle,
      @NonNull AppCompatImageView chevron, @NonNull LinearLayoutCompat classification,
      @NonNull TextView commentTitle, @NonNull AppCompatEditText commentValue,
      @NonNull AppCompatEditText endLocation, @NonNull TextView endTitle,
      @NonNull AppCompatImageView iClose, @NonNull AppCompatImageView iconBusiness,
      @NonNull AppCompatImageView iconPersonal, @NonNull TextView journeyPurposeTitle,
      @NonNull Guideline leftGuideline, @NonNull TextView mileageTitle,
      @NonNull AppCompatEditText odometer, @NonNull RadioGroup odometerUnitsGroup,
      @NonNull TextView optional, @NonNull LinearLayoutCompat personalWrapper,
      @NonNull RadioButton rbKm2, @NonNull RadioButton rbMi2, @NonNull TextView reasonTitle,
      @NonNull AppCompatEditText reasonValue, @NonNull Guideline rightGuideline,
      @NonNull ScrollView scroller, @NonNull TextView spinnerHint,
      @NonNull AppCompatSpinner spinnerPurpose, @NonNull AppCompatEditText startDate,
      @NonNull AppCompatEditText startLocation, @NonNull AppCompatEditText startTime,
      @NonNull TextView startTitle, @NonNull WidgetBottomConfirmButtonBinding subLayout,
      @NonNull TextView tBusiness, @NonNull TextView tPersonal, @NonNull TextView title) {
    // Plain assignments with no checks; validity rests on bind having rejected every null before
    // calling.
    this.rootView = rootView;
    this.businessWrapper = businessWrapper;
    this.cardClassification = cardClassification;
    this.cardLocation = cardLocation;
    this.categoryTitle = categoryTitle;
    this.chevron = chevron;
    this.classification = classification;
    this.commentTitle = commentTitle;
    this.commentValue = commentValue;
    this.endLocation = endLocation;
    this.endTitle = endTitle;
    this.iClose = iClose;
    this.iconBusiness = iconBusiness;
    this.iconPersonal = iconPersonal;
    this.journeyPurposeTitle = journeyPurposeTitle;
    this.leftGuideline = leftGuideline;
    this.mileageTitle = mileageTitle;
    this.odometer = odometer;
    this.odometerUnitsGroup = odometerUnitsGroup;
    this.optional = optional;
    this.personalWrapper = personalWrapper;
    this.rbKm2 = rbKm2;
    this.rbMi2 = rbMi2;
    this.reasonTitle = reasonTitle;
    this.reasonValue = reasonValue;
    this.rightGuideline = rightGuideline;
    this.scroller = scroller;
    this.spinnerHint = spinnerHint;
    this.spinnerPurpose = spinnerPurpose;
    this.startDate = startDate;
    this.startLocation = startLocation;
    this.startTime = startTime;
    this.startTitle = startTitle;
    this.subLayout = subLayout;
    this.tBusiness = tBusiness;
    this.tPersonal = tPersonal;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, leaving the caller to add the returned root to
   * a container.
   */
  @NonNull
  public static FragmentBusinessMileageAddManualJourneyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusinessMileageAddManualJourneyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root receives layout parameters suited to it; attachment
    // happens below with addView, which requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_business_mileage_add_manual_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Callable directly on an already-inflated root of this layout, skipping the inflate overloads
   * and doing only the lookups.
   */
  @NonNull
  public static FragmentBusinessMileageAddManualJourneyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups run in a fixed order and stop at the first one absent; with both
      // businessWrapper and title missing, id still holds businessWrapper's ID when the block is
      // left, and that is the name reported.
      id = R.id.businessWrapper;
      LinearLayoutCompat businessWrapper = ViewBindings.findChildViewById(rootView, id);
      if (businessWrapper == null) {
        break missingId;
      }

      id = R.id.cardClassification;
      CardView cardClassification = ViewBindings.findChildViewById(rootView, id);
      if (cardClassification == null) {
        break missingId;
      }

      id = R.id.cardLocation;
      CardView cardLocation = ViewBindings.findChildViewById(rootView, id);
      if (cardLocation == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.classification;
      LinearLayoutCompat classification = ViewBindings.findChildViewById(rootView, id);
      if (classification == null) {
        break missingId;
      }

      id = R.id.commentTitle;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.commentValue;
      AppCompatEditText commentValue = ViewBindings.findChildViewById(rootView, id);
      if (commentValue == null) {
        break missingId;
      }

      id = R.id.endLocation;
      AppCompatEditText endLocation = ViewBindings.findChildViewById(rootView, id);
      if (endLocation == null) {
        break missingId;
      }

      id = R.id.endTitle;
      TextView endTitle = ViewBindings.findChildViewById(rootView, id);
      if (endTitle == null) {
        break missingId;
      }

      id = R.id.iClose;
      AppCompatImageView iClose = ViewBindings.findChildViewById(rootView, id);
      if (iClose == null) {
        break missingId;
      }

      id = R.id.iconBusiness;
      AppCompatImageView iconBusiness = ViewBindings.findChildViewById(rootView, id);
      if (iconBusiness == null) {
        break missingId;
      }

      id = R.id.iconPersonal;
      AppCompatImageView iconPersonal = ViewBindings.findChildViewById(rootView, id);
      if (iconPersonal == null) {
        break missingId;
      }

      id = R.id.journeyPurposeTitle;
      TextView journeyPurposeTitle = ViewBindings.findChildViewById(rootView, id);
      if (journeyPurposeTitle == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.mileageTitle;
      TextView mileageTitle = ViewBindings.findChildViewById(rootView, id);
      if (mileageTitle == null) {
        break missingId;
      }

      id = R.id.odometer;
      AppCompatEditText odometer = ViewBindings.findChildViewById(rootView, id);
      if (odometer == null) {
        break missingId;
      }

      id = R.id.odometerUnitsGroup;
      RadioGroup odometerUnitsGroup = ViewBindings.findChildViewById(rootView, id);
      if (odometerUnitsGroup == null) {
        break missingId;
      }

      id = R.id.optional;
      TextView optional = ViewBindings.findChildViewById(rootView, id);
      if (optional == null) {
        break missingId;
      }

      id = R.id.personalWrapper;
      LinearLayoutCompat personalWrapper = ViewBindings.findChildViewById(rootView, id);
      if (personalWrapper == null) {
        break missingId;
      }

      // rbKm2 and rbMi2 are required like every other view here, so removing either button from
      // the layout makes bind throw even though the RadioGroup is present.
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

      id = R.id.reasonTitle;
      TextView reasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (reasonTitle == null) {
        break missingId;
      }

      id = R.id.reasonValue;
      AppCompatEditText reasonValue = ViewBindings.findChildViewById(rootView, id);
      if (reasonValue == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.spinnerHint;
      TextView spinnerHint = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHint == null) {
        break missingId;
      }

      // Bound as AppCompatSpinner; a view of an unrelated class under this ID would fail with
      // ClassCastException at this assignment rather than with the missing-ID error.
      id = R.id.spinnerPurpose;
      AppCompatSpinner spinnerPurpose = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPurpose == null) {
        break missingId;
      }

      id = R.id.startDate;
      AppCompatEditText startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startLocation;
      AppCompatEditText startLocation = ViewBindings.findChildViewById(rootView, id);
      if (startLocation == null) {
        break missingId;
      }

      id = R.id.startTime;
      AppCompatEditText startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.startTitle;
      TextView startTitle = ViewBindings.findChildViewById(rootView, id);
      if (startTitle == null) {
        break missingId;
      }

      id = R.id.subLayout;
      // Found as a plain View because only its presence is checked here; its contents are handled
      // by WidgetBottomConfirmButtonBinding.bind below.
      View subLayout = ViewBindings.findChildViewById(rootView, id);
      if (subLayout == null) {
        break missingId;
      }
      // Runs before the last three lookups, so if this call throws, tBusiness, tPersonal and title
      // are never checked and the error comes from the nested binding rather than this method's
      // missing-ID message.
      WidgetBottomConfirmButtonBinding binding_subLayout = WidgetBottomConfirmButtonBinding.bind(subLayout);

      id = R.id.tBusiness;
      TextView tBusiness = ViewBindings.findChildViewById(rootView, id);
      if (tBusiness == null) {
        break missingId;
      }

      id = R.id.tPersonal;
      TextView tPersonal = ViewBindings.findChildViewById(rootView, id);
      if (tPersonal == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is not looked up but cast to ConstraintLayout, throwing ClassCastException if the
      // layout's top view has another type; binding_subLayout fills the subLayout slot in place of
      // the raw View.
      return new FragmentBusinessMileageAddManualJourneyBinding((ConstraintLayout) rootView,
          businessWrapper, cardClassification, cardLocation, categoryTitle, chevron, classification,
          commentTitle, commentValue, endLocation, endTitle, iClose, iconBusiness, iconPersonal,
          journeyPurposeTitle, leftGuideline, mileageTitle, odometer, odometerUnitsGroup, optional,
          personalWrapper, rbKm2, rbMi2, reasonTitle, reasonValue, rightGuideline, scroller,
          spinnerHint, spinnerPurpose, startDate, startLocation, startTime, startTitle,
          binding_subLayout, tBusiness, tPersonal, title);
    }
    // For an absent left_guideline this gives "com.lorvarix.driverapp:id/left_guideline", the
    // layout ID rather than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
