/*
 * Wraps the add_photo layout, whose root is a LinearLayoutCompat holding a ConstraintLayout, an
 * image view and a text view. inflate builds the tree and passes it to bind. bind looks up the
 * three children by id and either returns a binding holding them or throws naming the first one it
 * could not find.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class AddPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView addPhotoIcon;

  @NonNull
  public final AppCompatTextView addPhotoLabel;

  @NonNull
  public final ConstraintLayout btnAddPhoto;

  private AddPhotoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView addPhotoIcon, @NonNull AppCompatTextView addPhotoLabel,
      @NonNull ConstraintLayout btnAddPhoto) {
    this.rootView = rootView;
    this.addPhotoIcon = addPhotoIcon;
    this.addPhotoLabel = addPhotoLabel;
    this.btnAddPhoto = btnAddPhoto;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the root detached while still letting the parent shape its
   * layout params; addView attaches it only when attachToParent is true.
   */
  @NonNull
  public static AddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhotoBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // Lookups run in the order icon, label, button, and id is reassigned before each one, so at
    // any break it names the view that came back null.
    missingId: {
      id = R.id.add_photo_icon;
      AppCompatImageView addPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoIcon == null) {
        break missingId;
      }

      id = R.id.add_photo_label;
      AppCompatTextView addPhotoLabel = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoLabel == null) {
        break missingId;
      }

      id = R.id.btn_addPhoto;
      ConstraintLayout btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root of the wrong type
      // shows up here as ClassCastException, not as a missing-view error.
      return new AddPhotoBinding((LinearLayoutCompat) rootView, addPhotoIcon, addPhotoLabel,
          btnAddPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
