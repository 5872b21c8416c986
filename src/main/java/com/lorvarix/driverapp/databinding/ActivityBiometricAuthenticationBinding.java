/*
 * Gives typed, non-null handles to the five child views of the biometric sign-in screen under a
 * ConstraintLayout root: the icon, name text, login image button, sign-in button and progress bar.
 * The inflate overloads create the tree and funnel into bind. bind looks each child up by id in a
 * fixed order and builds the binding only once all five are found. A missing child aborts with an
 * exception naming its id.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class ActivityBiometricAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final AppCompatImageButton bLogin;

  @NonNull
  public final AppCompatButton bSignIn;

  @NonNull
  public final ProgressBar loginProgress;

  private ActivityBiometricAuthenticationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appIcon, @NonNull TextView appName,
      @NonNull AppCompatImageButton bLogin, @NonNull AppCompatButton bSignIn,
      @NonNull ProgressBar loginProgress) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.bLogin = bLogin;
    this.bSignIn = bSignIn;
    this.loginProgress = loginProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBiometricAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBiometricAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root, which bind
    // casts to ConstraintLayout. A given parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.activity_biometric_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBiometricAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    // Each check assigns id before its lookup, so breaking out leaves id holding the first absent
    // view. For example, if app_icon is found but app_name is not, id equals R.id.app_name and the
    // message names it.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.b_login;
      AppCompatImageButton bLogin = ViewBindings.findChildViewById(rootView, id);
      if (bLogin == null) {
        break missingId;
      }

      id = R.id.b_sign_in;
      AppCompatButton bSignIn = ViewBindings.findChildViewById(rootView, id);
      if (bSignIn == null) {
        break missingId;
      }

      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityBiometricAuthenticationBinding((ConstraintLayout) rootView, appIcon,
          appName, bLogin, bSignIn, loginProgress);
    }
    // getResourceName gives the full resource name of the remembered id, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
