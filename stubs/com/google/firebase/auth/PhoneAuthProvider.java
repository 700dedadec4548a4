/*
 * Stand-in for com.google.firebase.auth.PhoneAuthProvider (Firebase phone verification): instead
 * of an SMS, each verification gets a random 6-digit code delivered as a notification on this
 * device; then onCodeSent(verificationId, token) is called. FirebaseAuth.signInWithCredential
 * accepts only that code for that id. Codes live in memory for the process's lifetime.
 */
package com.google.firebase.auth;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    public static final String CHANNEL_ID = "phone_verification";
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** verification id -> {code, phone number} */
    private static final Map<String, String[]> SENT = new ConcurrentHashMap<>();

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onVerificationCompleted(PhoneAuthCredential credential) {}

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {}
    }

    /** Marks a request for a fresh code; every call here sends a fresh code anyway. */
    public static class ForceResendingToken {
        ForceResendingToken() {}
    }

    private PhoneAuthProvider() {}

    public static PhoneAuthProvider getInstance() { return INSTANCE; }

    /** Like the service, refuses to build a credential without a verification id. */
    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        if (verificationId == null || verificationId.isEmpty()) {
            throw new IllegalArgumentException("A credential needs the verification id of a sent code.");
        }
        return new PhoneAuthCredential(verificationId, code);
    }

    /** The timeout is accepted for the call's shape; sent codes do not expire. */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        String phone = phoneNumber == null ? "" : phoneNumber.trim();
        if (phone.replaceAll("[^0-9]", "").isEmpty()) {
            callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The phone number is invalid."));
            return;
        }
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        String verificationId = UUID.randomUUID().toString();
        SENT.put(verificationId, new String[]{code, phone});
        notifyCode(activity, phone, code, verificationId.hashCode());
        callbacks.onCodeSent(verificationId, new ForceResendingToken());
    }

    /** The phone number the code was sent to when it matches, else null. */
    static String checkCode(String verificationId, String code) {
        String[] sent = verificationId == null ? null : SENT.get(verificationId);
        return sent != null && code != null && sent[0].equals(code.trim()) ? sent[1] : null;
    }

    @SuppressWarnings("deprecation")
    private static void notifyCode(Context context, String phone, String code, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Verification codes",
                    NotificationManager.IMPORTANCE_HIGH));
            b = new Notification.Builder(context, CHANNEL_ID);
        } else {
            b = new Notification.Builder(context);
        }
        b.setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle("Verification code")
                .setContentText("Your verification code for " + phone + " is " + code)
                .setAutoCancel(true);
        nm.notify(id, b.build());
    }
}
