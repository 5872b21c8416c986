/*
 * Binds the fragment_debug_tools layout to typed fields: a ConstraintLayout root, a
 * PageHeaderPanel header, a NestedScrollView, a LinearLayoutCompat, two Guidelines and twelve
 * MaterialButtons. Callers can use either inflate overload, which inflates the layout and hands
 * its root to bind, or they can call bind directly on a view already inflated from that layout.
 * bind looks up every field's view by id under the root. It calls the private constructor only
 * when all seventeen are found, so a built instance never holds a null field.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvarix.driverapp.R;
import com.lorvarix.mobileuicomponentsandroid.statusbar.PageHeaderPanel;

public final class FragmentDebugToolsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type from
   * View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton accessToken;

  @NonNull
  public final MaterialButton authAndAWSSessionInvalidation;

  @NonNull
  public final MaterialButton authSessionInvalidation;

  @NonNull
  public final MaterialButton awsAuthToken;

  @NonNull
  public final MaterialButton backgroundTokenInvalidation;

  @NonNull
  public final MaterialButton enableLogging;

  @NonNull
  public final MaterialButton enableRemoteLogging;

  @NonNull
  public final MaterialButton firebaseToken;

  @NonNull
  public final PageHeaderPanel header;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final MaterialButton refreshToken;

  @NonNull
  public final MaterialButton resetAwsClient;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButton timedAwsSessionInvalidation;

  @NonNull
  public final MaterialButton timedAwsTokenDeletion;

  /**
   * Private, so bind is the only place instances are made, after it has checked every view; the
   * arguments follow the field order, which is alphabetical by field name.
   */
  private FragmentDebugToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton accessToken, @NonNull MaterialButton authAndAWSSessionInvalidation,
      @NonNull MaterialButton authSessionInvalidation, @NonNull MaterialButton awsAuthToken,
      @NonNull MaterialButton backgroundTokenInvalidation, @NonNull MaterialButton enableLogging,
      @NonNull MaterialButton enableRemoteLogging, @NonNull MaterialButton firebaseToken,
      @NonNull PageHeaderPanel header, @NonNull Guideline leftGuideline,
      @NonNull LinearLayoutCompat linearLayout, @NonNull MaterialButton refreshToken,
      @NonNull MaterialButton resetAwsClient, @NonNull Guideline rightGuideline,
      @NonNull NestedScrollView scrollView, @NonNull MaterialButton timedAwsSessionInvalidation,
      @NonNull MaterialButton timedAwsTokenDeletion) {
    this.rootView = rootView;
    this.accessToken = accessToken;
    this.authAndAWSSessionInvalidation = authAndAWSSessionInvalidation;
    this.authSessionInvalidation = authSessionInvalidation;
    this.awsAuthToken = awsAuthToken;
    this.backgroundTokenInvalidation = backgroundTokenInvalidation;
    this.enableLogging = enableLogging;
    this.enableRemoteLogging = enableRemoteLogging;
    this.firebaseToken = firebaseToken;
    this.header = header;
    this.leftGuideline = leftGuideline;
    this.linearLayout = linearLayout;
    this.refreshToken = refreshToken;
    this.resetAwsClient = resetAwsClient;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.timedAwsSessionInvalidation = timedAwsSessionInvalidation;
    this.timedAwsTokenDeletion = timedAwsTokenDeletion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so no LayoutParams are built from a
   * parent for the root and nothing is attached.
   */
  @NonNull
  public static FragmentDebugToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws a NullPointerException before bind runs.
   */
  @NonNull
  public static FragmentDebugToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested: passing parent
    // still lets the inflater build the root's LayoutParams, and the inflater then returns the
    // layout's own root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_debug_tools, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation has the same result as attachToRoot true, but root keeps
      // pointing at the layout's top view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout or the cast before the constructor throws a
   * ClassCastException; every lookup searches only beneath rootView.
   */
  @NonNull
  public static FragmentDebugToolsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The labelled block lets each failed lookup jump past the return straight to the throw, while
    // id keeps the last id tried; for example, if header is absent, id is R.id.header when the
    // block exits and the message names that resource.
    missingId: {
      // Lookups run in field order, so when several views are absent only the first in this
      // sequence is reported.
      id = R.id.accessToken;
      MaterialButton accessToken = ViewBindings.findChildViewById(rootView, id);
      if (accessToken == null) {
        break missingId;
      }

      id = R.id.authAndAWSSessionInvalidation;
      MaterialButton authAndAWSSessionInvalidation = ViewBindings.findChildViewById(rootView, id);
      if (authAndAWSSessionInvalidation == null) {
        break missingId;
      }

      id = R.id.authSessionInvalidation;
      MaterialButton authSessionInvalidation = ViewBindings.findChildViewById(rootView, id);
      if (authSessionInvalidation == null) {
        break missingId;
      }

      id = R.id.awsAuthToken;
      MaterialButton awsAuthToken = ViewBindings.findChildViewById(rootView, id);
      if (awsAuthToken == null) {
        break missingId;
      }

      id = R.id.backgroundTokenInvalidation;
      MaterialButton backgroundTokenInvalidation = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTokenInvalidation == null) {
        break missingId;
      }

      id = R.id.enableLogging;
      MaterialButton enableLogging = ViewBindings.findChildViewById(rootView, id);
      if (enableLogging == null) {
        break missingId;
      }

      id = R.id.enableRemoteLogging;
      MaterialButton enableRemoteLogging = ViewBindings.findChildViewById(rootView, id);
      if (enableRemoteLogging == null) {
        break missingId;
      }

      id = R.id.firebaseToken;
      MaterialButton firebaseToken = ViewBindings.findChildViewById(rootView, id);
      if (firebaseToken == null) {
        break missingId;
      }

      id = R.id.header;
      PageHeaderPanel header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The resource id uses the snake_case name left_guideline while the field is leftGuideline;
      // the same holds for right_guideline below.
      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.refreshToken;
      MaterialButton refreshToken = ViewBindings.findChildViewById(rootView, id);
      if (refreshToken == null) {
        break missingId;
      }

      id = R.id.resetAwsClient;
      MaterialButton resetAwsClient = ViewBindings.findChildViewById(rootView, id);
      if (resetAwsClient == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.timedAwsSessionInvalidation;
      MaterialButton timedAwsSessionInvalidation = ViewBindings.findChildViewById(rootView, id);
      if (timedAwsSessionInvalidation == null) {
        break missingId;
      }

      id = R.id.timedAwsTokenDeletion;
      MaterialButton timedAwsTokenDeletion = ViewBindings.findChildViewById(rootView, id);
      if (timedAwsTokenDeletion == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded; findChildViewById is generic, so a
      // view with the right id but another class would already have thrown a ClassCastException at
      // its typed assignment above.
      return new FragmentDebugToolsBinding((ConstraintLayout) rootView, accessToken,
          authAndAWSSessionInvalidation, authSessionInvalidation, awsAuthToken,
          backgroundTokenInvalidation, enableLogging, enableRemoteLogging, firebaseToken, header,
          leftGuideline, linearLayout, refreshToken, resetAwsClient, rightGuideline, scrollView,
          timedAwsSessionInvalidation, timedAwsTokenDeletion);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the error
    // names the absent view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
