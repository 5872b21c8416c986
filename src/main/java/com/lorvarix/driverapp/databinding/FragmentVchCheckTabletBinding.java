/*
 * Gives typed access to six required views in the fragment_vch_check_tablet layout. The inflate
 * overloads build that view tree and pass its root to bind, which finds each view by id and hands
 * them to the private constructor. Any layout that lacks one of these ids makes bind throw, so a
 * binding object never exists with a view left unfilled.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;
import com.lorvarix.mobileuicomponentsandroid.widget.DefectStateSelectorWidgetView;

public final class FragmentVchCheckTabletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final RecyclerView categoriesRecycler;

  @NonNull
  public final DefectStateSelectorWidgetView defectStateSelector;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FragmentContainerView summaryFragment;

  @NonNull
  public final TextView templateName;

  /**
   * Private, so every instance comes from bind after all six lookups have succeeded.
   */
  private FragmentVchCheckTabletBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull RecyclerView categoriesRecycler,
      @NonNull DefectStateSelectorWidgetView defectStateSelector,
      @NonNull RecyclerView recyclerView, @NonNull FragmentContainerView summaryFragment,
      @NonNull TextView templateName) {
    this.rootView = rootView;
    this.back = back;
    this.categoriesRecycler = categoriesRecycler;
    this.defectStateSelector = defectStateSelector;
    this.recyclerView = recyclerView;
    this.summaryFragment = summaryFragment;
    this.templateName = templateName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVchCheckTabletBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root gets no layout params from a container, and
    // the caller must add it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVchCheckTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, so parent still supplies
    // layout params while addView does the attaching. When attachToParent is true, parent must not
    // be null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_vch_check_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVchCheckTabletBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById searches rootView's descendants, not rootView itself.
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.categories_recycler;
      RecyclerView categoriesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecycler == null) {
        break missingId;
      }

      id = R.id.defectStateSelector;
      DefectStateSelectorWidgetView defectStateSelector = ViewBindings.findChildViewById(rootView, id);
      if (defectStateSelector == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.summaryFragment;
      FragmentContainerView summaryFragment = ViewBindings.findChildViewById(rootView, id);
      if (summaryFragment == null) {
        break missingId;
      }

      id = R.id.templateName;
      TextView templateName = ViewBindings.findChildViewById(rootView, id);
      if (templateName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentVchCheckTabletBinding((ConstraintLayout) rootView, back, categoriesRecycler,
          defectStateSelector, recyclerView, summaryFragment, templateName);
    }
    // Reached only through a break, when id holds the lookup that failed. For example, if back is
    // found but categories_recycler is not, the message ends with the resource name for
    // id/categories_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
