/*
 * Holds typed references to the twenty child views of bottom_sheet_selector_with_comment_layout
 * under a ScrollView root. Among them are an action button, close and chevron icons, two input
 * layouts each with its own edit text, and several text views. inflate builds the layout and
 * passes its root to bind. bind resolves every child by id in a fixed sequence and builds the
 * binding only when all twenty are present. The first child not found stops the lookup and causes
 * a NullPointerException naming that child's resource id.
 */
package com.lorvarix.mobileuicomponentsandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvarix.mobileuicomponentsandroid.R;

public final class BottomSheetSelectorWithCommentLayoutBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot. Every child is a public final field
   * that is set once and never null after bind succeeds.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton bAction;

  @NonNull
  public final LinearLayoutCompat businessWrapper;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final View divider;

  /**
   * eYourPurpose and eYourPurposeText are a TextInputLayout and TextInputEditText pair. bind finds
   * them separately by id and does not check how they are nested.
   */
  @NonNull
  public final TextInputLayout eYourPurpose;

  @NonNull
  public final TextInputEditText eYourPurposeText;

  /**
   * editText and editTextTextInput form a second input pair, resolved the same independent way.
   */
  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout editTextTextInput;

  @NonNull
  public final View handle;

  @NonNull
  public final AppCompatImageView iconBusiness;

  @NonNull
  public final TextView optional;

  @NonNull
  public final TextView spinner;

  @NonNull
  public final TextView spinnerHint;

  @NonNull
  public final TextView spinnerTitle;

  @NonNull
  public final TextView tBusiness;

  @NonNull
  public final TextView tCategory;

  @NonNull
  public final TextView tYourPurpose;

  @NonNull
  public final TextView textFieldTitle;

  @NonNull
  public final TextView title;

  /**
   * Private and reached only from bind. Because the parameter order must match the argument order
   * in bind's return, adding a view means editing the field, this constructor, the lookups and the
   * call together.
   */
  private BottomSheetSelectorWithCommentLayoutBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton bAction, @NonNull LinearLayoutCompat businessWrapper,
      @NonNull AppCompatImageView chevron, @NonNull AppCompatImageView close, @NonNull View divider,
      @NonNull TextInputLayout eYourPurpose, @NonNull TextInputEditText eYourPurposeText,
      @NonNull TextInputEditText editText, @NonNull TextInputLayout editTextTextInput,
      @NonNull View handle, @NonNull AppCompatImageView iconBusiness, @NonNull TextView optional,
      @NonNull TextView spinner, @NonNull TextView spinnerHint, @NonNull TextView spinnerTitle,
      @NonNull TextView tBusiness, @NonNull TextView tCategory, @NonNull TextView tYourPurpose,
      @NonNull TextView textFieldTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bAction = bAction;
    this.businessWrapper = businessWrapper;
    this.chevron = chevron;
    this.close = close;
    this.divider = divider;
    this.eYourPurpose = eYourPurpose;
    this.eYourPurposeText = eYourPurposeText;
    this.editText = editText;
    this.editTextTextInput = editTextTextInput;
    this.handle = handle;
    this.iconBusiness = iconBusiness;
    this.optional = optional;
    this.spinner = spinner;
    this.spinnerHint = spinnerHint;
    this.spinnerTitle = spinnerTitle;
    this.tBusiness = tBusiness;
    this.tCategory = tCategory;
    this.tYourPurpose = tYourPurpose;
    this.textFieldTitle = textFieldTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectorWithCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectorWithCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The parent only shapes the layout params, and
    // the optional addView below attaches it exactly once. attachToParent true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.bottom_sheet_selector_with_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectorWithCommentLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the missing view's id. This avoids a separate check for each of the twenty views after
    // the fact.
    missingId: {
      // The order of the lookups decides which id is reported when several are missing. For
      // example, if both chevron and title are absent, the exception names chevron, because its
      // check comes first and stops the block.
      id = R.id.bAction;
      AppCompatButton bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      id = R.id.businessWrapper;
      LinearLayoutCompat businessWrapper = ViewBindings.findChildViewById(rootView, id);
      if (businessWrapper == null) {
        break missingId;
      }

      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.eYourPurpose;
      TextInputLayout eYourPurpose = ViewBindings.findChildViewById(rootView, id);
      if (eYourPurpose == null) {
        break missingId;
      }

      id = R.id.eYourPurposeText;
      TextInputEditText eYourPurposeText = ViewBindings.findChildViewById(rootView, id);
      if (eYourPurposeText == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextTextInput;
      TextInputLayout editTextTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextInput == null) {
        break missingId;
      }

      // handle is typed as a plain View, so any view class with this id satisfies the lookup.
      id = R.id.handle;
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.iconBusiness;
      AppCompatImageView iconBusiness = ViewBindings.findChildViewById(rootView, id);
      if (iconBusiness == null) {
        break missingId;
      }

      id = R.id.optional;
      TextView optional = ViewBindings.findChildViewById(rootView, id);
      if (optional == null) {
        break missingId;
      }

      id = R.id.spinner;
      TextView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerHint;
      TextView spinnerHint = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHint == null) {
        break missingId;
      }

      id = R.id.spinnerTitle;
      TextView spinnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTitle == null) {
        break missingId;
      }

      id = R.id.tBusiness;
      TextView tBusiness = ViewBindings.findChildViewById(rootView, id);
      if (tBusiness == null) {
        break missingId;
      }

      id = R.id.tCategory;
      TextView tCategory = ViewBindings.findChildViewById(rootView, id);
      if (tCategory == null) {
        break missingId;
      }

      id = R.id.tYourPurpose;
      TextView tYourPurpose = ViewBindings.findChildViewById(rootView, id);
      if (tYourPurpose == null) {
        break missingId;
      }

      id = R.id.textFieldTitle;
      TextView textFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (textFieldTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ScrollView only at this point. A layout whose root is another type
      // would pass every lookup and then fail here with ClassCastException.
      return new BottomSheetSelectorWithCommentLayoutBinding((ScrollView) rootView, bAction,
          businessWrapper, chevron, close, divider, eYourPurpose, eYourPurposeText, editText,
          editTextTextInput, handle, iconBusiness, optional, spinner, spinnerHint, spinnerTitle,
          tBusiness, tCategory, tYourPurpose, textFieldTitle, title);
    }
    // getResourceName turns the numeric id into its resource name for the message. The name is in
    // package:type/entry form, for example a name ending in id/title when the title view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
