/*
 * Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth): the signed-in user, known
 * here by a local uid and the verified phone number.
 */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String phoneNumber;

    public FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() { return uid; }

    public String getPhoneNumber() { return phoneNumber; }
}
