/*
 * Binds ontime_job_widget: a CardView root with an inner ConstraintLayout. The inner layout holds
 * title, status, arrival time, address and dot-separator texts plus a navigation image. inflate
 * builds the card, and bind finds seven descendants in a fixed order, throwing with the id of the
 * first one it cannot find. The root is exposed twice, through getRoot and through
 * onTimeJobContainer. onTimeRootLayout is a separate inner layout that bind finds by id.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class OntimeJobWidgetBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView arrivalTime;

  @NonNull
  public final ImageView navigation;

  /**
   * The same instance as rootView; bind assigns it by casting the root, not by lookup.
   */
  @NonNull
  public final CardView onTimeJobContainer;

  /**
   * Found by id among the root's descendants, so it is a different object from onTimeJobContainer.
   */
  @NonNull
  public final ConstraintLayout onTimeRootLayout;

  @NonNull
  public final TextView onTimeStatus;

  @NonNull
  public final TextView onTimeTitle;

  @NonNull
  public final TextView uiDotSeperator;

  private OntimeJobWidgetBinding(@NonNull CardView rootView, @NonNull TextView address,
      @NonNull TextView arrivalTime, @NonNull ImageView navigation,
      @NonNull CardView onTimeJobContainer, @NonNull ConstraintLayout onTimeRootLayout,
      @NonNull TextView onTimeStatus, @NonNull TextView onTimeTitle,
      @NonNull TextView uiDotSeperator) {
    this.rootView = rootView;
    this.address = address;
    this.arrivalTime = arrivalTime;
    this.navigation = navigation;
    this.onTimeJobContainer = onTimeJobContainer;
    this.onTimeRootLayout = onTimeRootLayout;
    this.onTimeStatus = onTimeStatus;
    this.onTimeTitle = onTimeTitle;
    this.uiDotSeperator = uiDotSeperator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OntimeJobWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OntimeJobWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attaching happens below. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ontime_job_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OntimeJobWidgetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.arrivalTime;
      TextView arrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTime == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // The cast sits after three lookups. If address, arrivalTime or navigation is absent, the
      // missing-view exception comes first. Otherwise a root that is not a CardView fails here
      // with ClassCastException, before the later lookups run.
      CardView onTimeJobContainer = (CardView) rootView;

      id = R.id.onTimeRootLayout;
      ConstraintLayout onTimeRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (onTimeRootLayout == null) {
        break missingId;
      }

      id = R.id.onTimeStatus;
      TextView onTimeStatus = ViewBindings.findChildViewById(rootView, id);
      if (onTimeStatus == null) {
        break missingId;
      }

      id = R.id.onTimeTitle;
      TextView onTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (onTimeTitle == null) {
        break missingId;
      }

      id = R.id.uiDotSeperator;
      TextView uiDotSeperator = ViewBindings.findChildViewById(rootView, id);
      if (uiDotSeperator == null) {
        break missingId;
      }

      // Every argument is either the cast root or the result of a lookup that passed its null
      // check, so no field of the new binding is null.
      return new OntimeJobWidgetBinding((CardView) rootView, address, arrivalTime, navigation,
          onTimeJobContainer, onTimeRootLayout, onTimeStatus, onTimeTitle, uiDotSeperator);
    }
    // For example, "com.lorvarix.driverapp:id/onTimeStatus" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
