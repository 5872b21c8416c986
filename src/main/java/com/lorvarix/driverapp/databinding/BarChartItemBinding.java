/*
 * Wraps one bar_chart_item layout: a LinearLayoutCompat root holding a bar, a progress view, a
 * value text, a baseline, a label and a label marker. inflate creates the tree, and bind resolves
 * each child by id in a fixed order. If one is absent, bind throws with the name of the first such
 * child; otherwise it returns a binding that exposes them all as fields. The root itself is also
 * exposed as barItemContainer.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class BarChartItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat bar;

  /**
   * Not a child: bind stores the root here, so this is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat barItemContainer;

  @NonNull
  public final View barProgressView;

  @NonNull
  public final TextView barValue;

  @NonNull
  public final View baseline;

  @NonNull
  public final TextView label;

  @NonNull
  public final View labelMarker;

  private BarChartItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat bar, @NonNull LinearLayoutCompat barItemContainer,
      @NonNull View barProgressView, @NonNull TextView barValue, @NonNull View baseline,
      @NonNull TextView label, @NonNull View labelMarker) {
    this.rootView = rootView;
    this.bar = bar;
    this.barItemContainer = barItemContainer;
    this.barProgressView = barProgressView;
    this.barValue = barValue;
    this.baseline = baseline;
    this.label = label;
    this.labelMarker = labelMarker;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BarChartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarChartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bar_chart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarChartItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // id tracks the lookup in progress, and a null result breaks out with that id. The message
    // therefore names the first missing child in the order bar, barProgressView, barValue,
    // baseline, label, label_marker.
    missingId: {
      id = R.id.bar;
      LinearLayoutCompat bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      // This cast comes after the bar lookup, so a missing bar is reported as a missing view even
      // when the root has the wrong type. Once bar is found, a root that is not a
      // LinearLayoutCompat fails here with ClassCastException.
      LinearLayoutCompat barItemContainer = (LinearLayoutCompat) rootView;

      id = R.id.barProgressView;
      View barProgressView = ViewBindings.findChildViewById(rootView, id);
      if (barProgressView == null) {
        break missingId;
      }

      id = R.id.barValue;
      TextView barValue = ViewBindings.findChildViewById(rootView, id);
      if (barValue == null) {
        break missingId;
      }

      id = R.id.baseline;
      View baseline = ViewBindings.findChildViewById(rootView, id);
      if (baseline == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_marker;
      View labelMarker = ViewBindings.findChildViewById(rootView, id);
      if (labelMarker == null) {
        break missingId;
      }

      return new BarChartItemBinding((LinearLayoutCompat) rootView, bar, barItemContainer,
          barProgressView, barValue, baseline, label, labelMarker);
    }
    // Reached only through a break. For example, if every child up to baseline is found and label
    // is not, the message ends with the full resource name of label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
