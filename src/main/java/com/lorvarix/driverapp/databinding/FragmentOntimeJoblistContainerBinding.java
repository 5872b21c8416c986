/*
 * Holds direct references to the views of the fragment_ontime_joblist_container layout, so callers
 * can reach them without repeated lookups. Either inflate method inflates the layout and hands its
 * root to bind. bind looks up every required child by ID and wraps the subLayout child in its own
 * WidgetBottomConfirmButtonBinding before building the instance. If any view is missing,
 * construction stops with an exception that names that view's resource. Once built, every field is
 * final and points into the one view tree returned by getRoot.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;
import com.lorvarix.mobileuicomponentsandroid.statusbar.PageHeaderPanel;

public final class FragmentOntimeJoblistContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final TextView emptyViewMessage;

  @NonNull
  public final TextView emptyViewTitle;

  @NonNull
  public final PageHeaderPanel jobHeader;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ConstraintLayout newJobCreated;

  @NonNull
  public final SwipeRefreshLayout pull2Refresh;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A nested binding rather than a view: its own fields reach into the included widget, and its
   * getRoot is the view found under R.id.subLayout.
   */
  @NonNull
  public final WidgetBottomConfirmButtonBinding subLayout;

  @NonNull
  public final TextView tAssignedJobs;

  @NonNull
  public final LinearLayoutCompat tAssignedWrapper;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor stores them without checking again.
   */
  private FragmentOntimeJoblistContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyView, @NonNull TextView emptyViewMessage,
      @NonNull TextView emptyViewTitle, @NonNull PageHeaderPanel jobHeader,
      @NonNull Guideline leftGuideline, @NonNull NestedScrollView nestedScrollView,
      @NonNull ConstraintLayout newJobCreated, @NonNull SwipeRefreshLayout pull2Refresh,
      @NonNull RecyclerView recycler, @NonNull Guideline rightGuideline,
      @NonNull ConstraintLayout rootLayout, @NonNull WidgetBottomConfirmButtonBinding subLayout,
      @NonNull TextView tAssignedJobs, @NonNull LinearLayoutCompat tAssignedWrapper) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.emptyViewMessage = emptyViewMessage;
    this.emptyViewTitle = emptyViewTitle;
    this.jobHeader = jobHeader;
    this.leftGuideline = leftGuideline;
    this.nestedScrollView = nestedScrollView;
    this.newJobCreated = newJobCreated;
    this.pull2Refresh = pull2Refresh;
    this.recycler = recycler;
    this.rightGuideline = rightGuideline;
    this.rootLayout = rootLayout;
    this.subLayout = subLayout;
    this.tAssignedJobs = tAssignedJobs;
    this.tAssignedWrapper = tAssignedWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOntimeJoblistContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOntimeJoblistContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so that inflate returns the layout root rather than the parent;
    // passing parent still lets the root's layout parameters be built for that parent type, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_ontime_joblist_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOntimeJoblistContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.empty_view;
      // findChildViewById searches only the descendants of rootView; a null result means no view
      // with this ID exists below it.
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_message;
      TextView emptyViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewMessage == null) {
        break missingId;
      }

      id = R.id.empty_view_title;
      TextView emptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTitle == null) {
        break missingId;
      }

      id = R.id.jobHeader;
      PageHeaderPanel jobHeader = ViewBindings.findChildViewById(rootView, id);
      if (jobHeader == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.new_job_created;
      ConstraintLayout newJobCreated = ViewBindings.findChildViewById(rootView, id);
      if (newJobCreated == null) {
        break missingId;
      }

      id = R.id.pull2Refresh;
      SwipeRefreshLayout pull2Refresh = ViewBindings.findChildViewById(rootView, id);
      if (pull2Refresh == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // rootLayout needs no lookup: it is taken from rootView directly by a cast, which throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.subLayout;
      View subLayout = ViewBindings.findChildViewById(rootView, id);
      if (subLayout == null) {
        break missingId;
      }
      // The nested bind runs its own required-view checks against subLayout's children, so it can
      // also throw for IDs that belong to the included widget.
      WidgetBottomConfirmButtonBinding binding_subLayout = WidgetBottomConfirmButtonBinding.bind(subLayout);

      id = R.id.tAssignedJobs;
      TextView tAssignedJobs = ViewBindings.findChildViewById(rootView, id);
      if (tAssignedJobs == null) {
        break missingId;
      }

      id = R.id.tAssignedWrapper;
      LinearLayoutCompat tAssignedWrapper = ViewBindings.findChildViewById(rootView, id);
      if (tAssignedWrapper == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts yield the same object.
      return new FragmentOntimeJoblistContainerBinding((ConstraintLayout) rootView, emptyView,
          emptyViewMessage, emptyViewTitle, jobHeader, leftGuideline, nestedScrollView,
          newJobCreated, pull2Refresh, recycler, rightGuideline, rootLayout, binding_subLayout,
          tAssignedJobs, tAssignedWrapper);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message, and throws Resources.NotFoundException instead if
    // the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
