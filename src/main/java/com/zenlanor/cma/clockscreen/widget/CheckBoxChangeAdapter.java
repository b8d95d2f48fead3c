/*
 * Passes the PreferenceCheckBox, not the switch, to its listener; the listener field is read at
 * each change, so one set after this adapter was made still hears it.
 */
package com.zenlanor.cma.clockscreen.widget;

import android.widget.CompoundButton;

/** Hands each change of a PreferenceCheckBox's switch to the row's CheckedChangeListener. */
class CheckBoxChangeAdapter implements CompoundButton.OnCheckedChangeListener {
    private final PreferenceCheckBox preference;

    CheckBoxChangeAdapter(PreferenceCheckBox preference) {
        this.preference = preference;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (preference.checkedListener != null) {
            preference.checkedListener.onCheckedChanged(preference, isChecked);
        }
    }
}
