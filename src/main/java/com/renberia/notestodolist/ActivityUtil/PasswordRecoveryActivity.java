/*
 * Shows the password recovery layout; the activity only sets its content view and holds no further
 * logic.
 */
package com.renberia.notestodolist.ActivityUtil;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renberia.notestodolist.R;

public class PasswordRecoveryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recovery);
    }
}
