/*
 * Holds direct references to the views of the fragment_vch_check_submission layout. These are two
 * action buttons, back and close icons, a result widget, title and notes text, a vehicle image and
 * two guidelines. Callers get an instance through one of the inflate methods, or through bind on a
 * tree that is already inflated. bind resolves twelve required views in a fixed order and builds
 * the binding only when all of them exist; otherwise it throws with the resource name of the first
 * one missing.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;
import com.lorvarix.mobileuicomponentsandroid.widget.VehicleSubmissionResultWidget;

public final class FragmentVchCheckSubmissionBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it as the ConstraintLayout type rather
   * than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bAnotherCheck;

  @NonNull
  public final AppCompatButton bDone;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final AppCompatTextView readAll;

  @NonNull
  public final VehicleSubmissionResultWidget resultWidget;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView title;

  /**
   * Declared as LinearLayout while its text child uses an AppCompat type; each declared type must
   * match, or be a supertype of, the class in the layout, or the lookup in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout vchTemplateNotesLayout;

  @NonNull
  public final AppCompatTextView vchTemplateNotesText;

  @NonNull
  public final ImageView vehicleAvatar;

  /**
   * Private, so instances come only from bind, after every argument has been found; no null checks
   * are repeated here.
   */
  private FragmentVchCheckSubmissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bAnotherCheck, @NonNull AppCompatButton bDone,
      @NonNull AppCompatImageView back, @NonNull AppCompatImageView close,
      @NonNull Guideline leftGuideline, @NonNull AppCompatTextView readAll,
      @NonNull VehicleSubmissionResultWidget resultWidget, @NonNull Guideline rightGuideline,
      @NonNull TextView title, @NonNull LinearLayout vchTemplateNotesLayout,
      @NonNull AppCompatTextView vchTemplateNotesText, @NonNull ImageView vehicleAvatar) {
    this.rootView = rootView;
    this.bAnotherCheck = bAnotherCheck;
    this.bDone = bDone;
    this.back = back;
    this.close = close;
    this.leftGuideline = leftGuideline;
    this.readAll = readAll;
    this.resultWidget = resultWidget;
    this.rightGuideline = rightGuideline;
    this.title = title;
    this.vchTemplateNotesLayout = vchTemplateNotesLayout;
    this.vchTemplateNotesText = vchTemplateNotesText;
    this.vehicleAvatar = vehicleAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVchCheckSubmissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVchCheckSubmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters match it; the inflater never
    // attaches, so the returned view is the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_vch_check_submission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVchCheckSubmissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bAnotherCheck;
      AppCompatButton bAnotherCheck = ViewBindings.findChildViewById(rootView, id);
      if (bAnotherCheck == null) {
        break missingId;
      }

      id = R.id.bDone;
      AppCompatButton bDone = ViewBindings.findChildViewById(rootView, id);
      if (bDone == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.readAll;
      AppCompatTextView readAll = ViewBindings.findChildViewById(rootView, id);
      if (readAll == null) {
        break missingId;
      }

      id = R.id.resultWidget;
      VehicleSubmissionResultWidget resultWidget = ViewBindings.findChildViewById(rootView, id);
      if (resultWidget == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root itself is never matched here,
      // even if it carried this ID.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vch_template_notes_layout;
      LinearLayout vchTemplateNotesLayout = ViewBindings.findChildViewById(rootView, id);
      if (vchTemplateNotesLayout == null) {
        break missingId;
      }

      id = R.id.vch_template_notes_text;
      AppCompatTextView vchTemplateNotesText = ViewBindings.findChildViewById(rootView, id);
      if (vchTemplateNotesText == null) {
        break missingId;
      }

      id = R.id.vehicleAvatar;
      ImageView vehicleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vehicleAvatar == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentVchCheckSubmissionBinding((ConstraintLayout) rootView, bAnotherCheck,
          bDone, back, close, leftGuideline, readAll, resultWidget, rightGuideline, title,
          vchTemplateNotesLayout, vchTemplateNotesText, vehicleAvatar);
    }
    // Reached only through a break; getResourceName gives the full name of the failing ID and
    // throws Resources.NotFoundException itself if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
