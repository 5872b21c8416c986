/*
 * Binds the fragment_driver_behaviour_detail layout to typed fields under a ConstraintLayout root:
 * three DriverBehaviourDetailWidget views, a close image, a title, a ScrollView and two
 * Guidelines. The inflate overloads inflate the layout and pass its root to bind. bind finds each
 * view by id and builds the instance only once all eight are present; otherwise it throws with the
 * first absent id. getRoot hands the root back to the caller.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;
import com.lorvarix.driverapp.driverbehaviour.ui.widget.DriverBehaviourDetailWidget;

public final class FragmentDriverBehaviourDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DriverBehaviourDetailWidget cleanerWidget;

  @NonNull
  public final AppCompatImageView iClose;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final DriverBehaviourDetailWidget saferWidget;

  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final DriverBehaviourDetailWidget smootherWidget;

  @NonNull
  public final TextView title;

  /**
   * Takes the views in alphabetical field order, matching the lookup order in bind; only bind
   * calls it, after every lookup has returned non-null.
   */
  private FragmentDriverBehaviourDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull DriverBehaviourDetailWidget cleanerWidget, @NonNull AppCompatImageView iClose,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull DriverBehaviourDetailWidget saferWidget, @NonNull ScrollView scroller,
      @NonNull DriverBehaviourDetailWidget smootherWidget, @NonNull TextView title) {
    this.rootView = rootView;
    this.cleanerWidget = cleanerWidget;
    this.iClose = iClose;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.saferWidget = saferWidget;
    this.scroller = scroller;
    this.smootherWidget = smootherWidget;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriverBehaviourDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the view is added with parent.addView
   * after inflation rather than by the inflater.
   */
  @NonNull
  public static FragmentDriverBehaviourDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned View is the layout's own root, the view bind
    // expects, even when parent is given for LayoutParams.
    View root = inflater.inflate(R.layout.fragment_driver_behaviour_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriverBehaviourDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // If, say, saferWidget is absent, the break leaves id at R.id.saferWidget, and the later
    // lookups for scroller, smootherWidget and title never run.
    missingId: {
      id = R.id.cleanerWidget;
      DriverBehaviourDetailWidget cleanerWidget = ViewBindings.findChildViewById(rootView, id);
      if (cleanerWidget == null) {
        break missingId;
      }

      id = R.id.iClose;
      AppCompatImageView iClose = ViewBindings.findChildViewById(rootView, id);
      if (iClose == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.saferWidget;
      DriverBehaviourDetailWidget saferWidget = ViewBindings.findChildViewById(rootView, id);
      if (saferWidget == null) {
        break missingId;
      }

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.smootherWidget;
      DriverBehaviourDetailWidget smootherWidget = ViewBindings.findChildViewById(rootView, id);
      if (smootherWidget == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new FragmentDriverBehaviourDetailBinding((ConstraintLayout) rootView, cleanerWidget,
          iClose, leftGuideline, rightGuideline, saferWidget, scroller, smootherWidget, title);
    }
    // The id left over from the block is resolved to its resource name, so the
    // NullPointerException message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
