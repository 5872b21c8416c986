/*
 * Binds the views of the business mileage fragment layout to typed fields so callers avoid
 * repeated lookups. Callers either use inflate, which inflates R.layout.fragment_business_mileage
 * and hands the new root to bind, or call bind directly on a view already inflated from that
 * layout. bind looks up each required child by id in a fixed order, and three of those children
 * are bound again through IncludeJourneySummaryCardBinding for the included summary cards. The
 * first id not found stops the lookups and raises a NullPointerException naming it; otherwise the
 * private constructor stores every view in a final field, so a returned binding holds no nulls.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class FragmentBusinessMileageBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; bind casts the view it receives
   * to ConstraintLayout, so a root of another type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline leftMargin;

  /**
   * A ConstraintLayout Group: setting its visibility applies to the views the layout lists as its
   * members, not to a view of its own.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final AppCompatTextView loadingText;

  @NonNull
  public final AppCompatTextView monthDistance;

  @NonNull
  public final AppCompatTextView monthJourneys;

  @NonNull
  public final View monthPickerBackground;

  @NonNull
  public final AppCompatButton monthPickerButton;

  @NonNull
  public final AppCompatTextView monthTitle;

  @NonNull
  public final AppCompatImageView monthTitleArrow;

  /**
   * Holds a nested binding rather than a raw view: bind wraps the included card's root so the
   * card's inner views are reached through this object's own fields.
   */
  @NonNull
  public final IncludeJourneySummaryCardBinding notSubmittedCard;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline rightMargin;

  @NonNull
  public final ScrollView scroller;

  /**
   * Built the same way as notSubmittedCard, from the view with id submitted_card.
   */
  @NonNull
  public final IncludeJourneySummaryCardBinding submittedCard;

  @NonNull
  public final TextView title;

  /**
   * Built the same way as notSubmittedCard, from the view with id unclassified_card.
   */
  @NonNull
  public final IncludeJourneySummaryCardBinding unclassifiedCard;

  @NonNull
  public final FrameLayout zeroStateView;

  /**
   * Private so that instances come only from bind, which calls it after every lookup has
   * succeeded; each argument is stored in the field of the same name.
   */
  private FragmentBusinessMileageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAdd, @NonNull ImageView btnClose, @NonNull View headerDivider,
      @NonNull Guideline leftGuideline, @NonNull Guideline leftMargin,
      @NonNull Group loadingGroup, @NonNull ProgressBar loadingProgress,
      @NonNull AppCompatTextView loadingText, @NonNull AppCompatTextView monthDistance,
      @NonNull AppCompatTextView monthJourneys, @NonNull View monthPickerBackground,
      @NonNull AppCompatButton monthPickerButton, @NonNull AppCompatTextView monthTitle,
      @NonNull AppCompatImageView monthTitleArrow,
      @NonNull IncludeJourneySummaryCardBinding notSubmittedCard,
      @NonNull Guideline rightGuideline, @NonNull Guideline rightMargin,
      @NonNull ScrollView scroller, @NonNull IncludeJourneySummaryCardBinding submittedCard,
      @NonNull TextView title, @NonNull IncludeJourneySummaryCardBinding unclassifiedCard,
      @NonNull FrameLayout zeroStateView) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnClose = btnClose;
    this.headerDivider = headerDivider;
    this.leftGuideline = leftGuideline;
    this.leftMargin = leftMargin;
    this.loadingGroup = loadingGroup;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.monthDistance = monthDistance;
    this.monthJourneys = monthJourneys;
    this.monthPickerBackground = monthPickerBackground;
    this.monthPickerButton = monthPickerButton;
    this.monthTitle = monthTitle;
    this.monthTitleArrow = monthTitleArrow;
    this.notSubmittedCard = notSubmittedCard;
    this.rightGuideline = rightGuideline;
    this.rightMargin = rightMargin;
    this.scroller = scroller;
    this.submittedCard = submittedCard;
    this.title = title;
    this.unclassifiedCard = unclassifiedCard;
    this.zeroStateView = zeroStateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusinessMileageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is not attached anywhere and its layout_* attributes
    // get no layout params from a container; the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusinessMileageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the returned view is
    // the layout's own root rather than the parent, which is what bind needs; parent is still
    // passed so the root's layout params are generated for it.
    View root = inflater.inflate(R.layout.fragment_business_mileage, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusinessMileageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block gives all failures one exit: any null lookup breaks past the return,
    // leaving id set to the view that was missing.
    missingId: {
      id = R.id.btnAdd;
      // Searches beneath rootView for the id; null means no view with this id exists there. The
      // generic result is cast to ImageView on assignment, so a view of another class under this
      // id throws ClassCastException here.
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.left_margin;
      Guideline leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.loading_group;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_text;
      AppCompatTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.month_distance;
      AppCompatTextView monthDistance = ViewBindings.findChildViewById(rootView, id);
      if (monthDistance == null) {
        break missingId;
      }

      id = R.id.month_journeys;
      AppCompatTextView monthJourneys = ViewBindings.findChildViewById(rootView, id);
      if (monthJourneys == null) {
        break missingId;
      }

      id = R.id.month_picker_background;
      View monthPickerBackground = ViewBindings.findChildViewById(rootView, id);
      if (monthPickerBackground == null) {
        break missingId;
      }

      id = R.id.month_picker_button;
      AppCompatButton monthPickerButton = ViewBindings.findChildViewById(rootView, id);
      if (monthPickerButton == null) {
        break missingId;
      }

      id = R.id.month_title;
      AppCompatTextView monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      id = R.id.month_title_arrow;
      AppCompatImageView monthTitleArrow = ViewBindings.findChildViewById(rootView, id);
      if (monthTitleArrow == null) {
        break missingId;
      }

      id = R.id.not_submitted_card;
      View notSubmittedCard = ViewBindings.findChildViewById(rootView, id);
      if (notSubmittedCard == null) {
        break missingId;
      }
      // The card's root was found as a plain View; IncludeJourneySummaryCardBinding.bind then does
      // the card's own lookups before the remaining ids of this layout are checked, so a failure
      // inside the card surfaces first.
      IncludeJourneySummaryCardBinding binding_notSubmittedCard = IncludeJourneySummaryCardBinding.bind(notSubmittedCard);

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.right_margin;
      Guideline rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.submitted_card;
      View submittedCard = ViewBindings.findChildViewById(rootView, id);
      if (submittedCard == null) {
        break missingId;
      }
      // Card lookups run in the middle of this sequence, after scroller and before title.
      IncludeJourneySummaryCardBinding binding_submittedCard = IncludeJourneySummaryCardBinding.bind(submittedCard);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unclassified_card;
      View unclassifiedCard = ViewBindings.findChildViewById(rootView, id);
      if (unclassifiedCard == null) {
        break missingId;
      }
      // Third and last card, bound before zero_state_view is checked.
      IncludeJourneySummaryCardBinding binding_unclassifiedCard = IncludeJourneySummaryCardBinding.bind(unclassifiedCard);

      id = R.id.zero_state_view;
      FrameLayout zeroStateView = ViewBindings.findChildViewById(rootView, id);
      if (zeroStateView == null) {
        break missingId;
      }

      // Reached only when all twenty-two child lookups succeeded; the cast of rootView happens
      // here, so a wrong root type is reported only after every id was found.
      return new FragmentBusinessMileageBinding((ConstraintLayout) rootView, btnAdd, btnClose,
          headerDivider, leftGuideline, leftMargin, loadingGroup, loadingProgress, loadingText,
          monthDistance, monthJourneys, monthPickerBackground, monthPickerButton, monthTitle,
          monthTitleArrow, binding_notSubmittedCard, rightGuideline, rightMargin, scroller,
          binding_submittedCard, title, binding_unclassifiedCard, zeroStateView);
    }
    // Converts the numeric id to its package:type/entry resource name. For example, if btnAdd and
    // btnClose are found but headerDivider is not, id still holds R.id.headerDivider and the
    // message ends with com.lorvarix.driverapp:id/headerDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
