/*
 * A tap-to-edit phone number field: each tap shows a PhoneDialog built through DialogFactory and
 * handed this view, and setValue only displays the value's string form.
 */
package com.lorvarix.smarterdriver.ui.views.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.lorvarix.smarterdriver.core.DialogFactory;

import lib.common.forms.fields.ValueView;
import lib.common.app.ui.dialogs.PhoneDialog;

@SuppressLint("AppCompatCustomView")
public class PhoneEditText extends TextInputEditText implements ValueView {
    public PhoneEditText(final Context context) {
        super(context);
        attachClickListener(context);
    }

    @Override
    public void setValue(Object value) {
        // A null value throws NullPointerException from toString; the value is only shown here,
        // not saved.
        setText(value.toString());
    }

    private void attachClickListener(final Context context) {
        // Every constructor sets this listener, so a tap opens the dialog; setting another click
        // listener later would replace it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                showDialog();
            }
        });
    }

    public PhoneEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        attachClickListener(context);
    }

    private void showDialog() {
        // The view's context must be a ContextWrapper, and its base context is what DialogFactory
        // builds from.
        Context appContext = ((ContextWrapper) getContext()).getBaseContext();
        final PhoneDialog dialog = new PhoneDialog();
        dialog.show(DialogFactory.getInstance().create(appContext), this);
    }

    public PhoneEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachClickListener(context);
    }
}
