/*
 * Binds the on-time screen: a ConstraintLayout root, exposed both through getRoot and as
 * onTimeRootLayout, together with its required nav_host_fragment child. Both inflate overloads
 * lead to bind, which must find that child before it builds the binding and otherwise throws an
 * exception naming the id.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class ActivityOntimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final ConstraintLayout onTimeRootLayout;

  private ActivityOntimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navHostFragment,
      @NonNull ConstraintLayout onTimeRootLayout) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.onTimeRootLayout = onTimeRootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOntimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOntimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root that bind casts. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_ontime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOntimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The child lookup comes before the root cast here, so a missing nav_host_fragment is
      // reported even if the root type is also wrong.
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      ConstraintLayout onTimeRootLayout = (ConstraintLayout) rootView;

      return new ActivityOntimeBinding((ConstraintLayout) rootView, navHostFragment,
          onTimeRootLayout);
    }
    // id still holds R.id.nav_host_fragment, the only lookup that can fail, so the message always
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
