/*
 * Receives the row rather than its switch, with the switch's new state.
 */
package com.zenlanor.cma.clockscreen.widget;

/** Told when a PreferenceCheckBox's switch changes. */
public interface CheckedChangeListener {

    void onCheckedChanged(PreferenceCheckBox preference, boolean isChecked);
}
