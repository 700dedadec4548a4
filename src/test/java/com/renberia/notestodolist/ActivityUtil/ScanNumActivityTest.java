/*
 * Checks that the number-scanning screen opens the camera as soon as it is set up. When the photo
 * holds no code, the screen tells the user, finishes and hands back a cancelled result.
 */
package com.renberia.notestodolist.ActivityUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanNumActivityTest {

    @Test
    public void pictureWithoutCodeIsRefusedAndNothingAnswered() {
        ScanNumActivity scanner = Robolectric.buildActivity(ScanNumActivity.class).setup().get();
        // Setup alone must already have started the capture for a result, and its intent is reused
        // below as the key for the answer.
        ShadowActivity.IntentForResult camera = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // An all-white 100×100 frame has nothing to decode; it travels in the "data" extra, where
        // an image-capture result puts its thumbnail.
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        shadowOf(scanner).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", blank));
        assertEquals("No code found", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }
}
