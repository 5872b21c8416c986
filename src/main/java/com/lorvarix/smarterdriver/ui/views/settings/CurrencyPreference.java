/*
 * A currency picker that takes its default from the account's stored currency and writes each user
 * choice back to the account. Row views come from a one-line dropdown layout, and each row's text
 * is the entry label at the same position.
 */
package com.lorvarix.smarterdriver.ui.views.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvarix.smarterdriver.R;
import com.lorvarix.smarterdriver.core.AccountManager;

import lib.common.app.util.ErrorLogger;
import lib.common.app.util.Units;

public class CurrencyPreference extends SpinnerPreference {
    private final LayoutInflater inflater;

    public CurrencyPreference(final Context context) {
        this(context, null, 0);
    }

    public CurrencyPreference(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrencyPreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = LayoutInflater.from(context);

        // EURO stays the default if reading the account currency throws; the exception is logged,
        // not rethrown.
        Units.Currency currencyDefault = Units.Currency.EURO;

        try {
            currencyDefault = AccountManager.getInstance(getContext()).getCurrency();

            ErrorLogger.logMessage("Setting currency to: " + currencyDefault);
        } catch (final Exception e) {
            ErrorLogger.logException(e);
        }

        // The code-and-symbol string must match one of entryValues for SpinnerPreference to
        // preselect it.
        setDefaultValue(currencyDefault.getCurrencyCodeAndSymbol());
    }

    @Override
    protected void bindItemView(final int position, final View view) {
        final TextView text = (TextView) view.findViewById(android.R.id.text1);
        text.setText(entries[position]);
    }

    @Override
    protected View createItemView(final int position, final ViewGroup parent) {
        return inflater.inflate(R.layout.forms_simple_dropdown_preference_spinner_1line_item, parent, false);
    }

    @Override
    protected void onEntrySelected(final int position) {
        // The spinner position is used directly as the currency id, so the order of the entries
        // must follow those ids.
        final Units.Currency currency = Units.Currency.getCurrencyFromId(position);

        final AccountManager accountManager = AccountManager.getInstance(getContext());

        accountManager.setCurrency(currency);
    }
}
