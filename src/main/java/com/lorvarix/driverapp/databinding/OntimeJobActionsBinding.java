/*
 * Binds ontime_job_actions, a LinearLayoutCompat that holds a RecyclerView of actions and a
 * dragger view. inflate builds the tree and bind finds both children, throwing for the first one
 * it cannot find. This class sets no adapter or layout manager on the RecyclerView; the holder of
 * the binding must set both before any items appear.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class OntimeJobActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView actionRecycler;

  @NonNull
  public final View dragger;

  private OntimeJobActionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView actionRecycler, @NonNull View dragger) {
    this.rootView = rootView;
    this.actionRecycler = actionRecycler;
    this.dragger = dragger;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static OntimeJobActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OntimeJobActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added below when attachToParent is true,
    // which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.ontime_job_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OntimeJobActionsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.actionRecycler;
      RecyclerView actionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (actionRecycler == null) {
        break missingId;
      }

      id = R.id.dragger;
      View dragger = ViewBindings.findChildViewById(rootView, id);
      if (dragger == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A missing view is therefore reported
      // first, and a root that is not a LinearLayoutCompat fails here with ClassCastException.
      return new OntimeJobActionsBinding((LinearLayoutCompat) rootView, actionRecycler, dragger);
    }
    // For example, "com.lorvarix.driverapp:id/dragger" when only the dragger is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
