/*
 * Wraps the inflated account settings layout, whose root is itself a FragmentContainerView, so
 * callers get typed access to that single view. Either inflate overload builds the view tree and
 * hands it to bind, which casts the root and stores it twice: as the private root returned by
 * getRoot and as the public activityAccountSettings field.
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

public final class ActivityAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView activityAccountSettings;

  private ActivityAccountSettingsBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView activityAccountSettings) {
    this.rootView = rootView;
    this.activityAccountSettings = activityAccountSettings;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the layout's own root rather than the
    // parent, and attaching happens by hand below. With attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView activityAccountSettings = (FragmentContainerView) rootView;

    return new ActivityAccountSettingsBinding((FragmentContainerView) rootView,
        activityAccountSettings);
  }
}
