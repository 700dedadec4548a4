/*
 * Registers a user after confirming their mobile number with a Firebase phone verification code.
 * Submit checks the three input fields and swaps the form for the code panel, then starts
 * verification. onCodeSent stores the verification id and resend token, which the verify and
 * resend actions use later. A successful Firebase sign-in, whether from a typed code or from
 * automatic completion, triggers a JSON registration request through Management. The server reply
 * comes back in onResponse, which either shows the error text or saves the reply and tells the
 * settings fragment that the login succeeded.
 */
package com.renberia.notestodolist.ActivityUtil;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.EditTextUtil.UbuntuRegularEditText;
import com.renberia.notestodolist.InterfaceUtil.ResponseCallback;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Register extends AppCompatActivity implements View.OnClickListener, ResponseCallback {

    private ImageView imgBack;
    private TextView txt_resend;
    private UbuntuRegularEditText editFName, editLName, editMobile, editCode;
    private Button btnSubmit, btnVerify;
    private FirebaseAuth mAuth;
    /**
     * Holds the handlers for each verification step; every verifyPhoneNumber call in this class
     * passes this same object.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    private String mVerificationId;
    /**
     * Supplied by onCodeSent and used only by resendVerificationCode; it is null until a first
     * code has been sent.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private LinearLayout layoutRegister, layoutVerify;
    private Management management;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initUI();
    }

    private void initUI() {
        management = Utility.getManagement();
        mAuth = FirebaseAuth.getInstance();
        // The callbacks are built before any click listener is attached, so a submit can never
        // pass a null callbacks object to verifyPhoneNumber.
        verification_callback();
        imgBack = findViewById(R.id.img_back);
        txt_resend = findViewById(R.id.txt_resend);
        editFName = findViewById(R.id.edit_fName);
        editLName = findViewById(R.id.edit_lName);
        editMobile = findViewById(R.id.edit_Mobile);
        btnSubmit = findViewById(R.id.btn_submit);
        layoutRegister = findViewById(R.id.layout_register);
        layoutVerify = findViewById(R.id.layout_verify);
        editCode = findViewById(R.id.edit_Code);
        btnVerify = findViewById(R.id.btn_verify);
        btnSubmit.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        txt_resend.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Fields are checked in order, and only the first empty one is reported; verification
        // starts only when all three have text.
        if (v == btnSubmit) {
            if (Utility.isEmptyString(editFName.getText().toString())) {
                Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_FIRST_NAME, Toast.LENGTH_LONG);
            } else if (Utility.isEmptyString(editLName.getText().toString())) {
                Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_SECOND_NAME, Toast.LENGTH_LONG);
            } else if (Utility.isEmptyString(editMobile.getText().toString())) {
                Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_MOBILE, Toast.LENGTH_LONG);
            } else {
                // The code panel is shown right away, before Firebase reports whether a code was
                // sent.
                layoutRegister.setVisibility(View.GONE);
                layoutVerify.setVisibility(View.VISIBLE);
                startPhoneNumberVerification(editMobile.getText().toString());
            }
        }
        if (v == btnVerify) {
            if (Utility.isEmptyString((editCode.getText().toString()))) {
                Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.EMPTY_CODE, Toast.LENGTH_LONG);
            } else if (mVerificationId == null) {
                // mVerificationId is set only in onCodeSent. Before a code was sent no typed code
                // can match, and a credential can't be built without the id.
                Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.INVALID_CODE, Toast.LENGTH_LONG);
            } else {
                verifyPhoneNumberWithCode(mVerificationId, editCode.getText().toString());
            }
        }
        if (v == imgBack) {
            finish();
        }
        if (v == txt_resend) {
            // Sends the number currently in the field together with the token stored by
            // onCodeSent.
            resendVerificationCode(editMobile.getText().toString(), mResendToken);
        }
    }

    @Override
    public void onResponse(String response, String connectionRequestType) {
        if (connectionRequestType.equals(Constant.CONNECTION_REQUEST_TYPE.REGISTER_USER)) {
            // A reply counts as a failure only when it contains "Error". StringTokenizer splits on
            // every colon, so "Error:Mobile exists" shows "Mobile exists", while "Error:a:b" shows
            // only "a".
            if (response.contains("Error")) {
                StringTokenizer stringTokenizer = new StringTokenizer(response, ":");
                stringTokenizer.nextToken();
                Utility.Toaster(getApplicationContext(), stringTokenizer.nextToken(), Toast.LENGTH_SHORT);
            } else {
                // Any reply without "Error" is handed to Management unchanged, and a second call
                // follows that carries the string "true".
                management.onSavingCredentials(false, false, true, false, null, null, response, null);
                management.onSavingCredentials(false, false, false, true, null, null, null, "true");
                // The screen closes only after the settings fragment has been told about the
                // login; with no fragment it stays open.
                if (Utility.getSettingFragment() != null) {
                    Utility.getSettingFragment().onSuccessfullyLogin();
                    finish();
                }
            }
        }
    }

    /**
     * Builds a JSON object with the keys functionality, fName, lName and mobile, such as
     * {"functionality":"x","fName":"A","lName":"B","mobile":"123"}. On a JSONException it still
     * returns and logs whatever keys were added before the failure.
     */
    public String jsonConverter(String functionality, String firstName, String lastName, String mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("functionality", functionality);
            jsonObject.accumulate("fName", firstName);
            jsonObject.accumulate("lName", lastName);
            jsonObject.accumulate("mobile", mobile);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        Utility.Logger("Json", json);
        return json;
    }

    private void startPhoneNumberVerification(String phoneNumber) {
        // The timeout of 1 minute is the same span that resend gives as 60 seconds; passing the
        // activity ties the callbacks to its lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,
                1,
                TimeUnit.MINUTES,
                Register.this,
                mCallbacks);
    }

    private void resendVerificationCode(String phoneNumber,
                                        PhoneAuthProvider.ForceResendingToken token) {
        // Adding the token from an earlier onCodeSent asks Firebase to send a new code to the same
        // number.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,
                60,
                TimeUnit.SECONDS,
                Register.this,
                mCallbacks,
                token);

    }

    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        // Pairs the id from onCodeSent with the typed code; whether the code is correct is only
        // found out when signing in.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithPhoneAuthCredential(credential);
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // The listener is scoped to this activity, so the Tasks API drops it when the activity
        // stops.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            task.getResult().getUser();
                            // The server registration runs only after Firebase sign-in succeeds,
                            // so it always comes after a confirmed number.
                            sendRegistrationRequest();
                        } else {
                            // An invalid code has its own message; other failures show the error's.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                Utility.Toaster(getApplicationContext(), Constant.TOAST_MESSAGES.INVALID_CODE, Toast.LENGTH_LONG);
                            } else if (task.getException() != null) {
                                Utility.Toaster(getApplicationContext(), task.getException().getMessage(), Toast.LENGTH_LONG);
                            }
                        }
                    }
                });
    }

    private void verification_callback() {
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // Reached when Firebase confirms the number without a typed code, so sign-in
                // happens straight away and the verify button is not needed.
                signInWithPhoneAuthCredential(credential);

            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Utility.Logger("Failed", e.getMessage());
                // Only these two exception types produce a toast; any other failure is only
                // logged.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Utility.Toaster(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Utility.Toaster(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onCodeSent(String verificationId,
                                   PhoneAuthProvider.ForceResendingToken token) {
                Utility.Logger("Code", "Sent");
                // Once set, the verify button can build a credential and resend can reuse the
                // token.
                mVerificationId = verificationId;
                mResendToken = token;

            }
        };
    }

    private void sendRegistrationRequest() {
        // This activity is passed as both context and callback, so the reply arrives in onResponse
        // tagged with REGISTER_USER. The field text is read at call time.
        management.sendServerRequest(Register.this, Register.this, false, Constant.CONNECTION_REQUEST_TYPE.REGISTER_USER,
                jsonConverter(Constant.CONNECTION_REQUEST_TYPE.REGISTER_USER,
                        editFName.getText().toString(),
                        editLName.getText().toString(),
                        editMobile.getText().toString()), Constant.IMPORTANT_MESSAGES.REGISTRATION, Constant.SERVER_DATA.BASE_URL + Constant.SERVER_DATA.REGISTER_USER);
    }
}
