/*
 * Wraps the data request screen layout, whose root is a FragmentContainerView and is the only view
 * exposed. Both inflate overloads end in bind, which rejects null, casts the root and keeps it as
 * both rootView and activityDataRequest.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.lorvarix.driverapp.R;

public final class ActivityDataRequestBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView activityDataRequest;

  private ActivityDataRequestBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView activityDataRequest) {
    this.rootView = rootView;
    this.activityDataRequest = activityDataRequest;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own view, and any given parent supplies
    // its layout parameters. Attachment is done below, and only on request.
    View root = inflater.inflate(R.layout.activity_data_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataRequestBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    FragmentContainerView activityDataRequest = (FragmentContainerView) rootView;

    return new ActivityDataRequestBinding((FragmentContainerView) rootView, activityDataRequest);
  }
}
