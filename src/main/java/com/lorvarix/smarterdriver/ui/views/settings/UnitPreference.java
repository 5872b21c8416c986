/*
 * A distance-unit picker that works out the unit system at construction, from the account's
 * "DISTANCE" setting or the device default. It writes the matching short label under this
 * preference's key in the default SharedPreferences and selects it. Picking an entry writes the
 * chosen unit system back to the account.
 */
package com.lorvarix.smarterdriver.ui.views.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.lorvarix.smarterdriver.R;
import com.lorvarix.smarterdriver.core.AccountManager;

import lib.common.app.util.Units;

public class UnitPreference extends SpinnerPreference {
    private final LayoutInflater inflater;

    public UnitPreference(final Context context) {
        this(context, null, 0);
    }

    public UnitPreference(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitPreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = LayoutInflater.from(context);
        // METRIC remains if both the account lookup and the default lookup throw; both exceptions
        // are swallowed.
        Units.UnitSystem unitSystemResult = Units.UnitSystem.METRIC;

        String value = null;
        try {
            // A missing setting or any exception here leaves value null, which triggers the device
            // default below.
            value = AccountManager.getInstance(context)
                .getSetting("DISTANCE");
        } catch (Exception e) {
        }

        // Without a stored setting, fall back to the device's default unit system
        if (value == null) {
            try {
                unitSystemResult = Units.getDefaultUnitSystem(context.getApplicationContext());
            } catch (final Exception e) {
            }
        } else {
            unitSystemResult = Units.parseUnitSystem(value);
        }


        String defValue;
        // Only IMPERIAL maps to the miles label and every other system maps to kilometres; the
        // label must be one of entryValues for selectValue to match.
        if (unitSystemResult == Units.UnitSystem.IMPERIAL) {
            defValue = context.getString(R.string.miles_short);
        } else {
            defValue = context.getString(R.string.kilometres_short);
        }

        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor edit = sp.edit();
        // commit writes synchronously and overwrites the stored value each time this preference is
        // built, so it matches the account setting.
        edit.putString(getKey(), defValue);
        edit.commit();

        setDefaultValue(defValue);
        // Before binding this only records the index, and the spinner picks it up in
        // onBindViewHolder.
        selectValue(defValue);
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
        // Position 0 means METRIC and any other position means IMPERIAL, so the entries must list
        // metric first.
        final Units.UnitSystem unitSystem = position == 0 ? Units.UnitSystem.METRIC : Units.UnitSystem.IMPERIAL;

        final AccountManager accountManager = AccountManager.getInstance(getContext());
        accountManager.setUnitSystem(unitSystem);
    }
}
