/*
 * Binds the item_ontime_document layout, exposing the ConstraintLayout root as actionContainer
 * together with a divider, the documentName text view and fileIcon. inflate hands the inflated
 * root to bind, which checks divider, documentName and fileIcon in that order and throws a
 * NullPointerException naming the first missing id; only when all three are found does it call the
 * private constructor.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class ItemOntimeDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView documentName;

  @NonNull
  public final ImageView fileIcon;

  private ItemOntimeDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionContainer, @NonNull View divider,
      @NonNull AppCompatTextView documentName, @NonNull ImageView fileIcon) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.divider = divider;
    this.documentName = documentName;
    this.fileIcon = fileIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOntimeDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOntimeDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; the parent, if
    // any, only supplies layout params, and attachToParent true with no parent fails at addView
    // with NullPointerException.
    View root = inflater.inflate(R.layout.item_ontime_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOntimeDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No id lookup: the root is cast into actionContainer, so actionContainer and getRoot() are
      // the same view, and a root that is not a ConstraintLayout throws ClassCastException before
      // the first child check.
      ConstraintLayout actionContainer = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.documentName;
      AppCompatTextView documentName = ViewBindings.findChildViewById(rootView, id);
      if (documentName == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      return new ItemOntimeDocumentBinding((ConstraintLayout) rootView, actionContainer, divider,
          documentName, fileIcon);
    }
    // id still holds the failed lookup's value, so a missing documentName yields a message
    // containing the documentName resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
