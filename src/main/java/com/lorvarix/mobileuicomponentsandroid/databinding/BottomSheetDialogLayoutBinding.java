/*
 * Holds typed references to the views of bottom_sheet_dialog_layout: a LinearLayoutCompat root
 * with an action button, a handle, a RecyclerView and a title text. Both inflate overloads build
 * the layout and hand its root to bind. bind looks up each child by id and creates the binding
 * only when every one is found; otherwise it throws a NullPointerException that names the missing
 * id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.mobileuicomponentsandroid.R;

public final class BottomSheetDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton bAction;

  @NonNull
  public final LinearLayoutCompat bottomSheetDialogRoot;

  @NonNull
  public final View handle;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tTitle;

  /**
   * Private, so instances come only from bind once every view has been found.
   */
  private BottomSheetDialogLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton bAction, @NonNull LinearLayoutCompat bottomSheetDialogRoot,
      @NonNull View handle, @NonNull RecyclerView recycler, @NonNull TextView tTitle) {
    this.rootView = rootView;
    this.bAction = bAction;
    this.bottomSheetDialogRoot = bottomSheetDialogRoot;
    this.handle = handle;
    this.recycler = recycler;
    this.tTitle = tTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Passing parent still lets it build layout
    // params for that parent, and the view is then added manually. When attachToParent is true,
    // parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.bAction;
      AppCompatButton bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      // The root itself is used as bottomSheetDialogRoot, so that field and getRoot return the
      // same view. The cast throws if the layout's root is not a LinearLayoutCompat.
      LinearLayoutCompat bottomSheetDialogRoot = (LinearLayoutCompat) rootView;

      id = R.id.handle;
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tTitle;
      TextView tTitle = ViewBindings.findChildViewById(rootView, id);
      if (tTitle == null) {
        break missingId;
      }

      return new BottomSheetDialogLayoutBinding((LinearLayoutCompat) rootView, bAction,
          bottomSheetDialogRoot, handle, recycler, tTitle);
    }
    // id still holds the last id assigned, which is the first child not found. For example, if
    // handle is missing, the message names handle even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
