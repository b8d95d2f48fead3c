/*
 * Checks an entered PIN against a fixed literal through the PasswordVerifier hooks. On a match it
 * resets the app-lock password, sets lock type 3, opens AppLockSettingActivity and closes itself.
 */
package com.zenlanor.cma.clockscreen.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zenlanor.cma.clockscreen.applock.AppLockManager;
import com.zenlanor.cma.clockscreen.password.PasswordVerifier;
import com.cynad.cma.locker.R;

/**
 * 应用锁默认2：恢复密码验证界面
 * 
 */
public class ConfirmPinPasswordAppLockDefault2 extends BaseConfirmPinPassword
        implements PasswordVerifier {

    /**
     * 自定义password检查；此处是检查是否为默认密码
     * 
     */
    @Override
    public final boolean checkPassword(Object password) {
        // The cast assumes a String argument: any other type throws ClassCastException, and null
        // throws NullPointerException.
        return ((String) password).equals(
                "0000");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText(R.string.confirm_app_lock_pattern);
    }

    /**
     * 自定义password确认后需要执行的动作，此处是密码恢复
     * 
     */
    @Override
    public final void onPasswordConfirmed() {
        AppLockManager.resetPassword(context);
        AppLockManager.setLockType(3, context);
        // Settings are written before the new screen starts, and finish() removes this screen so
        // Back does not return to it.
        startActivity(new Intent(this, AppLockSettingActivity.class));
        finish();
    }
}
