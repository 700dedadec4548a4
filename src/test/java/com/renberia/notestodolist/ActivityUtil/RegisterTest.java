/*
 * Runs Register end to end against a local BackupServer. It covers the toast for each missing
 * field, a Firebase phone-verification code read from the posted notification, a wrong code and
 * then the right one. Before each test, the server starts and the static BASE_URL points at it.
 * AsyncTask work is routed to a paused executor, so server requests run only when verify calls
 * runAll. After each test, the URL and Utility's static setting fragment are restored, so no state
 * leaks to later tests.
 */
package com.renberia.notestodolist.ActivityUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.PhoneAuthProvider;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.R;
import com.renberia.notestodolist.UtilityUtil.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backupserver.BackupServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private final Management management = Utility.getManagement();
    /**
     * Captured when the test instance is built, before startServer overwrites it, so stopServer
     * can put it back.
     */
    private final String baseUrl = Constant.SERVER_DATA.BASE_URL;
    /**
     * Queues background tasks until runAll is called, so the test controls when requests hit the
     * server.
     */
    private final PausedExecutorService network = new PausedExecutorService();
    private BackupServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port. baseUrl reports the address actually bound.
        server = BackupServer.start(0);
        Constant.SERVER_DATA.BASE_URL = server.baseUrl();
        ShadowPausedAsyncTask.overrideExecutor(network);
    }

    @After
    public void stopServer() {
        server.stop();
        Constant.SERVER_DATA.BASE_URL = baseUrl;
        Utility.setSettingFragment(null);
    }

    @Test
    public void registerChecksFieldsVerifiesTheCodeAndShowsTheRestoreSection() {
        // The settings screen exists before registration, so a successful verification can reveal
        // its layout_get_backup section.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        View submit = register.findViewById(R.id.btn_submit);

        // Each submit reports only the first empty field, checked in the order first name, last
        // name, mobile.
        submit.performClick();
        assertEquals(Constant.TOAST_MESSAGES.EMPTY_FIRST_NAME, ShadowToast.getTextOfLatestToast());
        type(register, R.id.edit_fName, "Ann");
        submit.performClick();
        assertEquals(Constant.TOAST_MESSAGES.EMPTY_SECOND_NAME, ShadowToast.getTextOfLatestToast());
        type(register, R.id.edit_lName, "Lee");
        submit.performClick();
        assertEquals(Constant.TOAST_MESSAGES.EMPTY_MOBILE, ShadowToast.getTextOfLatestToast());
        type(register, R.id.edit_Mobile, "call me");
        submit.performClick();
        // This is literal text rather than a Constant; it comes back from phone verification for a
        // number that cannot be parsed.
        assertEquals("The phone number is invalid.", ShadowToast.getTextOfLatestToast());
        verify(register, "123456");   // no code was sent for it
        assertEquals(Constant.TOAST_MESSAGES.INVALID_CODE, ShadowToast.getTextOfLatestToast());
        // Clears the code, so the next tap on verify hits the empty-code check.
        type(register, R.id.edit_Code, "");
        type(register, R.id.edit_Mobile, "5550101");
        submit.performClick();
        // A usable number swaps the register form for the verify form.
        assertEquals(View.GONE, register.findViewById(R.id.layout_register).getVisibility());
        assertEquals(View.VISIBLE, register.findViewById(R.id.layout_verify).getVisibility());
        String code = sentCode();
        register.findViewById(R.id.btn_verify).performClick();
        assertEquals(Constant.TOAST_MESSAGES.EMPTY_CODE, ShadowToast.getTextOfLatestToast());

        // Chooses a code that cannot match: "111111" when the real code is "000000", otherwise
        // "000000".
        verify(register, code.equals("000000") ? "111111" : "000000");
        assertEquals(Constant.TOAST_MESSAGES.INVALID_CODE, ShadowToast.getTextOfLatestToast());
        // A failed verification leaves this saved flag at "false".
        assertEquals("false", management.getSaveData(false, false, false, true));

        // The correct code updates both saved values, shows the restore section on the settings
        // screen and finishes Register.
        verify(register, code);
        assertEquals("1", management.getSaveData(false, false, true, false));
        assertEquals("true", management.getSaveData(false, false, false, true));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_get_backup).getVisibility());
        assertTrue(register.isFinishing());
    }

    private static void type(Register register, int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /** The code from the newest verification notification. */
    private String sentCode() {
        Notification sent = null;
        // Keeps the last notification on the phone-auth channel, so a later code replaces an
        // earlier one.
        for (Notification n : shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (n.getChannelId().equals(PhoneAuthProvider.CHANNEL_ID)) sent = n;
        }
        // If no matching notification was posted, sent is null and this throws, which fails the
        // test.
        String text = sent.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The code is the last six characters. For example, text ending in "123456" yields
        // "123456".
        return text.substring(text.length() - 6);
    }

    /** Types the code, taps verify and lets the sign-in and the server request finish. */
    private void verify(Register register, String code) {
        type(register, R.id.edit_Code, code);
        register.findViewById(R.id.btn_verify).performClick();
        // The first idle runs the sign-in callbacks that queue the server request. runAll executes
        // that request, and the second idle delivers its result on the main thread. Reordering
        // these steps would leave the result undelivered.
        shadowOf(Looper.getMainLooper()).idle();
        network.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
