/*
 * Holds typed references to the views of the fragment_account_settings layout: text fields,
 * buttons, a switch, wrappers, two guidelines, a scroll view, a header panel and one included
 * layout. inflate inflates the layout and hands its root to bind. bind looks up each required view
 * by id in field order, then either builds the object through the private constructor or throws,
 * naming the first id not found. The included layout is wrapped in its own
 * WidgetBottomConfirmButtonBinding, kept in subLayout instead of a plain view. The root must be a
 * ConstraintLayout, which getRoot returns.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvarix.driverapp.R;
import com.lorvarix.mobileuicomponentsandroid.statusbar.PageHeaderPanel;

/**
 * Instances come only from bind, since the constructor is private, and every field is final and
 * non-null once built.
 */
public final class FragmentAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat appSecurityWrapper;

  @NonNull
  public final AppCompatEditText approverEmail;

  @NonNull
  public final SwitchCompat biometricSwitch;

  @NonNull
  public final LinearLayoutCompat biometricWrapper;

  @NonNull
  public final LinearLayoutCompat businessExpensesWrapper;

  @NonNull
  public final LinearLayoutCompat businessPurposeWrapper;

  @NonNull
  public final MaterialButton currency;

  @NonNull
  public final MaterialButton distance;

  @NonNull
  public final AppCompatEditText email;

  /**
   * A Guideline draws nothing and only anchors constraints, so moving it at run time shifts every
   * view constrained to it. rightGuideline works the same way.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final AppCompatEditText mobileNumber;

  @NonNull
  public final MaterialButton purposesBusiness;

  @NonNull
  public final MaterialButton purposesPersonal;

  @NonNull
  public final LinearLayoutCompat recipient1Add;

  @NonNull
  public final AppCompatEditText recipient1Value;

  @NonNull
  public final LinearLayoutCompat recipient2Add;

  @NonNull
  public final AppCompatEditText recipient2Value;

  @NonNull
  public final AppCompatEditText recipient3Value;

  @NonNull
  public final TextView recipientTitle;

  @NonNull
  public final AppCompatEditText reimbursementValue;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as PageHeaderPanel from a separate component package, so bind also needs the view with
   * this id to be of that class.
   */
  @NonNull
  public final PageHeaderPanel settingsHeader;

  /**
   * Holds a binding, not a View. bind builds it by passing the view found under the subLayout id
   * to WidgetBottomConfirmButtonBinding.bind.
   */
  @NonNull
  public final WidgetBottomConfirmButtonBinding subLayout;

  @NonNull
  public final AppCompatEditText userName;

  @NonNull
  public final LinearLayoutCompat vehicleChecksEmailWrapper;

  /**
   * Only bind calls this, after every lookup has succeeded, and it validates nothing. Parameters
   * are positional and many share a type, for example eight AppCompatEditText fields, so
   * reordering them would bind fields to the wrong views without a compile error.
   */
  private FragmentAccountSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat appSecurityWrapper, @NonNull AppCompatEditText approverEmail,
      @NonNull SwitchCompat biometricSwitch, @NonNull LinearLayoutCompat biometricWrapper,
      @NonNull LinearLayoutCompat businessExpensesWrapper,
      @NonNull LinearLayoutCompat businessPurposeWrapper, @NonNull MaterialButton currency,
      @NonNull MaterialButton distance, @NonNull AppCompatEditText email,
      @NonNull Guideline leftGuideline, @NonNull AppCompatEditText mobileNumber,
      @NonNull MaterialButton purposesBusiness, @NonNull MaterialButton purposesPersonal,
      @NonNull LinearLayoutCompat recipient1Add, @NonNull AppCompatEditText recipient1Value,
      @NonNull LinearLayoutCompat recipient2Add, @NonNull AppCompatEditText recipient2Value,
      @NonNull AppCompatEditText recipient3Value, @NonNull TextView recipientTitle,
      @NonNull AppCompatEditText reimbursementValue, @NonNull Guideline rightGuideline,
      @NonNull NestedScrollView scrollView, @NonNull PageHeaderPanel settingsHeader,
      @NonNull WidgetBottomConfirmButtonBinding subLayout, @NonNull AppCompatEditText userName,
      @NonNull LinearLayoutCompat vehicleChecksEmailWrapper) {
    this.rootView = rootView;
    this.appSecurityWrapper = appSecurityWrapper;
    this.approverEmail = approverEmail;
    this.biometricSwitch = biometricSwitch;
    this.biometricWrapper = biometricWrapper;
    this.businessExpensesWrapper = businessExpensesWrapper;
    this.businessPurposeWrapper = businessPurposeWrapper;
    this.currency = currency;
    this.distance = distance;
    this.email = email;
    this.leftGuideline = leftGuideline;
    this.mobileNumber = mobileNumber;
    this.purposesBusiness = purposesBusiness;
    this.purposesPersonal = purposesPersonal;
    this.recipient1Add = recipient1Add;
    this.recipient1Value = recipient1Value;
    this.recipient2Add = recipient2Add;
    this.recipient2Value = recipient2Value;
    this.recipient3Value = recipient3Value;
    this.recipientTitle = recipientTitle;
    this.reimbursementValue = reimbursementValue;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.settingsHeader = settingsHeader;
    this.subLayout = subLayout;
    this.userName = userName;
    this.vehicleChecksEmailWrapper = vehicleChecksEmailWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast to ConstraintLayout; the narrower return type spares callers
    // a cast.
    return rootView;
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to add getRoot() to a
    // container or return it from a fragment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself, which
    // bind needs, while a given parent still supplies LayoutParams. Attaching is done by addView
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree whose descendants carry these ids. Views are checked in
   * field order, so with both email and userName absent the exception names email, the earlier
   * one.
   */
  @NonNull
  public static FragmentAccountSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appSecurityWrapper;
      LinearLayoutCompat appSecurityWrapper = ViewBindings.findChildViewById(rootView, id);
      if (appSecurityWrapper == null) {
        break missingId;
      }

      id = R.id.approverEmail;
      // The lookup's generic return type is inferred from the variable, so a view with this id but
      // of another class throws ClassCastException instead of the missing-view message.
      AppCompatEditText approverEmail = ViewBindings.findChildViewById(rootView, id);
      if (approverEmail == null) {
        break missingId;
      }

      id = R.id.biometricSwitch;
      SwitchCompat biometricSwitch = ViewBindings.findChildViewById(rootView, id);
      if (biometricSwitch == null) {
        break missingId;
      }

      id = R.id.biometricWrapper;
      LinearLayoutCompat biometricWrapper = ViewBindings.findChildViewById(rootView, id);
      if (biometricWrapper == null) {
        break missingId;
      }

      id = R.id.businessExpensesWrapper;
      LinearLayoutCompat businessExpensesWrapper = ViewBindings.findChildViewById(rootView, id);
      if (businessExpensesWrapper == null) {
        break missingId;
      }

      id = R.id.businessPurposeWrapper;
      LinearLayoutCompat businessPurposeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (businessPurposeWrapper == null) {
        break missingId;
      }

      id = R.id.currency;
      MaterialButton currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.distance;
      MaterialButton distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.email;
      AppCompatEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // The resource ids here are snake_case, left_guideline and right_guideline, while the fields
      // are camelCase, so the field name alone does not give the id.
      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.mobileNumber;
      AppCompatEditText mobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumber == null) {
        break missingId;
      }

      id = R.id.purposesBusiness;
      MaterialButton purposesBusiness = ViewBindings.findChildViewById(rootView, id);
      if (purposesBusiness == null) {
        break missingId;
      }

      id = R.id.purposesPersonal;
      MaterialButton purposesPersonal = ViewBindings.findChildViewById(rootView, id);
      if (purposesPersonal == null) {
        break missingId;
      }

      id = R.id.recipient1Add;
      LinearLayoutCompat recipient1Add = ViewBindings.findChildViewById(rootView, id);
      if (recipient1Add == null) {
        break missingId;
      }

      id = R.id.recipient1Value;
      AppCompatEditText recipient1Value = ViewBindings.findChildViewById(rootView, id);
      if (recipient1Value == null) {
        break missingId;
      }

      id = R.id.recipient2Add;
      LinearLayoutCompat recipient2Add = ViewBindings.findChildViewById(rootView, id);
      if (recipient2Add == null) {
        break missingId;
      }

      id = R.id.recipient2Value;
      AppCompatEditText recipient2Value = ViewBindings.findChildViewById(rootView, id);
      if (recipient2Value == null) {
        break missingId;
      }

      id = R.id.recipient3Value;
      AppCompatEditText recipient3Value = ViewBindings.findChildViewById(rootView, id);
      if (recipient3Value == null) {
        break missingId;
      }

      id = R.id.recipientTitle;
      TextView recipientTitle = ViewBindings.findChildViewById(rootView, id);
      if (recipientTitle == null) {
        break missingId;
      }

      id = R.id.reimbursementValue;
      AppCompatEditText reimbursementValue = ViewBindings.findChildViewById(rootView, id);
      if (reimbursementValue == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settingsHeader;
      PageHeaderPanel settingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeader == null) {
        break missingId;
      }

      id = R.id.subLayout;
      View subLayout = ViewBindings.findChildViewById(rootView, id);
      if (subLayout == null) {
        break missingId;
      }
      // Binds the included layout as soon as its root is found, before userName and
      // vehicleChecksEmailWrapper are checked, so a failure inside this call surfaces ahead of
      // those two lookups.
      WidgetBottomConfirmButtonBinding binding_subLayout = WidgetBottomConfirmButtonBinding.bind(subLayout);

      id = R.id.userName;
      AppCompatEditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vehicleChecksEmailWrapper;
      LinearLayoutCompat vehicleChecksEmailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (vehicleChecksEmailWrapper == null) {
        break missingId;
      }

      // Reached only after all 26 lookups returned non-null. The root is cast to ConstraintLayout
      // only here, so a root of another class passes every lookup and then fails with
      // ClassCastException rather than the missing-view message.
      return new FragmentAccountSettingsBinding((ConstraintLayout) rootView, appSecurityWrapper,
          approverEmail, biometricSwitch, biometricWrapper, businessExpensesWrapper,
          businessPurposeWrapper, currency, distance, email, leftGuideline, mobileNumber,
          purposesBusiness, purposesPersonal, recipient1Add, recipient1Value, recipient2Add,
          recipient2Value, recipient3Value, recipientTitle, reimbursementValue, rightGuideline,
          scrollView, settingsHeader, binding_subLayout, userName, vehicleChecksEmailWrapper);
    }
    // Reached only through a break. Converts the stored id to its resource name, such as
    // "com.lorvarix.driverapp:id/email", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Using NullPointerException rather than returning null means neither inflate overload ever
    // yields a partly filled binding; callers see the failure at inflation time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
