/*
 * Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth, phone sign-in only): checks
 * a PhoneAuthCredential against the codes PhoneAuthProvider sent on this device and answers with
 * a real served Task (Tasks.forResult / Tasks.forException).
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() { return INSTANCE; }

    /** Succeeds only with the code sent for that verification id. */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String phone = credential == null ? null
                : PhoneAuthProvider.checkCode(credential.getVerificationId(), credential.getSmsCode());
        if (phone == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_CODE", "The verification code is invalid."));
        }
        return Tasks.forResult(new AuthResult(new FirebaseUser(phone)));
    }
}
