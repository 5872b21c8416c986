/*
 * Binds the views of the data request layout, whose root is a LinearLayoutCompat, to typed fields.
 * inflate builds R.layout.fragment_data_request and passes the root to bind, which locates eleven
 * required children in a fixed order, stops at the first one missing and reports it by resource
 * name in a NullPointerException. The binding mixes platform and AppCompat views with Material
 * buttons, a toggle group and widgets from the com.lorvarix.mobileuicomponentsandroid library,
 * each stored with its concrete type so callers need no casts. Every field is final and set once
 * by the private constructor, which only bind calls.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.lorvarix.driverapp.R;
import com.lorvarix.mobileuicomponentsandroid.statusbar.PageHeaderPanel;
import com.lorvarix.mobileuicomponentsandroid.widget.DefectStateSaveContinueWidgetView;
import com.lorvarix.mobileuicomponentsandroid.widget.VehicleSubmissionResultWidget;

public final class FragmentDataRequestBinding implements ViewBinding {
  /**
   * Root typed as LinearLayoutCompat because bind casts the view it is given to that class; a root
   * of any other type fails there.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final DefectStateSaveContinueWidgetView action;

  @NonNull
  public final SwitchCompat driverBehaviourReport;

  @NonNull
  public final PageHeaderPanel header;

  @NonNull
  public final TextView infoWithEmail;

  @NonNull
  public final SwitchCompat journeyReport;

  @NonNull
  public final VehicleSubmissionResultWidget reportSubmissionResult;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Found by its own id rather than through toggleGroup, so the field is usable regardless of
   * where the button sits under the root.
   */
  @NonNull
  public final MaterialButton sevenDays;

  @NonNull
  public final MaterialButton thirtyOneDays;

  @NonNull
  public final MaterialButton today;

  /**
   * A MaterialButtonToggleGroup tracks checked state for the MaterialButtons placed inside it;
   * which buttons those are is decided by the layout, not by this binding.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  private FragmentDataRequestBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull DefectStateSaveContinueWidgetView action,
      @NonNull SwitchCompat driverBehaviourReport, @NonNull PageHeaderPanel header,
      @NonNull TextView infoWithEmail, @NonNull SwitchCompat journeyReport,
      @NonNull VehicleSubmissionResultWidget reportSubmissionResult,
      @NonNull NestedScrollView scrollView, @NonNull MaterialButton sevenDays,
      @NonNull MaterialButton thirtyOneDays, @NonNull MaterialButton today,
      @NonNull MaterialButtonToggleGroup toggleGroup) {
    this.rootView = rootView;
    this.action = action;
    this.driverBehaviourReport = driverBehaviourReport;
    this.header = header;
    this.infoWithEmail = infoWithEmail;
    this.journeyReport = journeyReport;
    this.reportSubmissionResult = reportSubmissionResult;
    this.scrollView = scrollView;
    this.sevenDays = sevenDays;
    this.thirtyOneDays = thirtyOneDays;
    this.today = today;
    this.toggleGroup = toggleGroup;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is left unattached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind sees the layout's root rather than parent; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_data_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataRequestBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out here with id holding the missing view; for example, if action and
    // driverBehaviourReport are found but header is not, the message ends with
    // com.lorvarix.driverapp:id/header and the later lookups never run.
    missingId: {
      id = R.id.action;
      DefectStateSaveContinueWidgetView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.driverBehaviourReport;
      SwitchCompat driverBehaviourReport = ViewBindings.findChildViewById(rootView, id);
      if (driverBehaviourReport == null) {
        break missingId;
      }

      id = R.id.header;
      PageHeaderPanel header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.infoWithEmail;
      TextView infoWithEmail = ViewBindings.findChildViewById(rootView, id);
      if (infoWithEmail == null) {
        break missingId;
      }

      id = R.id.journeyReport;
      SwitchCompat journeyReport = ViewBindings.findChildViewById(rootView, id);
      if (journeyReport == null) {
        break missingId;
      }

      id = R.id.reportSubmissionResult;
      // The generic lookup result is cast to VehicleSubmissionResultWidget on assignment, so a
      // view of another class under this id throws ClassCastException rather than breaking out.
      VehicleSubmissionResultWidget reportSubmissionResult = ViewBindings.findChildViewById(rootView, id);
      if (reportSubmissionResult == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seven_days;
      MaterialButton sevenDays = ViewBindings.findChildViewById(rootView, id);
      if (sevenDays == null) {
        break missingId;
      }

      id = R.id.thirty_one_days;
      MaterialButton thirtyOneDays = ViewBindings.findChildViewById(rootView, id);
      if (thirtyOneDays == null) {
        break missingId;
      }

      id = R.id.today;
      MaterialButton today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.toggle_group;
      MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast of rootView is done here, after
      // every id has been found.
      return new FragmentDataRequestBinding((LinearLayoutCompat) rootView, action,
          driverBehaviourReport, header, infoWithEmail, journeyReport, reportSubmissionResult,
          scrollView, sevenDays, thirtyOneDays, today, toggleGroup);
    }
    // getResourceName returns the package:type/entry form of the id that ended the lookups, which
    // is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
