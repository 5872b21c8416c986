/*
 * Gives typed, non-null access to the child views of the bottom confirm-button layout. The inflate
 * methods build the view tree from the widget_bottom_confirm_button layout and pass its root to
 * bind. bind looks up each required child by id and builds a binding only when every one is found,
 * throwing otherwise. The private constructor is reached only from bind, so every instance holds
 * views from one tree, and getRoot returns the ConstraintLayout at its top.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class WidgetBottomConfirmButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomdrop;

  @NonNull
  public final AppCompatButton btnConfirmAction;

  @NonNull
  public final View dropshadow;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final AppCompatTextView superText;

  @NonNull
  public final Space superTextBalancingSpace;

  @NonNull
  public final Group superTextGroup;

  private WidgetBottomConfirmButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomdrop, @NonNull AppCompatButton btnConfirmAction,
      @NonNull View dropshadow, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull AppCompatTextView superText,
      @NonNull Space superTextBalancingSpace, @NonNull Group superTextGroup) {
    this.rootView = rootView;
    this.bottomdrop = bottomdrop;
    this.btnConfirmAction = btnConfirmAction;
    this.dropshadow = dropshadow;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.superText = superText;
    this.superTextBalancingSpace = superTextBalancingSpace;
    this.superTextGroup = superTextGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBottomConfirmButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout attributes are not turned into LayoutParams until
    // some caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBottomConfirmButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then adding the view by hand still lets a non-null
    // parent supply LayoutParams. When attachToParent is true the parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.widget_bottom_confirm_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBottomConfirmButtonBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the child that was absent.
    int id;
    // Each lookup that returns null breaks out of this labeled block to the throw below, so the
    // return runs only after all eight children are found.
    missingId: {
      id = R.id.bottomdrop;
      View bottomdrop = ViewBindings.findChildViewById(rootView, id);
      if (bottomdrop == null) {
        break missingId;
      }

      id = R.id.btnConfirmAction;
      AppCompatButton btnConfirmAction = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAction == null) {
        break missingId;
      }

      id = R.id.dropshadow;
      View dropshadow = ViewBindings.findChildViewById(rootView, id);
      if (dropshadow == null) {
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

      id = R.id.superText;
      AppCompatTextView superText = ViewBindings.findChildViewById(rootView, id);
      if (superText == null) {
        break missingId;
      }

      id = R.id.superTextBalancingSpace;
      Space superTextBalancingSpace = ViewBindings.findChildViewById(rootView, id);
      if (superTextBalancingSpace == null) {
        break missingId;
      }

      id = R.id.superTextGroup;
      Group superTextGroup = ViewBindings.findChildViewById(rootView, id);
      if (superTextGroup == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a view of another type passed to bind fails here
      // with a ClassCastException.
      return new WidgetBottomConfirmButtonBinding((ConstraintLayout) rootView, bottomdrop,
          btnConfirmAction, dropshadow, leftGuideline, rightGuideline, superText,
          superTextBalancingSpace, superTextGroup);
    }
    // For example, if superTextGroup is absent, id still equals R.id.superTextGroup and the
    // message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
