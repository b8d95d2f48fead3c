/*
 * Lays out the PIN screen in onCreate and handles the confirm tap in onClick, so onCreate must
 * have run before any tap. A tap reads the field: an empty entry only shows a toast, while any
 * other goes to the subclass's checkPassword, then to onPasswordConfirmed on a pass or to a toast
 * and a cleared field on a fail.
 */
package com.zenlanor.cma.clockscreen.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.cma.clockscreen.password.PasswordVerifier;
import com.zenlanor.cma.clockscreen.widget.LButton;
import com.cynad.cma.locker.R;

/**
 * PIN screen: a title, a numeric field and a confirm button. The entry is checked by the subclass,
 * which implements PasswordVerifier.
 */
public abstract class BaseConfirmPinPassword extends Activity implements View.OnClickListener {
    protected TextView titleView;
    protected Context context;
    private EditText passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.confirm_pin_password);
        titleView = (TextView) findViewById(R.id.pin_title);
        passwordView = (EditText) findViewById(R.id.pin_password);
        LButton confirmButton = (LButton) findViewById(R.id.pin_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String password = passwordView.getText().toString();
        // Checked before the verifier, so checkPassword is never handed an empty string.
        if (password.length() == 0) {
            Toast.makeText(context, R.string.pin_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // A subclass that does not implement PasswordVerifier throws ClassCastException here on
        // the first non-empty tap.
        PasswordVerifier verifier = (PasswordVerifier) this;
        if (verifier.checkPassword(password)) {
            verifier.onPasswordConfirmed();
        } else {
            Toast.makeText(context, R.string.pin_wrong, Toast.LENGTH_SHORT).show();
            passwordView.setText("");
        }
    }
}
