/*
 * Holds typed references to the views of the driverbehavior_partial_widget layout, so callers can
 * reach them without repeated lookups. Both inflate overloads inflate the layout and pass the
 * resulting root to bind. bind looks up each required child by id in a fixed order, then either
 * builds the object through the private constructor or throws, naming the first absent id. The
 * root must be a ConstraintLayout and also serves as dbWidget, so getRoot and dbWidget return the
 * same view. Every field is final and set once, so an instance always reflects a single inflated
 * tree.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

/**
 * Implements ViewBinding so generic code can fetch the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class DriverbehaviorPartialWidgetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It holds the same object as dbWidget, since bind
   * passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat barGraphLayout;

  @NonNull
  public final LinearLayoutCompat barOverlay;

  @NonNull
  public final ImageView chevron;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot always
   * refer to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout dbWidget;

  @NonNull
  public final TextView description;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available without a cast;
   * the same holds for divider2 to divider4.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final TextView graphDescription;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView inCustomerTitle;

  @NonNull
  public final TextView inCustomerValue;

  @NonNull
  public final TextView inGroupTitle;

  @NonNull
  public final TextView inGroupValue;

  @NonNull
  public final LinearLayoutCompat overlayBaseLine;

  @NonNull
  public final LinearLayoutCompat rankTitleWrapper;

  @NonNull
  public final LinearLayoutCompat rankValuesWrapper;

  @NonNull
  public final LinearLayoutCompat recommendationValueContainer;

  @NonNull
  public final TextView recommendedDescription;

  @NonNull
  public final LinearLayoutCompat recommendedHeader;

  @NonNull
  public final ImageView recommendedInfoIcon;

  @NonNull
  public final TextView recommendedValue;

  @NonNull
  public final TextView recommendedValueAsk;

  @NonNull
  public final TextView recommendedValueExplanation;

  @NonNull
  public final TextView title;

  /**
   * Checks nothing itself and relies on bind to have rejected missing views. Arguments are
   * positional, so swapping two of the same type, such as the four dividers, would silently assign
   * fields to the wrong views.
   */
  private DriverbehaviorPartialWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat barGraphLayout, @NonNull LinearLayoutCompat barOverlay,
      @NonNull ImageView chevron, @NonNull ConstraintLayout dbWidget,
      @NonNull TextView description, @NonNull View divider, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull TextView graphDescription,
      @NonNull ImageView icon, @NonNull TextView inCustomerTitle,
      @NonNull TextView inCustomerValue, @NonNull TextView inGroupTitle,
      @NonNull TextView inGroupValue, @NonNull LinearLayoutCompat overlayBaseLine,
      @NonNull LinearLayoutCompat rankTitleWrapper, @NonNull LinearLayoutCompat rankValuesWrapper,
      @NonNull LinearLayoutCompat recommendationValueContainer,
      @NonNull TextView recommendedDescription, @NonNull LinearLayoutCompat recommendedHeader,
      @NonNull ImageView recommendedInfoIcon, @NonNull TextView recommendedValue,
      @NonNull TextView recommendedValueAsk, @NonNull TextView recommendedValueExplanation,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.barGraphLayout = barGraphLayout;
    this.barOverlay = barOverlay;
    this.chevron = chevron;
    this.dbWidget = dbWidget;
    this.description = description;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.graphDescription = graphDescription;
    this.icon = icon;
    this.inCustomerTitle = inCustomerTitle;
    this.inCustomerValue = inCustomerValue;
    this.inGroupTitle = inGroupTitle;
    this.inGroupValue = inGroupValue;
    this.overlayBaseLine = overlayBaseLine;
    this.rankTitleWrapper = rankTitleWrapper;
    this.rankValuesWrapper = rankValuesWrapper;
    this.recommendationValueContainer = recommendationValueContainer;
    this.recommendedDescription = recommendedDescription;
    this.recommendedHeader = recommendedHeader;
    this.recommendedInfoIcon = recommendedInfoIcon;
    this.recommendedValue = recommendedValue;
    this.recommendedValueAsk = recommendedValueAsk;
    this.recommendedValueExplanation = recommendedValueExplanation;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the ViewBinding return type from View to ConstraintLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DriverbehaviorPartialWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the caller
    // must supply them when adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverbehaviorPartialWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout's own root, which bind
    // needs, rather than the parent; a given parent still supplies LayoutParams. Attaching is left
    // to addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.driverbehavior_partial_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Validates and wraps an already inflated tree. Lookups run in field order and each failure
   * breaks out with id set to that view, so with both chevron and title missing the message names
   * chevron.
   */
  @NonNull
  public static DriverbehaviorPartialWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.barGraphLayout;
      // findChildViewById infers its generic return type from the variable, so a view with this id
      // but of another class fails with ClassCastException here, not with the missing-view
      // message.
      LinearLayoutCompat barGraphLayout = ViewBindings.findChildViewById(rootView, id);
      if (barGraphLayout == null) {
        break missingId;
      }

      id = R.id.barOverlay;
      LinearLayoutCompat barOverlay = ViewBindings.findChildViewById(rootView, id);
      if (barOverlay == null) {
        break missingId;
      }

      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      // Uses the root itself rather than a lookup. This cast runs before description is checked,
      // so a root that is not a ConstraintLayout throws ClassCastException once the first three
      // lookups succeed.
      ConstraintLayout dbWidget = (ConstraintLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.graph_description;
      TextView graphDescription = ViewBindings.findChildViewById(rootView, id);
      if (graphDescription == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.inCustomerTitle;
      TextView inCustomerTitle = ViewBindings.findChildViewById(rootView, id);
      if (inCustomerTitle == null) {
        break missingId;
      }

      id = R.id.inCustomerValue;
      TextView inCustomerValue = ViewBindings.findChildViewById(rootView, id);
      if (inCustomerValue == null) {
        break missingId;
      }

      id = R.id.inGroupTitle;
      TextView inGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (inGroupTitle == null) {
        break missingId;
      }

      id = R.id.inGroupValue;
      TextView inGroupValue = ViewBindings.findChildViewById(rootView, id);
      if (inGroupValue == null) {
        break missingId;
      }

      id = R.id.overlayBaseLine;
      LinearLayoutCompat overlayBaseLine = ViewBindings.findChildViewById(rootView, id);
      if (overlayBaseLine == null) {
        break missingId;
      }

      id = R.id.rankTitleWrapper;
      LinearLayoutCompat rankTitleWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rankTitleWrapper == null) {
        break missingId;
      }

      id = R.id.rankValuesWrapper;
      LinearLayoutCompat rankValuesWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rankValuesWrapper == null) {
        break missingId;
      }

      id = R.id.recommendationValueContainer;
      LinearLayoutCompat recommendationValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendationValueContainer == null) {
        break missingId;
      }

      id = R.id.recommendedDescription;
      TextView recommendedDescription = ViewBindings.findChildViewById(rootView, id);
      if (recommendedDescription == null) {
        break missingId;
      }

      id = R.id.recommendedHeader;
      LinearLayoutCompat recommendedHeader = ViewBindings.findChildViewById(rootView, id);
      if (recommendedHeader == null) {
        break missingId;
      }

      id = R.id.recommendedInfoIcon;
      ImageView recommendedInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (recommendedInfoIcon == null) {
        break missingId;
      }

      id = R.id.recommendedValue;
      TextView recommendedValue = ViewBindings.findChildViewById(rootView, id);
      if (recommendedValue == null) {
        break missingId;
      }

      id = R.id.recommendedValueAsk;
      TextView recommendedValueAsk = ViewBindings.findChildViewById(rootView, id);
      if (recommendedValueAsk == null) {
        break missingId;
      }

      id = R.id.recommendedValueExplanation;
      TextView recommendedValueExplanation = ViewBindings.findChildViewById(rootView, id);
      if (recommendedValueExplanation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all 25 id lookups returned non-null. The second cast of the root cannot
      // fail, because the same cast already succeeded for dbWidget.
      return new DriverbehaviorPartialWidgetBinding((ConstraintLayout) rootView, barGraphLayout,
          barOverlay, chevron, dbWidget, description, divider, divider2, divider3, divider4,
          graphDescription, icon, inCustomerTitle, inCustomerValue, inGroupTitle, inGroupValue,
          overlayBaseLine, rankTitleWrapper, rankValuesWrapper, recommendationValueContainer,
          recommendedDescription, recommendedHeader, recommendedInfoIcon, recommendedValue,
          recommendedValueAsk, recommendedValueExplanation, title);
    }
    // Reached only through a break. Converts the numeric id to its resource name, such as
    // "com.lorvarix.driverapp:id/title", so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
