/*
 * An abstract preference that shows a spinner in its widget area. The spinner lists labels from
 * entries and stores the string at the same position in entryValues. selectedIndex is the shared
 * state. onSetInitialValue and selectValue set it by matching a value, a user selection sets it
 * and persists the matching value, and restored instance state sets it. The spinner only sees the
 * index once onBindViewHolder has run. Subclasses supply row creation, row binding and a hook that
 * runs after each selection is persisted.
 */
package com.lorvarix.smarterdriver.ui.views.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.lorvarix.smarterdriver.R;

public abstract class SpinnerPreference extends Preference {
    /**
     * Null until onBindViewHolder runs, which is why later uses check for null.
     */
    private AppCompatSpinner spinner;
    /**
     * Parallel arrays read from the styled attributes: entries holds the labels and entryValues
     * the persisted strings, and either stays null if its attribute is missing. The spinner's
     * count comes from entries, so entryValues needs at least as many items.
     */
    protected String[] entries, entryValues;
    private int selectedIndex = 0;

    public SpinnerPreference(final Context context) {
        this(context, null, 0);
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The widget layout set in the constructor must contain a view with id spinner.
        this.spinner = (AppCompatSpinner) holder.findViewById(R.id.spinner);

        // A tap anywhere on the preference row opens the spinner's dropdown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                spinner.performClick();
            }
        });

        spinner.setAdapter(new SpinnerAdapter() {
            @Override
            public void registerDataSetObserver(final DataSetObserver observer) {

            }

            @Override
            public void unregisterDataSetObserver(final DataSetObserver observer) {

            }

            @Override
            public int getCount() {
                return entries.length;
            }

            @Override
            public Object getItem(final int position) {
                return null;
            }

            @Override
            public long getItemId(final int position) {
                // Positions double as ids, which is why hasStableIds can report true.
                return position;
            }

            @Override
            public boolean hasStableIds() {
                return true;
            }

            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                return getDropDownView(position, convertView, parent);
            }

            @Override
            public int getItemViewType(final int position) {
                return 0;
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public boolean isEmpty() {
                return false;
            }

            @Override
            public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
                View v = convertView;

                // A recycled convertView is reused, and createItemView runs only when there is
                // none; bindItemView runs for every row.
                if (v == null) {
                    v = createItemView(position, parent);
                }

                bindItemView(position, v);

                return v;
            }
        });

        // The stored index is applied without animation before the selection listener is attached.
        spinner.setSelection(selectedIndex, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Order matters: the index is stored, entryValues at that index is persisted, and
                // then the subclass hook runs, so the hook sees the new value already persisted.
                // Picking position 1, for example, persists entryValues[1].
                selectedIndex = position;
                persistString(entryValues[selectedIndex]);
                onEntrySelected(selectedIndex);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        // Any other state type goes straight to the superclass, including the plain superState
        // returned when the preference is persistent.
        if (state == null || !state.getClass().equals(SpinnerSavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        final SpinnerSavedState s = (SpinnerSavedState) state;
        super.onRestoreInstanceState(s.getSuperState());
        selectedIndex = s.selectedIndex;

        // Before binding, the index is only recorded and applied when the row is bound.
        if (spinner != null) {
            spinner.setSelection(selectedIndex);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();

        // A persistent preference keeps its value in SharedPreferences and gets the index back
        // through onSetInitialValue, so only the superclass state is saved.
        if (isPersistent()) {
            return superState;
        }

        final SpinnerSavedState s = new SpinnerSavedState(superState);
        s.selectedIndex = selectedIndex;
        return s;
    }

    @Override
    protected void onSetInitialValue(final boolean restorePersistedValue, final Object defaultValue) {
        super.onSetInitialValue(restorePersistedValue, defaultValue);

        // A persisted read yields null when nothing is stored; otherwise the default value must be
        // a String.
        String value = restorePersistedValue ? getPersistedString(null) : (String) defaultValue;

        // With no matching entry, selectedIndex keeps its previous value, which is 0 unless set
        // earlier.
        for (int i = 0; i < entryValues.length; i++) {
            if (TextUtils.equals(entryValues[i], value)) {
                selectedIndex = i;
                break;
            }
        }
    }

    public SpinnerPreference(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerPreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWidgetLayoutResource(R.layout.settings_spinner_preference);
        readAttributes(context, attrs);
    }

    private void readAttributes(final Context cx, final AttributeSet attrs) {
        // Index 0 of the styleable is read as the entries array and index 1 as entryValues; the
        // TypedArray is recycled once both are read.
        final TypedArray attributes = cx.obtainStyledAttributes(attrs, lib.common.app.Styleables.SpinnerPreference);

        final int entriesArrayRes = attributes.getResourceId(0, 0);
        if (entriesArrayRes != 0) {
            entries = cx.getResources().getStringArray(entriesArrayRes);
        }

        final int entryValuesRes = attributes.getResourceId(1, 0);
        if (entryValuesRes != 0) {
            entryValues = cx.getResources().getStringArray(entryValuesRes);
        }

        attributes.recycle();
    }

    /**
     * Matches the value the same way onSetInitialValue does and, if the row is already bound,
     * moves the spinner to it. An unknown value leaves the selection as it was.
     */
    public void selectValue(final String value) {
        for (int i = 0; i < entryValues.length; i++) {
            if (TextUtils.equals(entryValues[i], value)) {
                selectedIndex = i;
                break;
            }
        }
        if (this.spinner != null) {
            spinner.setSelection(selectedIndex);
        }
    }

    protected abstract void bindItemView(int position, View view);

    protected abstract View createItemView(int position, ViewGroup parent);

    protected abstract void onEntrySelected(int position);

    /**
     * Carries the selected index through instance state; writeToParcel and the Parcel constructor
     * must write and read the int in the same order, after the superclass state.
     */
    private static class SpinnerSavedState extends BaseSavedState {
        int selectedIndex;

        public SpinnerSavedState(final Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedIndex);
        }

        public static final Parcelable.Creator<SpinnerSavedState> CREATOR = new Parcelable.Creator<SpinnerSavedState>() {
            public SpinnerSavedState createFromParcel(final Parcel in) {
                return new SpinnerSavedState(in);
            }

            public SpinnerSavedState[] newArray(final int size) {
                return new SpinnerSavedState[size];
            }
        };

        public SpinnerSavedState(final Parcel in) {
            super(in);
            selectedIndex = in.readInt();
        }
    }
}
