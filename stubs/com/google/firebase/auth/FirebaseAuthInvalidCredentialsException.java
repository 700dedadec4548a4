/*
 * Stand-in for com.google.firebase.auth.FirebaseAuthInvalidCredentialsException (Firebase Auth):
 * thrown for a wrong verification code, an unknown verification id or an unusable phone number.
 * Extends the real served com.google.firebase.FirebaseException.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() { return errorCode; }
}
