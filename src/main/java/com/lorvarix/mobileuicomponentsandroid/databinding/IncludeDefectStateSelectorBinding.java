/*
 * Binds the defect state selector include layout to typed fields: a title, two guidelines, and
 * three wrapper-and-text pairs whose ids end in Defect, Good and NA. inflate builds the view tree
 * from the layout resource and passes the root to bind, which can also be called on a root already
 * inflated inside another layout. bind checks all nine children in a fixed order before building
 * the holder, so a returned object always has every field set and no partial holder is ever
 * created.
 */
package com.lorvarix.mobileuicomponentsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.mobileuicomponentsandroid.R;

public final class IncludeDefectStateSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView textStateDefect;

  @NonNull
  public final TextView textStateGood;

  @NonNull
  public final TextView textStateNA;

  @NonNull
  public final TextView title;

  /**
   * Each wrapper is looked up separately from its text view, so callers get the container and its
   * label as distinct references; the code does not check that a text view lies inside the
   * matching wrapper.
   */
  @NonNull
  public final LinearLayoutCompat wrapperDefect;

  @NonNull
  public final LinearLayoutCompat wrapperGood;

  @NonNull
  public final LinearLayoutCompat wrapperNA;

  private IncludeDefectStateSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull TextView textStateDefect, @NonNull TextView textStateGood,
      @NonNull TextView textStateNA, @NonNull TextView title,
      @NonNull LinearLayoutCompat wrapperDefect, @NonNull LinearLayoutCompat wrapperGood,
      @NonNull LinearLayoutCompat wrapperNA) {
    this.rootView = rootView;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.textStateDefect = textStateDefect;
    this.textStateGood = textStateGood;
    this.textStateNA = textStateNA;
    this.title = title;
    this.wrapperDefect = wrapperDefect;
    this.wrapperGood = wrapperGood;
    this.wrapperNA = wrapperNA;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDefectStateSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDefectStateSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; attaching is done by hand so that the
    // returned root is the inflated layout and not the parent. With attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.include_defect_state_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDefectStateSelectorBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in the order of the fields, guidelines first. The id variable is updated
      // before each one, so when a lookup returns null the break leaves it holding exactly the id
      // that failed.
      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.textStateDefect;
      TextView textStateDefect = ViewBindings.findChildViewById(rootView, id);
      if (textStateDefect == null) {
        break missingId;
      }

      id = R.id.textStateGood;
      TextView textStateGood = ViewBindings.findChildViewById(rootView, id);
      if (textStateGood == null) {
        break missingId;
      }

      id = R.id.textStateNA;
      TextView textStateNA = ViewBindings.findChildViewById(rootView, id);
      if (textStateNA == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wrapperDefect;
      LinearLayoutCompat wrapperDefect = ViewBindings.findChildViewById(rootView, id);
      if (wrapperDefect == null) {
        break missingId;
      }

      id = R.id.wrapperGood;
      LinearLayoutCompat wrapperGood = ViewBindings.findChildViewById(rootView, id);
      if (wrapperGood == null) {
        break missingId;
      }

      id = R.id.wrapperNA;
      LinearLayoutCompat wrapperNA = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNA == null) {
        break missingId;
      }

      return new IncludeDefectStateSelectorBinding((ConstraintLayout) rootView, leftGuideline,
          rightGuideline, textStateDefect, textStateGood, textStateNA, title, wrapperDefect,
          wrapperGood, wrapperNA);
    }
    // Example: a layout lacking both textStateGood and wrapperNA stops at textStateGood, the
    // fourth lookup, and the message names only that resource; wrapperNA is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
