/*
 * Gives typed access to a defect summary row: two text views and a grid of photos under a
 * ConstraintLayout root. Inflating builds the row and passes it to bind, which looks up each child
 * in a fixed order and either returns a binding holding all of them or throws naming the first ID
 * not found.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class IncludeDefectSummaryRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final GridView photos;

  @NonNull
  public final TextView title;

  private IncludeDefectSummaryRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull GridView photos, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.photos = photos;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDefectSummaryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDefectSummaryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.include_defect_summary_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDefectSummaryRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break lands at the throw with the ID of the view
    // that was missing; if description and photos are both absent, only description is reported.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.photos;
      GridView photos = ViewBindings.findChildViewById(rootView, id);
      if (photos == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new IncludeDefectSummaryRowBinding((ConstraintLayout) rootView, description, photos,
          title);
    }
    // getResourceName turns the integer ID into a package:type/entry name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
