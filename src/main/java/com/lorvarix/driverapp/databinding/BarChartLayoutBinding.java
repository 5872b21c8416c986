/*
 * Wraps bar_chart_layout, whose root is a ConstraintLayout; the binding exposes only that root,
 * with no child fields and no lookups. inflate creates the tree, and bind casts it and wraps it.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorvarix.driverapp.R;

public final class BarChartLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BarChartLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarChartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarChartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bar_chart_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarChartLayoutBinding bind(@NonNull View rootView) {
    // The explicit check reports a null root as a NullPointerException with the message rootView,
    // before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new BarChartLayoutBinding((ConstraintLayout) rootView);
  }
}
