/*
 * Holds typed references to the views of bottom_sheet_edit_dialog_layout: a ScrollView root with
 * an action button, a text input layout with its edit text, a handle and a title. inflate builds
 * the layout and passes the root to bind. bind resolves the five children in a fixed order and
 * builds the binding only if all are present; otherwise it throws a NullPointerException naming
 * the first id not found.
 */
package com.lorvarix.mobileuicomponentsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvarix.mobileuicomponentsandroid.R;

public final class BottomSheetEditDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton bAction;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout editTextTextInput;

  @NonNull
  public final View handle;

  @NonNull
  public final TextView tTitle;

  /**
   * Private, so bind is the only way to create a binding, and then only with every view found.
   */
  private BottomSheetEditDialogLayoutBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton bAction, @NonNull TextInputEditText editText,
      @NonNull TextInputLayout editTextTextInput, @NonNull View handle,
      @NonNull TextView tTitle) {
    this.rootView = rootView;
    this.bAction = bAction;
    this.editText = editText;
    this.editTextTextInput = editTextTextInput;
    this.handle = handle;
    this.tTitle = tTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEditDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEditDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the view is added at most once, by the manual
    // addView below. If attachToParent is true while parent is null, addView throws.
    View root = inflater.inflate(R.layout.bottom_sheet_edit_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEditDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.bAction;
      AppCompatButton bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      id = R.id.editText;
      // editText and editTextTextInput are looked up independently by id. bind does not check that
      // one sits inside the other.
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextTextInput;
      TextInputLayout editTextTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextInput == null) {
        break missingId;
      }

      id = R.id.handle;
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.tTitle;
      TextView tTitle = ViewBindings.findChildViewById(rootView, id);
      if (tTitle == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all children are found. If the layout's
      // root were another type, the cast would throw ClassCastException rather than the
      // missing-view error.
      return new BottomSheetEditDialogLayoutBinding((ScrollView) rootView, bAction, editText,
          editTextTextInput, handle, tTitle);
    }
    // id holds the first id that failed lookup. For example, if both editText and tTitle are
    // missing, the message names editText, because the checks stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
