/*
 * Binds the three required children of the info_bottomsheet layout, whose root is a
 * ConstraintLayout, to typed fields. inflate creates the view tree and passes its root to bind,
 * which checks InfoDescription, InfoMsg and dragger in that order and throws a
 * NullPointerException naming the first id it cannot find; otherwise it builds the instance
 * through the private constructor.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class InfoBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView InfoDescription;

  @NonNull
  public final TextView InfoMsg;

  @NonNull
  public final View dragger;

  private InfoBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView InfoDescription, @NonNull TextView InfoMsg, @NonNull View dragger) {
    this.rootView = rootView;
    this.InfoDescription = InfoDescription;
    this.InfoMsg = InfoMsg;
    this.dragger = dragger;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, not the parent;
    // the parent, when given, only supplies layout params, and attaching is done by the addView
    // call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.info_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.InfoDescription;
      TextView InfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (InfoDescription == null) {
        break missingId;
      }

      id = R.id.InfoMsg;
      TextView InfoMsg = ViewBindings.findChildViewById(rootView, id);
      if (InfoMsg == null) {
        break missingId;
      }

      id = R.id.dragger;
      View dragger = ViewBindings.findChildViewById(rootView, id);
      if (dragger == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout; it
      // runs only after all three lookups succeed.
      return new InfoBottomsheetBinding((ConstraintLayout) rootView, InfoDescription, InfoMsg,
          dragger);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
