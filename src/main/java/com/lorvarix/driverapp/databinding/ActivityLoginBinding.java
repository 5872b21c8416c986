/*
 * Gives the sign-in screen typed, non-null references to twelve child views under its
 * ConstraintLayout root, plus the root again as loginRootLayout. Inflation creates the tree
 * unattached, optionally adds it to a parent, and calls bind. bind resolves the children by id one
 * at a time, in the order the fields are declared. The first missing child stops the search and
 * raises a NullPointerException that names it, so a binding is only ever built with every
 * reference present.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;
import com.lorvarix.mobileuicomponentsandroid.widget.InfoPopupView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appIcon;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * The lookup result is assigned to InfoPopupView, so a view of another class under this id fails
   * with ClassCastException in bind.
   */
  @NonNull
  public final InfoPopupView errorInfoPopView;

  @NonNull
  public final TextView header;

  /**
   * The guidelines are bound like any other child, so bind fails if either guideline id is absent
   * from the layout.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final ConstraintLayout loginRootLayout;

  @NonNull
  public final AppCompatButton retryButton;

  @NonNull
  public final ConstraintLayout retryContainer;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final AppCompatButton signInButton;

  @NonNull
  public final Spinner spinnerEnvironment;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appIcon, @NonNull ConstraintLayout contentContainer,
      @NonNull InfoPopupView errorInfoPopView, @NonNull TextView header,
      @NonNull Guideline leftGuideline, @NonNull ProgressBar loginProgress,
      @NonNull ConstraintLayout loginRootLayout, @NonNull AppCompatButton retryButton,
      @NonNull ConstraintLayout retryContainer, @NonNull TextView retryText,
      @NonNull Guideline rightGuideline, @NonNull AppCompatButton signInButton,
      @NonNull Spinner spinnerEnvironment) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.contentContainer = contentContainer;
    this.errorInfoPopView = errorInfoPopView;
    this.header = header;
    this.leftGuideline = leftGuideline;
    this.loginProgress = loginProgress;
    this.loginRootLayout = loginRootLayout;
    this.retryButton = retryButton;
    this.retryContainer = retryContainer;
    this.retryText = retryText;
    this.rightGuideline = rightGuideline;
    this.signInButton = signInButton;
    this.spinnerEnvironment = spinnerEnvironment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself, which bind needs as a
    // ConstraintLayout. Attaching to a parent happens separately below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id at the failing view. For example, if
    // app_icon, content_container and errorInfoPopView are found but header is missing, id equals
    // R.id.header and the later views are never searched.
    missingId: {
      id = R.id.app_icon;
      AppCompatImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.errorInfoPopView;
      InfoPopupView errorInfoPopView = ViewBindings.findChildViewById(rootView, id);
      if (errorInfoPopView == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      // The root layout is taken by casting rather than by lookup, because findChildViewById
      // searches only below rootView and would not find the root's own id.
      ConstraintLayout loginRootLayout = (ConstraintLayout) rootView;

      id = R.id.retry_button;
      AppCompatButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retryContainer;
      ConstraintLayout retryContainer = ViewBindings.findChildViewById(rootView, id);
      if (retryContainer == null) {
        break missingId;
      }

      id = R.id.retryText;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      AppCompatButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.spinner_environment;
      Spinner spinnerEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEnvironment == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root cast throws ClassCastException if
      // the layout's top view is not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, appIcon, contentContainer,
          errorInfoPopView, header, leftGuideline, loginProgress, loginRootLayout, retryButton,
          retryContainer, retryText, rightGuideline, signInButton, spinnerEnvironment);
    }
    // getResourceName turns the remembered id into its full resource name, so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
