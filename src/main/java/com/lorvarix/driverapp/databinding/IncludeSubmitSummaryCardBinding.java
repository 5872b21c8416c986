/*
 * Binds the views of the include_submit_summary_card layout to typed fields so callers can set
 * texts, icons and visibility without repeated findViewById calls. inflate turns the layout
 * resource into a view tree and hands its root to bind. bind looks up each required child by id in
 * a fixed order and, only when all are found, builds the instance through the private constructor.
 * A single missing child aborts binding with a NullPointerException naming that id's resource.
 * Instances hold no state beyond these final view references, and cardLayout is the root view
 * itself.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class IncludeSubmitSummaryCardBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot(); it is the same object as cardLayout because
   * bind casts the root into both.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView businessDetails;

  @NonNull
  public final View businessDivider;

  /**
   * ConstraintLayout Group: changing its visibility applies to every view the layout lists as its
   * members, so toggling this one object shows or hides them together.
   */
  @NonNull
  public final Group businessGroup;

  @NonNull
  public final AppCompatImageView businessIcon;

  @NonNull
  public final AppCompatTextView businessLabel;

  @NonNull
  public final AppCompatTextView businessReimbursement;

  @NonNull
  public final AppCompatTextView businessTotal;

  @NonNull
  public final LinearLayoutCompat cardLayout;

  /**
   * Guideline is an invisible positioning anchor for constraints; it draws nothing, and changing
   * its guide position moves the views constrained to it.
   */
  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final AppCompatTextView personalDetails;

  /**
   * Works like businessGroup for the views this group references in the layout.
   */
  @NonNull
  public final Group personalGroup;

  @NonNull
  public final AppCompatImageView personalIcon;

  @NonNull
  public final AppCompatTextView personalLabel;

  @NonNull
  public final AppCompatTextView personalReimbursement;

  @NonNull
  public final AppCompatTextView personalTotal;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final AppCompatTextView summaryDistanceTitle;

  @NonNull
  public final AppCompatTextView summaryDistanceValue;

  @NonNull
  public final View summaryDivider;

  @NonNull
  public final Group summaryGroup;

  @NonNull
  public final AppCompatTextView summaryJourneysTitle;

  @NonNull
  public final AppCompatTextView summaryJourneysValue;

  @NonNull
  public final AppCompatTextView summaryTotalTitle;

  @NonNull
  public final AppCompatTextView summaryTotalValue;

  /**
   * Barrier takes the position of the outermost edge among the views it references, so views
   * constrained to it move as those views grow or shrink.
   */
  @NonNull
  public final Barrier summaryValuesBottomBarrier;

  private IncludeSubmitSummaryCardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView businessDetails, @NonNull View businessDivider,
      @NonNull Group businessGroup, @NonNull AppCompatImageView businessIcon,
      @NonNull AppCompatTextView businessLabel, @NonNull AppCompatTextView businessReimbursement,
      @NonNull AppCompatTextView businessTotal, @NonNull LinearLayoutCompat cardLayout,
      @NonNull Guideline leftMargin, @NonNull AppCompatTextView personalDetails,
      @NonNull Group personalGroup, @NonNull AppCompatImageView personalIcon,
      @NonNull AppCompatTextView personalLabel, @NonNull AppCompatTextView personalReimbursement,
      @NonNull AppCompatTextView personalTotal, @NonNull Guideline rightMargin,
      @NonNull AppCompatTextView summaryDistanceTitle,
      @NonNull AppCompatTextView summaryDistanceValue, @NonNull View summaryDivider,
      @NonNull Group summaryGroup, @NonNull AppCompatTextView summaryJourneysTitle,
      @NonNull AppCompatTextView summaryJourneysValue, @NonNull AppCompatTextView summaryTotalTitle,
      @NonNull AppCompatTextView summaryTotalValue,
      @NonNull Barrier summaryValuesBottomBarrier) {
    this.rootView = rootView;
    this.businessDetails = businessDetails;
    this.businessDivider = businessDivider;
    this.businessGroup = businessGroup;
    this.businessIcon = businessIcon;
    this.businessLabel = businessLabel;
    this.businessReimbursement = businessReimbursement;
    this.businessTotal = businessTotal;
    this.cardLayout = cardLayout;
    this.leftMargin = leftMargin;
    this.personalDetails = personalDetails;
    this.personalGroup = personalGroup;
    this.personalIcon = personalIcon;
    this.personalLabel = personalLabel;
    this.personalReimbursement = personalReimbursement;
    this.personalTotal = personalTotal;
    this.rightMargin = rightMargin;
    this.summaryDistanceTitle = summaryDistanceTitle;
    this.summaryDistanceValue = summaryDistanceValue;
    this.summaryDivider = summaryDivider;
    this.summaryGroup = summaryGroup;
    this.summaryJourneysTitle = summaryJourneysTitle;
    this.summaryJourneysValue = summaryJourneysValue;
    this.summaryTotalTitle = summaryTotalTitle;
    this.summaryTotalValue = summaryTotalValue;
    this.summaryValuesBottomBarrier = summaryValuesBottomBarrier;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Passing no parent leaves the LayoutInflater nothing to build layout params from, so layout_
   * attributes on the root element are ignored; use the three-argument form with a parent when
   * they matter.
   */
  @NonNull
  public static IncludeSubmitSummaryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSubmitSummaryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflating with true would return the
    // parent instead of the inflated root; the parent is still passed so the root gets layout
    // params built for the parent's type.
    View root = inflater.inflate(R.layout.include_submit_summary_card, parent, false);
    // attachToParent true requires a non-null parent; with a null parent this addView call throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSubmitSummaryCardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id of the
    // lookup that just failed, which the error message below reads.
    int id;
    missingId: {
      // Lookups run in the order written and stop at the first absent id, so if both
      // business_details and summary_divider are missing, only business_details is reported.
      id = R.id.business_details;
      // ViewBindings.findChildViewById searches under rootView and returns null when no view has
      // this id; the result is cast to the variable's declared type, so a view of another class
      // with this id raises ClassCastException instead.
      AppCompatTextView businessDetails = ViewBindings.findChildViewById(rootView, id);
      if (businessDetails == null) {
        break missingId;
      }

      id = R.id.business_divider;
      View businessDivider = ViewBindings.findChildViewById(rootView, id);
      if (businessDivider == null) {
        break missingId;
      }

      id = R.id.business_group;
      Group businessGroup = ViewBindings.findChildViewById(rootView, id);
      if (businessGroup == null) {
        break missingId;
      }

      id = R.id.business_icon;
      AppCompatImageView businessIcon = ViewBindings.findChildViewById(rootView, id);
      if (businessIcon == null) {
        break missingId;
      }

      id = R.id.business_label;
      AppCompatTextView businessLabel = ViewBindings.findChildViewById(rootView, id);
      if (businessLabel == null) {
        break missingId;
      }

      id = R.id.business_reimbursement;
      AppCompatTextView businessReimbursement = ViewBindings.findChildViewById(rootView, id);
      if (businessReimbursement == null) {
        break missingId;
      }

      id = R.id.business_total;
      AppCompatTextView businessTotal = ViewBindings.findChildViewById(rootView, id);
      if (businessTotal == null) {
        break missingId;
      }

      // cardLayout is not looked up: it is the root cast to LinearLayoutCompat, which throws
      // ClassCastException if the layout root is another type; because it follows the seven
      // business lookups, a missing business view is reported before a wrong root type.
      LinearLayoutCompat cardLayout = (LinearLayoutCompat) rootView;

      id = R.id.left_margin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.personal_details;
      AppCompatTextView personalDetails = ViewBindings.findChildViewById(rootView, id);
      if (personalDetails == null) {
        break missingId;
      }

      id = R.id.personal_group;
      Group personalGroup = ViewBindings.findChildViewById(rootView, id);
      if (personalGroup == null) {
        break missingId;
      }

      id = R.id.personal_icon;
      AppCompatImageView personalIcon = ViewBindings.findChildViewById(rootView, id);
      if (personalIcon == null) {
        break missingId;
      }

      id = R.id.personal_label;
      AppCompatTextView personalLabel = ViewBindings.findChildViewById(rootView, id);
      if (personalLabel == null) {
        break missingId;
      }

      id = R.id.personal_reimbursement;
      AppCompatTextView personalReimbursement = ViewBindings.findChildViewById(rootView, id);
      if (personalReimbursement == null) {
        break missingId;
      }

      id = R.id.personal_total;
      AppCompatTextView personalTotal = ViewBindings.findChildViewById(rootView, id);
      if (personalTotal == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.summary_distance_title;
      AppCompatTextView summaryDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryDistanceTitle == null) {
        break missingId;
      }

      id = R.id.summary_distance_value;
      AppCompatTextView summaryDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (summaryDistanceValue == null) {
        break missingId;
      }

      id = R.id.summary_divider;
      View summaryDivider = ViewBindings.findChildViewById(rootView, id);
      if (summaryDivider == null) {
        break missingId;
      }

      id = R.id.summary_group;
      Group summaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (summaryGroup == null) {
        break missingId;
      }

      id = R.id.summary_journeys_title;
      AppCompatTextView summaryJourneysTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryJourneysTitle == null) {
        break missingId;
      }

      id = R.id.summary_journeys_value;
      AppCompatTextView summaryJourneysValue = ViewBindings.findChildViewById(rootView, id);
      if (summaryJourneysValue == null) {
        break missingId;
      }

      id = R.id.summary_total_title;
      AppCompatTextView summaryTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTotalTitle == null) {
        break missingId;
      }

      id = R.id.summary_total_value;
      AppCompatTextView summaryTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (summaryTotalValue == null) {
        break missingId;
      }

      // Last of the 24 id lookups; reaching the return below means every one of them found a view.
      id = R.id.summary_values_bottom_barrier;
      Barrier summaryValuesBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (summaryValuesBottomBarrier == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView field, giving the same object already
      // stored in cardLayout.
      return new IncludeSubmitSummaryCardBinding((LinearLayoutCompat) rootView, businessDetails,
          businessDivider, businessGroup, businessIcon, businessLabel, businessReimbursement,
          businessTotal, cardLayout, leftMargin, personalDetails, personalGroup, personalIcon,
          personalLabel, personalReimbursement, personalTotal, rightMargin, summaryDistanceTitle,
          summaryDistanceValue, summaryDivider, summaryGroup, summaryJourneysTitle,
          summaryJourneysValue, summaryTotalTitle, summaryTotalValue, summaryValuesBottomBarrier);
    }
    // Only reached through a break; getResourceName turns the numeric id into its full resource
    // name, so the message names the layout id, for example one ending in
    // summary_values_bottom_barrier.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views fail at bind time instead of returning null, so callers never need null checks
    // on the fields but will see this exception if the layout and this class disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
