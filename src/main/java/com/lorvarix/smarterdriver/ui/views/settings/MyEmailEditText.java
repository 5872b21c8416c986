/*
 * A tap-to-edit field for the account email, stored under "KEY_ACCOUNT_EMAIL". Tapping opens an
 * EmailDialog with this view and that key. setValue displays the new text and saves it through
 * AccountSettings together with the previous text.
 */
package com.lorvarix.smarterdriver.ui.views.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.lorvarix.smarterdriver.R;
import com.lorvarix.smarterdriver.core.AccountManager;
import com.lorvarix.smarterdriver.core.DialogFactory;
import com.lorvarix.smarterdriver.ui.activity.BaseActivity;

import lib.common.forms.fields.ValueView;
import lib.common.app.ui.dialogs.EmailDialog;
import lib.common.app.util.AccountSettings;

@SuppressLint("AppCompatCustomView")
public class MyEmailEditText extends TextInputEditText implements ValueView {

    public MyEmailEditText(final Context context) {
        super(context);
        attachClickListener(context);
    }

    @Override
    public void setValue(Object value) {
        String oldValue;

        Context appContext = ((ContextWrapper) getContext()).getBaseContext();

        // The old text is captured before setText replaces it, so the save call receives the value
        // being overwritten.
        oldValue = getText().toString();
        setText(value.toString());
        // The base context must be a BaseActivity, because its account is passed along with the
        // AccountManager; any other host throws ClassCastException.
        AccountSettings.save(appContext, this, "KEY_ACCOUNT_EMAIL",
            oldValue, AccountManager.getInstance(appContext), ((BaseActivity) appContext).getAccount());
    }


    private void attachClickListener(final Context context) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                showDialog();
            }
        });
    }

    public MyEmailEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        attachClickListener(context);
    }

    private void showDialog() {
        Context appContext = ((ContextWrapper) getContext()).getBaseContext();
        final EmailDialog dialog = new EmailDialog();
        // DialogFactory builds the dialog host from the base context, and the localized
        // prefs_my_email string is passed as the last argument.
        dialog.show(DialogFactory.getInstance().create(appContext), this, "KEY_ACCOUNT_EMAIL", appContext.getString(R.string.prefs_my_email));
    }

    public MyEmailEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachClickListener(context);
    }
}
