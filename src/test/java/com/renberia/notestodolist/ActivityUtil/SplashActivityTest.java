/*
 * Launches the splash screen and checks that it moves on to the home screen in two cases: when
 * every permission is already granted, and when a permission request screen must be answered
 * first. In the second case the splash hands over to Dexter's activity, the test answers the
 * request itself, and only then is HomeActivity started. The main looper is advanced by hand at
 * each step so that posted and delayed work runs.
 */
package com.renberia.notestodolist.ActivityUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.karumi.dexter.DexterActivity;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launchOpensHomeWithTodaysOverview() {
        Application application = RuntimeEnvironment.getApplication();
        // Granting all six permissions up front leaves nothing to ask, and the next activity
        // started is HomeActivity.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper clock forward 4.5 s so work the splash posted with a delay runs;
        // the plain idle that follows runs anything that work posted in turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Home is built from the splash's own intent; its date, month and day labels must match
        // today's values from Utility.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Utility.gettingSingleDateFromDate(), ((TextView) home.findViewById(R.id.txt_date)).getText().toString());
        assertEquals(Utility.currentMonth(), ((TextView) home.findViewById(R.id.txt_month)).getText().toString());
        assertEquals(Utility.currentDay(), ((TextView) home.findViewById(R.id.txt_day)).getText().toString());
    }

    @Test
    public void permissionRefusedBeforeIsAskedAgainAndHomeStillOpens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        // Reports that a rationale should be shown for the camera, as after an earlier refusal.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // With nothing granted, the splash's next activity is Dexter's permission screen, built
        // here from that intent.
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest asked = shadowOf(dexter.get()).getLastRequestedPermission();
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // is answered as granted.
        dexter.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
