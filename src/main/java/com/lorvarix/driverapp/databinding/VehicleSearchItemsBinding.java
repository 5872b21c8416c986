/*
 * Binds the vehicle_search_items layout: a ConstraintLayout root, also exposed as
 * searchItemLayout, containing two plain Views, a Barrier, an AppCompatImageView and two
 * TextViews. The inflate overloads pass the new hierarchy to bind, which looks up the six children
 * by ID in field order and casts the root. If any child is missing, binding stops at the first
 * absent one and a NullPointerException names its resource ID. Otherwise all eight references
 * reach the constructor.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class VehicleSearchItemsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so callers get no widget-specific methods; bind only checks that a view
     * with this ID exists.
     */
    @NonNull
    public final View aligner;

    /**
     * A ConstraintLayout Barrier helper; bind requires it to be found just like any visible child.
     */
    @NonNull
    public final Barrier barrier1;

    @NonNull
    public final View divider;

    /**
     * Same ConstraintLayout as getRoot(), obtained by casting the root in bind.
     */
    @NonNull
    public final ConstraintLayout searchItemLayout;

    @NonNull
    public final AppCompatImageView vehicleAvatar;

    @NonNull
    public final TextView vehicleName;

    @NonNull
    public final TextView vehicleStatus;

    private VehicleSearchItemsBinding(@NonNull ConstraintLayout rootView, @NonNull View aligner,
            @NonNull Barrier barrier1, @NonNull View divider,
            @NonNull ConstraintLayout searchItemLayout, @NonNull AppCompatImageView vehicleAvatar,
            @NonNull TextView vehicleName, @NonNull TextView vehicleStatus) {
        this.rootView = rootView;
        this.aligner = aligner;
        this.barrier1 = barrier1;
        this.divider = divider;
        this.searchItemLayout = searchItemLayout;
        this.vehicleAvatar = vehicleAvatar;
        this.vehicleName = vehicleName;
        this.vehicleStatus = vehicleStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VehicleSearchItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VehicleSearchItemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but not attaching lets the row take layout params from parent;
        // addView below attaches it only on request.
        View root = inflater.inflate(R.layout.vehicle_search_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VehicleSearchItemsBinding bind(@NonNull View rootView) {
        int id;
        // Each step overwrites id before its lookup. For example, if vehicleAvatar is absent, the
        // break leaves id at R.id.vehicleAvatar and the thrown message ends in id/vehicleAvatar.
        missingId: {
            id = R.id.aligner;
            View aligner = ViewBindings.findChildViewById(rootView, id);
            if (aligner == null) {
                break missingId;
            }

            id = R.id.barrier1;
            Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
            if (barrier1 == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Direct cast with no lookup, so it leaves id unchanged, and a root of the wrong type
            // fails with ClassCastException.
            ConstraintLayout searchItemLayout = (ConstraintLayout) rootView;

            id = R.id.vehicleAvatar;
            AppCompatImageView vehicleAvatar = ViewBindings.findChildViewById(rootView, id);
            if (vehicleAvatar == null) {
                break missingId;
            }

            id = R.id.vehicleName;
            TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
            if (vehicleName == null) {
                break missingId;
            }

            id = R.id.vehicleStatus;
            TextView vehicleStatus = ViewBindings.findChildViewById(rootView, id);
            if (vehicleStatus == null) {
                break missingId;
            }

            return new VehicleSearchItemsBinding((ConstraintLayout) rootView, aligner, barrier1,
                    divider, searchItemLayout, vehicleAvatar, vehicleName, vehicleStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
