/*
 * Holds direct references to the views of the fragment_vch_check layout. These are navigation
 * icons, a counter and a name text, a RecyclerView, two guidelines, and two custom widgets from
 * the shared UI components library. Views reach this class only through bind, called either
 * directly on an existing tree or via the inflate methods. bind checks each required ID in turn
 * and throws, naming the first one absent; otherwise it wraps them all together with the
 * ConstraintLayout root.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;
import com.lorvarix.mobileuicomponentsandroid.widget.DefectStateSaveContinueWidgetView;
import com.lorvarix.mobileuicomponentsandroid.widget.DefectStateSelectorWidgetView;

public final class FragmentVchCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final TextView checkedCounter;

  @NonNull
  public final DefectStateSaveContinueWidgetView defectStateSave;

  @NonNull
  public final DefectStateSelectorWidgetView defectStateSelector;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing; it is kept like any other view
   * with an ID, so its position can be read or changed through this field.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final AppCompatImageView menuCategories;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView templateName;

  private FragmentVchCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull TextView checkedCounter,
      @NonNull DefectStateSaveContinueWidgetView defectStateSave,
      @NonNull DefectStateSelectorWidgetView defectStateSelector, @NonNull Guideline leftGuideline,
      @NonNull AppCompatImageView menuCategories, @NonNull RecyclerView recyclerView,
      @NonNull Guideline rightGuideline, @NonNull TextView templateName) {
    this.rootView = rootView;
    this.back = back;
    this.checkedCounter = checkedCounter;
    this.defectStateSave = defectStateSave;
    this.defectStateSelector = defectStateSelector;
    this.leftGuideline = leftGuideline;
    this.menuCategories = menuCategories;
    this.recyclerView = recyclerView;
    this.rightGuideline = rightGuideline;
    this.templateName = templateName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVchCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVchCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which is what bind
    // expects; attaching, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_vch_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVchCheckBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.checkedCounter;
      TextView checkedCounter = ViewBindings.findChildViewById(rootView, id);
      if (checkedCounter == null) {
        break missingId;
      }

      id = R.id.defectStateSave;
      // The lookup is generic on its result type, so the cast to DefectStateSaveContinueWidgetView
      // happens on assignment and fails with ClassCastException if the view under this ID is of
      // another class.
      DefectStateSaveContinueWidgetView defectStateSave = ViewBindings.findChildViewById(rootView, id);
      if (defectStateSave == null) {
        break missingId;
      }

      id = R.id.defectStateSelector;
      DefectStateSelectorWidgetView defectStateSelector = ViewBindings.findChildViewById(rootView, id);
      if (defectStateSelector == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.menuCategories;
      AppCompatImageView menuCategories = ViewBindings.findChildViewById(rootView, id);
      if (menuCategories == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.templateName;
      TextView templateName = ViewBindings.findChildViewById(rootView, id);
      if (templateName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentVchCheckBinding((ConstraintLayout) rootView, back, checkedCounter,
          defectStateSave, defectStateSelector, leftGuideline, menuCategories, recyclerView,
          rightGuideline, templateName);
    }
    // getResourceName turns the failing ID into its full resource name for the message, and throws
    // Resources.NotFoundException itself if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
