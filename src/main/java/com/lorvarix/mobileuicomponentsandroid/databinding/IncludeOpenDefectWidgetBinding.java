/*
 * Binds the open defect widget include layout, a LinearLayoutCompat root with two text views, a
 * nested LinearLayoutCompat and an image, to typed fields. inflate creates the view tree and
 * passes its root to bind. bind resolves the four children in order and returns a holder only when
 * all of them are present; otherwise it throws with the first missing id.
 */
package com.lorvarix.mobileuicomponentsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.mobileuicomponentsandroid.R;

public final class IncludeOpenDefectWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView defectsCount;

  @NonNull
  public final LinearLayoutCompat defectsWrapper;

  @NonNull
  public final AppCompatImageView image;

  private IncludeOpenDefectWidgetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView date, @NonNull TextView defectsCount,
      @NonNull LinearLayoutCompat defectsWrapper, @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.date = date;
    this.defectsCount = defectsCount;
    this.defectsWrapper = defectsWrapper;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOpenDefectWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeOpenDefectWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value the inflated root rather than the parent, whatever
    // attachToParent says; attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_open_defect_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeOpenDefectWidgetBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.defectsCount;
      TextView defectsCount = ViewBindings.findChildViewById(rootView, id);
      if (defectsCount == null) {
        break missingId;
      }

      id = R.id.defectsWrapper;
      LinearLayoutCompat defectsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (defectsWrapper == null) {
        break missingId;
      }

      id = R.id.image;
      // A view with this id that is not an AppCompatImageView fails this assignment with
      // ClassCastException rather than reaching the missing-id error.
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type surfaces only after all four
      // lookups succeed.
      return new IncludeOpenDefectWidgetBinding((LinearLayoutCompat) rootView, date, defectsCount,
          defectsWrapper, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
