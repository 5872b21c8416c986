/*
 * Binds the row_vch_issue_category_section_title layout, where the root TextView is the only view,
 * exposed both through getRoot and through title. Inflation goes through bind, which performs no
 * ID lookups. The only ways it can fail are a null root or a root that is not a TextView.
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

public final class RowVchIssueCategorySectionTitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView title;

    private RowVchIssueCategorySectionTitleBinding(@NonNull TextView rootView,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowVchIssueCategorySectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowVchIssueCategorySectionTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the TextView layout params suited to
        // that parent; attaching happens only when attachToParent is true.
        View root = inflater.inflate(R.layout.row_vch_issue_category_section_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowVchIssueCategorySectionTitleBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // title is the root itself rather than a child, so changing it changes the view returned
        // by getRoot().
        TextView title = (TextView) rootView;

        return new RowVchIssueCategorySectionTitleBinding((TextView) rootView, title);
    }
}
