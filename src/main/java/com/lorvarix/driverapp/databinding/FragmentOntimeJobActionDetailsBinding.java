/*
 * Wraps the inflated job action details layout in an object with one final field for each of its
 * 15 required child views, held under a `NestedScrollView` root. Control runs the same way for
 * both entry points: `inflate` builds the view tree without attaching it, adds it to the parent
 * only if asked, and then calls `bind`. `bind` finds each child in a fixed order and only builds
 * the binding once all 15 are found. The fields are set once in the private constructor and never
 * reassigned, so they point at the views of this one tree for the binding's lifetime.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class FragmentOntimeJobActionDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView actionJobTitle;

  @NonNull
  public final RecyclerView addPhotosRecycler;

  @NonNull
  public final Button btnAddPhoto;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatButton btnReturn;

  @NonNull
  public final Button btnSign;

  /**
   * Typed only as `View`, so just the base `View` API is available through this field without a
   * cast.
   */
  @NonNull
  public final View dragger;

  @NonNull
  public final AppCompatEditText driverNotes;

  @NonNull
  public final TextView driverNotesRequired;

  @NonNull
  public final TextView driverNotesTitle;

  /**
   * A ConstraintLayout `Barrier` is a helper but is itself a `View`, so it is looked up by ID like
   * the other children.
   */
  @NonNull
  public final Barrier photoBarrier;

  @NonNull
  public final TextView photoMax;

  @NonNull
  public final AppCompatImageView signatureImage;

  @NonNull
  public final TextView signatureTitle;

  @NonNull
  public final LinearLayoutCompat signatureWrapper;

  private FragmentOntimeJobActionDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView actionJobTitle, @NonNull RecyclerView addPhotosRecycler,
      @NonNull Button btnAddPhoto, @NonNull AppCompatButton btnConfirm,
      @NonNull AppCompatButton btnReturn, @NonNull Button btnSign, @NonNull View dragger,
      @NonNull AppCompatEditText driverNotes, @NonNull TextView driverNotesRequired,
      @NonNull TextView driverNotesTitle, @NonNull Barrier photoBarrier,
      @NonNull TextView photoMax, @NonNull AppCompatImageView signatureImage,
      @NonNull TextView signatureTitle, @NonNull LinearLayoutCompat signatureWrapper) {
    this.rootView = rootView;
    this.actionJobTitle = actionJobTitle;
    this.addPhotosRecycler = addPhotosRecycler;
    this.btnAddPhoto = btnAddPhoto;
    this.btnConfirm = btnConfirm;
    this.btnReturn = btnReturn;
    this.btnSign = btnSign;
    this.dragger = dragger;
    this.driverNotes = driverNotes;
    this.driverNotesRequired = driverNotesRequired;
    this.driverNotesTitle = driverNotesTitle;
    this.photoBarrier = photoBarrier;
    this.photoMax = photoMax;
    this.signatureImage = signatureImage;
    this.signatureTitle = signatureTitle;
    this.signatureWrapper = signatureWrapper;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOntimeJobActionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and `false`, giving a detached tree whose root layout
    // attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOntimeJobActionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps `attachToParent` false here and adds the view manually below, so `bind` always
    // receives the inflated `NestedScrollView` rather than the parent.
    View root = inflater.inflate(R.layout.fragment_ontime_job_action_details, parent, false);
    if (attachToParent) {
      // Throws `NullPointerException` if `attachToParent` is true but `parent` is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOntimeJobActionDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Reaching the end of this block means all fifteen lookups succeeded and the method returns.
    // Any `break` exits with `id` set to the first absent view, so later views are never checked.
    missingId: {
      id = R.id.actionJobTitle;
      TextView actionJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionJobTitle == null) {
        break missingId;
      }

      id = R.id.addPhotosRecycler;
      RecyclerView addPhotosRecycler = ViewBindings.findChildViewById(rootView, id);
      if (addPhotosRecycler == null) {
        break missingId;
      }

      // Several IDs use underscores (`btn_addPhoto`, `btn_sign`) while their fields are camelCase.
      // A rename in the layout must be matched here in both the ID and the field.
      id = R.id.btn_addPhoto;
      Button btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnReturn;
      AppCompatButton btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.btn_sign;
      Button btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.dragger;
      View dragger = ViewBindings.findChildViewById(rootView, id);
      if (dragger == null) {
        break missingId;
      }

      id = R.id.driverNotes;
      // The notes field is bound as `AppCompatEditText`, so changing the layout element to another
      // type changes what this field exposes.
      AppCompatEditText driverNotes = ViewBindings.findChildViewById(rootView, id);
      if (driverNotes == null) {
        break missingId;
      }

      id = R.id.driverNotesRequired;
      TextView driverNotesRequired = ViewBindings.findChildViewById(rootView, id);
      if (driverNotesRequired == null) {
        break missingId;
      }

      id = R.id.driverNotesTitle;
      TextView driverNotesTitle = ViewBindings.findChildViewById(rootView, id);
      if (driverNotesTitle == null) {
        break missingId;
      }

      id = R.id.photoBarrier;
      Barrier photoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (photoBarrier == null) {
        break missingId;
      }

      id = R.id.photoMax;
      TextView photoMax = ViewBindings.findChildViewById(rootView, id);
      if (photoMax == null) {
        break missingId;
      }

      id = R.id.signatureImage;
      AppCompatImageView signatureImage = ViewBindings.findChildViewById(rootView, id);
      if (signatureImage == null) {
        break missingId;
      }

      id = R.id.signatureTitle;
      TextView signatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (signatureTitle == null) {
        break missingId;
      }

      id = R.id.signatureWrapper;
      LinearLayoutCompat signatureWrapper = ViewBindings.findChildViewById(rootView, id);
      if (signatureWrapper == null) {
        break missingId;
      }

      // Casting to `NestedScrollView` fails with `ClassCastException` when `bind` is given a root
      // of any other type. That can happen even if every child ID is present.
      return new FragmentOntimeJobActionDetailsBinding((NestedScrollView) rootView, actionJobTitle,
          addPhotosRecycler, btnAddPhoto, btnConfirm, btnReturn, btnSign, dragger, driverNotes,
          driverNotesRequired, driverNotesTitle, photoBarrier, photoMax, signatureImage,
          signatureTitle, signatureWrapper);
    }
    // Builds the message from the full resource name. For example, if `signatureImage` alone is
    // missing, the exception names that entry, since `id` was last assigned to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
