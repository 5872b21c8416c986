/*
 * A tap-to-edit email field whose behaviour depends on accountKey, which defaults to
 * "KEY_ACCOUNT_APPROVER_EMAIL" and can be changed with setAccountKey. setValue shows the cleaned
 * addresses. For the default key it then saves through AccountSettings.save with the old text, and
 * for "KEY_ACCOUNT_APPROVER_EMAIL_VCH" it saves each address through saveAll. Any other key only
 * updates the text. The dialog's hint is chosen by the same key.
 */
package com.lorvarix.smarterdriver.ui.views.settings;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.lorvarix.smarterdriver.R;
import com.lorvarix.smarterdriver.core.AccountManager;
import com.lorvarix.smarterdriver.ui.activity.BaseActivity;

import lib.common.forms.fields.ValueView;
import lib.common.app.ui.dialogs.EmailDialog;
import lib.common.app.util.AccountSettings;
import lib.common.app.util.Units;

import java.util.Arrays;

public class SubmissionEmailEditText extends TextInputEditText implements ValueView {

    public SubmissionEmailEditText(final Context context) {
        super(context);
        attachClickListener(context);
    }

    @Override
    public void setValue(Object value) {
        // A null value is ignored and leaves the current text unchanged.
        if (value == null) {
            return;
        }
        String oldValue;

        Context appContext = ((ContextWrapper) getContext()).getBaseContext();

        oldValue = getText().toString();
        setText(Units.cleanEmails(value.toString()));
        if (accountKey.equals("KEY_ACCOUNT_APPROVER_EMAIL")) {
            AccountSettings.save(appContext, this, accountKey,
                oldValue, AccountManager.getInstance(appContext), ((BaseActivity) appContext).getAccount());
        } else {
            if (accountKey.equals("KEY_ACCOUNT_APPROVER_EMAIL_VCH")) {
                // The raw value is split on semicolons, not the cleaned text, so "a;b" gives the
                // two-item list a, b.
                AccountSettings.saveAll(appContext, Arrays.asList(value.toString().split(";")));
            }
        }
    }

    /**
     * Call this before the field is tapped or given a value, because both read the key at that
     * moment.
     */
    public void setAccountKey(String key) {
        this.accountKey = key;
    }

    private void attachClickListener(final Context context) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                showDialog();
            }
        });
    }

    public SubmissionEmailEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        attachClickListener(context);
    }

    private void showDialog() {
        Context appContext = ((ContextWrapper) getContext()).getBaseContext();
        // Any key other than the approver key gets the VCH hint.
        String hint = accountKey.equals("KEY_ACCOUNT_APPROVER_EMAIL") ? appContext.getString(R.string.prefs_submission_email_journeys)
            : appContext.getString(R.string.prefs_submission_email_vch);
        final EmailDialog dialog = new EmailDialog();
        dialog.show(((AppCompatActivity) appContext).getSupportFragmentManager(), this, accountKey, hint);
    }

    /**
     * Assigned during construction, before the constructor bodies attach the listener.
     */
    private String accountKey = "KEY_ACCOUNT_APPROVER_EMAIL";

    public SubmissionEmailEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachClickListener(context);
    }
}
