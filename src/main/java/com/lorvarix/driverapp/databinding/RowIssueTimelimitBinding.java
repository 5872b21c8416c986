/*
 * Holds typed references to the views of the row_issue_timelimit layout: a LinearLayoutCompat root
 * plus two TextViews found by ID. Both inflate overloads pass the inflated view to bind. bind
 * resolves each required child and either builds the binding or throws naming the first missing
 * ID, so callers get either a fully populated instance or an exception. The root also serves as
 * rowIssueSpacer, so those two references point to the same view.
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

public final class RowIssueTimelimitBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView description;

    /**
     * Same object as the root returned by getRoot; bind assigns it from the cast root rather than
     * from a child lookup.
     */
    @NonNull
    public final LinearLayoutCompat rowIssueSpacer;

    @NonNull
    public final TextView title;

    private RowIssueTimelimitBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView description,
            @NonNull LinearLayoutCompat rowIssueSpacer, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.rowIssueSpacer = rowIssueSpacer;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static RowIssueTimelimitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowIssueTimelimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params that fit it, while false defers
        // attaching to the explicit addView below.
        View root = inflater.inflate(R.layout.row_issue_timelimit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowIssueTimelimitBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the ID just searched,
        // so the message below names exactly the first view not found.
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            LinearLayoutCompat rowIssueSpacer = (LinearLayoutCompat) rootView;

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new RowIssueTimelimitBinding((LinearLayoutCompat) rootView, description,
                    rowIssueSpacer, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
