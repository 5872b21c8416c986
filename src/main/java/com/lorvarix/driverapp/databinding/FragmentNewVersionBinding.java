/*
 * Wraps the inflated new-version layout in an object whose fields hold its child views, so callers
 * can reach them without looking each one up again. Both `inflate` overloads inflate the layout,
 * add it to the parent only when asked, and then hand the root to `bind`. `bind` is the only
 * caller of the private constructor. It needs a `RelativeLayout` root that contains all five child
 * IDs, and otherwise it throws before any binding exists.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class FragmentNewVersionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton continueNoUpdateButton;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatButton update;

  @NonNull
  public final TextView updateSubtitle;

  @NonNull
  public final TextView updateTitle;

  private FragmentNewVersionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton continueNoUpdateButton, @NonNull AppCompatImageView icon,
      @NonNull AppCompatButton update, @NonNull TextView updateSubtitle,
      @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.continueNoUpdateButton = continueNoUpdateButton;
    this.icon = icon;
    this.update = update;
    this.updateSubtitle = updateSubtitle;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's `layout_` attributes are not turned into layout params
    // until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with `false` because inflating with `true` would return the parent instead
    // of the inflated root, and `bind` needs the root.
    View root = inflater.inflate(R.layout.fragment_new_version, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever `attachToParent` is true, despite the `@Nullable`
      // marking, or this line throws `NullPointerException`.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewVersionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Every `break` skips the constructor call and lands on the throw below, with `id` still
    // holding the ID that failed. For example, if `R.id.icon` is absent, the error names `icon`
    // even when later views are also missing.
    missingId: {
      id = R.id.continue_no_update_button;
      AppCompatButton continueNoUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (continueNoUpdateButton == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.update;
      AppCompatButton update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      id = R.id.updateSubtitle;
      TextView updateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (updateSubtitle == null) {
        break missingId;
      }

      id = R.id.updateTitle;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      // Throws `ClassCastException` if the root passed in is not a `RelativeLayout`.
      return new FragmentNewVersionBinding((RelativeLayout) rootView, continueNoUpdateButton, icon,
          update, updateSubtitle, updateTitle);
    }
    // `getResourceName` returns the full `package:type/entry` name, which makes the layout and
    // view easy to find from the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
