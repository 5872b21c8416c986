/*
 * Binds the fragment_expense_submission layout to typed fields under a ConstraintLayout root: a
 * submit button, a close image, a business switch, a footer with two guidelines, text views for
 * the recipient, title and submission period, a period info card, a scroll view and an included
 * summary card. inflate inflates the layout and hands the root to bind. bind finds each view by id
 * in order and constructs the binding only when all are present. The summary card is the one field
 * that is not a view: bind wraps the included card's view in an IncludeSubmitSummaryCardBinding
 * and stores that nested binding.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class FragmentExpenseSubmissionBinding implements ViewBinding {
  /**
   * Exposed through getRoot; footer, also a ConstraintLayout, is a separate view found beneath
   * this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bSubmit;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final SwitchCompat businessSwitch;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final Guideline footerLeftGuideline;

  @NonNull
  public final Guideline footerRightGuideline;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView recepientMailTitle;

  @NonNull
  public final TextView recipientValue;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView submissionDateRange;

  @NonNull
  public final TextView submissionPeriod;

  @NonNull
  public final CardView submissionPeriodInfo;

  @NonNull
  public final TextView submitBusinessJourneyText;

  /**
   * Holds the IncludeSubmitSummaryCardBinding built in bind from the view with id summary_card,
   * not that View itself.
   */
  @NonNull
  public final IncludeSubmitSummaryCardBinding summaryCard;

  @NonNull
  public final TextView title;

  /**
   * Argument order follows the alphabetical field order; summaryCard receives the nested binding,
   * not the raw included view.
   */
  private FragmentExpenseSubmissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bSubmit, @NonNull ImageView btnClose,
      @NonNull SwitchCompat businessSwitch, @NonNull ConstraintLayout footer,
      @NonNull Guideline footerLeftGuideline, @NonNull Guideline footerRightGuideline,
      @NonNull Guideline leftGuideline, @NonNull TextView recepientMailTitle,
      @NonNull TextView recipientValue, @NonNull Guideline rightGuideline,
      @NonNull NestedScrollView scrollView, @NonNull TextView submissionDateRange,
      @NonNull TextView submissionPeriod, @NonNull CardView submissionPeriodInfo,
      @NonNull TextView submitBusinessJourneyText, @NonNull IncludeSubmitSummaryCardBinding summaryCard,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bSubmit = bSubmit;
    this.btnClose = btnClose;
    this.businessSwitch = businessSwitch;
    this.footer = footer;
    this.footerLeftGuideline = footerLeftGuideline;
    this.footerRightGuideline = footerRightGuideline;
    this.leftGuideline = leftGuideline;
    this.recepientMailTitle = recepientMailTitle;
    this.recipientValue = recipientValue;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.submissionDateRange = submissionDateRange;
    this.submissionPeriod = submissionPeriod;
    this.submissionPeriodInfo = submissionPeriodInfo;
    this.submitBusinessJourneyText = submitBusinessJourneyText;
    this.summaryCard = summaryCard;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpenseSubmissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must not be null when attachToParent is true, because the root is attached with
   * parent.addView and not by the inflater.
   */
  @NonNull
  public static FragmentExpenseSubmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root, which bind needs,
    // whereas true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_expense_submission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry all seventeen ids; the summary
   * card is checked here only for its id.
   */
  @NonNull
  public static FragmentExpenseSubmissionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.bSubmit;
      AppCompatButton bSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bSubmit == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.businessSwitch;
      SwitchCompat businessSwitch = ViewBindings.findChildViewById(rootView, id);
      if (businessSwitch == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The footer guidelines use the snake_case ids footer_left_guideline and
      // footer_right_guideline while the fields are camelCase; like every other view, they are
      // looked up under rootView, not specifically inside footer.
      id = R.id.footer_left_guideline;
      Guideline footerLeftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (footerLeftGuideline == null) {
        break missingId;
      }

      id = R.id.footer_right_guideline;
      Guideline footerRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (footerRightGuideline == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.recepientMailTitle;
      TextView recepientMailTitle = ViewBindings.findChildViewById(rootView, id);
      if (recepientMailTitle == null) {
        break missingId;
      }

      id = R.id.recipientValue;
      TextView recipientValue = ViewBindings.findChildViewById(rootView, id);
      if (recipientValue == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submissionDateRange;
      TextView submissionDateRange = ViewBindings.findChildViewById(rootView, id);
      if (submissionDateRange == null) {
        break missingId;
      }

      id = R.id.submissionPeriod;
      TextView submissionPeriod = ViewBindings.findChildViewById(rootView, id);
      if (submissionPeriod == null) {
        break missingId;
      }

      id = R.id.submissionPeriodInfo;
      CardView submissionPeriodInfo = ViewBindings.findChildViewById(rootView, id);
      if (submissionPeriodInfo == null) {
        break missingId;
      }

      id = R.id.submitBusinessJourneyText;
      TextView submitBusinessJourneyText = ViewBindings.findChildViewById(rootView, id);
      if (submitBusinessJourneyText == null) {
        break missingId;
      }

      id = R.id.summary_card;
      // Typed only as View, since it is passed on to IncludeSubmitSummaryCardBinding.bind rather
      // than stored.
      View summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }
      // The nested bind runs before the title lookup, so any exception it throws leaves this
      // method before title is checked; on success id is reassigned below, so a later failure
      // reports title, not summary_card.
      IncludeSubmitSummaryCardBinding binding_summaryCard = IncludeSubmitSummaryCardBinding.bind(summaryCard);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast fails with a
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentExpenseSubmissionBinding((ConstraintLayout) rootView, bSubmit, btnClose,
          businessSwitch, footer, footerLeftGuideline, footerRightGuideline, leftGuideline,
          recepientMailTitle, recipientValue, rightGuideline, scrollView, submissionDateRange,
          submissionPeriod, submissionPeriodInfo, submitBusinessJourneyText, binding_summaryCard,
          title);
    }
    // For example, if businessSwitch is absent, the block exits with id equal to
    // R.id.businessSwitch, and this line resolves it to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
