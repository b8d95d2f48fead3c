/*
 * Entries arrive as Object; BaseConfirmPinPassword passes the field's text as a String.
 */
package com.zenlanor.cma.clockscreen.password;

/**
 * What a PIN screen asks of its subclass: whether an entry passes, and what to do once it has.
 */
public interface PasswordVerifier {

    boolean checkPassword(Object password);

    void onPasswordConfirmed();
}
