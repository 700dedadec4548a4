/*
 * Starts the backup server, points the app at it and grants the permissions the splash screen asks
 * for. It then launches whatever activity the manifest marks as launcher and lets the main looper
 * run 4.5 seconds of posted work. Robolectric only records the activities a screen starts, so the
 * one the splash started is built by hand. Finally it prints the Overview's date fields and the
 * text of each reminder card that gets laid out.
 */
package com.renberia.notestodolist;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renberia.notestodolist.ConstantUtil.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backupserver.BackupServer;

/**
 * Plays the host's part: starts the app from its launcher activity under Robolectric, with the
 * backup-server stand-in running on this machine, and prints what the screens it reaches show.
 * Run it with: mvn -B -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackupServer server = BackupServer.start(0);
        // The base URL is a static field that the app's requests read, so it is set before any
        // activity is built.
        Constant.SERVER_DATA.BASE_URL = server.baseUrl();
        Application application = RuntimeEnvironment.getApplication();
        // The user accepts the permissions that the splash screen asks for.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);

        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity splash = Robolectric.buildActivity(launcherClass(launcher), launcher).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName() + " (backup server at " + server.baseUrl() + ")");
        // Runs the tasks posted up to 4.5 seconds ahead. If the splash starts nothing in that
        // span, getNextStartedActivity below returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(launcherClass(next), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Opened " + home.getClass().getSimpleName() + ", Overview shows:");
        System.out.println("  date  " + text(home, R.id.txt_date));
        System.out.println("  month " + text(home, R.id.txt_month));
        System.out.println("  day   " + text(home, R.id.txt_day));
        RecyclerView reminders = home.findViewById(R.id.reminder_recycler_view);
        // A RecyclerView creates its child views only during layout. Without this measure and the
        // fixed 1080 by 1920 layout, getChildCount would be 0, and only cards that fit in that
        // height are printed.
        reminders.measure(0, 0);
        reminders.layout(0, 0, 1080, 1920);
        for (int i = 0; i < reminders.getChildCount(); i++) {
            TextView tagline = reminders.getChildAt(i).findViewById(R.id.txt_error_tagline);
            TextView title = reminders.getChildAt(i).findViewById(R.id.txt_title);
            // A card has either a title view or an error tagline view; the title is printed when
            // it is present.
            System.out.println("  reminder card: " + (title != null ? title.getText() : tagline.getText()));
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> launcherClass(Intent intent) {
        try {
            // Robolectric builds an activity from its class, so the component's class name is
            // loaded. A missing class becomes an unchecked exception that fails the run.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
