/*
 * Binds the page_header_panel tree: a ConstraintLayout root holding left and right icons, an
 * expand icon with a spacer view, and title and subtitle text views inside a FrameLayout. Both
 * inflate overloads go through bind. bind casts the root first, then resolves the seven children
 * in order and throws a NullPointerException naming the first ID it cannot find.
 * PageHeaderRootLayout and getRoot return the same object, so code can use either to reach the
 * header's root layout.
 */
package com.lorvarix.mobileuicomponentsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.mobileuicomponentsandroid.R;

public final class PageHeaderPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself, cast in bind; findChildViewById searches only below the root and could
   * not supply it.
   */
  @NonNull
  public final ConstraintLayout PageHeaderRootLayout;

  @NonNull
  public final AppCompatImageView headerDrawableLeft;

  @NonNull
  public final AppCompatImageView headerDrawableRight;

  @NonNull
  public final AppCompatImageView headerExpandDetails;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View headerExpandDetailsSpace;

  @NonNull
  public final TextView headerSubTitle;

  @NonNull
  public final TextView headerTitle;

  /**
   * A descendant of the root; headerTitle and headerSubTitle are found by a search through the
   * whole tree, so they resolve whether or not they sit inside this FrameLayout.
   */
  @NonNull
  public final FrameLayout headerTitleLayout;

  private PageHeaderPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout PageHeaderRootLayout,
      @NonNull AppCompatImageView headerDrawableLeft,
      @NonNull AppCompatImageView headerDrawableRight,
      @NonNull AppCompatImageView headerExpandDetails, @NonNull View headerExpandDetailsSpace,
      @NonNull TextView headerSubTitle, @NonNull TextView headerTitle,
      @NonNull FrameLayout headerTitleLayout) {
    this.rootView = rootView;
    this.PageHeaderRootLayout = PageHeaderRootLayout;
    this.headerDrawableLeft = headerDrawableLeft;
    this.headerDrawableRight = headerDrawableRight;
    this.headerExpandDetails = headerExpandDetails;
    this.headerExpandDetailsSpace = headerExpandDetailsSpace;
    this.headerSubTitle = headerSubTitle;
    this.headerTitle = headerTitle;
    this.headerTitleLayout = headerTitleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageHeaderPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageHeaderPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to build the root's LayoutParams; the manual addView below requires
    // it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.page_header_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageHeaderPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, unlike layouts that cast last, so a wrong root type throws
      // ClassCastException even when every child ID is present.
      ConstraintLayout PageHeaderRootLayout = (ConstraintLayout) rootView;

      // Each id assignment precedes its lookup so the throw below can report exactly which view
      // was missing.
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

      id = R.id.headerExpandDetails;
      AppCompatImageView headerExpandDetails = ViewBindings.findChildViewById(rootView, id);
      if (headerExpandDetails == null) {
        break missingId;
      }

      id = R.id.headerExpandDetailsSpace;
      View headerExpandDetailsSpace = ViewBindings.findChildViewById(rootView, id);
      if (headerExpandDetailsSpace == null) {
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

      id = R.id.headerTitleLayout;
      // findChildViewById returns null for a missing ID. A view with this ID but not a FrameLayout
      // fails at this assignment with ClassCastException instead.
      FrameLayout headerTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleLayout == null) {
        break missingId;
      }

      return new PageHeaderPanelBinding((ConstraintLayout) rootView, PageHeaderRootLayout,
          headerDrawableLeft, headerDrawableRight, headerExpandDetails, headerExpandDetailsSpace,
          headerSubTitle, headerTitle, headerTitleLayout);
    }
    // Converts the int ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
