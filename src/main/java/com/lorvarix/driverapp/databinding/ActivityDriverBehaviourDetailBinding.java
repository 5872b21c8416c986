/*
 * Binds the driver behaviour detail layout, whose root FragmentContainerView is the only view
 * exposed, through both getRoot and activityDriverBehaviourDetail. The inflate overloads build the
 * tree and pass it to bind, which refuses null and casts the root.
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

public final class ActivityDriverBehaviourDetailBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView activityDriverBehaviourDetail;

  private ActivityDriverBehaviourDetailBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView activityDriverBehaviourDetail) {
    this.rootView = rootView;
    this.activityDriverBehaviourDetail = activityDriverBehaviourDetail;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverBehaviourDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverBehaviourDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes root the layout's own top view. If attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_driver_behaviour_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverBehaviourDetailBinding bind(@NonNull View rootView) {
    // Without this check, a null would pass the cast below and produce a binding that holds null
    // references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView activityDriverBehaviourDetail = (FragmentContainerView) rootView;

    // Both constructor arguments are the same object.
    return new ActivityDriverBehaviourDetailBinding((FragmentContainerView) rootView,
        activityDriverBehaviourDetail);
  }
}
