/*
 * Starts the camera as soon as it is created, reads the thumbnail it returns and decodes it with
 * ZXing. The static AddNotesActivity.isNotes flag chooses both the request code and the key the
 * text is answered under, so the same screen serves both add forms. The activity finishes after
 * every camera result.
 */
package com.renberia.notestodolist.ActivityUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.UtilityUtil.Utility;

/**
 * Takes a camera picture, decodes the code in it and answers its text to the add form.
 */
public class ScanNumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), AddNotesActivity.isNotes
                ? Constant.REQUEST_CODES.SCANNER_NOTES_REQUEST : Constant.REQUEST_CODES.SCANNER_REMINDER_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or one without extras sets no result, so the form receives
        // RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // ACTION_IMAGE_CAPTURE without an output uri returns a small bitmap under the "data"
            // extra.
            String text = decode((Bitmap) data.getExtras().get("data"));
            if (text != null) {
                setResult(RESULT_OK, new Intent().putExtra(AddNotesActivity.isNotes
                        ? Constant.SCANNDATA_NOTES : Constant.SCANNDATA_REMINDER, text));
            } else {
                // When no code is decoded, a toast is shown and no result is set.
                Utility.Toaster(getApplicationContext(), "No code found", Toast.LENGTH_SHORT);
            }
        }
        finish();
    }

    /**
     * Returns the text of the code in the picture, or null when none is found.
     */
    private String decode(Bitmap bitmap) {
        // Holds one ARGB int per pixel, row by row; passing the width as the stride packs the rows
        // with no gaps.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // HybridBinarizer turns luminance into black and white, and MultiFormatReader tries
            // each supported format. The exceptions it throws for no code, a bad checksum or a bad
            // format are all ReaderException, which gives null.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
