/*
 * Holds the debug tools screen's layout, a lone FragmentContainerView that serves both as root and
 * as the public activityDebugTools field. Inflation produces the view tree unattached, optionally
 * adds it to a parent, and hands it to bind for the null check and cast.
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

public final class ActivityDebugToolsBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView activityDebugTools;

  private ActivityDebugToolsBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView activityDebugTools) {
    this.rootView = rootView;
    this.activityDebugTools = activityDebugTools;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root. With true it would return the
    // parent, which bind could not use as this layout's root.
    View root = inflater.inflate(R.layout.activity_debug_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugToolsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Only the root is bound, so there are no child lookups and no missing-id path.
    FragmentContainerView activityDebugTools = (FragmentContainerView) rootView;

    return new ActivityDebugToolsBinding((FragmentContainerView) rootView, activityDebugTools);
  }
}
