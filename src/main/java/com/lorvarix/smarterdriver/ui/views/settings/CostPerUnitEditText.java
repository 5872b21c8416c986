/*
 * Shows a cost-per-unit price as label text and opens a CostPerUnitDialog, handed this view, when
 * tapped. setValue turns its argument into a string and passes it to setFieldText. setFieldText
 * formats the price and joins it with the account's currency symbol, a localized phrase and the
 * lowercased unit label. Each of the three constructors attaches the same click listener.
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

import lib.common.forms.fields.ValueView;
import lib.common.app.util.Units;

public class CostPerUnitEditText extends TextInputEditText implements ValueView {
    public CostPerUnitEditText(final Context context) {
        super(context);
        attachClickListener(context);
    }

    @Override
    public void setValue(Object value) {
        setFieldText(value.toString());
    }

    public void setFieldText(final CharSequence text) {
        // The view's context must be a ContextWrapper, and its base context is what AccountManager
        // is looked up with.
        Context appContext = ((ContextWrapper) getContext()).getBaseContext();
        // Null, "0" or empty input falls back to "0.20" before formatting.
        String price = text == null || "0".equals(text) || "".equals(text.toString()) ? "0.20" : (String) text;
        price = Units.formatPrice(price);

        final Units.Currency currency = AccountManager.getInstance(appContext).getCurrency();
        String priceUnit = Units.getUnitLabel(AccountManager.getInstance(appContext).getUnitSystem()).toLowerCase();

        StringBuilder stringBuilder = new StringBuilder();

        // The pound symbol goes before the amount, other symbols after it
        if ("\u00A3".equals(currency.getOnlyCurrencySymbol())) {
            // Example with price 0.20: the pound symbol, then 0.20, the localized phrase and the
            // unit label, separated by spaces and ending in one.
            stringBuilder.append(currency.getOnlyCurrencySymbol())
                .append(price)
                .append(" ")
                .append(getResources().getString(R.string.price_per_unit_part1))
                .append(" ")
                .append(priceUnit)
                .append(" ");
        } else {
            // Here the symbol follows the amount after a space, as in 0.20, a space, the symbol,
            // then the same phrase and unit label.
            stringBuilder.append(price)
                .append(" ")
                .append(currency.getOnlyCurrencySymbol())
                .append(" ")
                .append(getResources().getString(R.string.price_per_unit_part1))
                .append(" ")
                .append(priceUnit)
                .append(" ");
        }

        setText(stringBuilder.toString());
    }


    private void attachClickListener(final Context context) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                showDialog();
            }
        });
    }

    public CostPerUnitEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        attachClickListener(context);
    }

    private void showDialog() {
        Context appContext = ((ContextWrapper) getContext()).getBaseContext();
        final CostPerUnitDialog dialog = new CostPerUnitDialog();

        // The base context is cast to AppCompatActivity to reach its fragment manager, so this
        // view only works when hosted directly in such an activity.
        dialog.show(((AppCompatActivity) appContext).getSupportFragmentManager(), this);

    }

    public CostPerUnitEditText(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachClickListener(context);
    }
}
