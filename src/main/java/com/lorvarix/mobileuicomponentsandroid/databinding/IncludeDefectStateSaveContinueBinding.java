/*
 * Binds the save-and-continue include layout, a ConstraintLayout with a button, two plain views
 * and two guidelines, to typed fields. inflate creates the view tree from the layout resource and
 * hands the root to bind, and bind can also be given a root inflated by an enclosing layout. bind
 * resolves the five children in a fixed order and either returns a holder with all of them set or
 * throws naming the first missing id.
 */
package com.lorvarix.mobileuicomponentsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.mobileuicomponentsandroid.R;

public final class IncludeDefectStateSaveContinueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bNextStep;

  @NonNull
  public final View bottomdrop;

  @NonNull
  public final View dropshadow;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  private IncludeDefectStateSaveContinueBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bNextStep, @NonNull View bottomdrop, @NonNull View dropshadow,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.bNextStep = bNextStep;
    this.bottomdrop = bottomdrop;
    this.dropshadow = dropshadow;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDefectStateSaveContinueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDefectStateSaveContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens on the next
    // lines so that bind receives the inflated root and not the parent. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.include_defect_state_save_continue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDefectStateSaveContinueBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bNextStep;
      AppCompatButton bNextStep = ViewBindings.findChildViewById(rootView, id);
      if (bNextStep == null) {
        break missingId;
      }

      id = R.id.bottomdrop;
      View bottomdrop = ViewBindings.findChildViewById(rootView, id);
      if (bottomdrop == null) {
        break missingId;
      }

      id = R.id.dropshadow;
      View dropshadow = ViewBindings.findChildViewById(rootView, id);
      if (dropshadow == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      // findChildViewById returns its result typed by the assignment, so a view with this id that
      // is not a Guideline throws ClassCastException here instead of breaking to the missing-id
      // error.
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // The root cast is not checked until this point, so a root that is not a ConstraintLayout
      // fails only here, after all five children were found.
      return new IncludeDefectStateSaveContinueBinding((ConstraintLayout) rootView, bNextStep,
          bottomdrop, dropshadow, leftGuideline, rightGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
