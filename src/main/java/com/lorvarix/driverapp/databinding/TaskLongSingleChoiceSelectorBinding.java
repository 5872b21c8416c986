/*
 * Binds the task_long_single_choice_selector layout: a ConstraintLayout root containing a title, a
 * description, a RadioGroup and a left-hand option made of a container, a RadioButton and its
 * label. The inflate overloads create the hierarchy and pass it to bind. bind looks up six
 * children by ID in a fixed order and casts the root, which also serves as
 * singleChoiceSelectorRootLayout. The first lookup that returns null ends the labeled block and
 * becomes a NullPointerException naming that ID; otherwise all eight references, root included, go
 * to the private constructor.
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

public final class TaskLongSingleChoiceSelectorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat radioBtnContainerLeft;

    @NonNull
    public final RadioButton radioBtnLeft;

    @NonNull
    public final TextView radioBtnLeftText;

    @NonNull
    public final RadioGroup radioButtonGroup;

    @NonNull
    public final TextView singleChoiceDescription;

    /**
     * Same ConstraintLayout as getRoot(); it is taken from the cast root, not found among the
     * children.
     */
    @NonNull
    public final ConstraintLayout singleChoiceSelectorRootLayout;

    @NonNull
    public final TextView singleChoiceTitle;

    private TaskLongSingleChoiceSelectorBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat radioBtnContainerLeft,
            @NonNull RadioButton radioBtnLeft, @NonNull TextView radioBtnLeftText,
            @NonNull RadioGroup radioButtonGroup, @NonNull TextView singleChoiceDescription,
            @NonNull ConstraintLayout singleChoiceSelectorRootLayout,
            @NonNull TextView singleChoiceTitle) {
        this.rootView = rootView;
        this.radioBtnContainerLeft = radioBtnContainerLeft;
        this.radioBtnLeft = radioBtnLeft;
        this.radioBtnLeftText = radioBtnLeftText;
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
    public static TaskLongSingleChoiceSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskLongSingleChoiceSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always uses attachToRoot false so that bind receives the inflated root itself;
        // with true the inflater would return parent instead.
        View root = inflater.inflate(R.layout.task_long_single_choice_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskLongSingleChoiceSelectorBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order and id is overwritten before each one. If, say,
        // radioButtonGroup is missing, id equals R.id.radioButtonGroup when the break fires, and
        // the message names it even though the earlier views were found.
        missingId: {
            id = R.id.radioBtnContainerLeft;
            // findChildViewById searches only beneath rootView, so an ID placed on the root itself
            // would not be matched here.
            LinearLayoutCompat radioBtnContainerLeft = ViewBindings.findChildViewById(rootView, id);
            if (radioBtnContainerLeft == null) {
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

            // No lookup is done here; the root is cast directly, so this step cannot trigger the
            // missing-ID path.
            ConstraintLayout singleChoiceSelectorRootLayout = (ConstraintLayout) rootView;

            id = R.id.singleChoiceTitle;
            TextView singleChoiceTitle = ViewBindings.findChildViewById(rootView, id);
            if (singleChoiceTitle == null) {
                break missingId;
            }

            return new TaskLongSingleChoiceSelectorBinding((ConstraintLayout) rootView,
                    radioBtnContainerLeft, radioBtnLeft, radioBtnLeftText, radioButtonGroup,
                    singleChoiceDescription, singleChoiceSelectorRootLayout, singleChoiceTitle);
        }
        // Reached only through a break, so id holds the ID of a view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
