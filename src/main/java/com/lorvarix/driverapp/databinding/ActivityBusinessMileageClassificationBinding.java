/*
 * Provides typed access to the business mileage classification layout, whose only bound view is
 * its FragmentContainerView root. Inflation goes through bind, which null-checks the view, casts
 * it and stores that same object as both rootView and activityBusinessMileageClassification.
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

public final class ActivityBusinessMileageClassificationBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView activityBusinessMileageClassification;

  private ActivityBusinessMileageClassificationBinding(
      @NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView activityBusinessMileageClassification) {
    this.rootView = rootView;
    this.activityBusinessMileageClassification = activityBusinessMileageClassification;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusinessMileageClassificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessMileageClassificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent. The addView
    // below then attaches it only when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_business_mileage_classification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusinessMileageClassificationBinding bind(@NonNull View rootView) {
    // Casting null would succeed and yield a binding with null views, so this check rejects null
    // up front and uses the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView activityBusinessMileageClassification = (FragmentContainerView) rootView;

    return new ActivityBusinessMileageClassificationBinding((FragmentContainerView) rootView,
        activityBusinessMileageClassification);
  }
}
