/*
 * Turns the bottom sheet text dialog layout into one object that holds typed references to its
 * views. Both inflate overloads build the view tree from the layout resource and pass its root to
 * bind, and bind alone serves a root that was inflated elsewhere. bind looks up each required
 * child by id and stops at the first one missing; otherwise it fills the final fields once, so
 * every field stays set for the life of the object.
 */
package com.lorvarix.mobileuicomponentsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.mobileuicomponentsandroid.R;

public final class BottomSheetTextDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton bAction;

  @NonNull
  public final LinearLayoutCompat bottomSheetDialogRoot;

  @NonNull
  public final View handle;

  @NonNull
  public final TextView tDetail;

  @NonNull
  public final TextView tTitle;

  private BottomSheetTextDialogLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton bAction, @NonNull LinearLayoutCompat bottomSheetDialogRoot,
      @NonNull View handle, @NonNull TextView tDetail, @NonNull TextView tTitle) {
    this.rootView = rootView;
    this.bAction = bAction;
    this.bottomSheetDialogRoot = bottomSheetDialogRoot;
    this.handle = handle;
    this.tDetail = tDetail;
    this.tTitle = tTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTextDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTextDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // the parent, which is what bind needs, while the parent still supplies layout parameters.
    // Attaching is done by hand afterwards, and a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_text_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTextDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bAction;
      AppCompatButton bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      // This field is the root view itself rather than a looked-up child, so it and getRoot()
      // return the same object; a root that is not a LinearLayoutCompat fails here with
      // ClassCastException.
      LinearLayoutCompat bottomSheetDialogRoot = (LinearLayoutCompat) rootView;

      id = R.id.handle;
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.tDetail;
      TextView tDetail = ViewBindings.findChildViewById(rootView, id);
      if (tDetail == null) {
        break missingId;
      }

      id = R.id.tTitle;
      TextView tTitle = ViewBindings.findChildViewById(rootView, id);
      if (tTitle == null) {
        break missingId;
      }

      return new BottomSheetTextDialogLayoutBinding((LinearLayoutCompat) rootView, bAction,
          bottomSheetDialogRoot, handle, tDetail, tTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Lookup order decides the message: with tDetail and tTitle both absent, tDetail is checked
    // first, so only its resource name is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
