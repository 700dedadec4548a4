/*
 * Shows a splash screen with a white-tinted progress bar, then after a fixed delay asks for six
 * runtime permissions through Dexter. Once that request finishes, it opens HomeActivity and shows
 * an interstitial ad. The handler and runnable are kept as fields so that onDestroy can cancel the
 * delayed step.
 */
package com.renberia.notestodolist.ActivityUtil;

import android.Manifest;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.renberia.notestodolist.MyApplication;
import com.renberia.notestodolist.R;

import java.util.List;

public class SplashActivity extends AppCompatActivity {

    private Handler handler;
    private Runnable runnable;
    //----key to persist time duration before going to next activity-----
    private static final long SPLASH_DISPLAY_LENGTH = 1000;
    private ProgressBar mprogressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initUI();
        //------code to handle a delay before going to next activity------

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
             checkRuntimePermissions();
            }
        };
        // The wait is SPLASH_DISPLAY_LENGTH plus 3500 ms, so 1000 + 3500 = 4500 ms, and the
        // permission dialogs appear about four and a half seconds after launch.
        handler.postDelayed(runnable, SPLASH_DISPLAY_LENGTH+3500);
    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay ends asks nothing and opens nothing.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void initUI(){
        mprogressBar = (ProgressBar)findViewById(R.id.progressBar2);
        // Context.getColor exists only from API 23 (M), so older devices read the color through
        // Resources.getColor instead; both branches apply the same filters.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mprogressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white),
                    PorterDuff.Mode.SRC_IN);
            mprogressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white),
                    PorterDuff.Mode.MULTIPLY);
        }
        else {
            mprogressBar.getProgressDrawable().setColorFilter(getColor(R.color .white), PorterDuff.Mode.SRC_IN);
            mprogressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color .white),
                    PorterDuff.Mode.MULTIPLY);

        }

    }

    public void checkRuntimePermissions() {
        // All six permissions go in one request, so the listener below is called once with a
        // single combined report.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_NOTIFICATION_POLICY,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION


                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                        MyApplication.showInterstialAd();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request goes on to the system, so onPermissionsChecked still comes.
                        token.continuePermissionRequest();
                    }
                }).check();
    }
}
