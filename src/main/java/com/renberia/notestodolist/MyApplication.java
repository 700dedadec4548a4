package com.renberia.notestodolist;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renberia.notestodolist.ManagementUtil.Management;
import com.renberia.notestodolist.UtilityUtil.Utility;

/**
 * The application: keeps one Management for the screens and the interstitial ad.
 */
public class MyApplication extends Application {

    private static InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        Utility.setManagement(new Management(this));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial when one is loaded, then loads the next.
     */
    public static void showInterstialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
