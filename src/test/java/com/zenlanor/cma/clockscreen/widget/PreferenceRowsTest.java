/*
 * Builds the three preference rows from attribute sets and checks what each attribute shows or
 * hides, then taps rows laid out at 320x64 to check how each passes the tap on. heard collects
 * what the listeners get: the row and the new state for a check box, the row alone for a click.
 */
package com.zenlanor.cma.clockscreen.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynad.cma.locker.R;
import com.zenlanor.cma.clockscreen.TestViews;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceRowsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void releaseAll() {
        // Cleared since the static press flag would make the rows swallow these taps if another
        // test left it set.
        LAnimView.touching = false;
    }

    @Test
    public void checkBoxTakesItsAttributes() {
        PreferenceCheckBox row = new PreferenceCheckBox(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "Lock new apps")
                .addAttribute(R.attr.summary, "")
                .addAttribute(R.attr.showDivider, "false")
                .addAttribute(R.attr.checked, "true")
                .build());
        assertEquals("Lock new apps",
                ((TextView) row.findViewById(R.id.preference_title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.preference_summary).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.preference_divider).getVisibility());
        assertTrue(((LSwitch) row.findViewById(R.id.preference_checkbox)).isChecked());
    }

    @Test
    public void checkBoxTapTogglesAndTellsTheListener() {
        PreferenceCheckBox row = TestViews.layout(new PreferenceCheckBox(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Lock").build()), 320, 64);
        assertEquals(View.VISIBLE, row.findViewById(R.id.preference_divider).getVisibility());
        row.setOnCheckedChangeListener((preference, isChecked) -> {
            heard.add(preference);
            heard.add(isChecked);
        });
        // The tap lands on the row, not on its switch, yet it flips the switch and reaches the
        // listener through the switch's change.
        TestViews.tap(row);
        assertTrue(((LSwitch) row.findViewById(R.id.preference_checkbox)).isChecked());
        // One event, carrying the row itself and true.
        assertEquals(List.of(row, true), heard);
    }

    @Test
    public void normalTapArrivesAfterTheFade() {
        PreferenceNormal row = TestViews.layout(
                new PreferenceNormal(context, Robolectric.buildAttributeSet().build()), 320, 64);
        row.setOnClickListener(heard::add);
        TestViews.tap(row);
        // A normal row's click waits for the fade, so nothing is heard straight after the tap.
        assertTrue(heard.isEmpty());
        // The inner click view is the one animating, so its frames are drawn until it is still.
        TestViews.frames(row.findViewById(R.id.preference_clickview));
        assertEquals(List.of(row), heard);
    }

    @Test
    public void normalShowsSummaryAndNewBadge() {
        PreferenceNormal row = new PreferenceNormal(context, Robolectric.buildAttributeSet().build());
        TextView summary = (TextView) row.findViewById(R.id.preference_summary);
        row.setSummary("Two apps");
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("Two apps", summary.getText().toString());
        // Setting an empty summary hides it again.
        row.setSummary("");
        assertEquals(View.GONE, summary.getVisibility());

        View badge = row.findViewById(R.id.preference_new);
        assertEquals(View.GONE, badge.getVisibility());
        row.setNewStatus(true);
        assertEquals(View.VISIBLE, badge.getVisibility());
        row.setNewStatus(false);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void statusSelectsItsImageAndATapLeavesIt() {
        PreferenceStatus row = TestViews.layout(new PreferenceStatus(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.checked, "true").build()), 320, 64);
        View image = row.findViewById(R.id.preference_checkbox);
        // The checked attribute shows as the image's selected state.
        assertTrue(image.isSelected());
        row.setChecked(false);
        assertFalse(image.isSelected());

        row.setOnClickListener(heard::add);
        TestViews.tap(row);
        TestViews.frames(row.findViewById(R.id.preference_clickview));
        assertEquals(List.of(row), heard);
        // A tap only clicks; it does not change the selected state.
        assertFalse(image.isSelected());
    }
}
