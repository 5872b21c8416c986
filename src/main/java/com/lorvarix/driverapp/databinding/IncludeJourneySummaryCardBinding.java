/*
 * Gives typed access to the views of a journey summary card: a header, a submit button, title and
 * value pairs for distance, journeys and total, three parallel sets of arrow, button, details,
 * divider, group, icon, label and total views named business, personal and unclassified, and
 * layout helpers. Both inflate overloads build the card and hand it to bind, which looks up
 * thirty-seven children in field order, throws naming the first missing ID, and otherwise passes
 * them with the root to the private constructor. The root serves twice, as rootView and as
 * cardLayout.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class IncludeJourneySummaryCardBinding implements ViewBinding {
  /**
   * The same object is stored in cardLayout, so a change made through getRoot() is visible through
   * cardLayout and the other way round.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * First of eight business views; the personal and unclassified sets declare the same eight kinds
   * with matching types, so one helper taking an arrow, button, details, divider, group, icon,
   * label and total can serve any of the three sets.
   */
  @NonNull
  public final AppCompatImageView businessArrow;

  @NonNull
  public final AppCompatButton businessButton;

  @NonNull
  public final AppCompatTextView businessDetails;

  /**
   * Typed as plain View, so only View methods are reachable here without a cast, and bind accepts
   * any view class under this ID.
   */
  @NonNull
  public final View businessDivider;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references in the layout, which can override visibility set on those views one by one.
   */
  @NonNull
  public final Group businessGroup;

  @NonNull
  public final AppCompatImageView businessIcon;

  @NonNull
  public final AppCompatTextView businessLabel;

  @NonNull
  public final AppCompatTextView businessTotal;

  /**
   * Not looked up by ID: bind casts the root into this field, so it always holds the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat cardLayout;

  @NonNull
  public final AppCompatTextView header;

  /**
   * A Guideline is an invisible positioning helper; views constrained to it in the layout move if
   * its position changes, and rightMargin below is the same kind of helper.
   */
  @NonNull
  public final Guideline leftMargin;

  @NonNull
  public final AppCompatImageView personalArrow;

  @NonNull
  public final AppCompatButton personalButton;

  @NonNull
  public final AppCompatTextView personalDetails;

  @NonNull
  public final View personalDivider;

  /**
   * Same kind of helper as businessGroup: its visibility is applied to whatever views it
   * references in the layout.
   */
  @NonNull
  public final Group personalGroup;

  @NonNull
  public final AppCompatImageView personalIcon;

  @NonNull
  public final AppCompatTextView personalLabel;

  @NonNull
  public final AppCompatTextView personalTotal;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final AppCompatButton submit;

  /**
   * Starts the summary pairs: distance, journeys and total each have a title view and a separate
   * value view, declared side by side.
   */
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
   * A Barrier takes its position from the edges of the views it references, so it moves when their
   * sizes change; it shows nothing and is exposed like any other child.
   */
  @NonNull
  public final Barrier summaryValuesBottomBarrier;

  /**
   * First of the eight unclassified views, matching the business and personal sets kind for kind.
   */
  @NonNull
  public final AppCompatImageView unclassifiedArrow;

  @NonNull
  public final AppCompatButton unclassifiedButton;

  @NonNull
  public final AppCompatTextView unclassifiedDetails;

  @NonNull
  public final View unclassifiedDivider;

  @NonNull
  public final Group unclassifiedGroup;

  @NonNull
  public final AppCompatImageView unclassifiedIcon;

  @NonNull
  public final AppCompatTextView unclassifiedLabel;

  @NonNull
  public final AppCompatTextView unclassifiedTotal;

  /**
   * Private, so instances come only from bind after every lookup has passed; many neighbouring
   * parameters share a type, so reordering them would still compile but put views in the wrong
   * fields.
   */
  private IncludeJourneySummaryCardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView businessArrow, @NonNull AppCompatButton businessButton,
      @NonNull AppCompatTextView businessDetails, @NonNull View businessDivider,
      @NonNull Group businessGroup, @NonNull AppCompatImageView businessIcon,
      @NonNull AppCompatTextView businessLabel, @NonNull AppCompatTextView businessTotal,
      @NonNull LinearLayoutCompat cardLayout, @NonNull AppCompatTextView header,
      @NonNull Guideline leftMargin, @NonNull AppCompatImageView personalArrow,
      @NonNull AppCompatButton personalButton, @NonNull AppCompatTextView personalDetails,
      @NonNull View personalDivider, @NonNull Group personalGroup,
      @NonNull AppCompatImageView personalIcon, @NonNull AppCompatTextView personalLabel,
      @NonNull AppCompatTextView personalTotal, @NonNull Guideline rightMargin,
      @NonNull AppCompatButton submit, @NonNull AppCompatTextView summaryDistanceTitle,
      @NonNull AppCompatTextView summaryDistanceValue, @NonNull View summaryDivider,
      @NonNull Group summaryGroup, @NonNull AppCompatTextView summaryJourneysTitle,
      @NonNull AppCompatTextView summaryJourneysValue, @NonNull AppCompatTextView summaryTotalTitle,
      @NonNull AppCompatTextView summaryTotalValue, @NonNull Barrier summaryValuesBottomBarrier,
      @NonNull AppCompatImageView unclassifiedArrow, @NonNull AppCompatButton unclassifiedButton,
      @NonNull AppCompatTextView unclassifiedDetails, @NonNull View unclassifiedDivider,
      @NonNull Group unclassifiedGroup, @NonNull AppCompatImageView unclassifiedIcon,
      @NonNull AppCompatTextView unclassifiedLabel, @NonNull AppCompatTextView unclassifiedTotal) {
    this.rootView = rootView;
    this.businessArrow = businessArrow;
    this.businessButton = businessButton;
    this.businessDetails = businessDetails;
    this.businessDivider = businessDivider;
    this.businessGroup = businessGroup;
    this.businessIcon = businessIcon;
    this.businessLabel = businessLabel;
    this.businessTotal = businessTotal;
    this.cardLayout = cardLayout;
    this.header = header;
    this.leftMargin = leftMargin;
    this.personalArrow = personalArrow;
    this.personalButton = personalButton;
    this.personalDetails = personalDetails;
    this.personalDivider = personalDivider;
    this.personalGroup = personalGroup;
    this.personalIcon = personalIcon;
    this.personalLabel = personalLabel;
    this.personalTotal = personalTotal;
    this.rightMargin = rightMargin;
    this.submit = submit;
    this.summaryDistanceTitle = summaryDistanceTitle;
    this.summaryDistanceValue = summaryDistanceValue;
    this.summaryDivider = summaryDivider;
    this.summaryGroup = summaryGroup;
    this.summaryJourneysTitle = summaryJourneysTitle;
    this.summaryJourneysValue = summaryJourneysValue;
    this.summaryTotalTitle = summaryTotalTitle;
    this.summaryTotalValue = summaryTotalValue;
    this.summaryValuesBottomBarrier = summaryValuesBottomBarrier;
    this.unclassifiedArrow = unclassifiedArrow;
    this.unclassifiedButton = unclassifiedButton;
    this.unclassifiedDetails = unclassifiedDetails;
    this.unclassifiedDivider = unclassifiedDivider;
    this.unclassifiedGroup = unclassifiedGroup;
    this.unclassifiedIcon = unclassifiedIcon;
    this.unclassifiedLabel = unclassifiedLabel;
    this.unclassifiedTotal = unclassifiedTotal;
  }

  /**
   * Returns the same object held in cardLayout.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeJourneySummaryCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's
    // layout_ attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeJourneySummaryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides the layout parameters here, since attach is always false; attaching
    // happens by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.include_journey_summary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child must exist under the given root and have the expected type, and the root must be a
   * LinearLayoutCompat; a missing ID throws NullPointerException, a wrong type ClassCastException.
   */
  @NonNull
  public static IncludeJourneySummaryCardBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // A labeled block: any break skips the return and jumps to the throw after it, so no binding
    // is built unless all lookups pass.
    missingId: {
      id = R.id.business_arrow;
      // findChildViewById searches below the root and returns null when nothing matches; the
      // generic result is cast on assignment, so a view of another class under this ID throws
      // ClassCastException here.
      AppCompatImageView businessArrow = ViewBindings.findChildViewById(rootView, id);
      if (businessArrow == null) {
        break missingId;
      }

      id = R.id.business_button;
      AppCompatButton businessButton = ViewBindings.findChildViewById(rootView, id);
      if (businessButton == null) {
        break missingId;
      }

      id = R.id.business_details;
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

      id = R.id.business_total;
      AppCompatTextView businessTotal = ViewBindings.findChildViewById(rootView, id);
      if (businessTotal == null) {
        break missingId;
      }

      // No lookup for cardLayout: a child search does not match the root itself, so the root is
      // cast instead. If the root is not a LinearLayoutCompat, this cast throws once the eight
      // business views are found, before any later view is checked; id still holds business_total
      // but is not read here.
      LinearLayoutCompat cardLayout = (LinearLayoutCompat) rootView;

      id = R.id.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.left_margin;
      // Guidelines are views in the tree, so a layout without this one fails bind like any missing
      // visible view.
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.personal_arrow;
      AppCompatImageView personalArrow = ViewBindings.findChildViewById(rootView, id);
      if (personalArrow == null) {
        break missingId;
      }

      id = R.id.personal_button;
      AppCompatButton personalButton = ViewBindings.findChildViewById(rootView, id);
      if (personalButton == null) {
        break missingId;
      }

      id = R.id.personal_details;
      AppCompatTextView personalDetails = ViewBindings.findChildViewById(rootView, id);
      if (personalDetails == null) {
        break missingId;
      }

      id = R.id.personal_divider;
      View personalDivider = ViewBindings.findChildViewById(rootView, id);
      if (personalDivider == null) {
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

      id = R.id.submit;
      AppCompatButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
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

      // The barrier is required too, so removing it from the layout makes bind throw even though
      // it shows nothing.
      id = R.id.summary_values_bottom_barrier;
      Barrier summaryValuesBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (summaryValuesBottomBarrier == null) {
        break missingId;
      }

      id = R.id.unclassified_arrow;
      AppCompatImageView unclassifiedArrow = ViewBindings.findChildViewById(rootView, id);
      if (unclassifiedArrow == null) {
        break missingId;
      }

      id = R.id.unclassified_button;
      AppCompatButton unclassifiedButton = ViewBindings.findChildViewById(rootView, id);
      if (unclassifiedButton == null) {
        break missingId;
      }

      id = R.id.unclassified_details;
      AppCompatTextView unclassifiedDetails = ViewBindings.findChildViewById(rootView, id);
      if (unclassifiedDetails == null) {
        break missingId;
      }

      id = R.id.unclassified_divider;
      View unclassifiedDivider = ViewBindings.findChildViewById(rootView, id);
      if (unclassifiedDivider == null) {
        break missingId;
      }

      id = R.id.unclassified_group;
      Group unclassifiedGroup = ViewBindings.findChildViewById(rootView, id);
      if (unclassifiedGroup == null) {
        break missingId;
      }

      id = R.id.unclassified_icon;
      AppCompatImageView unclassifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (unclassifiedIcon == null) {
        break missingId;
      }

      id = R.id.unclassified_label;
      AppCompatTextView unclassifiedLabel = ViewBindings.findChildViewById(rootView, id);
      if (unclassifiedLabel == null) {
        break missingId;
      }

      // Last of the thirty-seven lookups; passing it means every child was found with its expected
      // type.
      id = R.id.unclassified_total;
      AppCompatTextView unclassifiedTotal = ViewBindings.findChildViewById(rootView, id);
      if (unclassifiedTotal == null) {
        break missingId;
      }

      // rootView goes in twice, first as the root and again as cardLayout, which already holds the
      // same cast object.
      return new IncludeJourneySummaryCardBinding((LinearLayoutCompat) rootView, businessArrow,
          businessButton, businessDetails, businessDivider, businessGroup, businessIcon,
          businessLabel, businessTotal, cardLayout, header, leftMargin, personalArrow, personalButton,
          personalDetails, personalDivider, personalGroup, personalIcon, personalLabel, personalTotal,
          rightMargin, submit, summaryDistanceTitle, summaryDistanceValue, summaryDivider,
          summaryGroup, summaryJourneysTitle, summaryJourneysValue, summaryTotalTitle, summaryTotalValue,
          summaryValuesBottomBarrier, unclassifiedArrow, unclassifiedButton, unclassifiedDetails,
          unclassifiedDivider, unclassifiedGroup, unclassifiedIcon, unclassifiedLabel,
          unclassifiedTotal);
    }
    // Reached only through a break. For example, if business_arrow is found but business_button is
    // not, id still holds R.id.business_button, so the message ends with id/business_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the full resource name, so the failing ID can be read
    // from the message alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
