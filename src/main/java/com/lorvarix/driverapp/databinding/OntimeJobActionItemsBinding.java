/*
 * Binds ontime_job_action_items: one row holding an action label, a chevron icon and a divider
 * inside a ConstraintLayout that doubles as actionContainer. inflate builds the row and passes it
 * to bind. bind finds the three children in order and throws, naming the first one it cannot find.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class OntimeJobActionItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same instance as rootView, because bind assigns it from the cast root rather than finding
   * it by id.
   */
  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final TextView actionName;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final View divider;

  private OntimeJobActionItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionContainer, @NonNull TextView actionName,
      @NonNull ImageView chevron, @NonNull View divider) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.actionName = actionName;
    this.chevron = chevron;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OntimeJobActionItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OntimeJobActionItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching is done separately below, so the returned
    // root is the row itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ontime_job_action_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OntimeJobActionItemsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another class fails with ClassCastException first.
      ConstraintLayout actionContainer = (ConstraintLayout) rootView;

      id = R.id.actionName;
      // A view with this id that is not a TextView fails the implied generic cast with
      // ClassCastException.
      TextView actionName = ViewBindings.findChildViewById(rootView, id);
      if (actionName == null) {
        break missingId;
      }

      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new OntimeJobActionItemsBinding((ConstraintLayout) rootView, actionContainer,
          actionName, chevron, divider);
    }
    // Example message: "Missing required view with ID: com.lorvarix.driverapp:id/chevron".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
