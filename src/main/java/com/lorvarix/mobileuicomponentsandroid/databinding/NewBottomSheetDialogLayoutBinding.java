/*
 * Binds the new_bottom_sheet_dialog_layout tree. inflate loads the layout and passes its root to
 * bind, which resolves the handle, list, separator and two text views by ID and throws if any is
 * missing. The root LinearLayoutCompat is held twice: as the private root returned by getRoot, and
 * as the public bottomSheetDialogRoot field.
 */
package com.lorvarix.mobileuicomponentsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.mobileuicomponentsandroid.R;

public final class NewBottomSheetDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat bottomSheetDialogRoot;

  @NonNull
  public final View handle;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tSubtitle;

  @NonNull
  public final TextView tTitle;

  private NewBottomSheetDialogLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat bottomSheetDialogRoot, @NonNull View handle,
      @NonNull RecyclerView recycler, @NonNull View separator, @NonNull TextView tSubtitle,
      @NonNull TextView tTitle) {
    this.rootView = rootView;
    this.bottomSheetDialogRoot = bottomSheetDialogRoot;
    this.handle = handle;
    this.recycler = recycler;
    this.separator = separator;
    this.tSubtitle = tSubtitle;
    this.tTitle = tTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NewBottomSheetDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewBottomSheetDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root, not the parent, reaches bind. If attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.new_bottom_sheet_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewBottomSheetDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast rather than looked up, because findChildViewById only searches below the root and
      // would never find the root's own ID. A root of another type fails here with
      // ClassCastException, before any child lookup runs.
      LinearLayoutCompat bottomSheetDialogRoot = (LinearLayoutCompat) rootView;

      // Setting id before each lookup keeps the failing ID available after a break.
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

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tSubtitle;
      TextView tSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tSubtitle == null) {
        break missingId;
      }

      id = R.id.tTitle;
      TextView tTitle = ViewBindings.findChildViewById(rootView, id);
      if (tTitle == null) {
        break missingId;
      }

      return new NewBottomSheetDialogLayoutBinding((LinearLayoutCompat) rootView,
          bottomSheetDialogRoot, handle, recycler, separator, tSubtitle, tTitle);
    }
    // The message carries the resource name, e.g. package:id/recycler, rather than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
