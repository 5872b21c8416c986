/*
 * Settings screen for units, currency, fuel price and submission day, filled from AccountManager.
 * onAttach loads the currency info. onCreate registers this fragment as an account listener,
 * inflates the preferences and writes their summaries. onActivityCreated and onResume refresh the
 * currency preference and the summaries. Account changes arrive through onSettingChanged, which
 * re-renders the affected summaries and syncs person settings through DataSync. currencyInfo must
 * be loaded before any price summary is formatted, because formatPricePerUnit dereferences it.
 */
package com.lorvarix.smarterdriver.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.lorvarix.client.platform.model.PersonSettingsResultDto;
import com.lorvarix.services.datasync.DataSync;
import com.lorvarix.smarterdriver.R;
import com.lorvarix.smarterdriver.core.AccountManager;
import com.lorvarix.smarterdriver.core.Requests.RequestedCall;
import com.lorvarix.smarterdriver.ui.views.settings.CurrencyPreference;
import com.lorvarix.smarterdriver.ui.views.settings.UnitPreference;

import shared.lib.app.listeners.AccountListener;
import shared.lib.app.listeners.SyncCallback;
import shared.lib.app.utils.AppPreferences;
import shared.lib.app.utils.AppUtils;
import shared.lib.app.utils.ErrorLogger;
import shared.lib.app.utils.StringUtils;
import shared.lib.app.utils.SyncResponse;

public class UnitCurrencySettingsFragment extends PreferenceFragmentCompat implements AccountListener {
    private CurrencyPreference currencyPreference;
    private String fuelPricePerUnit;
    private AppUtils.CurrencyInfo currencyInfo;

    /**
     * Walks groups depth first, including the screen and its categories, and formats only the leaf
     * preferences. A null preference is neither a group nor a known type, so nothing changes.
     */
    private void updateSummaries(Preference preference) {
        if (preference instanceof PreferenceGroup) {
            PreferenceGroup pGrp = (PreferenceGroup) preference;
            for (int i = 0; i < pGrp.getPreferenceCount(); i++) {
                updateSummaries(pGrp.getPreference(i));
            }
        } else {
            updatePreferenceSummary(preference);
        }
    }

    /**
     * Updates a {@link Preference} summary.
     *
     * @param preference The preference to update.
     */
    private void updatePreferenceSummary(Preference preference) {
        // When no entry is selected, getEntry is null. formatSubmissionDay then returns null,
        // which clears the summary.
        if (preference instanceof ListPreference) {
            final ListPreference listPreference = (ListPreference) preference;
            //set submission date
            preference.setSummary(formatSubmissionDay(listPreference.getEntry() == null ? null : listPreference.getEntry().toString()));

        }

        if (preference instanceof EditTextPreference) {
            final EditTextPreference editTextPreference = (EditTextPreference) preference;
            //set price per unit
            String stringValue = formatPricePerUnit(editTextPreference.getText());
            // Unlike the list case, a null text leaves the existing summary unchanged.
            if (stringValue != null) {
                preference.setSummary(stringValue);
            }
        }
    }

    private String formatPricePerUnit(String priceValue) {
        if (priceValue == null) {
            return null;
        }
        // For example, text "1.50" becomes "1.50", then the currency symbol, then the
        // price_per_unit_part1 string, then the label for the selected unit, each separated by
        // spaces and followed by a trailing space.
        return priceValue + " " + currencyInfo.getOnlyCurrencySymbol() + " " + getString(R.string.price_per_unit_part1) + " " + AppUtils.getUnitLabel((AppUtils.getSelectedUnit(getContext()))) + " ";
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    private String formatSubmissionDay(String dayValue) {
        if (dayValue == null) {
            return null;
        }
        String result;
        /* Case when we get times of month*/
        if (StringUtils.isNumeric(dayValue)) {
            result = dayValue + ". " + getString(R.string.submission_day_numeric_part);
        } else {
            result = dayValue + " " + getString(R.string.submission_day_text_part);
        }

        return result;
    }

    private void loadSettings() {
        // Called from onAttach and onResume, so the currency is re-read whenever the screen comes
        // back.
        fuelPricePerUnit = AccountManager.getInstance(getContext()).getSetting("FUEL_PRICE_PER_UNIT");
        currencyInfo = AccountManager.getInstance(getContext()).getCurrencyInfo();
        String submissionDay = AccountManager.getInstance(getContext()).getSetting("SUBMISSION_DATE");
    }

    /**
     * Refreshes preferences with current values.
     */
    private void refreshPreferences() {
        // Sets both the default and the current selection so the preference shows the account's
        // currency even if nothing was stored locally.
        currencyPreference.setDefaultValue(currencyInfo.getCurrencyCodeAndSymbol());
        currencyPreference.selectValue(currencyInfo.getCurrencyCodeAndSymbol());
        updateSummaries(getPreferenceScreen());
    }

    private void updateCurrencySummary() {
        // Reads the account's person settings and pushes them through updatePersonSettings.
        PersonSettingsResultDto personSettingsResultDto = AccountManager.getInstance(getContext()).getPersonSettings();
        updatePersonSettings(personSettingsResultDto);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // currencyPreference is assigned here before refreshPreferences dereferences it. onResume
        // runs later, so it is set by then.
        super.onActivityCreated(savedInstanceState);
        final UnitPreference unitPreference = (UnitPreference) findPreference("unit_preference");
        currencyPreference = (CurrencyPreference) findPreference("currency_preference");
        refreshPreferences();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loadSettings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeListener in onDestroy, so this fragment stops receiving setting
        // changes once destroyed.
        AccountManager.getInstance(getContext()).addListener(this);
        addPreferencesFromResource(R.xml.tae_preferences);
        updateSummaries(getPreferenceScreen());
    }

    @Override
    public void onDestroy() {
        final AppPreferences appPreferences = AppPreferences.getInstance(getContext());
        final SharedPreferences sharedPreferences = appPreferences.getPreferences();
        AccountManager.getInstance(getContext()).removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSettings();
        refreshPreferences();
    }

    private void updatePersonSettings(PersonSettingsResultDto personSettingsResultDto) {
        AccountManager am = AccountManager.getInstance(getContext());
        // The sync runs asynchronously, and its callbacks may arrive after the fragment has
        // detached, which is why onSuccess checks getContext. Errors are only logged.
        DataSync.sync(am.getAccount(), getContext(), personSettingsResultDto, new SyncCallback() {
            @Override
            public void onError(RequestedCall requestedCall, Throwable error) {
                ErrorLogger.error("updatePersonSettings error:" + error.getMessage());
            }

            @Override
            public void onSuccess(RequestedCall requestedCall, SyncResponse response) {
                ErrorLogger.info("updatePersonSettings " + response.getStatus());
                if (getContext() == null) return;

            }

            @Override
            public void onSyncFinished(RequestedCall requestedCall, SyncResponse response) {

            }
        });
    }

    @Override
    public void onSettingChanged(String key) {
        // The price summary includes the unit label, so a distance change rewrites it. A currency
        // change first re-fetches currencyInfo so the new symbol is used.
        if (key.equals("DISTANCE")) {
            updatePreferenceSummary(findPreference("cost_per_unit_preference"));
            updateCurrencySummary();
        } else if (key.equals("CURRENCY")) {
            currencyInfo = AccountManager.getInstance(getContext()).getCurrencyInfo();
            updatePreferenceSummary(findPreference("cost_per_unit_preference"));
            updateCurrencySummary();
        }
        // If no preference has this key, findPreference returns null and updatePreferenceSummary
        // makes no change.
        updatePreferenceSummary(findPreference(key));
    }

}
