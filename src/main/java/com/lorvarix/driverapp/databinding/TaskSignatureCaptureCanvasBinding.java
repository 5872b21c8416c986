/*
 * Binds the task_signature_capture_canvas layout, a FrameLayout root around one DoodleCanvas
 * child. inflate builds the views and passes them to bind. bind requires a view with the
 * signatureCanvas ID beneath the root and throws a NullPointerException naming that ID otherwise.
 */
package com.lorvarix.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordatia.doodlecanvaslibrary.DoodleCanvas;
import com.lorvarix.driverapp.R;

public final class TaskSignatureCaptureCanvasBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final DoodleCanvas signatureCanvas;

    private TaskSignatureCaptureCanvasBinding(@NonNull FrameLayout rootView,
            @NonNull DoodleCanvas signatureCanvas) {
        this.rootView = rootView;
        this.signatureCanvas = signatureCanvas;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskSignatureCaptureCanvasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskSignatureCaptureCanvasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params; attaching is left to the addView below,
        // so bind always receives the FrameLayout root.
        View root = inflater.inflate(R.layout.task_signature_capture_canvas, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskSignatureCaptureCanvasBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single lookup, the only missing-ID message this method can produce names
            // signatureCanvas.
            id = R.id.signatureCanvas;
            DoodleCanvas signatureCanvas = ViewBindings.findChildViewById(rootView, id);
            if (signatureCanvas == null) {
                break missingId;
            }

            // The root cast requires the layout's top view to be a FrameLayout; anything else
            // raises ClassCastException.
            return new TaskSignatureCaptureCanvasBinding((FrameLayout) rootView, signatureCanvas);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
