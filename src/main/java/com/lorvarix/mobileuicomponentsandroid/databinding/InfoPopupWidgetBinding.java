/*
 * Holds typed references to the views of the info popup layout, so callers reach the icon, title
 * and message without repeated id lookups. Either inflate method builds the view tree from
 * R.layout.info_popup_widget and passes its root to bind. bind resolves each child by id and stops
 * with an error when one is absent, and it can also be called directly on an existing tree. The
 * root ConstraintLayout is returned both by getRoot and as infoPopContainer.
 */
package com.lorvarix.mobileuicomponentsandroid.databinding;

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

import com.lorvarix.mobileuicomponentsandroid.R;

public final class InfoPopupWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView infoMsg;

  /**
   * Same object as rootView: bind casts the root instead of looking up a child, so no id check
   * guards this field.
   */
  @NonNull
  public final ConstraintLayout infoPopContainer;

  @NonNull
  public final TextView infoTitle;

  private InfoPopupWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull TextView infoMsg,
      @NonNull ConstraintLayout infoPopContainer, @NonNull TextView infoTitle) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.infoMsg = infoMsg;
    this.infoPopContainer = infoPopContainer;
    this.infoTitle = infoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPopupWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPopupWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root layout params that suit that parent, but the
    // inflater is never allowed to attach, so the inflated root is always what bind receives.
    // Attaching happens below instead, and with attachToParent true the parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.info_popup_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPopupWidgetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.infoMsg;
      TextView infoMsg = ViewBindings.findChildViewById(rootView, id);
      if (infoMsg == null) {
        break missingId;
      }

      ConstraintLayout infoPopContainer = (ConstraintLayout) rootView;

      id = R.id.infoTitle;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      return new InfoPopupWidgetBinding((ConstraintLayout) rootView, iconImage, infoMsg,
          infoPopContainer, infoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
