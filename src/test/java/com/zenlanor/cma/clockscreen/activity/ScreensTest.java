/*
 * Tests the recovery PIN screen ConfirmPinPasswordAppLockDefault2 through its real layout, plus
 * the start of the settings and quick-folder activities. Each test starts a fresh recovery
 * activity and stores 2468 as the app-lock password, then confirm types a PIN and taps the confirm
 * button. 0000 must pass whatever is stored and reset the lock; a wrong or empty PIN must leave
 * the stored values as they were.
 */
package com.zenlanor.cma.clockscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cynad.cma.locker.R;
import com.zenlanor.cma.clockscreen.TestViews;
import com.zenlanor.cma.clockscreen.applock.AppLockManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private ConfirmPinPasswordAppLockDefault2 recovery;
    private SharedPreferences prefs;

    @Before
    public void startRecovery() {
        // setup() runs onCreate, onStart and onResume, so the views are bound before any tap.
        recovery = Robolectric.buildActivity(ConfirmPinPasswordAppLockDefault2.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(recovery);
        prefs.edit().putString(AppLockManager.KEY_PASSWORD, "2468").commit();
    }

    private EditText confirm(String pin) {
        EditText field = (EditText) recovery.findViewById(R.id.pin_password);
        field.setText(pin);
        // tap idles the main looper, so the click and anything it starts have run before the
        // asserts.
        TestViews.tap(recovery.findViewById(R.id.pin_confirm));
        return field;
    }

    @Test
    public void defaultPinResetsTheLockAndOpensSettings() {
        assertEquals(recovery.getString(R.string.confirm_app_lock_pattern),
                ((TextView) recovery.findViewById(R.id.pin_title)).getText().toString());
        confirm("0000");
        assertFalse(prefs.contains(AppLockManager.KEY_PASSWORD));
        // -1 as the default keeps a missing key from passing as 3.
        assertEquals(3, prefs.getInt(AppLockManager.KEY_LOCK_TYPE, -1));
        Intent started = shadowOf(recovery).getNextStartedActivity();
        assertEquals(AppLockSettingActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(recovery.isFinishing());
    }

    @Test
    public void wrongPinStaysAndClearsTheField() {
        EditText field = confirm("1234");
        // The pin_wrong toast shows the verifier's fail branch ran, not the empty-entry one.
        assertEquals(recovery.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        assertFalse(recovery.isFinishing());
        assertEquals("2468", prefs.getString(AppLockManager.KEY_PASSWORD, null));
        assertFalse(prefs.contains(AppLockManager.KEY_LOCK_TYPE));
    }

    @Test
    public void emptyPinOnlyPrompts() {
        confirm("");
        assertEquals(recovery.getString(R.string.pin_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(recovery.isFinishing());
        // Null when the screen started nothing.
        assertNull(shadowOf(recovery).getNextStartedActivity());
        assertEquals("2468", prefs.getString(AppLockManager.KEY_PASSWORD, null));
    }

    @Test
    public void settingsAndQuickFolderStart() {
        AppLockSettingActivity settings = Robolectric.buildActivity(AppLockSettingActivity.class).setup().get();
        // AppLockSettingActivity sets no title in code, so this is the label it was started with.
        assertEquals(settings.getString(R.string.app_lock_setting), settings.getTitle().toString());
        assertFalse(Robolectric.buildActivity(QuickFolderActivity.class).setup().get().isFinishing());
    }
}
