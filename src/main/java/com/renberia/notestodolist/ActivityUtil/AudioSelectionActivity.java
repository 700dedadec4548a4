/*
 * Opens the system ringtone picker for every sound type as soon as it is created, and finishes on
 * its answer. On RESULT_OK with data, the picked uri goes back as text. A cancelled pick sets no
 * result, so the caller receives RESULT_CANCELED.
 */
package com.renberia.notestodolist.ActivityUtil;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renberia.notestodolist.ConstantUtil.Constant;

/**
 * Lets the user pick a sound and answers its uri under the "uri" extra ("" for silence).
 */
public class AudioSelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
        startActivityForResult(intent, Constant.REQUEST_CODES.REQUEST_CODE_PICK_AUDIO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.REQUEST_CODES.REQUEST_CODE_PICK_AUDIO && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A null picked uri means the user chose no sound, which is answered as the empty
            // string.
            setResult(RESULT_OK, new Intent().putExtra("uri", uri == null ? "" : uri.toString()));
        }
        finish();
    }
}
