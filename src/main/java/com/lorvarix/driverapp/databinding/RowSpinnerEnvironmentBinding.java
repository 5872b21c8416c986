/*
 * Wraps the row_spinner_environment layout, whose root is itself a single TextView. No child
 * lookup is needed, so bind only checks for null and casts. The inflate overloads create the view
 * and hand it to bind, and text1 and getRoot return the same TextView.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvarix.driverapp.R;

public final class RowSpinnerEnvironmentBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text1;

    private RowSpinnerEnvironmentBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSpinnerEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSpinnerEnvironmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_spinner_environment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSpinnerEnvironmentBinding bind(@NonNull View rootView) {
        // Guards bind when it is called directly with null, failing with a NullPointerException
        // whose message is just "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root passed in is not a TextView.
        TextView text1 = (TextView) rootView;

        return new RowSpinnerEnvironmentBinding((TextView) rootView, text1);
    }
}
