/*
 * Wraps the divider layout, whose whole tree is a single View; the root and the divider field both
 * point to that view. inflate creates it, and bind stores it twice without any lookups.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvarix.driverapp.R;

public final class DividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  private DividerBinding(@NonNull View rootView, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException with the message rootView here, instead of building a binding
    // around a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is made: the divider is the root itself, so divider and getRoot() return the same
    // object.
    View divider = (View) rootView;

    return new DividerBinding(rootView, divider);
  }
}
