/*
 * Holds direct references to the views of the fragment_signature_dialog layout, whose root is a
 * LinearLayoutCompat. The inflate methods inflate the layout and pass its root to bind. bind finds
 * each of the nine required child views by ID, including a DoodleCanvas from a separate library.
 * It then either constructs the binding or throws, naming the first ID it could not find.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordatia.doodlecanvaslibrary.DoodleCanvas;
import com.lorvarix.driverapp.R;

public final class FragmentSignatureDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatButton btnReturn;

  /**
   * Typed as a plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View dragger;

  @NonNull
  public final TextView hint;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final TextView recycle;

  @NonNull
  public final DoodleCanvas signatureCanvas;

  @NonNull
  public final ConstraintLayout signatureContainer;

  @NonNull
  public final TextView signatureTitle;

  private FragmentSignatureDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull AppCompatButton btnReturn, @NonNull View dragger,
      @NonNull TextView hint, @NonNull AppCompatEditText nameInput, @NonNull TextView recycle,
      @NonNull DoodleCanvas signatureCanvas, @NonNull ConstraintLayout signatureContainer,
      @NonNull TextView signatureTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnReturn = btnReturn;
    this.dragger = dragger;
    this.hint = hint;
    this.nameInput = nameInput;
    this.recycle = recycle;
    this.signatureCanvas = signatureCanvas;
    this.signatureContainer = signatureContainer;
    this.signatureTitle = signatureTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignatureDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignatureDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so it returns the layout root that bind needs;
    // attaching, when asked, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_signature_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignatureDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      id = R.id.dragger;
      View dragger = ViewBindings.findChildViewById(rootView, id);
      if (dragger == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.nameInput;
      AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.recycle;
      TextView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.signatureCanvas;
      DoodleCanvas signatureCanvas = ViewBindings.findChildViewById(rootView, id);
      if (signatureCanvas == null) {
        break missingId;
      }

      id = R.id.signatureContainer;
      ConstraintLayout signatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (signatureContainer == null) {
        break missingId;
      }

      id = R.id.signatureTitle;
      TextView signatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (signatureTitle == null) {
        break missingId;
      }

      // rootView is cast to LinearLayoutCompat only after every child is found, so a root of
      // another type shows up as ClassCastException rather than as the missing-view message.
      return new FragmentSignatureDialogBinding((LinearLayoutCompat) rootView, btnConfirm,
          btnReturn, dragger, hint, nameInput, recycle, signatureCanvas, signatureContainer,
          signatureTitle);
    }
    // Reached only when a lookup breaks out of the block above; the exception is a
    // NullPointerException even though nothing was dereferenced, so callers that catch it should
    // expect this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
