/*
 * Binds the task_single_choice_selector layout: a ConstraintLayout root holding a title, a
 * description, a RadioGroup and left and right options, each option a LinearLayoutCompat container
 * plus a RadioButton and a TextView label. Both inflate overloads hand the inflated root to bind.
 * bind resolves nine children by ID in a fixed order and aliases the root as
 * singleChoiceSelectorRootLayout. Any absent child aborts binding with a NullPointerException
 * naming the first one missing, so a returned instance holds no null fields. The fields match
 * TaskLongSingleChoiceSelectorBinding plus the right-hand trio.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class TaskSingleChoiceSelectorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat radioBtnContainerLeft;

    /**
     * Counterpart of radioBtnContainerLeft; bind requires both containers, so a layout with only
     * the left option cannot be bound by this class.
     */
    @NonNull
    public final LinearLayoutCompat radioBtnContainerRight;

    @NonNull
    public final RadioButton radioBtnLeft;

    @NonNull
    public final TextView radioBtnLeftText;

    @NonNull
    public final RadioButton radioBtnRight;

    @NonNull
    public final TextView radioBtnRightText;

    @NonNull
    public final RadioGroup radioButtonGroup;

    @NonNull
    public final TextView singleChoiceDescription;

    /**
     * Refers to the same ConstraintLayout as getRoot(), assigned from the cast root rather than
     * from a child search.
     */
    @NonNull
    public final ConstraintLayout singleChoiceSelectorRootLayout;

    @NonNull
    public final TextView singleChoiceTitle;

    private TaskSingleChoiceSelectorBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat radioBtnContainerLeft,
            @NonNull LinearLayoutCompat radioBtnContainerRight, @NonNull RadioButton radioBtnLeft,
            @NonNull TextView radioBtnLeftText, @NonNull RadioButton radioBtnRight,
            @NonNull TextView radioBtnRightText, @NonNull RadioGroup radioButtonGroup,
            @NonNull TextView singleChoiceDescription,
            @NonNull ConstraintLayout singleChoiceSelectorRootLayout,
            @NonNull TextView singleChoiceTitle) {
        this.rootView = rootView;
        this.radioBtnContainerLeft = radioBtnContainerLeft;
        this.radioBtnContainerRight = radioBtnContainerRight;
        this.radioBtnLeft = radioBtnLeft;
        this.radioBtnLeftText = radioBtnLeftText;
        this.radioBtnRight = radioBtnRight;
        this.radioBtnRightText = radioBtnRightText;
        this.radioButtonGroup = radioButtonGroup;
        this.singleChoiceDescription = singleChoiceDescription;
        this.singleChoiceSelectorRootLayout = singleChoiceSelectorRootLayout;
        this.singleChoiceTitle = singleChoiceTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskSingleChoiceSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params declared on the root are not applied; a caller adding
        // the view later must supply suitable ones.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskSingleChoiceSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.task_single_choice_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskSingleChoiceSelectorBinding bind(@NonNull View rootView) {
        int id;
        // The block's normal exit is the return, so the code after it runs only after a break,
        // with id set to the missing view.
        missingId: {
            id = R.id.radioBtnContainerLeft;
            LinearLayoutCompat radioBtnContainerLeft = ViewBindings.findChildViewById(rootView, id);
            if (radioBtnContainerLeft == null) {
                break missingId;
            }

            // Checked second, before either RadioButton; if the layout lacked the whole right
            // option, the message would name radioBtnContainerRight rather than radioBtnRight.
            id = R.id.radioBtnContainerRight;
            LinearLayoutCompat radioBtnContainerRight = ViewBindings.findChildViewById(rootView, id);
            if (radioBtnContainerRight == null) {
                break missingId;
            }

            id = R.id.radioBtnLeft;
            RadioButton radioBtnLeft = ViewBindings.findChildViewById(rootView, id);
            if (radioBtnLeft == null) {
                break missingId;
            }

            id = R.id.radioBtnLeftText;
            TextView radioBtnLeftText = ViewBindings.findChildViewById(rootView, id);
            if (radioBtnLeftText == null) {
                break missingId;
            }

            id = R.id.radioBtnRight;
            RadioButton radioBtnRight = ViewBindings.findChildViewById(rootView, id);
            if (radioBtnRight == null) {
                break missingId;
            }

            id = R.id.radioBtnRightText;
            TextView radioBtnRightText = ViewBindings.findChildViewById(rootView, id);
            if (radioBtnRightText == null) {
                break missingId;
            }

            id = R.id.radioButtonGroup;
            RadioGroup radioButtonGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonGroup == null) {
                break missingId;
            }

            id = R.id.singleChoiceDescription;
            TextView singleChoiceDescription = ViewBindings.findChildViewById(rootView, id);
            if (singleChoiceDescription == null) {
                break missingId;
            }

            // This root alias step involves no lookup, so it cannot change id or cause the
            // missing-view exception.
            ConstraintLayout singleChoiceSelectorRootLayout = (ConstraintLayout) rootView;

            id = R.id.singleChoiceTitle;
            TextView singleChoiceTitle = ViewBindings.findChildViewById(rootView, id);
            if (singleChoiceTitle == null) {
                break missingId;
            }

            // All eleven constructor arguments are non-null here, since every lookup above
            // succeeded before this return.
            return new TaskSingleChoiceSelectorBinding((ConstraintLayout) rootView,
                    radioBtnContainerLeft, radioBtnContainerRight, radioBtnLeft, radioBtnLeftText,
                    radioBtnRight, radioBtnRightText, radioButtonGroup, singleChoiceDescription,
                    singleChoiceSelectorRootLayout, singleChoiceTitle);
        }
        // Example: for a missing radioBtnRightText, id was set at the radioBtnRightText step, so
        // the resource name and the message end in id/radioBtnRightText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
