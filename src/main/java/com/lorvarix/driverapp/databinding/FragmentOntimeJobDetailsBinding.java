/*
 * Gives typed access to every view in the fragment_ontime_job_details layout through public final
 * fields, so callers never look up these views by ID themselves. The two inflate methods build the
 * view tree from the layout and hand its root to bind. bind looks up each required child by ID and
 * passes them all to the private constructor, and getRoot returns the root it was given. If any
 * lookup fails, bind throws before any binding object exists, so a returned binding never holds a
 * null field. Every field is set once in the constructor and never changes, so one binding belongs
 * to exactly one inflated view tree.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;
import com.lorvarix.mobileuicomponentsandroid.statusbar.PageHeaderPanel;
import com.lorvarix.mobileuicomponentsandroid.widget.DefectStateSaveContinueWidgetView;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot.
 * Instances come only from bind, because the constructor is private.
 */
public final class FragmentOntimeJobDetailsBinding implements ViewBinding {
    /**
     * The field name matches the layout ID R.id.ActualArrivalContainer exactly, leading capital
     * included. Renaming the ID in the layout means renaming this field, the constructor parameter
     * and the lookup in bind together.
     */
    public final ConstraintLayout ActualArrivalContainer;

    /**
     * Typed as the UI library's widget class. bind assigns the generic lookup result to a variable
     * of this type, so a layout element of any other class makes bind fail with a
     * ClassCastException instead of a missing-view error.
     */
    public final DefectStateSaveContinueWidgetView action;

    public final TextView actualArrival;

    public final TextView actualArrivalValue;

    public final TextView actualDuration;

    public final TextView actualDurationValue;

    /**
     * A ConstraintLayout helper that only positions other views and draws nothing itself. It is
     * still a required child, so removing it from the layout makes bind throw.
     */
    public final Barrier actualWindowBarrier;

    public final TextView arrivalValue;

    /**
     * Named from the layout ID btn_addPhoto with the underscore dropped and the next letter
     * capitalised. btn_addSignature, left_guideline and right_guideline become field names the
     * same way.
     */
    public final Button btnAddPhoto;

    public final Button btnAddSignature;

    public final ImageView call;

    public final TextView commentTitle;

    public final TextView commentValue;

    public final LinearLayoutCompat commentWrapper;

    public final TextView contactName;

    public final TextView contactTitle;

    public final TextView customerAddress;

    /**
     * Declared as plain View because bind needs nothing more specific. Any view class can stand
     * here in the layout without breaking the lookup.
     */
    public final View customerDivider;

    public final TextView customerName;

    public final TextView customerTitle;

    public final TextView documentsTitle;

    public final LinearLayoutCompat documentsValues;

    public final LinearLayoutCompat documentsWrapper;

    public final ImageView icEditPhotos;

    public final ImageView icEditSignature;

    public final PageHeaderPanel jobDetailHeader;

    public final ConstraintLayout jobDetailsContainer;

    /**
     * A separate required container with its own layout ID, not a second reference to
     * jobDetailsContainer. Both lookups must succeed for bind to return.
     */
    public final ConstraintLayout jobDetailsContainer2;

    public final TextView jobStatus;

    public final LinearLayoutCompat jobStatusWrapper;

    /**
     * Guidelines are zero-size ConstraintLayout anchors. Keeping a reference lets code move the
     * anchor at run time, which shifts every view constrained to it.
     */
    public final Guideline leftGuideline;

    public final ImageView navigation;

    public final TextView note;

    public final TextView noteValue;

    public final LinearLayoutCompat notesWrapper;

    /**
     * The scroll container is a descendant of the root, not the root itself. getRoot therefore
     * returns the outer ConstraintLayout, and this field has to be used to reach the scroll
     * position.
     */
    public final NestedScrollView onTimeJobDetailScroller;

    public final TextView orderNumber;

    public final TextView orderNumberValue;

    public final LinearLayoutCompat orderNumberWrapper;

    public final LinearLayoutCompat photoWrapper;

    /**
     * Typed as GridView, so its cells come from an adapter rather than from children declared in
     * the layout. None of those cells are bound here.
     */
    public final GridView photosGrid;

    public final TextView photosTitle;

    public final TextView plannedArrival;

    public final ConstraintLayout plannedArrivalContainer;

    public final TextView plannedDuration;

    public final TextView plannedDurationValue;

    public final Guideline rightGuideline;

    public final View signatureDivider;

    /**
     * Declared as AppCompatImageView rather than ImageView. A layout element of a plain ImageView
     * class would therefore fail the cast in bind.
     */
    public final AppCompatImageView signatureImage;

    public final TextView signatureTitle;

    public final LinearLayoutCompat signatureWrapper;

    public final AppCompatImageView statusColorIndicator;

    public final TextView workflowUploadFailure;

    public final LinearLayoutCompat wrapperContainers;

    /**
     * Kept private and exposed only through getRoot, which is the single accessor the ViewBinding
     * interface requires. The constructor always sets it to the same view that bind searched.
     */
    private final ConstraintLayout rootView;

    /**
     * Private, so bind is the only caller and the parameter order must match the argument list at
     * the end of bind exactly. Each argument is non-null because bind reaches this call only after
     * every lookup has succeeded. A wrong order between two parameters of the same type would
     * compile but silently swap the views.
     */
    private FragmentOntimeJobDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout ActualArrivalContainer, @NonNull DefectStateSaveContinueWidgetView action, @NonNull TextView actualArrival, @NonNull TextView actualArrivalValue, @NonNull TextView actualDuration, @NonNull TextView actualDurationValue, @NonNull Barrier actualWindowBarrier, @NonNull TextView arrivalValue, @NonNull Button btnAddPhoto, @NonNull Button btnAddSignature, @NonNull ImageView call, @NonNull TextView commentTitle, @NonNull TextView commentValue, @NonNull LinearLayoutCompat commentWrapper, @NonNull TextView contactName, @NonNull TextView contactTitle, @NonNull TextView customerAddress, @NonNull View customerDivider, @NonNull TextView customerName, @NonNull TextView customerTitle, @NonNull TextView documentsTitle, @NonNull LinearLayoutCompat documentsValues, @NonNull LinearLayoutCompat documentsWrapper, @NonNull ImageView icEditPhotos, @NonNull ImageView icEditSignature, @NonNull PageHeaderPanel jobDetailHeader, @NonNull ConstraintLayout jobDetailsContainer, @NonNull ConstraintLayout jobDetailsContainer2, @NonNull TextView jobStatus, @NonNull LinearLayoutCompat jobStatusWrapper, @NonNull Guideline leftGuideline, @NonNull ImageView navigation, @NonNull TextView note, @NonNull TextView noteValue, @NonNull LinearLayoutCompat notesWrapper, @NonNull NestedScrollView onTimeJobDetailScroller, @NonNull TextView orderNumber, @NonNull TextView orderNumberValue, @NonNull LinearLayoutCompat orderNumberWrapper, @NonNull LinearLayoutCompat photoWrapper, @NonNull GridView photosGrid, @NonNull TextView photosTitle, @NonNull TextView plannedArrival, @NonNull ConstraintLayout plannedArrivalContainer, @NonNull TextView plannedDuration, @NonNull TextView plannedDurationValue, @NonNull Guideline rightGuideline, @NonNull View signatureDivider, @NonNull AppCompatImageView signatureImage, @NonNull TextView signatureTitle, @NonNull LinearLayoutCompat signatureWrapper, @NonNull AppCompatImageView statusColorIndicator, @NonNull TextView workflowUploadFailure, @NonNull LinearLayoutCompat wrapperContainers) {
        // Stores plain references with no checks and no copying. Assignment order has no effect,
        // because none of these lines reads another field.
        this.rootView = rootView;
        this.ActualArrivalContainer = ActualArrivalContainer;
        this.action = action;
        this.actualArrival = actualArrival;
        this.actualArrivalValue = actualArrivalValue;
        this.actualDuration = actualDuration;
        this.actualDurationValue = actualDurationValue;
        this.actualWindowBarrier = actualWindowBarrier;
        this.arrivalValue = arrivalValue;
        this.btnAddPhoto = btnAddPhoto;
        this.btnAddSignature = btnAddSignature;
        this.call = call;
        this.commentTitle = commentTitle;
        this.commentValue = commentValue;
        this.commentWrapper = commentWrapper;
        this.contactName = contactName;
        this.contactTitle = contactTitle;
        this.customerAddress = customerAddress;
        this.customerDivider = customerDivider;
        this.customerName = customerName;
        this.customerTitle = customerTitle;
        this.documentsTitle = documentsTitle;
        this.documentsValues = documentsValues;
        this.documentsWrapper = documentsWrapper;
        this.icEditPhotos = icEditPhotos;
        this.icEditSignature = icEditSignature;
        this.jobDetailHeader = jobDetailHeader;
        this.jobDetailsContainer = jobDetailsContainer;
        this.jobDetailsContainer2 = jobDetailsContainer2;
        this.jobStatus = jobStatus;
        this.jobStatusWrapper = jobStatusWrapper;
        this.leftGuideline = leftGuideline;
        this.navigation = navigation;
        this.note = note;
        this.noteValue = noteValue;
        this.notesWrapper = notesWrapper;
        this.onTimeJobDetailScroller = onTimeJobDetailScroller;
        this.orderNumber = orderNumber;
        this.orderNumberValue = orderNumberValue;
        this.orderNumberWrapper = orderNumberWrapper;
        this.photoWrapper = photoWrapper;
        this.photosGrid = photosGrid;
        this.photosTitle = photosTitle;
        this.plannedArrival = plannedArrival;
        this.plannedArrivalContainer = plannedArrivalContainer;
        this.plannedDuration = plannedDuration;
        this.plannedDurationValue = plannedDurationValue;
        this.rightGuideline = rightGuideline;
        this.signatureDivider = signatureDivider;
        this.signatureImage = signatureImage;
        this.signatureTitle = signatureTitle;
        this.signatureWrapper = signatureWrapper;
        this.statusColorIndicator = statusColorIndicator;
        this.workflowUploadFailure = workflowUploadFailure;
        this.wrapperContainers = wrapperContainers;
    }

    /**
     * Passes no parent, so the layout root's layout_ attributes are not resolved against any
     * container. The caller must attach the returned root itself.
     */
    @NonNull
    public static FragmentOntimeJobDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent may be true only when parent is non-null. Otherwise parent.addView throws a
     * NullPointerException after the layout has already been inflated.
     */
    @NonNull
    public static FragmentOntimeJobDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false. With attach set to true, LayoutInflater would
        // return the parent instead of the layout root, and bind would then search and cast the
        // wrong view. Passing the parent still lets the inflater build layout params suited to
        // that container.
        View root = inflater.inflate(R.layout.fragment_ontime_job_details, parent, false);
        // Attaches manually after inflation, so the root is added as the last child of parent, and
        // the method still has the layout root in hand to pass to bind.
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflation and binding share one path, so a layout missing any required ID fails here
        // just as it would in a direct bind call.
        return bind(root);
    }

    /**
     * Accepts any view, but returns only if every required ID exists among the root's descendants
     * and the root itself is a ConstraintLayout. Otherwise it throws a NullPointerException for a
     * missing ID or a ClassCastException for a wrong type.
     */
    @NonNull
    public static FragmentOntimeJobDetailsBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so its value survives a break. After a failed lookup
        // it still holds the ID that was not found, which the error message then names.
        int id;
        // A labelled block used as an early exit. Each failed lookup breaks out to the error code
        // below, while full success returns from inside the block, so the code after the block
        // runs only on failure.
        missingId: {
            // ViewBindings.findChildViewById searches the root's child views and their
            // descendants, not the root itself. A view found by a lookup is therefore never the
            // root, even if the root carries the same ID.
            id = R.id.ActualArrivalContainer;
            ConstraintLayout ActualArrivalContainer = ViewBindings.findChildViewById(rootView, id);
            if (ActualArrivalContainer == null) {
                break missingId;
            }
            id = R.id.action;
            DefectStateSaveContinueWidgetView action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }
            id = R.id.actualArrival;
            TextView actualArrival = ViewBindings.findChildViewById(rootView, id);
            if (actualArrival == null) {
                break missingId;
            }
            id = R.id.actualArrivalValue;
            TextView actualArrivalValue = ViewBindings.findChildViewById(rootView, id);
            if (actualArrivalValue == null) {
                break missingId;
            }
            id = R.id.actualDuration;
            TextView actualDuration = ViewBindings.findChildViewById(rootView, id);
            if (actualDuration == null) {
                break missingId;
            }
            id = R.id.actualDurationValue;
            TextView actualDurationValue = ViewBindings.findChildViewById(rootView, id);
            if (actualDurationValue == null) {
                break missingId;
            }
            id = R.id.actualWindowBarrier;
            Barrier actualWindowBarrier = ViewBindings.findChildViewById(rootView, id);
            if (actualWindowBarrier == null) {
                break missingId;
            }
            id = R.id.arrivalValue;
            TextView arrivalValue = ViewBindings.findChildViewById(rootView, id);
            if (arrivalValue == null) {
                break missingId;
            }
            // The layout ID keeps its underscore, so this lookup uses R.id.btn_addPhoto while the
            // field and variable use camel case.
            id = R.id.btn_addPhoto;
            Button btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
            if (btnAddPhoto == null) {
                break missingId;
            }
            id = R.id.btn_addSignature;
            Button btnAddSignature = ViewBindings.findChildViewById(rootView, id);
            if (btnAddSignature == null) {
                break missingId;
            }
            id = R.id.call;
            ImageView call = ViewBindings.findChildViewById(rootView, id);
            if (call == null) {
                break missingId;
            }
            id = R.id.commentTitle;
            TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
            if (commentTitle == null) {
                break missingId;
            }
            id = R.id.commentValue;
            TextView commentValue = ViewBindings.findChildViewById(rootView, id);
            if (commentValue == null) {
                break missingId;
            }
            id = R.id.commentWrapper;
            LinearLayoutCompat commentWrapper = ViewBindings.findChildViewById(rootView, id);
            if (commentWrapper == null) {
                break missingId;
            }
            id = R.id.contactName;
            TextView contactName = ViewBindings.findChildViewById(rootView, id);
            if (contactName == null) {
                break missingId;
            }
            id = R.id.contactTitle;
            TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
            if (contactTitle == null) {
                break missingId;
            }
            id = R.id.customerAddress;
            TextView customerAddress = ViewBindings.findChildViewById(rootView, id);
            if (customerAddress == null) {
                break missingId;
            }
            // The result needs no cast beyond View, so this lookup can fail only when the ID is
            // absent.
            id = R.id.customerDivider;
            View customerDivider = ViewBindings.findChildViewById(rootView, id);
            if (customerDivider == null) {
                break missingId;
            }
            id = R.id.customerName;
            TextView customerName = ViewBindings.findChildViewById(rootView, id);
            if (customerName == null) {
                break missingId;
            }
            id = R.id.customerTitle;
            TextView customerTitle = ViewBindings.findChildViewById(rootView, id);
            if (customerTitle == null) {
                break missingId;
            }
            id = R.id.documentsTitle;
            TextView documentsTitle = ViewBindings.findChildViewById(rootView, id);
            if (documentsTitle == null) {
                break missingId;
            }
            id = R.id.documentsValues;
            LinearLayoutCompat documentsValues = ViewBindings.findChildViewById(rootView, id);
            if (documentsValues == null) {
                break missingId;
            }
            id = R.id.documentsWrapper;
            LinearLayoutCompat documentsWrapper = ViewBindings.findChildViewById(rootView, id);
            if (documentsWrapper == null) {
                break missingId;
            }
            id = R.id.icEditPhotos;
            ImageView icEditPhotos = ViewBindings.findChildViewById(rootView, id);
            if (icEditPhotos == null) {
                break missingId;
            }
            id = R.id.icEditSignature;
            ImageView icEditSignature = ViewBindings.findChildViewById(rootView, id);
            if (icEditSignature == null) {
                break missingId;
            }
            id = R.id.jobDetailHeader;
            PageHeaderPanel jobDetailHeader = ViewBindings.findChildViewById(rootView, id);
            if (jobDetailHeader == null) {
                break missingId;
            }
            id = R.id.jobDetailsContainer;
            ConstraintLayout jobDetailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (jobDetailsContainer == null) {
                break missingId;
            }
            id = R.id.jobDetailsContainer2;
            ConstraintLayout jobDetailsContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (jobDetailsContainer2 == null) {
                break missingId;
            }
            id = R.id.jobStatus;
            TextView jobStatus = ViewBindings.findChildViewById(rootView, id);
            if (jobStatus == null) {
                break missingId;
            }
            id = R.id.jobStatusWrapper;
            LinearLayoutCompat jobStatusWrapper = ViewBindings.findChildViewById(rootView, id);
            if (jobStatusWrapper == null) {
                break missingId;
            }
            // Guidelines are real child views of a ConstraintLayout, so findChildViewById finds
            // them like any other view.
            id = R.id.left_guideline;
            Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
            if (leftGuideline == null) {
                break missingId;
            }
            id = R.id.navigation;
            ImageView navigation = ViewBindings.findChildViewById(rootView, id);
            if (navigation == null) {
                break missingId;
            }
            id = R.id.note;
            TextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }
            id = R.id.noteValue;
            TextView noteValue = ViewBindings.findChildViewById(rootView, id);
            if (noteValue == null) {
                break missingId;
            }
            id = R.id.notesWrapper;
            LinearLayoutCompat notesWrapper = ViewBindings.findChildViewById(rootView, id);
            if (notesWrapper == null) {
                break missingId;
            }
            id = R.id.onTimeJobDetailScroller;
            NestedScrollView onTimeJobDetailScroller = ViewBindings.findChildViewById(rootView, id);
            if (onTimeJobDetailScroller == null) {
                break missingId;
            }
            id = R.id.orderNumber;
            TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
            if (orderNumber == null) {
                break missingId;
            }
            id = R.id.orderNumberValue;
            TextView orderNumberValue = ViewBindings.findChildViewById(rootView, id);
            if (orderNumberValue == null) {
                break missingId;
            }
            id = R.id.orderNumberWrapper;
            LinearLayoutCompat orderNumberWrapper = ViewBindings.findChildViewById(rootView, id);
            if (orderNumberWrapper == null) {
                break missingId;
            }
            id = R.id.photoWrapper;
            LinearLayoutCompat photoWrapper = ViewBindings.findChildViewById(rootView, id);
            if (photoWrapper == null) {
                break missingId;
            }
            id = R.id.photosGrid;
            GridView photosGrid = ViewBindings.findChildViewById(rootView, id);
            if (photosGrid == null) {
                break missingId;
            }
            id = R.id.photosTitle;
            TextView photosTitle = ViewBindings.findChildViewById(rootView, id);
            if (photosTitle == null) {
                break missingId;
            }
            id = R.id.plannedArrival;
            TextView plannedArrival = ViewBindings.findChildViewById(rootView, id);
            if (plannedArrival == null) {
                break missingId;
            }
            id = R.id.plannedArrivalContainer;
            ConstraintLayout plannedArrivalContainer = ViewBindings.findChildViewById(rootView, id);
            if (plannedArrivalContainer == null) {
                break missingId;
            }
            id = R.id.plannedDuration;
            TextView plannedDuration = ViewBindings.findChildViewById(rootView, id);
            if (plannedDuration == null) {
                break missingId;
            }
            id = R.id.plannedDurationValue;
            TextView plannedDurationValue = ViewBindings.findChildViewById(rootView, id);
            if (plannedDurationValue == null) {
                break missingId;
            }
            // This lookup runs after all the lookups before it. If both guidelines were absent,
            // only left_guideline would be reported, because the first failure ends the search.
            id = R.id.right_guideline;
            Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideline == null) {
                break missingId;
            }
            id = R.id.signatureDivider;
            View signatureDivider = ViewBindings.findChildViewById(rootView, id);
            if (signatureDivider == null) {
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
            id = R.id.statusColorIndicator;
            AppCompatImageView statusColorIndicator = ViewBindings.findChildViewById(rootView, id);
            if (statusColorIndicator == null) {
                break missingId;
            }
            id = R.id.workflowUploadFailure;
            TextView workflowUploadFailure = ViewBindings.findChildViewById(rootView, id);
            if (workflowUploadFailure == null) {
                break missingId;
            }
            id = R.id.wrapperContainers;
            LinearLayoutCompat wrapperContainers = ViewBindings.findChildViewById(rootView, id);
            if (wrapperContainers == null) {
                break missingId;
            }
            // The cast of rootView is the only check that the root is a ConstraintLayout, and it
            // runs only after every child lookup has succeeded. So a wrong root type with a
            // missing child reports the missing child, not the type.
            return new FragmentOntimeJobDetailsBinding((ConstraintLayout) rootView, ActualArrivalContainer, action, actualArrival, actualArrivalValue, actualDuration, actualDurationValue, actualWindowBarrier, arrivalValue, btnAddPhoto, btnAddSignature, call, commentTitle, commentValue, commentWrapper, contactName, contactTitle, customerAddress, customerDivider, customerName, customerTitle, documentsTitle, documentsValues, documentsWrapper, icEditPhotos, icEditSignature, jobDetailHeader, jobDetailsContainer, jobDetailsContainer2, jobStatus, jobStatusWrapper, leftGuideline, navigation, note, noteValue, notesWrapper, onTimeJobDetailScroller, orderNumber, orderNumberValue, orderNumberWrapper, photoWrapper, photosGrid, photosTitle, plannedArrival, plannedArrivalContainer, plannedDuration, plannedDurationValue, rightGuideline, signatureDivider, signatureImage, signatureTitle, signatureWrapper, statusColorIndicator, workflowUploadFailure, wrapperContainers);
        }
        // Turns the integer ID into its full resource name, package, type and entry, for a
        // readable message. For example, if every lookup succeeds through btnAddPhoto but
        // btn_addSignature is absent, id still holds R.id.btn_addSignature, and that name is what
        // appears here.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view as a NullPointerException and returns no partial binding.
        // Callers can rely on every field being non-null whenever bind returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same ConstraintLayout on every call, namely the view bind received. That is the
     * whole inflated tree, not just one of its children.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
