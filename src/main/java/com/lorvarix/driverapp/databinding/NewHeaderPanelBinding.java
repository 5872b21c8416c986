/*
 * Binds the new_header_panel layout: a ConstraintLayout with left and right image views plus a
 * title and a subtitle text. The inflate overloads create the tree and pass it to bind. bind casts
 * the root, finds the four children in order and throws for the first one it cannot find. The
 * resulting public fields give callers direct access to each part of the header.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class NewHeaderPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns both from the cast root; getRoot and
   * this field reach the same layout.
   */
  @NonNull
  public final ConstraintLayout HeaderRootLayout;

  @NonNull
  public final AppCompatImageView headerDrawableLeft;

  @NonNull
  public final AppCompatImageView headerDrawableRight;

  @NonNull
  public final TextView headerSubTitle;

  @NonNull
  public final TextView headerTitle;

  private NewHeaderPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout HeaderRootLayout,
      @NonNull AppCompatImageView headerDrawableLeft,
      @NonNull AppCompatImageView headerDrawableRight, @NonNull TextView headerSubTitle,
      @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.HeaderRootLayout = HeaderRootLayout;
    this.headerDrawableLeft = headerDrawableLeft;
    this.headerDrawableRight = headerDrawableRight;
    this.headerSubTitle = headerSubTitle;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHeaderPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewHeaderPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attach stays false so that the inflated root is
    // what gets bound.
    View root = inflater.inflate(R.layout.new_header_panel, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewHeaderPanelBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException and no missing view is reported.
      ConstraintLayout HeaderRootLayout = (ConstraintLayout) rootView;

      id = R.id.headerDrawableLeft;
      AppCompatImageView headerDrawableLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerDrawableLeft == null) {
        break missingId;
      }

      id = R.id.headerDrawableRight;
      AppCompatImageView headerDrawableRight = ViewBindings.findChildViewById(rootView, id);
      if (headerDrawableRight == null) {
        break missingId;
      }

      id = R.id.headerSubTitle;
      TextView headerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubTitle == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same instance that
      // HeaderRootLayout already holds.
      return new NewHeaderPanelBinding((ConstraintLayout) rootView, HeaderRootLayout,
          headerDrawableLeft, headerDrawableRight, headerSubTitle, headerTitle);
    }
    // For a missing title view, the message ends in "com.lorvarix.driverapp:id/headerTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
