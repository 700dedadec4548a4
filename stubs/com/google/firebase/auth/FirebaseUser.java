/*
 * Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth): the signed-in user, known
 * here by the verified phone number.
 */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String phoneNumber;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
