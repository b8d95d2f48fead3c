/*
 * Writes the app lock's password and lock type to the default SharedPreferences; commit() stores
 * each change before the call returns, so a read right after sees it.
 */
package com.zenlanor.cma.clockscreen.applock;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app lock's stored state, kept in the app's SharedPreferences.
 */
public class AppLockManager {
    public static final String KEY_PASSWORD = "app_lock_password";
    public static final String KEY_LOCK_TYPE = "app_lock_type";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void resetPassword(Context context) {
        // The key is removed, not blanked, so contains() reports false afterwards.
        prefs(context).edit().remove(KEY_PASSWORD).commit();
    }

    public static void setLockType(int type, Context context) {
        prefs(context).edit().putInt(KEY_LOCK_TYPE, type).commit();
    }
}
