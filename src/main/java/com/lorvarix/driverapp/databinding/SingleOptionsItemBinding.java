/*
 * Exposes the single_options_item layout: a LinearLayoutCompat root, also published as
 * optionsContainer, holding a RadioButton and a TextView located by ID. Both inflate paths end in
 * bind, which casts the root and then looks up radioBtnLeft and radioBtnLeftText in that order. A
 * missing child stops construction with a NullPointerException naming it, so a returned binding
 * has every field set.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvarix.driverapp.R;

public final class SingleOptionsItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat optionsContainer;

    @NonNull
    public final RadioButton radioBtnLeft;

    @NonNull
    public final TextView radioBtnLeftText;

    private SingleOptionsItemBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat optionsContainer, @NonNull RadioButton radioBtnLeft,
            @NonNull TextView radioBtnLeftText) {
        this.rootView = rootView;
        this.optionsContainer = optionsContainer;
        this.radioBtnLeft = radioBtnLeft;
        this.radioBtnLeftText = radioBtnLeftText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleOptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.single_options_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleOptionsItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup and sets no id, so a root of the wrong type fails
            // with ClassCastException rather than with the missing-view message.
            LinearLayoutCompat optionsContainer = (LinearLayoutCompat) rootView;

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

            return new SingleOptionsItemBinding((LinearLayoutCompat) rootView, optionsContainer,
                    radioBtnLeft, radioBtnLeftText);
        }
        // getResourceName yields the package:type/entry form, so a missing radioBtnLeftText
        // produces a message ending in id/radioBtnLeftText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
