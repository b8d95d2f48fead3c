package com.zenlanor.cma.clockscreen.activity;

import android.support.v4.app.FragmentActivity;

/**
 * App-lock settings, opened after recovery. Adds nothing to FragmentActivity; its title is the
 * manifest label.
 */
public class AppLockSettingActivity extends FragmentActivity {

}
