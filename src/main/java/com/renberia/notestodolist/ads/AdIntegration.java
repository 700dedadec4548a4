/*
 * Gives screens a showAdd method that creates a banner AdView for the activity, adds it to the
 * given layout and requests an ad into it.
 */
package com.renberia.notestodolist.ads;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Base of the screens that show a banner ad.
 */
public class AdIntegration extends AppCompatActivity {

    public void showAdd(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
